/*
 * Shows the user's favourite videos as a paged list, ten per page, fetched from the
 * "port/video/favorite" endpoint. It registers itself as the TotiPotentListView's listener:
 * doInBackGround fetches and parses one page, and callBackListData appends the returned items to
 * the adapter. onHeadRefresh raises a flag, so the next non-null result replaces the adapter's
 * contents instead of adding to them. initData builds the request parameters, which later page
 * requests extend with the page number.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.HttpRequest;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.adapter.MyCollectionsAdapter;
import com.renraro.version.bean.CollectionsBean;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionsFragment extends Fragment implements TotiPotentListView.ICommViewListener {
	private static final String TAG = "MyCollections";
	/**
	 * Overwritten with each page parsed in doInBackGround, so it holds only the latest page.
	 */
	private List<CollectionsBean> collectionsList = new ArrayList<CollectionsBean>();
	private TotiPotentListView loadDataView;
	private LoadMoreListView loadMoreListView;
	private MyCollectionsAdapter contentAdapter;
	private View view;
	private Context mContext;
	private SharedPreferences preferences;
	private String uid;
	private int pagesize;
	private int currentPage;
	private MbaParameters params;
	private String url;
	/**
	 * Set by onHeadRefresh and cleared after every callBackListData, whether or not that call
	 * returned data.
	 */
	private boolean isRefresh = false;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_course_collections, container, false);
		mContext = getActivity();
		// The list view has to be set up first, because initData calls loadDataView.initData().
		initView();
		initData();
		return view;
	}

	private void initView() {
		initListView();
	}

	private void initListView() {
		loadDataView = (TotiPotentListView) view.findViewById(R.id.lv_mycollections);
		loadDataView.setNoDataShowLayout(true);
		loadDataView.setNodataShowNoIcon(R.drawable.nodata);
		loadDataView.setCommViewListener(this);
		// Sets the list view's driver to 0.
		loadDataView.setListViewDriver(0);
		contentAdapter = new MyCollectionsAdapter(mContext);
		// 获取listview
		loadMoreListView = loadDataView.getLoadMoreListView();
		// listview Item的分割线
		loadMoreListView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.listview_devider));
		// listview Item的分割线高度
		loadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_devider));

		loadMoreListView.setAdapter(contentAdapter);
	}

	private void initData() {
		preferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
		url = Constants.BASE_URL + "port/video/favorite";
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		// The request asks for pages of 10, starting from page 1.
		pagesize = 10;
		currentPage = 1;
		params = new MbaParameters();
		params.add("uid", uid);
		params.add("pagesize", "" + pagesize);
		params.add("page", "" + currentPage);
		loadDataView.initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up/home button closes the host activity instead of only this fragment.
			case android.R.id.home:
				getActivity().finish();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public List<Object> doInBackGround(int CurrentPage) {
		Gson gson = new Gson();
		String data = "";
		// Adds the page number requested by the list view to the shared parameter object on top of
		// the values from initData.
		params.add("page", "" + CurrentPage);
		try {
			data = HttpRequest.openUrl(mContext, url, "GET", params);
			// Any network or JSON failure leaves data empty; an empty value
			// leads to returning null, which adds nothing to the list.
			data = new JSONObject(data).getString("data").toString();
		} catch (MbaException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// By this point data may already hold the raw response, e.g. when it is not valid
			// JSON, so it is reset here rather than passed to Gson as the list.
			data = "";
		}

		if (!TextUtils.isEmpty(data)) {
			collectionsList = gson.fromJson(data, new TypeToken<List<CollectionsBean>>() {
			}.getType());

			if (collectionsList != null) {
				// Sorted using CollectionsBean's natural ordering within this page only; items
				// from earlier pages are not re-sorted.
				Collections.sort(collectionsList);
				/**
				 * 将请求到回来的数据放入队列
				 */
				List<Object> lists = new ArrayList<Object>();

				// The items are copied into a List<Object> because the listener interface returns
				// that type.
				for (CollectionsBean info : collectionsList) {
					lists.add(info);
				}
				return lists;
			}

		}
		return null;
	}

	@Override
	public void callBackListData(List<Object> list) {
		// 当从服务器请求数据回来时，将新数据添加到原来的数据集中
		if (list != null) {
			if(isRefresh){
				// The old rows are removed only when real data arrived, so a failed refresh leaves
				// the previous list visible.
				contentAdapter.clear();
			}
			contentAdapter.setList(list,true);
		}
		isRefresh = false;
	}

	@Override
	public void onHeadRefresh() {
		isRefresh = true;
	}
}
