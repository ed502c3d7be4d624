/*
 * Connects ChooseYourTargetActivity's annotated fields to views in its layout and sends clicks
 * from eleven of those views to onViewClicked; unbind undoes both. The constructor looks up each
 * id under a root view, casts it and stores it on the activity, and for each clickable id also
 * keeps the view in a field of this class and attaches a debounced listener. unbind clears the
 * activity's twenty view fields and then detaches every stored listener, after which this binding
 * cannot be used again.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class ChooseYourTargetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ChooseYourTargetActivity target;

  /**
   * Each of these eleven fields keeps one clickable view, only so unbind can remove its listener
   * later.
   */
  private View view2131755332;

  private View view2131755334;

  private View view2131755336;

  private View view2131755338;

  private View view2131755340;

  private View view2131755342;

  private View view2131755344;

  private View view2131755346;

  private View view2131755348;

  private View view2131755350;

  private View view2131755331;

  @UiThread
  public ChooseYourTargetActivity_ViewBinding(ChooseYourTargetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; the activity calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseYourTargetActivity_ViewBinding(final ChooseYourTargetActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable id; each value is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent under
    // source or the view is not a TextView, so a layout change to these ids breaks binding at
    // startup rather than later.
    target.tvMba = Utils.findRequiredViewAsType(source, R.id.tv_mba, "field 'tvMba'", TextView.class);
    // Clickable views are found first as plain View and then cast, so one reference serves both
    // the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.ll_mba, "field 'llMba' and method 'onViewClicked'");
    target.llMba = Utils.castView(view, R.id.ll_mba, "field 'llMba'", LinearLayout.class);
    view2131755332 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on a tile or on enter runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can switch on its id; target is
        // captured here, which is why unbind removes these listeners.
        target.onViewClicked(p0);
      }
    });
    target.tvEmba = Utils.findRequiredViewAsType(source, R.id.tv_emba, "field 'tvEmba'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_emba, "field 'llEmba' and method 'onViewClicked'");
    target.llEmba = Utils.castView(view, R.id.ll_emba, "field 'llEmba'", LinearLayout.class);
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMpacc = Utils.findRequiredViewAsType(source, R.id.tv_mpacc, "field 'tvMpacc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mpacc, "field 'llMpacc' and method 'onViewClicked'");
    target.llMpacc = Utils.castView(view, R.id.ll_mpacc, "field 'llMpacc'", LinearLayout.class);
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMpa = Utils.findRequiredViewAsType(source, R.id.tv_mpa, "field 'tvMpa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mpa, "field 'llMpa' and method 'onViewClicked'");
    target.llMpa = Utils.castView(view, R.id.ll_mpa, "field 'llMpa'", LinearLayout.class);
    view2131755338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMta = Utils.findRequiredViewAsType(source, R.id.tv_mta, "field 'tvMta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mta, "field 'llMta' and method 'onViewClicked'");
    target.llMta = Utils.castView(view, R.id.ll_mta, "field 'llMta'", LinearLayout.class);
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMlis = Utils.findRequiredViewAsType(source, R.id.tv_mlis, "field 'tvMlis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mlis, "field 'llMlis' and method 'onViewClicked'");
    target.llMlis = Utils.castView(view, R.id.ll_mlis, "field 'llMlis'", LinearLayout.class);
    view2131755342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMaud = Utils.findRequiredViewAsType(source, R.id.tv_maud, "field 'tvMaud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_maud, "field 'llMaud' and method 'onViewClicked'");
    target.llMaud = Utils.castView(view, R.id.ll_maud, "field 'llMaud'", LinearLayout.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMem = Utils.findRequiredViewAsType(source, R.id.tv_mem, "field 'tvMem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mem, "field 'llMem' and method 'onViewClicked'");
    target.llMem = Utils.castView(view, R.id.ll_mem, "field 'llMem'", LinearLayout.class);
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEco = Utils.findRequiredViewAsType(source, R.id.tv_eco, "field 'tvEco'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_eco, "field 'llEco' and method 'onViewClicked'");
    target.llEco = Utils.castView(view, R.id.ll_eco, "field 'llEco'", LinearLayout.class);
    view2131755348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enter button and the back tile have no paired TextView, so only their own views are
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131755331 = view;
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
    ChooseYourTargetActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvMba = null;
    target.llMba = null;
    target.tvEmba = null;
    target.llEmba = null;
    target.tvMpacc = null;
    target.llMpacc = null;
    target.tvMpa = null;
    target.llMpa = null;
    target.tvMta = null;
    target.llMta = null;
    target.tvMlis = null;
    target.llMlis = null;
    target.tvMaud = null;
    target.llMaud = null;
    target.tvMem = null;
    target.llMem = null;
    target.tvEco = null;
    target.llEco = null;
    target.btnEnter = null;
    target.llBack = null;

    // Removing each listener breaks the link from the view back to the activity that the captured
    // target creates; the field is then nulled so this object holds no views either.
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
  }
}
