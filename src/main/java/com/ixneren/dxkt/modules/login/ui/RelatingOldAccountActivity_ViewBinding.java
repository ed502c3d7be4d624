/*
 * Wires the screen for linking to an existing account. It binds a username input, a password
 * input, the close image, a password-visibility toggle and a confirm text. The last three forward
 * the clicked view to one onViewClicked handler. unbind nulls all five activity fields and
 * detaches the three listeners, and it works only once.
 */
package com.ixneren.dxkt.modules.login.ui;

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

import com.renraro.version.bean.ClearEditText;

/**
 * Binds RelatingOldAccountActivity's annotated views and routes its clicks to onViewClicked().
 */
public class RelatingOldAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; null here makes a repeat unbind throw.
   */
  private RelatingOldAccountActivity target;

  private View view2131755988;

  private View view2131756107;

  private View view2131756108;

  /**
   * Binds under the window's decor view, which must already hold the content view.
   */
  @UiThread
  public RelatingOldAccountActivity_ViewBinding(RelatingOldAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order. A missing id or wrong type throws with the quoted
   * description, and fields assigned before that point stay set.
   */
  @UiThread
  public RelatingOldAccountActivity_ViewBinding(final RelatingOldAccountActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The username view must be the library's ClearEditText in the layout, or the typed lookup
    // throws; neither input gets a listener.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The visibility toggle shares onViewClicked with close and confirm, so the clicked view is
    // passed along.
    view = Utils.findRequiredView(source, R.id.set_passwordtype, "field 'setPasswordtype' and method 'onViewClicked'");
    target.setPasswordtype = Utils.castView(view, R.id.set_passwordtype, "field 'setPasswordtype'", ImageView.class);
    view2131756107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131756108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared before cleanup, so calling this twice throws IllegalStateException.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    RelatingOldAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etUsername = null;
    target.etPassword = null;
    target.setPasswordtype = null;
    target.tvConfirm = null;

    // The listener closures hold the activity, so they are removed before the view references are
    // dropped.
    view2131755988.setOnClickListener(null);
    view2131755988 = null;
    view2131756107.setOnClickListener(null);
    view2131756107 = null;
    view2131756108.setOnClickListener(null);
    view2131756108 = null;
  }
}
