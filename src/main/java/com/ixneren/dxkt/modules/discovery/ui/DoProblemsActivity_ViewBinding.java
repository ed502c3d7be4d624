/*
 * Fills an activity's countdown text field and pager field from its views and empties them on
 * unbind. The one-argument constructor searches the whole window, so it needs the activity's
 * content view already set.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds DoProblemsActivity's annotated views.
 */
public class DoProblemsActivity_ViewBinding implements Unbinder {
  private DoProblemsActivity target;

  @UiThread
  public DoProblemsActivity_ViewBinding(DoProblemsActivity target) {
    // The decor view is the window's root, so it contains everything setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoProblemsActivity_ViewBinding(DoProblemsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another class, naming the field in
    // the message.
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoProblemsActivity target = this.target;
    // One-shot: the target nulled below makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;
    target.viewpager = null;
  }
}
