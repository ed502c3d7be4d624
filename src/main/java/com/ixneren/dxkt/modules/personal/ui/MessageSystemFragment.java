/*
 * Shows, in a list, the stored push messages whose type column is "2". onActivityCreated passes
 * the inflated view to initView. initView attaches an empty list to a UserMsgAdapter on
 * activity_list and calls initData. initData reads every row of the message table, keeps the
 * matching ones, sorts them and refreshes the adapter. It uses the same layout and loading steps
 * as the user and active fragments, differing only in which type it keeps.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixneren.dxkt.base.BaseFragment;
import com.example.ixneren.R;
import com.renraro.ixneren.sql.DBHelper;
import com.renraro.version.adapter.UserMsgAdapter;
import com.renraro.version.bean.UserJpushBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageSystemFragment extends BaseFragment {

	/**
	 * The same instance is given to the adapter in initView and filled by initData.
	 */
	private List<UserJpushBean> list;
	private UserMsgAdapter adapter = null;
	ListView listview = null;
	private DBHelper db;
	
	public static MessageSystemFragment newInstance() {
		MessageSystemFragment fragment = new MessageSystemFragment();
		return fragment;
	}
	public MessageSystemFragment() {
		
	}
	@Override
	protected void lazyLoad() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.version_usermsg, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The view from onCreateView already exists here, so initView can look up the ListView in
		// it.
		initView(getView());
	}
	
	 private void initView(View view){
	        
		 list = new ArrayList<UserJpushBean>();
		 listview = (ListView) view.findViewById(R.id.activity_list);
	 	 adapter = new UserMsgAdapter(getActivity(), list);
	 	 listview.setAdapter(adapter);
	 	 initData();
	 }
	 private void initData(){
	        db = new DBHelper(getActivity().getBaseContext());
	    	Cursor cur = db.queryMessageTabel();
	        while(cur.moveToNext()){
	        	// _id arrives as text and is parsed to int. A non-numeric value throws
	        	// NumberFormatException and ends the load.
	        	String _id = cur.getString(cur.getColumnIndex("_id"));
	        	int id = Integer.parseInt(_id);
	        	String uid = cur.getString(cur.getColumnIndex("uid"));
	        	String title = cur.getString(cur.getColumnIndex("title"));
	        	String content = cur.getString(cur.getColumnIndex("content"));
	        	String receivetime = cur.getString(cur.getColumnIndex("receivetime"));
	        	String url = cur.getString(cur.getColumnIndex("url"));
	        	String state = cur.getString(cur.getColumnIndex("state"));
	        	String type = cur.getString(cur.getColumnIndex("type"));
	        	// Putting the constant first means a row with a null type is simply skipped. Only
	        	// type "2" is kept here.
	        	if("2".equals(type)){
	        		UserJpushBean ujb = new UserJpushBean(null,id,uid,title,content,receivetime,url,state,type,null);
		        	list.add(ujb);
	        	}
	        	
	        }
	        // Relies on UserJpushBean being Comparable. The resulting order is defined by the
	        // bean.
	        Collections.sort(list);
	        // Rows were added after the adapter was attached, so it must be told to redraw.
	        adapter.notifyDataSetChanged();
	 }

}
