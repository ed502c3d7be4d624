/*
 * Fills a paged course list in a TotiPotentListView, acting as the view's data listener, with
 * AllCoursePageAdapter as the row source. In initView, any JSON cached under "all_course_info" is
 * parsed and shown at once. doInBackGround then requests the page number the list view gives it,
 * ten entries at a time. It keeps the reply's "list" text, caches it for page 1, and maps it to
 * InterviewBean objects. callBackListData adds them to the adapter, clearing first when isRefresh
 * is set. A header pull or the display of cached rows sets isRefresh.
 */
package com.renraro.old;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.HttpRequest;
import com.example.ixneren.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renraro.questionbank.json.XpathJson;
import com.renraro.version.adapter.AllCoursePageAdapter;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  功能介绍：全部课程的Fragment
 */
public class AllCourseFragment extends BaseFragment implements TotiPotentListView.ICommViewListener {

	private View view;
	private AllCoursePageAdapter adapter;
	private TotiPotentListView loadDataView = null;
	private LoadMoreListView loadMoreListView = null;
	private boolean isRefresh = false;
	private int page = 1;
	private String have_cache;//缓存的列表内容
	private Context context;
	private SharedPreferences.Editor editor;
	
	public static AllCourseFragment newInstance() {
		AllCourseFragment fragment = new AllCourseFragment();
		return fragment;
	}
	@Override
	protected void lazyLoad() {
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so getView() holds the inflated version_course_album layout
		// that initView searches.
		initView(getView());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.version_course_album, container, false);
	}
	private void initView(View view) {
		// Stored for the later HttpRequest.openUrl call in doInBackGround.
		context = getActivity().getBaseContext();
		have_cache = SharedPreferenceUtil.getInstance().getString("all_course_info","");//读取缓存的课程列表
		loadDataView = (TotiPotentListView) view.findViewById(R.id.loaddataview);
		loadDataView.setCommViewListener(this);
		loadDataView.setListViewDriver ( 0 );
		loadDataView.initData();
		adapter = new AllCoursePageAdapter(getActivity());
		loadMoreListView = loadDataView.getLoadMoreListView();//加载更多的list
		loadMoreListView.setAdapter(adapter);//装载数据
		//设置分隔线
		loadMoreListView.setDivider ( getResources().getDrawable(R.color.listview_devider) );
		loadMoreListView.setDividerHeight( getResources().getDimensionPixelSize(R.dimen.list_devider) );
		/**
		 * 先显示缓存的列表
		 */
		try {
			// An empty string is the preference default, which means no list was cached yet, and
			// the cache step is skipped.
			if (!TextUtils.isEmpty(have_cache)) {
				XpathJson json = XpathJson.getInstance();
				List<InterviewBean> l = json.getInterviewBean(have_cache);
				List<Object> object = new ArrayList<Object>();
				if (l != null) {
					for (InterviewBean bean : l) {
						object.add(bean);
					}
					loadDataView.getRequestDataAsyncTask()
							.hidePullLoadMoreDataStatus();
					// Set so the first network page clears these cached rows instead of being
					// appended, which would show each entry twice.
					isRefresh = true;
					adapter.setList(object, true);
				}
			}
		} catch (JsonSyntaxException e) {
			// A cache that fails to parse is only logged, and the network load still goes ahead.
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取接口的数据
	 */
	@Override
	public List<Object> doInBackGround(int CurrentPage) {
		// Starts empty, so a failed request, or a reply without the list, falls through to the null
		// return.
		String json = "";
		String url = "http://m.courses.example//port/video/get_video_list";
		// Example: CurrentPage 3 produces PB_page=3 with pagesize=10, that is, entries 21 to 30 if
		// the server counts from one.
		MbaParameters params=new MbaParameters();
		params.add("vcattype","0");//课程类别
		params.add("PB_page",""+CurrentPage);//页数
		params.add("pagesize","10");//条数
		try {
			json = HttpRequest.openUrl(context, url, "GET", params);
			JSONObject jsonobject = new JSONObject(json);
			json = jsonobject.getString("list").toString();
		} catch (MbaException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			// Needed because json may still hold the raw reply when parsing it or reading "list"
			// fails, and that text must not be cached or parsed.
			json = "";
		}
		if (!TextUtils.isEmpty(json)) {
			// Only the first page is cached, matching what initView shows on the next open.
			if (CurrentPage == 1) {
				// read back through SharedPreferenceUtil when the list opens
				SharedPreferenceUtil.getInstance().putString("all_course_info", json);
			}
			XpathJson json2 = XpathJson.getInstance();
			List<InterviewBean> l = json2.getInterviewBean(json);
			List<Object> object = new ArrayList<Object>();
			if (l != null) {
				for (InterviewBean bean : l) {
					object.add(bean);
				}
				return object;
			}
		}
		// The caller's callBackListData ignores null, so a failure leaves the shown rows as they
		// are.
		return null;
	}

	@Override
	public void callBackListData(List<Object> list) {
		if (list != null) {
			if (isRefresh) {
				adapter.clear();
			}
			adapter.setList(list, true);
		}
		// Cleared even for a null list, so a failed refresh means the next page appends.
		isRefresh = false;
	}
	
	@Override
	public void onHeadRefresh() {
		// Sets the flag only, so the next delivered page replaces the adapter contents.
		isRefresh = true;
	}
}
