/*
 * Connects MediaPlayFragment's fields to views found under a given root view, and routes clicks on
 * seven of them to the fragment's handlers. The constructor does the lookups and attaches
 * listeners, and unbind reverses both. Each clickable view is kept in its own field so unbind can
 * detach its listener later.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class MediaPlayFragment_ViewBinding implements Unbinder {
  private MediaPlayFragment target;

  private View view2131756088;

  private View view2131756067;

  private View view2131756069;

  private View view2131756095;

  private View view2131756097;

  private View view2131755568;

  private View view2131756098;

  @UiThread
  public MediaPlayFragment_ViewBinding(final MediaPlayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_to_parent, "field 'btnBackToParent' and method 'backToParentTapped'");
    target.btnBackToParent = Utils.castView(view, R.id.btn_back_to_parent, "field 'btnBackToParent'", ImageView.class);
    view2131756088 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one's
    // re-enable has run on the main thread, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    // Both back buttons call the same backToParentTapped. Code that needs to tell them apart must
    // check the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_back_to_parent1, "field 'btnBackToParent1' and method 'backToParentTapped'");
    target.btnBackToParent1 = Utils.castView(view, R.id.btn_back_to_parent1, "field 'btnBackToParent1'", ImageView.class);
    view2131756067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToParentTapped(p0);
      }
    });
    target.tvPlayerFastForwardAndRewind = Utils.findRequiredViewAsType(source, R.id.player_Fast_forward_and_rewind, "field 'tvPlayerFastForwardAndRewind'", TextView.class);
    // The five views bound to onNewclick share one handler, which has to branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_speed_play, "field 'tvSpeedPlay' and method 'onNewclick'");
    target.tvSpeedPlay = Utils.castView(view, R.id.tv_speed_play, "field 'tvSpeedPlay'", TextView.class);
    view2131756069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    // countDownView and llNext are bound for display only and get no click listener, so unbind has
    // nothing to detach for them.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_complete, "field 'countDownView'", CountDownView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onNewclick'");
    target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
    view2131756095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_rebroadcast, "field 'imgRebroadcast' and method 'onNewclick'");
    target.imgRebroadcast = Utils.castView(view, R.id.img_rebroadcast, "field 'imgRebroadcast'", ImageView.class);
    view2131756097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onNewclick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_assess, "field 'llAssess' and method 'onNewclick'");
    target.llAssess = Utils.castView(view, R.id.ll_assess, "field 'llAssess'", LinearLayout.class);
    view2131756098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewclick(p0);
      }
    });
  }

  /**
   * unbind must be called at most once per binding. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a call that fails partway still counts as unbound.
    this.target = null;

    target.btnBackToParent = null;
    target.tvVideoDuration = null;
    target.tvVideoTitle = null;
    target.btnBackToParent1 = null;
    target.tvPlayerFastForwardAndRewind = null;
    target.tvSpeedPlay = null;
    target.countDownView = null;
    target.llExercise = null;
    target.llNext = null;
    target.imgRebroadcast = null;
    target.imgShare = null;
    target.llAssess = null;

    // Detaching each listener breaks the view's reference back to the fragment held by the
    // anonymous listener.
    view2131756088.setOnClickListener(null);
    view2131756088 = null;
    view2131756067.setOnClickListener(null);
    view2131756067 = null;
    view2131756069.setOnClickListener(null);
    view2131756069 = null;
    view2131756095.setOnClickListener(null);
    view2131756095 = null;
    view2131756097.setOnClickListener(null);
    view2131756097 = null;
    view2131755568.setOnClickListener(null);
    view2131755568 = null;
    view2131756098.setOnClickListener(null);
    view2131756098 = null;
  }
}
