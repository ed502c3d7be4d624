/*
 * Looks up the activity's RecyclerView and its empty-list LinearLayout in a view tree and stores
 * them in the activity's fields. unbind clears them again. Build it only after the content view is
 * set, and call unbind at most once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds BuyBooksAndCoursesActivity's annotated views.
 */
public class BuyBooksAndCoursesActivity_ViewBinding implements Unbinder {
  private BuyBooksAndCoursesActivity target;

  @UiThread
  public BuyBooksAndCoursesActivity_ViewBinding(BuyBooksAndCoursesActivity target) {
    // Searches from the window's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBooksAndCoursesActivity_ViewBinding(BuyBooksAndCoursesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not of the stated
    // class, so a layout change shows up at bind time rather than later.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.llNobooks = Utils.findRequiredViewAsType(source, R.id.ll_nobooks, "field 'llNobooks'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBooksAndCoursesActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.llNobooks = null;
  }
}
