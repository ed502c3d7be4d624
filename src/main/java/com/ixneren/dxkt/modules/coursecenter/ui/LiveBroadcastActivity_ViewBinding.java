/*
 * Binds LiveBroadcastActivity's back icon and WebView to their fields and forwards debounced
 * back-icon clicks to onViewClicked(), which takes no view argument. unbind() clears both fields
 * and the listener once; a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds LiveBroadcastActivity's annotated views and routes its clicks to onViewClicked().
 */
public class LiveBroadcastActivity_ViewBinding implements Unbinder {
  private LiveBroadcastActivity target;

  private View view2131756065;

  /**
   * Activity form: it searches the window's decor view, so it only works after the content view
   * has been set.
   */
  @UiThread
  public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBroadcastActivity_ViewBinding(final LiveBroadcastActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131756065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A required lookup: it throws if wv_liveBroadcast is missing or is not a WebView.
    target.wvLiveBroadcast = Utils.findRequiredViewAsType(source, R.id.wv_liveBroadcast, "field 'wvLiveBroadcast'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.wvLiveBroadcast = null;

    // Removing the listener frees the activity captured by the anonymous listener.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
  }
}
