/*
 * Binds HeaderNOtVideoPlayerFragment's header views into its fields: the background image, the buy
 * view, the back and share icons, the bought mark and the title. The buy, back and share views
 * also get a debounced listener that passes the clicked view to onclick(View). Every lookup is
 * required, so the source must hold all six ids. unbind() nulls the six fields and removes the
 * three listeners, and it throws IllegalStateException if called again.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds HeaderNOtVideoPlayerFragment's annotated views and routes its clicks to onclick().
 */
public class HeaderNOtVideoPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which marks the binding as cleared.
   */
  private HeaderNOtVideoPlayerFragment target;

  private View view2131756267;

  private View view2131755565;

  private View view2131756038;

  @UiThread
  public HeaderNOtVideoPlayerFragment_ViewBinding(final HeaderNOtVideoPlayerFragment target,
      View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // Cast to TextView, so any TextView subclass placed under btn_nobuy satisfies the check.
    view = Utils.findRequiredView(source, R.id.btn_nobuy, "field 'btnNobuy' and method 'onclick'");
    target.btnNobuy = Utils.castView(view, R.id.btn_nobuy, "field 'btnNobuy'", TextView.class);
    view2131756267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three listeners share onclick, which receives the view so it can branch on its id.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onclick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onclick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131756038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.imgAlready = Utils.findRequiredViewAsType(source, R.id.img_already, "field 'imgAlready'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderNOtVideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a later unbind() fail at the check above.
    this.target = null;

    target.imgBg = null;
    target.btnNobuy = null;
    target.imgBack = null;
    target.imgShare = null;
    target.imgAlready = null;
    target.tvTitle = null;

    // Detach the listeners so the views no longer hold the fragment through them.
    view2131756267.setOnClickListener(null);
    view2131756267 = null;
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131756038.setOnClickListener(null);
    view2131756038 = null;
  }
}
