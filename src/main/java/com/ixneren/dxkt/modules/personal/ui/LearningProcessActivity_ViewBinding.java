/*
 * Wires LearningProcessActivity's views into its fields by id. It also attaches debounced click
 * listeners to the back and share icons, and both forward to the same onViewClicked, which tells
 * them apart by the view passed in. The two clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls every view field and may be called only once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

import com.github.mikephil.charting.charts.LineChart;
import com.ixneren.dxkt.component.view.BaseRecycleview;

/**
 * Binds LearningProcessActivity's annotated views and routes its clicks to onViewClicked().
 */
public class LearningProcessActivity_ViewBinding implements Unbinder {
  private LearningProcessActivity target;

  /**
   * Keeps the back icon so unbind can remove the click listener set on it.
   */
  private View view2131755565;

  /**
   * Keeps the share icon for the same reason, so its listener can be removed.
   */
  private View view2131756038;

  @UiThread
  public LearningProcessActivity_ViewBinding(LearningProcessActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningProcessActivity_ViewBinding(final LearningProcessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent. castView then
    // checks the type separately, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755565 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted reset
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can branch on its id between back and share.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131756038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain lookups with no listeners. Each must exist with the stated
    // class, or construction throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.tvBeatNum = Utils.findRequiredViewAsType(source, R.id.tv_beat_num, "field 'tvBeatNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", BaseRecycleview.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", ScrollView.class);
    target.rbtn2018 = Utils.findRequiredViewAsType(source, R.id.rbtn_2018, "field 'rbtn2018'", RadioButton.class);
    target.rbtn2017 = Utils.findRequiredViewAsType(source, R.id.rbtn_2017, "field 'rbtn2017'", RadioButton.class);
    target.rgroupTime = Utils.findRequiredViewAsType(source, R.id.rgroup_time, "field 'rgroupTime'", RadioGroup.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'tvChartTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningProcessActivity target = this.target;
    // target was nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references once unbind has run.
    target.imgBack = null;
    target.imgShare = null;
    target.toolbar = null;
    target.chart = null;
    target.tvBeatNum = null;
    target.tvTime = null;
    target.recycleview = null;
    target.svView = null;
    target.rbtn2018 = null;
    target.rbtn2017 = null;
    target.rgroupTime = null;
    target.tvTimeText = null;
    target.tvChartTitle = null;
    target.swiperefreshlayout = null;
    target.llShare = null;

    // The anonymous listeners hold the final target parameter. Clearing them detaches the activity
    // from these views, and clearing the fields releases the views.
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131756038.setOnClickListener(null);
    view2131756038 = null;
  }
}
