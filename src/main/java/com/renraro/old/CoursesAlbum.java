/*
 * Shows a paged list of course albums inside a TotiPotentListAllView, with this fragment acting as
 * that view's data listener. On creation the adapter is filled from a JSON string cached in
 * preferences, so items appear before any network reply. doInBackGround fetches one page of up to
 * 50 albums, stores page 1's raw list JSON as the new cache and parses it; callBackListData then
 * adds the result to the adapter. isRefresh links the two: cache loading and pull refresh set it
 * so the next delivered page replaces the list, and every callback clears it.
 */
package com.renraro.old;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseAlbumListAdapter;
import com.example.ixneren.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renraro.questionbank.json.XpathJson;
import com.renraro.version.bean.CourseAlbumBean;
import com.renraro.version.exception.MbaException;
import com.renraro.zdgymba.listview.LoadMoreListView;
import com.renraro.zdgymba.listview.TotiPotentListAllView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursesAlbum extends Fragment implements TotiPotentListAllView.ICommViewListener, View.OnClickListener {
    private CourseAlbumListAdapter adapter;
    private Context context;
    private View view;
    private boolean isRefresh = false;
    private int page = 1;
    private TotiPotentListAllView loadDataView = null;
    private LoadMoreListView loadMoreListView = null;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String have_cache;

    public static CoursesAlbum newInstance() {
        CoursesAlbum fragment = new CoursesAlbum();
        return fragment;
    }

    public CoursesAlbum() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.version_allcourse_album, container, false);
        context = getActivity().getBaseContext();
        preferences = context.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The cache is read here, before initView, which parses it.
        have_cache = preferences.getString("course_album_list", "");
        // 初始化控件
        initView();
        return view;
    }

    private void initView() {
        loadDataView = (TotiPotentListAllView) view.findViewById(R.id.loaddataview);
        loadDataView.setCommViewListener(this);
        loadMoreListView = loadDataView.getLoadMoreListView();
        loadDataView.setListViewDriver(0);
        adapter = new CourseAlbumListAdapter(getActivity());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setDivider(getResources().getDrawable(R.color.listview_devider));
        loadMoreListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_devider));

        loadDataView.initData();

        try {
            if (!TextUtils.isEmpty(have_cache)) {
                XpathJson xpathJson = XpathJson.getInstance();
                // Parsing errors from the cached string are caught below and leave the list empty
                // until the network page arrives.
                List<CourseAlbumBean> infos = xpathJson.getCourseAlbumBean(have_cache);
                List<Object> list = new ArrayList<Object>();
                if (infos != null) {
                    for (CourseAlbumBean info : infos) {
                        list.add(info);
                    }
                    loadDataView.getRequestDataAsyncTask().hidePullLoadMoreDataStatus();//加载完第一页后隐藏headView
                    // Set so the first page from the network clears these cached items instead of
                    // being appended after them.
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

    @Override
    public void onClick(View arg0) {
    }

    /**
     * 这是由一个线程直接执行
     * 返回数据之后
     * callBackListData这个方法将会执行
     */
    @Override
    public List<Object> doInBackGround(int CurrentPage) {
        String result = "";
        String url = "http://m.courses.example//port/video/get_album_list";
        MbaParameters params = new MbaParameters();
        // The page number comes from the list view's loader and is sent as text.
        params.add("page", CurrentPage + "");
        params.add("pagesize", "50");
        try {
            result = HttpRequest.openUrl(context, url, "GET", params);
            JSONObject object = new JSONObject(result);
            // Only the list field of the reply is kept; a reply without it throws JSONException
            // and empties result.
            result = object.getString("list").toString();
        } catch (MbaException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }

        if (!TextUtils.isEmpty(result)) {
            // Only page 1 is cached, so the cache always holds the top of the list shown on the
            // next launch.
            if (CurrentPage==1){
                this.editor.putString("course_album_list", result);
                this.editor.commit();
            }
            XpathJson xpathJson = XpathJson.getInstance();
            List<CourseAlbumBean> infos = xpathJson.getCourseAlbumBean(result);
            List<Object> list = new ArrayList<Object>();
            if (infos != null) {
                for (CourseAlbumBean info : infos) {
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
        // A null list leaves the adapter untouched, yet isRefresh is still cleared, so a failed
        // refresh does not clear items when a later page arrives.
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
