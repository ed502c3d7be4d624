/*
 * Shows a paged list of interview videos inside a TotiPotentListView, with this fragment supplying
 * data to it. Views are wired in onActivityCreated, after onCreateView has inflated the layout,
 * and the adapter is first filled from a JSON string read through SharedPreferenceUtil under
 * interview_course. doInBackGround requests one page of up to 10 videos and parses the reply's
 * list field; callBackListData adds the page to the adapter. isRefresh is set by cache loading and
 * pull refresh so the next page replaces the list, and it is cleared after each callback.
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
import com.renraro.version.adapter.SecondPageAdapter;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewFragment extends BaseFragment implements TotiPotentListView.ICommViewListener {
    private SecondPageAdapter adapter;
    private Context context;
    private View view;
    private boolean isRefresh = false;
    private int page = 1;
    private TotiPotentListView loadDataView = null;
    private LoadMoreListView loadMoreListView = null;

    private SharedPreferences.Editor editor;
    private String have_cache;


    public static InterviewFragment newInstance() {
        InterviewFragment fragment = new InterviewFragment();
        return fragment;
    }

    public InterviewFragment() {
        // Required empty public constructor
    }

    /**
     * Loading is not deferred here; the list is set up in onActivityCreated instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout inflated in onCreateView, so findViewById in initView has
        // views to find.
        initView(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.version_course_album, container, false);
    }

    private void initView(View view) {
        this.context = getActivity().getBaseContext();
        have_cache = SharedPreferenceUtil.getInstance().getString("interview_course", "");
        loadDataView = (TotiPotentListView) view.findViewById(R.id.loaddataview);
        loadDataView.setCommViewListener(this);
        loadMoreListView = loadDataView.getLoadMoreListView();
        loadDataView.setListViewDriver(0);
        adapter = new SecondPageAdapter(getActivity());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setDivider(getResources().getDrawable(R.color.listview_devider));
        loadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_devider));

        loadDataView.initData();

        try {
            if (!TextUtils.isEmpty(have_cache)) {
                XpathJson xpathJson = XpathJson.getInstance();
                // JSON errors in the cached string are caught below, leaving the list empty until
                // the network page arrives.
                List<InterviewBean> infos = xpathJson.getInterviewBean(have_cache);
                List<Object> list = new ArrayList<Object>();
                if (infos != null) {
                    for (InterviewBean info : infos) {
                        list.add(info);
                    }
                    loadDataView.getRequestDataAsyncTask().hidePullLoadMoreDataStatus();//加载完第一页后隐藏headView
                    // Set so the first network page clears the cached items instead of being
                    // appended after them.
                    isRefresh = true;
                    adapter.setList(list, true);
                }
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 这是由一个线程直接执行
     * 返回数据之后
     * callBackListData这个方法将会执行
     */
    @Override
    public List<Object> doInBackGround(int CurrentPage) {
        String result = "";
        String url = "http://m.courses.example//port/video/get_video_list";
        MbaParameters params = new MbaParameters();
        // The category value 2 is fixed, and the page number is sent under PB_page.
        params.add("vcattype", "2");
        params.add("PB_page", CurrentPage + "");
        params.add("pagesize", "10");
        try {
            result = HttpRequest.openUrl(context, url, "GET", params);
            JSONObject object = new JSONObject(result);
            // Only the list field is kept; a reply without it throws JSONException and empties
            // result.
            result = object.getString("list").toString();
        } catch (MbaException e) {
            // If openUrl throws, result stays empty, so either caught failure makes the method
            // return null.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }

        if (!TextUtils.isEmpty(result)) {
            // the editor is never assigned in this class
            if (CurrentPage==1 && this.editor != null){
                this.editor.putString("interview_course", result);
                this.editor.commit();
            }
            XpathJson xpathJson = XpathJson.getInstance();
            List<InterviewBean> infos = xpathJson.getInterviewBean(result);
            List<Object> list = new ArrayList<Object>();
            if (infos != null) {
                for (InterviewBean info : infos) {
                    list.add(info);
                }
                return list;
            }
        }
        // Null means the request failed or the list could not be parsed.
        return null;
    }

    @Override
    public void callBackListData(List<Object> list) {
        // A null list leaves the adapter as it is, yet isRefresh is still cleared below.
        if (list != null) {
            if (isRefresh) {
                adapter.clear();
            }
            adapter.setList(list, true);
        }
        isRefresh = false;
    }

    @Override
    public void onHeadRefresh() {
        // Marks the next delivered page as a replacement rather than an append.
        isRefresh = true;
    }
}
