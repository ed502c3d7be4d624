/*
 * Lists a purchased course's notes in a RecyclerView and loads them from the API ten at a time.
 * initData requests the current page on an IO thread, then on the main thread wraps each note as a
 * type 1 or type 2 item, appends the items to the adapter, advances the page and records the
 * server's total count. When the adapter asks for more, the fragment waits one second, then either
 * fetches the next page or marks loading as finished by comparing the loaded count with that
 * total. The course id comes from the argument bundle, which onCreate reads back.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteAdapter;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteMultiItem;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
import com.example.ixneren.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 已购买课程简介 - 课程笔记
 */
public class MyOrderPracticeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    private OnFragmentInteractionListener mListener;
    private LinearLayout view;
    private DisplayImageOptions options = null;
    private String uid;
    private String vid;
    private String zhangid;
    /**
     * Next page to request, starting at 1; it advances only after a successful response, so a
     * failed request is retried with the same page.
     */
    private int page = 1;
    private RecyclerView recycleview;
    /**
     * Note total reported by the server; onLoadMoreRequested compares currentCount against it to
     * decide whether another page exists.
     */
    private int totalCount;
    private int currentCount;
    private CourseNoteAdapter courseNoteAdapter;
    private ArrayList<CourseNoteMultiItem> list;
    private String jieid;

    /**
     * No-argument constructor used when the system recreates the fragment; onCreate then reads vid
     * from the saved arguments.
     */
    public MyOrderPracticeFragment() {
    }

    /**
     * The course id is also saved in arguments, so a fragment recreated by the system through the
     * empty constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public MyOrderPracticeFragment(String vid) {
        this.vid = vid;
        Bundle arguments = new Bundle();
        arguments.putString("vid", vid);
        setArguments(arguments);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id from the arguments, which outlive recreation, instead of trusting the field
        // set by the constructor.
        vid = getArguments().getString("vid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = (LinearLayout) inflater.inflate(R.layout.fragment_my_orderpractice, container, false);
        // The list is created before initView because the adapter is built over it.
        list = new ArrayList<>();
        initView();
        // initView has to run first, because the response handler calls courseNoteAdapter.
        initData();
        return view;
    }

    private void initData() {
        // Requests page `page` with a page size of 10 for this course.
        RetrofitSingleton.getInstance().getsApiService().getCourseNoteData(vid,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseNoteBean>() {
                    @Override
                    public void accept(final CourseNoteBean courseNoteBean) throws Exception {
                        ArrayList<CourseNoteMultiItem> courseNoteMultiItems = new ArrayList<>();
                        for(int i=0;i<courseNoteBean.getData().getNotes().size();i++){
                                // 有缩略图的笔记用类型 1，无图的用类型 2
                                if(!"0".equals(courseNoteBean.getData().getNotes().get(i).getThumbnail_id())){
                                    courseNoteMultiItems.add(new CourseNoteMultiItem(1,courseNoteBean.getData().getNotes().get(i)));
                                }else {
                                    courseNoteMultiItems.add(new CourseNoteMultiItem(2,courseNoteBean.getData().getNotes().get(i)));
                                }
                        }
                        courseNoteAdapter.addData(courseNoteMultiItems);
                        // Ends the current load-more state so the adapter can ask for the next
                        // page.
                        courseNoteAdapter.loadMoreComplete();
                        page++;
                        totalCount = courseNoteBean.getData().getCount();
                        currentCount = list.size();
                    }
                }, throwable -> courseNoteAdapter.loadMoreComplete());
    }

    private void initView() {
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        //设置适配器
        courseNoteAdapter = new CourseNoteAdapter(list,getActivity());
        courseNoteAdapter.setEnableLoadMore(true);
        courseNoteAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Binds load-more to this RecyclerView, so onLoadMoreRequested is called as the list nears
        // its end.
        courseNoteAdapter.setOnLoadMoreListener(this,recycleview);
        recycleview.setAdapter(courseNoteAdapter);
        View emptyData = LayoutInflater.from(getActivity()).inflate(R.layout.course_note_empey_view, null);
        // Shown by the adapter in place of rows while it holds no notes.
        courseNoteAdapter.setEmptyView(emptyData);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onLoadMoreRequested() {
        // After a one-second delay, a total of 25 with 20 loaded fetches the next page; with 25
        // loaded, loadMoreEnd(false) stops further requests and keeps the end view visible.
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    courseNoteAdapter.loadMoreEnd(false);
                } else {
                    initData();
                }
            }
        }, 1000);
    }

    /**
     * Same callback shape as in the lecturer tab; onButtonPressed forwards a URI only when
     * mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
