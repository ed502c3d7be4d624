/*
 * Wires the password-login screen: two inputs for phone and password, plus four clickable views
 * that all forward the clicked view to onViewClicked. Three of these also fill activity fields.
 * The wechat-login text is bound only for its click. unbind nulls the fields and detaches each
 * listener, and it may be called only once.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ContinueToWatchLoginActivity's annotated views and routes its clicks to onViewClicked().
 */
public class ContinueToWatchLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; unbind relies on null here to reject a second
   * call.
   */
  private ContinueToWatchLoginActivity target;

  private View view2131755990;

  private View view2131755988;

  private View view2131755991;

  private View view2131755992;

  /**
   * Binds against the window's decor view, which works only once the content view has been set.
   */
  @UiThread
  public ContinueToWatchLoginActivity_ViewBinding(ContinueToWatchLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueToWatchLoginActivity_ViewBinding(final ContinueToWatchLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // Phone and password fields get no listener, so unbind just nulls them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // A LinearLayout serves as the login button here, so the field type must match the layout or
    // the cast throws.
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view2131755990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131755991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_wechatLogin has no field in the activity; it is found only to attach the listener and is
    // detached in unbind.
    view = Utils.findRequiredView(source, R.id.tv_wechatLogin, "method 'onViewClicked'");
    view2131755992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared before the cleanup runs.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContinueToWatchLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.llLogin = null;
    target.ivClose = null;
    target.tvForgetPwd = null;

    // Removing the listeners breaks the view-to-activity references that each listener closure
    // holds.
    view2131755990.setOnClickListener(null);
    view2131755990 = null;
    view2131755988.setOnClickListener(null);
    view2131755988 = null;
    view2131755991.setOnClickListener(null);
    view2131755991 = null;
    view2131755992.setOnClickListener(null);
    view2131755992 = null;
  }
}
