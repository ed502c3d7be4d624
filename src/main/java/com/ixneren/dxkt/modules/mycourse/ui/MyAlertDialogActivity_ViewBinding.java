/*
 * Connects a MyAlertDialogActivity to sixteen views in its layout: a close icon, five star images,
 * a score text, seven assess text views, an edit text and a submit view. Fifteen of them also get
 * a debouncing click listener that forwards the tapped view to the activity's single onViewClicked
 * handler; tvScores is the only one bound without a listener. Each clickable view is also kept in
 * a field of this class. That lets unbind() null the activity's sixteen fields and then detach the
 * fifteen listeners. Binding runs once on the UI thread, and unbind() may run only once after it.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds MyAlertDialogActivity's annotated views and routes its clicks to onViewClicked().
 */
public class MyAlertDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value marks the bindings as already
   * cleared.
   */
  private MyAlertDialogActivity target;

  /**
   * This field and the fourteen below each hold one clickable view, in the order the constructor
   * binds them, so unbind() can remove its listener.
   */
  private View view2131755988;

  private View view2131756439;

  private View view2131756440;

  private View view2131756441;

  private View view2131756442;

  private View view2131756443;

  private View view2131756483;

  private View view2131756484;

  private View view2131756485;

  private View view2131756486;

  private View view2131756487;

  private View view2131756488;

  private View view2131756489;

  private View view2131756490;

  private View view2131756491;

  @UiThread
  public MyAlertDialogActivity_ViewBinding(MyAlertDialogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. A missing id makes findRequiredView throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAlertDialogActivity_ViewBinding(final MyAlertDialogActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view. Each view is found, cast into the activity
    // field, kept in this class's field and given a listener before the next lookup overwrites the
    // local.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755988 = view;
    // After each click, DebouncingOnClickListener posts a step that re-enables it on the main
    // thread. Any click on this or another such listener that arrives before that step runs is
    // dropped, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five star images are bound the same way. Each passes itself to onViewClicked, so the
    // handler tells the stars apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_star1, "field 'ivStar1' and method 'onViewClicked'");
    target.ivStar1 = Utils.castView(view, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    view2131756439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star2, "field 'ivStar2' and method 'onViewClicked'");
    target.ivStar2 = Utils.castView(view, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    view2131756440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star3, "field 'ivStar3' and method 'onViewClicked'");
    target.ivStar3 = Utils.castView(view, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    view2131756441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star4, "field 'ivStar4' and method 'onViewClicked'");
    target.ivStar4 = Utils.castView(view, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    view2131756442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star5, "field 'ivStar5' and method 'onViewClicked'");
    target.ivStar5 = Utils.castView(view, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    view2131756443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvScores is looked up and typed in one call and gets no listener. It therefore has no field
    // here, and unbind() only nulls it on the activity.
    target.tvScores = Utils.findRequiredViewAsType(source, R.id.tv_scores, "field 'tvScores'", TextView.class);
    // The seven assess text views are clickable too. castView throws IllegalStateException if a
    // view found under one of these ids is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_assess1, "field 'tvAssess1' and method 'onViewClicked'");
    target.tvAssess1 = Utils.castView(view, R.id.tv_assess1, "field 'tvAssess1'", TextView.class);
    view2131756483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess2, "field 'tvAssess3' and method 'onViewClicked'");
    target.tvAssess3 = Utils.castView(view, R.id.tv_assess2, "field 'tvAssess3'", TextView.class);
    view2131756484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess3, "field 'tvAssess5' and method 'onViewClicked'");
    target.tvAssess5 = Utils.castView(view, R.id.tv_assess3, "field 'tvAssess5'", TextView.class);
    view2131756485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess4, "field 'tvAssess6' and method 'onViewClicked'");
    target.tvAssess6 = Utils.castView(view, R.id.tv_assess4, "field 'tvAssess6'", TextView.class);
    view2131756486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess5, "field 'tvAssess7' and method 'onViewClicked'");
    target.tvAssess7 = Utils.castView(view, R.id.tv_assess5, "field 'tvAssess7'", TextView.class);
    view2131756487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess6, "field 'tvAssess8' and method 'onViewClicked'");
    target.tvAssess8 = Utils.castView(view, R.id.tv_assess6, "field 'tvAssess8'", TextView.class);
    view2131756488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assess7, "field 'tvAssess9' and method 'onViewClicked'");
    target.tvAssess9 = Utils.castView(view, R.id.tv_assess7, "field 'tvAssess9'", TextView.class);
    view2131756489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // An EditText with a click listener: a tap that first gives it focus only focuses it, so
    // onViewClicked runs from the next tap.
    view = Utils.findRequiredView(source, R.id.et_gain, "field 'etGain' and method 'onViewClicked'");
    target.etGain = Utils.castView(view, R.id.et_gain, "field 'etGain'", EditText.class);
    view2131756490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view is cast to TextView, so the layout may use any TextView subclass for it,
    // such as a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131756491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAlertDialogActivity target = this.target;
    // The target is read into a local and this.target is nulled before any clearing, so a second
    // call throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity, so it no longer holds the views of its old layout.
    target.ivClose = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvScores = null;
    target.tvAssess1 = null;
    target.tvAssess3 = null;
    target.tvAssess5 = null;
    target.tvAssess6 = null;
    target.tvAssess7 = null;
    target.tvAssess8 = null;
    target.tvAssess9 = null;
    target.etGain = null;
    target.btnSubmit = null;

    // Listeners go last. Each anonymous listener captures target, so clearing them stops the views
    // from keeping the activity reachable.
    view2131755988.setOnClickListener(null);
    view2131755988 = null;
    view2131756439.setOnClickListener(null);
    view2131756439 = null;
    view2131756440.setOnClickListener(null);
    view2131756440 = null;
    view2131756441.setOnClickListener(null);
    view2131756441 = null;
    view2131756442.setOnClickListener(null);
    view2131756442 = null;
    view2131756443.setOnClickListener(null);
    view2131756443 = null;
    view2131756483.setOnClickListener(null);
    view2131756483 = null;
    view2131756484.setOnClickListener(null);
    view2131756484 = null;
    view2131756485.setOnClickListener(null);
    view2131756485 = null;
    view2131756486.setOnClickListener(null);
    view2131756486 = null;
    view2131756487.setOnClickListener(null);
    view2131756487 = null;
    view2131756488.setOnClickListener(null);
    view2131756488 = null;
    view2131756489.setOnClickListener(null);
    view2131756489 = null;
    view2131756490.setOnClickListener(null);
    view2131756490 = null;
    view2131756491.setOnClickListener(null);
    // After this the binding holds no views and no target, and it cannot be reused.
    view2131756491 = null;
  }
}
