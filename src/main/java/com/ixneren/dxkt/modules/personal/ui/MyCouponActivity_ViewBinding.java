/*
 * Fills four view fields of the coupon screen from a root view. It also sends clicks on three of
 * them (back, more and the coupon rule) to the activity's onViewClicked. The three clickable views
 * are also kept in the view… fields so unbind can take their listeners off later. The constructor
 * runs first; unbind then clears fields and listeners together and may be called only once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds MyCouponActivity's annotated views and routes its clicks to onViewClicked().
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  private View view2131756065;

  private View view2131756073;

  private View view2131756071;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so one reference can be cast into the activity's field and
    // also keep the listener that unbind removes.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    view2131756065 = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the first one has
    // been fully handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131756073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvCoupon takes no click, so it has no view… field and unbind only nulls it.
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_rule, "field 'llCouponRule' and method 'onViewClicked'");
    target.llCouponRule = Utils.castView(view, R.id.my_coupon_rule, "field 'llCouponRule'", LinearLayout.class);
    view2131756071 = view;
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
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMore = null;
    target.lvCoupon = null;
    target.llCouponRule = null;

    // Taking the listeners off drops the anonymous classes' hold on the activity captured as final
    // target.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
    view2131756073.setOnClickListener(null);
    view2131756073 = null;
    view2131756071.setOnClickListener(null);
    view2131756071 = null;
  }
}
