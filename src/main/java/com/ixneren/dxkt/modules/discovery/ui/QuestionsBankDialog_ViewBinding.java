/*
 * Binds seven views of a dialog's window into its fields. Five of them, the four share options and
 * the root layout, also forward taps to the dialog's single onclick, which has to tell them apart
 * by the view it receives. Each clickable view is also held in a private field so unbind can
 * remove exactly the listeners set here. The image and the share container are plain fields with
 * no listener.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds QuestionsBankDialog's annotated views and routes its clicks to onclick().
 */
public class QuestionsBankDialog_ViewBinding implements Unbinder {
  private QuestionsBankDialog target;

  /**
   * Each of these five private fields pairs with one listener set in the constructor and is
   * released with it in unbind.
   */
  private View view2131756162;

  private View view2131756163;

  private View view2131756164;

  private View view2131756165;

  private View view2131756160;

  @UiThread
  public QuestionsBankDialog_ViewBinding(QuestionsBankDialog target) {
    // Uses the dialog window's decor view as root, so the dialog's content must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsBankDialog_ViewBinding(final QuestionsBankDialog target, View source) {
    this.target = target;

    View view;
    // Plain typed lookup: the image gets no click handler.
    target.imgChart = Utils.findRequiredViewAsType(source, R.id.img_chart, "field 'imgChart'", ImageView.class);
    // The description names both the field and the method, so a missing view's error message
    // points at both.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onclick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view2131756162 = view;
    // All five listeners call the same onclick with the tapped view, and the debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_moments, "field 'llWechatMoments' and method 'onclick'");
    target.llWechatMoments = Utils.castView(view, R.id.ll_wechat_moments, "field 'llWechatMoments'", LinearLayout.class);
    view2131756163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onclick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    view2131756164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onclick'");
    target.llWeibo = Utils.castView(view, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
    view2131756165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The share container is bound without a listener, unlike the four option views.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    // The root layout is clickable too, so a tap on the root that no clickable child takes also
    // reaches onclick.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onclick'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view2131756160 = view;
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
    QuestionsBankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes a repeat unbind throw at the check above.
    this.target = null;

    // Clears all seven dialog fields; the five listeners are removed below.
    target.imgChart = null;
    target.llWechat = null;
    target.llWechatMoments = null;
    target.llQq = null;
    target.llWeibo = null;
    target.llShare = null;
    target.rlRoot = null;

    // Each listener comes off the view it was set on, so the views no longer refer to the dialog
    // once unbind returns.
    view2131756162.setOnClickListener(null);
    view2131756162 = null;
    view2131756163.setOnClickListener(null);
    view2131756163 = null;
    view2131756164.setOnClickListener(null);
    view2131756164 = null;
    view2131756165.setOnClickListener(null);
    view2131756165 = null;
    view2131756160.setOnClickListener(null);
    view2131756160 = null;
  }
}
