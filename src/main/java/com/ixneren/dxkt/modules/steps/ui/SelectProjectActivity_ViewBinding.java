/*
 * Looks up the selection screen's text views and its confirm button inside the given root view,
 * stores them in the activity's fields, and wires each click through ButterKnife's
 * DebouncingOnClickListener. The eight clickable text views all forward the tapped view to
 * target.OnClick(View), so the activity must tell them apart by that view. The confirm button
 * calls the no-argument onclick() instead. Each clickable view is also kept in a field of this
 * object so that unbind() can detach its listener later; unbind() may run only once per binding.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds SelectProjectActivity's annotated views and routes its clicks to OnClick() / onclick().
 */
public class SelectProjectActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind() sets it to null, and that is how a
   * second unbind() is detected.
   */
  private SelectProjectActivity target;

  /**
   * These view fields exist only so unbind() can remove listeners. Each one holds the view found
   * for one id and is set once in the constructor.
   */
  private View view2131755971;

  private View view2131755957;

  private View view2131755961;

  private View view2131755959;

  private View view2131755963;

  private View view2131755965;

  private View view2131755969;

  private View view2131755967;

  private View view2131756110;

  @UiThread
  public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's
    // content. The content view has to be set before this runs, or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, View source) {
    this.target = target;

    View view;
    // tvShareLine gets no click handler, so it is only looked up, type-checked as a TextView and
    // stored, with no field kept here for unbinding.
    target.tvShareLine = Utils.findRequiredViewAsType(source, R.id.tv_share_line, "field 'tvShareLine'", TextView.class);
    // The description string is used only in the error raised when the id is absent. The view is
    // found once, then both cast into the activity's field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mem, "field 'tvMem' and method 'OnClick'");
    target.tvMem = Utils.castView(view, R.id.tv_mem, "field 'tvMem'", TextView.class);
    view2131755971 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, which is how the single OnClick method can switch on its
        // id for all eight text views.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mba, "field 'tvMba' and method 'OnClick'");
    target.tvMba = Utils.castView(view, R.id.tv_mba, "field 'tvMba'", TextView.class);
    view2131755957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mpacc, "field 'tvMpacc' and method 'OnClick'");
    target.tvMpacc = Utils.castView(view, R.id.tv_mpacc, "field 'tvMpacc'", TextView.class);
    view2131755961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emba, "field 'tvEmba' and method 'OnClick'");
    target.tvEmba = Utils.castView(view, R.id.tv_emba, "field 'tvEmba'", TextView.class);
    view2131755959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mpa, "field 'tvMpa' and method 'OnClick'");
    target.tvMpa = Utils.castView(view, R.id.tv_mpa, "field 'tvMpa'", TextView.class);
    view2131755963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mta, "field 'tvMta' and method 'OnClick'");
    target.tvMta = Utils.castView(view, R.id.tv_mta, "field 'tvMta'", TextView.class);
    view2131755965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maud, "field 'tvMaud' and method 'OnClick'");
    target.tvMaud = Utils.castView(view, R.id.tv_maud, "field 'tvMaud'", TextView.class);
    view2131755969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mlis, "field 'tvMlis' and method 'OnClick'");
    target.tvMlis = Utils.castView(view, R.id.tv_mlis, "field 'tvMlis'", TextView.class);
    view2131755967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The confirm button goes to a separate handler, onclick(), and is cast to Button rather than
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onclick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131756110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is dropped because onclick() takes no parameter.
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is nulled.
    SelectProjectActivity target = this.target;
    // A second unbind() fails here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // is still referenced.
    target.tvShareLine = null;
    target.tvMem = null;
    target.tvMba = null;
    target.tvMpacc = null;
    target.tvEmba = null;
    target.tvMpa = null;
    target.tvMta = null;
    target.tvMaud = null;
    target.tvMlis = null;
    target.btnSure = null;

    // Listeners are removed before the view references are dropped. Each listener holds the
    // activity, so a view that stays reachable would otherwise keep the activity alive.
    view2131755971.setOnClickListener(null);
    view2131755971 = null;
    view2131755957.setOnClickListener(null);
    view2131755957 = null;
    view2131755961.setOnClickListener(null);
    view2131755961 = null;
    view2131755959.setOnClickListener(null);
    view2131755959 = null;
    view2131755963.setOnClickListener(null);
    view2131755963 = null;
    view2131755965.setOnClickListener(null);
    view2131755965 = null;
    view2131755969.setOnClickListener(null);
    view2131755969 = null;
    view2131755967.setOnClickListener(null);
    view2131755967 = null;
    view2131756110.setOnClickListener(null);
    view2131756110 = null;
  }
}
