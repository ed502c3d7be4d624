/*
 * Fills six view fields of the personal info screen. Three row layouts, for major, university and
 * locality, send their clicks to the activity's onclick; three text views are only assigned. Each
 * clickable row is also stored in a view… field so its listener can be removed. The fields are set
 * in the constructor and cleared in unbind, which may be called once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds PersonInfoActivity's annotated views and routes its clicks to onclick().
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view2131756133;

  private View view2131756135;

  private View view2131756137;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a RelativeLayout makes the constructor throw; the quoted
    // text names the field in that error.
    view = Utils.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onclick'");
    target.rlMajor = Utils.castView(view, R.id.rl_major, "field 'rlMajor'", RelativeLayout.class);
    view2131756133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row itself is passed on, which lets one onclick method serve all three rows.
        target.onclick(p0);
      }
    });
    // These text views take no clicks, so nothing beyond the activity's own fields refers to them.
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'tvUniversity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_university, "field 'rlUniversity' and method 'onclick'");
    target.rlUniversity = Utils.castView(view, R.id.rl_university, "field 'rlUniversity'", RelativeLayout.class);
    view2131756135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLocality = Utils.findRequiredViewAsType(source, R.id.tv_locality, "field 'tvLocality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_locality, "field 'rlLocality' and method 'onclick'");
    target.rlLocality = Utils.castView(view, R.id.rl_locality, "field 'rlLocality'", RelativeLayout.class);
    view2131756137 = view;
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
    PersonInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMajor = null;
    target.tvMajor = null;
    target.tvUniversity = null;
    target.rlUniversity = null;
    target.tvLocality = null;
    target.rlLocality = null;

    // The stored view references let the listeners be removed even though the activity's fields
    // were nulled above.
    view2131756133.setOnClickListener(null);
    view2131756133 = null;
    view2131756135.setOnClickListener(null);
    view2131756135 = null;
    view2131756137.setOnClickListener(null);
    view2131756137 = null;
  }
}
