/*
 * Wires the fragment's layout to its fields and clicks. The constructor finds each required view
 * under the given root and casts it into the matching field. Seven clickable views, one of them
 * without a field, get a debouncing listener that passes the clicked view to the single onclick
 * handler. The clickable views are also kept in private fields. unbind nulls the fragment's
 * fields, detaches every listener and drops those references, and it may run only once per
 * binding.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds HomePageFragment's annotated views and routes its clicks to onclick().
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; unbind treats null here as proof the bindings
   * were already cleared.
   */
  private HomePageFragment target;

  /**
   * Each view field keeps one clickable view so unbind can detach its listener; views bound
   * without a listener are not kept.
   */
  private View view2131756212;

  private View view2131756283;

  private View view2131756286;

  private View view2131756021;

  private View view2131756294;

  private View view2131756296;

  private View view2131756292;

  /**
   * Only the source-root form exists, so the caller passes the fragment's inflated view. A missing
   * id or a wrong view type makes the ButterKnife lookup throw, with the quoted description in the
   * message, and any fields assigned before that point stay set.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_toolbar_scan, "field 'imageviewScan' and method 'onclick'");
    target.imageviewScan = Utils.castView(view, R.id.ib_toolbar_scan, "field 'imageviewScan'", ImageView.class);
    view2131756212 = view;
    // The debouncing listener drops rapid repeat clicks, and it forwards the clicked view so
    // onclick can see which of the seven views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_studycenter_more, "field 'tvStudycenterMore' and method 'onclick'");
    target.tvStudycenterMore = Utils.castView(view, R.id.tv_studycenter_more, "field 'tvStudycenterMore'", TextView.class);
    view2131756283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_studycenter, "field 'tvStudycenter' and method 'onclick'");
    target.tvStudycenter = Utils.castView(view, R.id.bt_studycenter, "field 'tvStudycenter'", TextView.class);
    view2131756286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onclick'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    view2131756021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These two layouts get fields but no listener, so they are not kept in a view field and
    // unbind only nulls them.
    target.studyCenter = Utils.findRequiredViewAsType(source, R.id.study_center, "field 'studyCenter'", LinearLayout.class);
    target.llRecentLive = Utils.findRequiredViewAsType(source, R.id.ll_recent_live, "field 'llRecentLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_article_list, "field 'tvMoreArticle' and method 'onclick'");
    target.tvMoreArticle = Utils.castView(view, R.id.tv_more_article_list, "field 'tvMoreArticle'", TextView.class);
    view2131756294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_package, "field 'tvMorePackage' and method 'onclick'");
    target.tvMorePackage = Utils.castView(view, R.id.tv_more_package, "field 'tvMorePackage'", TextView.class);
    view2131756296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_more_live is looked up only to attach the listener; the fragment has no field for it, so
    // unbind just detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_more_live, "method 'onclick'");
    view2131756292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Runs at most once: target is cleared before anything else, so a second call throws
   * IllegalStateException. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be collected while the fragment object itself
    // lives on.
    target.imageviewScan = null;
    target.tvStudycenterMore = null;
    target.tvStudycenter = null;
    target.tvCountDown = null;
    target.studyCenter = null;
    target.llRecentLive = null;
    target.tvMoreArticle = null;
    target.tvMorePackage = null;

    // Each listener captures the fragment, so it is removed from its view before the reference is
    // dropped; otherwise the view would keep the fragment reachable.
    view2131756212.setOnClickListener(null);
    view2131756212 = null;
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
    view2131756286.setOnClickListener(null);
    view2131756286 = null;
    view2131756021.setOnClickListener(null);
    view2131756021 = null;
    view2131756294.setOnClickListener(null);
    view2131756294 = null;
    view2131756296.setOnClickListener(null);
    view2131756296 = null;
    view2131756292.setOnClickListener(null);
    view2131756292 = null;
  }
}
