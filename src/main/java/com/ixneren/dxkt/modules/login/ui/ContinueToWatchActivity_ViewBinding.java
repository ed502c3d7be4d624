/*
 * Wires the activity's phone and code inputs and its four clickable views. The get-code button,
 * the close button and the password-login text forward the clicked view to onViewClicked. The
 * continue button alone goes to onContinueWath. Clickable views are kept in private fields so
 * unbind can later detach their listeners and null the activity's fields, which it may do only
 * once.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ContinueToWatchActivity's views and routes clicks to onViewClicked() / onContinueWath().
 */
public class ContinueToWatchActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; unbind treats null here as proof the bindings
   * were already cleared.
   */
  private ContinueToWatchActivity target;

  private View view2131755985;

  private View view2131755986;

  private View view2131755982;

  private View view2131755987;

  /**
   * Searches the window's decor view, so the content view must already be set; otherwise each
   * required lookup throws.
   */
  @UiThread
  public ContinueToWatchActivity_ViewBinding(ContinueToWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order. A missing id or wrong type throws with the quoted
   * description, and fields assigned before that point stay set.
   */
  @UiThread
  public ContinueToWatchActivity_ViewBinding(final ContinueToWatchActivity target, View source) {
    this.target = target;

    View view;
    // Both edit texts are bound as fields without listeners, so unbind only nulls them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    view2131755985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only view routed to onContinueWath; the other three share onViewClicked and receive the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.btn_continue_watch, "field 'btnContinueWatch' and method 'onContinueWath'");
    target.btnContinueWatch = Utils.castView(view, R.id.btn_continue_watch, "field 'btnContinueWatch'", Button.class);
    view2131755986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueWath(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dialog, "field 'btnCloseDialog' and method 'onViewClicked'");
    target.btnCloseDialog = Utils.castView(view, R.id.btn_close_dialog, "field 'btnCloseDialog'", ImageButton.class);
    view2131755982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoujimimadenglu, "field 'tvShoujimimadenglu' and method 'onViewClicked'");
    target.tvShoujimimadenglu = Utils.castView(view, R.id.tv_shoujimimadenglu, "field 'tvShoujimimadenglu'", TextView.class);
    view2131755987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * At most once: target is cleared first, so a second call throws IllegalStateException.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContinueToWatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerificationCode = null;
    target.btnGetVerifyCode = null;
    target.btnContinueWatch = null;
    target.btnCloseDialog = null;
    target.tvShoujimimadenglu = null;

    // Listeners hold the activity, so each is removed from its view before the view reference is
    // dropped.
    view2131755985.setOnClickListener(null);
    view2131755985 = null;
    view2131755986.setOnClickListener(null);
    view2131755986 = null;
    view2131755982.setOnClickListener(null);
    view2131755982 = null;
    view2131755987.setOnClickListener(null);
    view2131755987 = null;
  }
}
