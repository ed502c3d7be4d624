/*
 * Binds and releases the WebView field of IMWebViewActivity for ButterKnife. The one-argument
 * constructor looks the view up in the activity window's decor view and fails if the id is absent
 * or names another view type. unbind clears the field and throws if it is called a second time.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class IMWebViewActivity_ViewBinding implements Unbinder {
  private IMWebViewActivity target;

  @UiThread
  public IMWebViewActivity_ViewBinding(IMWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMWebViewActivity_ViewBinding(IMWebViewActivity target, View source) {
    this.target = target;

    target.wvImchat = Utils.findRequiredViewAsType(source, R.id.wv_imchat, "field 'wvImchat'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvImchat = null;
  }
}
