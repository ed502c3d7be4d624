/*
 * Binds an activity's back button and list from its window. The back view is stored both in the
 * activity field and in a private field, and a tap on it calls the activity's onclick with that
 * view. Unbind clears the activity's fields and takes the listener off the view, so the view stops
 * referring to the activity.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * Binds ErrorBookActivity's annotated views and routes its clicks to onclick().
 */
public class ErrorBookActivity_ViewBinding implements Unbinder {
  private ErrorBookActivity target;

  /**
   * Held only so unbind can remove the listener from the same view it was set on.
   */
  private View view2131756031;

  @UiThread
  public ErrorBookActivity_ViewBinding(ErrorBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorBookActivity_ViewBinding(final ErrorBookActivity target, View source) {
    this.target = target;

    View view;
    // An untyped lookup first, because the plain view is needed for the private field and the
    // listener as well as for the typed activity field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131756031 = view;
    // The debouncing listener drops rapid repeat taps, so onclick runs once for a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recycleview = null;

    // The listener holds the activity, so leaving it set would keep the activity reachable through
    // the view.
    view2131756031.setOnClickListener(null);
    view2131756031 = null;
  }
}
