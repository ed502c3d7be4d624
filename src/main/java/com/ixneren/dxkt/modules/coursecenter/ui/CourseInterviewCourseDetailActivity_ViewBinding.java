/*
 * Binds the single enter-live-broadcast text view of CourseInterviewCourseDetailActivity to its
 * field and forwards its debounced clicks to onViewClicked(), which takes no view argument.
 * unbind() clears the field and the listener once, and a second call throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds CourseInterviewCourseDetailActivity's views and routes clicks to onViewClicked().
 */
public class CourseInterviewCourseDetailActivity_ViewBinding implements Unbinder {
  private CourseInterviewCourseDetailActivity target;

  private View view2131756664;

  /**
   * Activity form: it searches the window's decor view, so it only finds the view after the
   * content view has been set.
   */
  @UiThread
  public CourseInterviewCourseDetailActivity_ViewBinding(CourseInterviewCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInterviewCourseDetailActivity_ViewBinding(final CourseInterviewCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without tv_enter_live_broadcast makes construction
    // throw.
    view = Utils.findRequiredView(source, R.id.tv_enter_live_broadcast, "field 'tvEnterLiveBroadcast' and method 'onViewClicked'");
    target.tvEnterLiveBroadcast = Utils.castView(view, R.id.tv_enter_live_broadcast, "field 'tvEnterLiveBroadcast'", TextView.class);
    view2131756664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInterviewCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterLiveBroadcast = null;

    // Removing the listener frees the activity that the anonymous listener captured.
    view2131756664.setOnClickListener(null);
    view2131756664 = null;
  }
}
