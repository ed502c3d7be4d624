/*
 * Shows a pageable list of InterviewBean items. It acts as the ICommViewListener of a
 * TotiPotentListView, which passes a page number to doInBackGround and hands the result to
 * callBackListData. initView wires the list and FirstPageAdapter, then pre-fills the adapter from
 * the first page cached under "write_course". The shared isRefresh flag, set by a head refresh or
 * by the cache fill, makes the next delivered page replace the adapter's rows instead of appending
 * to them.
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
import com.renraro.version.adapter.FirstPageAdapter;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteFragment extends BaseFragment implements TotiPotentListView.ICommViewListener{
    private Context context; 
    private View view;
    
  //是否下拉刷新
    private boolean isRefresh= false;
    private int page = 1;
	private TotiPotentListView loadDataView = null;
    private LoadMoreListView loadMoreListView = null;
    private FirstPageAdapter adapter;
    //缓存设置
    private String have_cache;
    private SharedPreferences.Editor editor ;

	public static WriteFragment newInstance() {
		WriteFragment fragment = new WriteFragment();
		return fragment;
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the inflated layout only after onCreateView has finished, so the views
		// are wired here rather than during inflation.
		initView(getView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.version_course_album, container, false);
	}

    private void initView(View view) {
        context = getActivity().getBaseContext();
        //缓存
        have_cache = SharedPreferenceUtil.getInstance().getString("write_course", "");
        loadDataView = (TotiPotentListView)view.findViewById(R.id.loaddataview);
        loadDataView.setCommViewListener(this);
        loadMoreListView = loadDataView.getLoadMoreListView();
        loadDataView.setListViewDriver(0);
        adapter = new FirstPageAdapter(getActivity());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setDivider(getResources().getDrawable(R.color.listview_devider));//设置分割线的颜色
        loadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_devider));

        loadDataView.initData();

        try {
            // An empty or missing cache skips pre-filling. A cached string goes through the same
            // InterviewBean parsing as a page fetched from the network.
            if(!TextUtils.isEmpty(have_cache)){
                XpathJson json=XpathJson.getInstance();
                List<InterviewBean> list1 = json.getInterviewBean(have_cache);
                List<Object> list=new ArrayList<Object>();
                if(list1 != null)
                {
                    for(InterviewBean s1 : list1)
                    {
                        list.add(s1);
                    }
                    loadDataView.getRequestDataAsyncTask().hidePullLoadMoreDataStatus();//先隐藏加载更多状态
                    // Marks the cached rows as provisional, so the first callBackListData call
                    // with a non-null list clears them before adding fresh data.
                    isRefresh = true;
                    adapter.setList(list, true);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Object> doInBackGround(int CurrentPage) {
    	String pageresult = "";
    		String url = "http://m.mbaportal.example//port/video/get_video_list";
    // Query parameters: vcattype is fixed at "1", PB_page is the requested page and pagesize is
    // 10. For example, page 3 sends PB_page "3" with pagesize "10".
    MbaParameters data = new MbaParameters();
    data.add("vcattype", "1");
    data.add("PB_page", ""+CurrentPage);
    data.add("pagesize", "10");
    String method="GET";
    try {
        pageresult = HttpRequest.openUrl(context,url, method, data);
        JSONObject mJsObject=new JSONObject(pageresult);
        pageresult=mJsObject.getString("list").toString();
    } catch (MbaException e) {
        e.printStackTrace();
    } catch (JSONException e) {
        e.printStackTrace();
        // The reset is needed because pageresult still holds the raw response when it is not valid
        // JSON or has no "list" field.
        pageresult = "";
    }
    // Only page 1 is written to the cache, replacing any earlier copy; later pages stay in memory
    // only.
    if(!TextUtils.isEmpty(pageresult)){
        //缓存
        if(CurrentPage==1){
            // read back through SharedPreferenceUtil when the list opens
            SharedPreferenceUtil.getInstance().putString("write_course", pageresult);
        }

                XpathJson json=XpathJson.getInstance();
                List<InterviewBean> list1 = json.getInterviewBean(pageresult);
                List<Object> list=new ArrayList<Object>();
                if(list1 != null)
                {
                    for(InterviewBean s1 : list1)
                    {
                        list.add(s1);
                    }
                    return list;
                }
            }
        // A null return means there is nothing to show: an empty response, a request or JSON
        // error, or a parse that yielded no list. callBackListData then leaves the adapter
        // untouched.
        return null;
    }

	@Override
	public void callBackListData(List<Object> list) {
		if (list != null) {
			if (isRefresh) {
				// A pending refresh clears the old rows first; otherwise the new page is appended
				// to them.
				adapter.clear();
			}
			adapter.setList(list,true);
		}
		// The flag is cleared even when list is null, so a failed refresh does not wipe rows on a
		// later page load.
		isRefresh = false;
	}

	@Override
	public void onHeadRefresh() {
        // Only records that a refresh was requested; clearing waits until new data arrives in
        // callBackListData.
        isRefresh = true;
	}

}
