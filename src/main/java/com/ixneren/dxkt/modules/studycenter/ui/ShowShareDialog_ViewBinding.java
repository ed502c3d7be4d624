package com.ixneren.dxkt.modules.studycenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ShowShareDialog's annotated views and routes its clicks to onclick().
 */
public class ShowShareDialog_ViewBinding implements Unbinder {
  private ShowShareDialog target;

  private View view2131755565;

  private View view2131755877;

  private View view2131755878;

  private View view2131755879;

  @UiThread
  public ShowShareDialog_ViewBinding(ShowShareDialog target) {
    // A Dialog has no root view to pass, so the views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowShareDialog_ViewBinding(final ShowShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the error names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onclick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755565 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The share rows have no field. Each view is kept only so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_share_friends, "method 'onclick'");
    view2131755877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_moments, "method 'onclick'");
    view2131755878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_panel, "method 'onclick'");
    view2131755879 = view;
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
    ShowShareDialog target = this.target;
    // unbind() may run only once. A null target means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;

    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131755877.setOnClickListener(null);
    view2131755877 = null;
    view2131755878.setOnClickListener(null);
    view2131755878 = null;
    view2131755879.setOnClickListener(null);
    view2131755879 = null;
  }
}
