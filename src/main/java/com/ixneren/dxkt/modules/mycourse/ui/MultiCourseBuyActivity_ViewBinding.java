/*
 * Connects a MultiCourseBuyActivity to six views in its layout and stores each one in the
 * activity's fields. Taps on three of them (the back area, the select-all row and the next button)
 * go to the activity's onViewClicked. The tapped view is passed along, so one handler can tell
 * them apart. unbind() reverses both steps and may run only once.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds MultiCourseBuyActivity's annotated views and routes its clicks to onViewClicked().
 */
public class MultiCourseBuyActivity_ViewBinding implements Unbinder {
  private MultiCourseBuyActivity target;

  /**
   * These three fields keep the clickable views, so unbind() can remove their listeners even after
   * the activity's fields are cleared.
   */
  private View view2131756065;

  private View view2131756067;

  private View view2131756070;

  @UiThread
  public MultiCourseBuyActivity_ViewBinding(MultiCourseBuyActivity target) {
    // Searches the window's decor view, so it must run after setContentView. Otherwise
    // findRequiredView throws, because the ids are not yet present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiCourseBuyActivity_ViewBinding(final MultiCourseBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // LinearLayout. The quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    view2131756065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the icon is stored here. Taps are taken by the surrounding llSelectAll row, which is
    // bound next.
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view2131756067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.epListview = Utils.findRequiredViewAsType(source, R.id.ep_listview, "field 'epListview'", ExpandableListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131756070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCourseBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call hits the exception above.
    this.target = null;

    target.ivBack = null;
    target.ivSelectAll = null;
    target.llSelectAll = null;
    target.epListview = null;
    target.tvPrice = null;
    target.tvNext = null;

    // Removing the listeners drops each view's hold on the activity, which the anonymous listeners
    // capture through target.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
    view2131756067.setOnClickListener(null);
    view2131756067 = null;
    view2131756070.setOnClickListener(null);
    view2131756070 = null;
  }
}
