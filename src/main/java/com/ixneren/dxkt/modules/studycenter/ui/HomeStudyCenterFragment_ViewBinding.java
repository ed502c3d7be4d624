/*
 * Connects a HomeStudyCenterFragment to the views in its layout and later releases them. The
 * constructor looks up each view by id in the source view, casts it to the field's declared type
 * and stores it in the fragment. Nine of the views also get a debouncing click listener that
 * forwards to the fragment's onclickListener. unbind may run only once; afterwards the fragment's
 * bound fields and this binder's view references are all null.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeStudyCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind. A null value marks the binding as already
     * released.
     */
    private HomeStudyCenterFragment target;

    /**
     * These keep the clickable views apart from the fragment's fields, so unbind can detach their
     * listeners after the fragment fields are nulled. llNicknameView has no matching fragment
     * field.
     */
    private View imHeaderView;
    private View tvMyCollectionView;
    private View tvMyDownloadView;
    private View tvMyBookView;
    private View rlCourseSortRlView;
    private View rlCoursefilterRlView;
    private View tvRankingView;
    private View tvStudyTimeView;
    private View llNicknameView;

    @UiThread
    public HomeStudyCenterFragment_ViewBinding(final HomeStudyCenterFragment target, View source) {
        this.target = target;

        // view is reused for each clickable lookup. Each one follows the same order: find the
        // view, cast it into the fragment field, remember it in the matching *View field, then
        // attach the listener.
        View view;
        // findRequiredView throws if the id is not found under source. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_header, "field 'imHeader' and method 'onclickListener'");
        // castView throws if the found view is not a CircleImageView, so the layout and the field
        // type must agree.
        target.imHeader = Utils.castView(view, R.id.img_header, "field 'imHeader'", CircleImageView.class);
        imHeaderView = view;
        // Every listener passes the clicked view to the same onclickListener, so the fragment has
        // to branch on the view's id to tell the nine sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        // tvNickname gets no listener of its own. Taps on the nickname area reach onclickListener
        // through ll_nickname, bound at the end.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_collection, "field 'tvMyCollection' and method 'onclickListener'");
        target.tvMyCollection = Utils.castView(view, R.id.tv_my_collection, "field 'tvMyCollection'", TextView.class);
        tvMyCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_download, "field 'tvMyDownload' and method 'onclickListener'");
        target.tvMyDownload = Utils.castView(view, R.id.tv_my_download, "field 'tvMyDownload'", TextView.class);
        tvMyDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_book, "field 'tvMyBook' and method 'onclickListener'");
        target.tvMyBook = Utils.castView(view, R.id.tv_my_book, "field 'tvMyBook'", TextView.class);
        tvMyBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        // tvCourseSort is only a field. Taps in the sort row are caught by the enclosing
        // rl_course_sort, bound next.
        target.tvCourseSort = Utils.findRequiredViewAsType(source, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_course_sort, "field 'rlCourseSortRl' and method 'onclickListener'");
        target.rlCourseSortRl = Utils.castView(view, R.id.rl_course_sort, "field 'rlCourseSortRl'", RelativeLayout.class);
        rlCourseSortRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        // In the same way, tvCoursefilter is only a field, and its click comes from
        // rl_course_filter.
        target.tvCoursefilter = Utils.findRequiredViewAsType(source, R.id.tv_course_filter, "field 'tvCoursefilter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_course_filter, "field 'rlCoursefilterRl' and method 'onclickListener'");
        target.rlCoursefilterRl = Utils.castView(view, R.id.rl_course_filter, "field 'rlCoursefilterRl'", RelativeLayout.class);
        rlCoursefilterRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        // rl_popuwindow is stored for the fragment to use but gets no click listener here.
        target.rlCoursePopuwindow = Utils.findRequiredViewAsType(source, R.id.rl_popuwindow, "field 'rlCoursePopuwindow'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking' and method 'onclickListener'");
        target.tvRanking = Utils.castView(view, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        tvRankingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_study_time, "field 'tvStudyTime' and method 'onclickListener'");
        target.tvStudyTime = Utils.castView(view, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
        tvStudyTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
        // These remaining lookups bind fields only. A missing id throws at this point, which
        // leaves the fragment bound only up to the failing view.
        target.courseSortArrow = Utils.findRequiredViewAsType(source, R.id.img_sort_arrow, "field 'courseSortArrow'", ImageView.class);
        target.coursefilterArrow = Utils.findRequiredViewAsType(source, R.id.img_filter_arrow, "field 'coursefilterArrow'", ImageView.class);
        target.llCourseSortFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_sortandfilter, "field 'llCourseSortFilter'", LinearLayout.class);
        target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'tvStartDay'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // ll_nickname is bound for its click only. No fragment field receives it, so the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onclickListener'");
        llNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the binder's own reference can be cleared
        // before the fragment's fields.
        HomeStudyCenterFragment target = this.target;
        // A second unbind call throws IllegalStateException here rather than failing later with a
        // NullPointerException on the view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references into the view hierarchy. This lets
        // the views be collected once the fragment's view is destroyed.
        target.imHeader = null;
        target.tvNickname = null;
        target.tvMyCollection = null;
        target.tvMyDownload = null;
        target.tvMyBook = null;
        target.tvCourseSort = null;
        target.rlCourseSortRl = null;
        target.tvCoursefilter = null;
        target.rlCoursefilterRl = null;
        target.rlCoursePopuwindow = null;
        target.tvRanking = null;
        target.tvStudyTime = null;
        target.courseSortArrow = null;
        target.coursefilterArrow = null;
        target.llCourseSortFilter = null;
        target.tvStartDay = null;
        target.recycleview = null;
        target.swipeRefreshLayout = null;

        // The listeners are removed before the references are dropped, because each anonymous
        // listener holds the fragment and the views may live on after this binder.
        imHeaderView.setOnClickListener(null);
        imHeaderView = null;
        tvMyCollectionView.setOnClickListener(null);
        tvMyCollectionView = null;
        tvMyDownloadView.setOnClickListener(null);
        tvMyDownloadView = null;
        tvMyBookView.setOnClickListener(null);
        tvMyBookView = null;
        rlCourseSortRlView.setOnClickListener(null);
        rlCourseSortRlView = null;
        rlCoursefilterRlView.setOnClickListener(null);
        rlCoursefilterRlView = null;
        tvRankingView.setOnClickListener(null);
        tvRankingView = null;
        tvStudyTimeView.setOnClickListener(null);
        tvStudyTimeView = null;
        llNicknameView.setOnClickListener(null);
        llNicknameView = null;
    }
}
