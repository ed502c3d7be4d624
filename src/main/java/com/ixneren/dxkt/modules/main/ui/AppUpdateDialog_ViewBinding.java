/*
 * Shows an app update prompt whose text is passed in, with ';' turned into line breaks, in a
 * dialog four fifths of the screen wide. Both buttons close it; only the confirm button also calls
 * the optional listener.
 */
package com.ixneren.dxkt.modules.main.ui;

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
 * Connects AppUpdateDialog's annotated fields and its onclick method to views in the dialog's
 * layout, and undoes this in unbind. The one-argument constructor uses the dialog window's decor
 * view, so it only works after setContentView, as AppUpdateDialog.onCreate does. Each required
 * view is looked up and cast by id; if one is missing or of the wrong type, an exception names the
 * field. Both clickable views send their clicks to the same onclick, which tells them apart by id.
 */
public class AppUpdateDialog_ViewBinding implements Unbinder {
  private AppUpdateDialog target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View updateCancelView;

  private View updateSureView;

  @UiThread
  public AppUpdateDialog_ViewBinding(AppUpdateDialog target) {
    // getDecorView creates the decor if it does not exist yet, so finding views only works once
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateDialog_ViewBinding(final AppUpdateDialog target, View source) {
    this.target = target;

    View view;
    // The title view has no click handler, so only its field is assigned.
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, "field 'tvUpdateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_cancel, "field 'updateCancel' and method 'onclick'");
    target.updateCancel = Utils.castView(view, R.id.update_cancel, "field 'updateCancel'", TextView.class);
    updateCancelView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that comes in before the first
    // has finished being handled, so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_sure, "field 'updateSure' and method 'onclick'");
    target.updateSure = Utils.castView(view, R.id.update_sure, "field 'updateSure'", Button.class);
    updateSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDialog target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateTitle = null;
    target.updateCancel = null;
    target.updateSure = null;

    // Removing the listeners drops their hold on the target dialog, so the dialog is not kept
    // alive after unbinding.
    updateCancelView.setOnClickListener(null);
    updateCancelView = null;
    updateSureView.setOnClickListener(null);
    updateSureView = null;
  }
}
