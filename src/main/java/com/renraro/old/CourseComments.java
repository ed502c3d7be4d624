/*
 * Lists comments for the course whose id arrives as the "vid" intent extra, in an AutoListView
 * with pull-to-refresh and load-more. A refresh resets page to 1 and asks loadData for result code
 * 0, and a load-more asks for code 1 and advances page. Results come back through the handler as a
 * parcelable list under "data_set" that replaces or extends the shown list according to page. A
 * header button opens MyComment for the same vid.
 */
package com.renraro.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixneren.dxkt.common.utils.CommentUtils;
import com.example.ixneren.R;
import com.renraro.autolistview.widget.AutoListView;

import java.util.ArrayList;

public class CourseComments extends Activity  implements  AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	//我的评论
	private LinearLayout my_comment;
	private AutoListView lstv;
	private CommentAdapter adapter;
	/**
	 * Backing list of the adapter; a refresh replaces the whole list reference, a load-more
	 * appends to it.
	 */
	ArrayList<CommentUtils> CommentUtils = new ArrayList<CommentUtils>();
	ArrayList<CommentUtils> CommentUtils_add = new ArrayList<CommentUtils>();
	private int page = 1;
	private String vid;
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static CourseComments instance;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coment_list);
        // Requires the launching intent to carry extras, and getExtras returns null otherwise.
        vid=getIntent().getExtras().getString("vid");
        instance=this;
		//设置软键盘始终隐藏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        my_comment=(LinearLayout)findViewById(R.id.my_comment);
        my_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我的评论
				Intent intent = new Intent(CourseComments.this,MyComment.class);
				intent.putExtra("vid", vid);
				startActivity(intent);
			}
		});
        //初始化课评列表
        initList();
    }

	public void initList() {
        lstv = (AutoListView) findViewById(R.id.comment_listview);
        
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (CommentUtils.size() + 1 == position) {

				}
			}
        });
        adapter = new CommentAdapter(this, CommentUtils);
        lstv.setAdapter(adapter);
        lstv.setOnRefreshListener(this); // 添加下拉刷新
        lstv.setOnLoadListener(this); // 添加加载加载更多

        initData(); // 初始化listview数据

    }
	
	/**
	 * For code 0 a new adapter is set because the list field may now point to a new list the old
	 * adapter does not hold; for code 1 the same list object was extended, so notifyDataSetChanged
	 * is enough.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b=msg.getData();
			if(page >1){
				CommentUtils_add = b.getParcelableArrayList("data_set");
				for (int i = 0; i < CommentUtils_add.size() ; i++) {
					CommentUtils.add(CommentUtils_add.get(i));
				}	
			}else{
				CommentUtils=b.getParcelableArrayList("data_set");
			}
			switch (msg.what) {
			case 0:
				lstv.onRefreshComplete();
				adapter= new CommentAdapter(CourseComments.this, CommentUtils);
				lstv.setAdapter(adapter);
				break;
			case 1:
				lstv.onLoadComplete();
				break;
			}
			// Tells the list the current item count after each result, for both codes.
			lstv.setResultSize(CommentUtils.size());
	        adapter.notifyDataSetChanged();
		};
	};
	/**
	 * 初始化数据
	 */
	private void initData() {
		loadData(0);
	}

	private void loadData(final int what) {
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(0);// 下拉刷新
	}

	@Override
	public void onLoad() {
		loadData(1);// 加载更多
		// A result message handled after this line sees page already advanced, e.g. 2 after the
		// first load-more, and so appends rather than replaces.
		page++;
	}
	/**
	 * 返回
	 * @param v
	 */
	public void goBack(View v) {
		finish();
	}
}
