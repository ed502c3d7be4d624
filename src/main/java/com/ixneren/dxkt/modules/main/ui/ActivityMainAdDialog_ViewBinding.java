/*
 * Finds the ad dialog's image and close views in a given root view and stores them in the dialog's
 * fields. It sends clicks on both views, through debouncing listeners, to the dialog's onclick().
 * unbind() undoes all of this exactly once.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ActivityMainAdDialog's annotated views and routes its clicks to onclick().
 */
public class ActivityMainAdDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null afterwards marks the binding as already released.
   */
  private ActivityMainAdDialog target;

  /**
   * Kept only so unbind() can remove the click listener from the image view; the next field does
   * the same for the close view.
   */
  private View view2131756056;

  private View view2131756057;

  /**
   * Uses the dialog window's decor view as the search root, so both views must already be in the
   * dialog's layout; findRequiredView throws if either id is missing.
   */
  @UiThread
  public ActivityMainAdDialog_ViewBinding(ActivityMainAdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainAdDialog_ViewBinding(final ActivityMainAdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_main_ad_dialog_image, "field 'activityMainAdDialogImage' and method 'onclick'");
    target.activityMainAdDialogImage = Utils.castView(view, R.id.activity_main_ad_dialog_image, "field 'activityMainAdDialogImage'", ImageView.class);
    view2131756056 = view;
    // Both listeners call the same onclick(View) and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_ad_dialog_cancel, "field 'activityMainAdDialogCancel' and method 'onclick'");
    target.activityMainAdDialogCancel = Utils.castView(view, R.id.activity_main_ad_dialog_cancel, "field 'activityMainAdDialogCancel'", RelativeLayout.class);
    view2131756057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * clearing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityMainAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMainAdDialogImage = null;
    target.activityMainAdDialogCancel = null;

    view2131756056.setOnClickListener(null);
    view2131756056 = null;
    view2131756057.setOnClickListener(null);
    view2131756057 = null;
  }
}
