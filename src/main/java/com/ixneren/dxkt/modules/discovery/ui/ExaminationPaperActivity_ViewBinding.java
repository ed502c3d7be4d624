/*
 * Binds an activity's tab bar and pager from its window into its fields and empties them on
 * unbind. No listeners are set, so unbind only clears fields.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ExaminationPaperActivity's annotated views.
 */
public class ExaminationPaperActivity_ViewBinding implements Unbinder {
  private ExaminationPaperActivity target;

  @UiThread
  public ExaminationPaperActivity_ViewBinding(ExaminationPaperActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationPaperActivity_ViewBinding(ExaminationPaperActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has another class.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so a second unbind fails at the check above instead of repeating
    // the work.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
