/*
 * Butter Knife binding for the exercise fragment. The constructor finds the WebView by id in the
 * given root view and stores it on the fragment, and unbind clears it.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class AfterSchoolExerciseFragment_ViewBinding implements Unbinder {
  private AfterSchoolExerciseFragment target;

  @UiThread
  public AfterSchoolExerciseFragment_ViewBinding(AfterSchoolExerciseFragment target, View source) {
    this.target = target;

    // Fails immediately if the layout has no view with this id or the view is not a WebView,
    // instead of leaving the field null.
    target.wvExercise = Utils.findRequiredViewAsType(source, R.id.wv_exercise, "field 'wvExercise'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSchoolExerciseFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvExercise = null;
  }
}
