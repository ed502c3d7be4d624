/*
 * Wires the password-change screen: two password inputs plus four clickable views. The close
 * image, both visibility toggles and the confirm layout all forward the clicked view to one
 * onViewClicked handler. Each clickable view is kept in a private field so unbind can detach its
 * listener after nulling the activity's six fields. unbind can succeed only once.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ModifierPwdActivity's annotated views and routes its clicks to onViewClicked().
 */
public class ModifierPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; null here means the bindings are already
   * cleared.
   */
  private ModifierPwdActivity target;

  private View view2131755988;

  private View view2131756059;

  private View view2131756061;

  private View view2131756062;

  /**
   * Looks views up under the window's decor view, so setContentView must have run first.
   */
  @UiThread
  public ModifierPwdActivity_ViewBinding(ModifierPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order. A missing id or wrong type throws with the quoted
   * description, and fields assigned before that point stay set.
   */
  @UiThread
  public ModifierPwdActivity_ViewBinding(final ModifierPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131755988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two password inputs have no listeners and are only nulled by unbind.
    target.etOnepassword = Utils.findRequiredViewAsType(source, R.id.et_onepassword, "field 'etOnepassword'", EditText.class);
    // The toggle is an ImageView beside the first password input; its click reaches the same
    // handler as every other view here.
    view = Utils.findRequiredView(source, R.id.set_onepasswordtype, "field 'setOnepasswordtype' and method 'onViewClicked'");
    target.setOnepasswordtype = Utils.castView(view, R.id.set_onepasswordtype, "field 'setOnepasswordtype'", ImageView.class);
    view2131756059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTwopassword = Utils.findRequiredViewAsType(source, R.id.et_twopassword, "field 'etTwopassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_twopasswordtype, "field 'setTwopasswordtype' and method 'onViewClicked'");
    target.setTwopasswordtype = Utils.castView(view, R.id.set_twopasswordtype, "field 'setTwopasswordtype'", ImageView.class);
    view2131756061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A RelativeLayout acts as the confirm button, so its declared field type must match the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_login_layout, "field 'rlLoginLayout' and method 'onViewClicked'");
    target.rlLoginLayout = Utils.castView(view, R.id.rl_login_layout, "field 'rlLoginLayout'", RelativeLayout.class);
    view2131756062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException. Overrides must call
   * super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifierPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etOnepassword = null;
    target.setOnepasswordtype = null;
    target.etTwopassword = null;
    target.setTwopasswordtype = null;
    target.rlLoginLayout = null;

    // Each listener closure holds the activity, so listeners are removed before the view
    // references are dropped.
    view2131755988.setOnClickListener(null);
    view2131755988 = null;
    view2131756059.setOnClickListener(null);
    view2131756059 = null;
    view2131756061.setOnClickListener(null);
    view2131756061 = null;
    view2131756062.setOnClickListener(null);
    view2131756062 = null;
  }
}
