/*
 * Looks up each of CourseCenterFragment's views in the source view, casts it to its declared type
 * and stores it in the fragment's field. Three of them, the search text, the scan icon and the
 * title bar, also get a debouncing click listener that hands the clicked view to the fragment's
 * onclick(View). Every lookup is required, so the source must already hold the inflated layout
 * with all twelve ids. unbind() undoes the binding once: it nulls every field and detaches the
 * three listeners, and a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

import com.ixneren.dxkt.component.view.FilterTabFlayout;

/**
 * Binds CourseCenterFragment's annotated views and routes its clicks to onclick().
 */
public class CourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a repeated unbind() is detected.
   */
  private CourseCenterFragment target;

  /**
   * The search view is kept here only so unbind() can remove the click listener set on it.
   */
  private View view2131756211;

  private View view2131756212;

  private View view2131756213;

  @UiThread
  public CourseCenterFragment_ViewBinding(final CourseCenterFragment target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a click listener.
    View view;
    target.filtertabflayout1 = Utils.findRequiredViewAsType(source, R.id.filtertabflayout1, "field 'filtertabflayout1'", FilterTabFlayout.class);
    target.filtertabflayout2 = Utils.findRequiredViewAsType(source, R.id.filtertabflayout2, "field 'filtertabflayout2'", FilterTabFlayout.class);
    target.filtertabflayout3 = Utils.findRequiredViewAsType(source, R.id.filtertabflayout3, "field 'filtertabflayout3'", FilterTabFlayout.class);
    target.filtertabflayout4 = Utils.findRequiredViewAsType(source, R.id.filtertabflayout4, "field 'filtertabflayout4'", FilterTabFlayout.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    // A missing id makes this throw with a message built from this text, naming both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onclick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131756211 = view;
    // The debouncing listener ignores a second tap that comes before the first has been handled,
    // so a fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onclick and pass it the clicked view, so onclick can
        // tell them apart by id.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toolbar_scan, "field 'imgScan' and method 'onclick'");
    target.imgScan = Utils.castView(view, R.id.ib_toolbar_scan, "field 'imgScan'", ImageView.class);
    view2131756212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onclick'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view2131756213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCenterFragment target = this.target;
    // The first unbind() nulled target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected when the fragment's view is
    // destroyed, even if the fragment itself stays alive.
    target.filtertabflayout1 = null;
    target.filtertabflayout2 = null;
    target.filtertabflayout3 = null;
    target.filtertabflayout4 = null;
    target.swiperefreshlayout = null;
    target.tvSearch = null;
    target.imgScan = null;
    target.toolbar = null;
    target.recycleview = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.llTop = null;

    // The anonymous listeners capture the fragment, so they are removed here; otherwise the views
    // would keep the fragment reachable.
    view2131756211.setOnClickListener(null);
    view2131756211 = null;
    view2131756212.setOnClickListener(null);
    view2131756212 = null;
    view2131756213.setOnClickListener(null);
    view2131756213 = null;
  }
}
