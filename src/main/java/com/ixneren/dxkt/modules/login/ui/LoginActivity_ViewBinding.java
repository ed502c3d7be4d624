/*
 * Binds only the close image. It finds iv_close, keeps it in ivClose and routes its clicks to the
 * no-argument onViewClicked. unbind clears both the field and the listener, and it can be called
 * just once.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds LoginActivity's annotated views and routes its clicks to onViewClicked().
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131755988;

  /**
   * Roots the lookup at the window's decor view; calling it before the content view is set makes
   * the required lookup throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, since iv_close is the only view bound to this handler.
        target.onViewClicked();
      }
    });
  }

  /**
   * Guarded by target: once cleared, a repeat call throws IllegalStateException. Detaching the
   * listener drops its hold on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    view2131755988.setOnClickListener(null);
    view2131755988 = null;
  }
}
