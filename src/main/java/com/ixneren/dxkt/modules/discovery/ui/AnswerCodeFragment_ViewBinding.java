/*
 * Looks up two required views in the root view the caller passes, writes them into the fragment's
 * fields, and clears those fields again on unbind. No listeners are set, so unbind only has fields
 * to empty.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds AnswerCodeFragment's annotated views.
 */
public class AnswerCodeFragment_ViewBinding implements Unbinder {
  private AnswerCodeFragment target;

  @UiThread
  public AnswerCodeFragment_ViewBinding(AnswerCodeFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view has another class, so a mismatched
    // layout fails at bind time.
    target.recycleviewResult = Utils.findRequiredViewAsType(source, R.id.recycleview_result, "field 'recycleviewResult'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCodeFragment target = this.target;
    // Unbind works once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeat call reach the check above.
    this.target = null;

    target.recycleviewResult = null;
    target.title = null;
  }
}
