/*
 * Binds a fragment's single list view from the root the caller passes and clears it on unbind.
 * Binding sets no listener.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds SelectExamPaperFragment's annotated views.
 */
public class SelectExamPaperFragment_ViewBinding implements Unbinder {
  private SelectExamPaperFragment target;

  @UiThread
  public SelectExamPaperFragment_ViewBinding(SelectExamPaperFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExamPaperFragment target = this.target;
    // A second unbind throws here, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
