/*
 * Binds the same set of layout ids as TargetProjectActivity_ViewBinding, eight option rows plus a
 * skip text and a next row, onto the fields of TargetProject. The constructor resolves every view
 * under a root view, assigns it to the target and hooks the ten clickable ones to
 * target.onViewClicked, keeping those ten in its own fields. unbind reverses both steps once: it
 * nulls the target's view fields, then detaches and forgets the kept views.
 */
package com.ixneren.dxkt.modules.steps.ui;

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

public class TargetProject_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the already-cleared flag.
   */
  private TargetProject target;

  /**
   * These ten fields hold the views that received click listeners, so unbind can reach them
   * without going through the target.
   */
  private View tvSkipView;

  private View llMBAView;

  private View llEMBAView;

  private View llMPAccView;

  private View llMPAView;

  private View llMLISView;

  private View llMTAView;

  private View llMAudView;

  private View llJingjiliankaoView;

  private View llNextView;

  /**
   * Searches the target window's decor view, so its content must already hold all the ids below
   * when this runs.
   */
  @UiThread
  public TargetProject_ViewBinding(TargetProject target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException with the quoted field name, stopping the binding partway with earlier
   * fields already set.
   */
  @UiThread
  public TargetProject_ViewBinding(final TargetProject target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View in the local variable so it can be cast for the field and stored in
    // tvSkipView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // All ten listeners delegate to one onViewClicked with the clicked view as argument, so adding
    // a clickable id means handling it there as well. The debouncing base class swallows further
    // clicks until its re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only text and image of the row; no listener is attached and no extra reference is
    // kept, so unbind only nulls them on the target.
    target.tvMBA = Utils.findRequiredViewAsType(source, R.id.tv_MBA, "field 'tvMBA'", TextView.class);
    target.ivMBA = Utils.findRequiredViewAsType(source, R.id.iv_MBA, "field 'ivMBA'", ImageView.class);
    // The row container is the tap target for this option, and each of the following rows repeats
    // this lookup, cast, store and listener sequence.
    view = Utils.findRequiredView(source, R.id.ll_MBA, "field 'llMBA' and method 'onViewClicked'");
    target.llMBA = Utils.castView(view, R.id.ll_MBA, "field 'llMBA'", LinearLayout.class);
    llMBAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEMBA = Utils.findRequiredViewAsType(source, R.id.tv_EMBA, "field 'tvEMBA'", TextView.class);
    target.ivEMBA = Utils.findRequiredViewAsType(source, R.id.iv_EMBA, "field 'ivEMBA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_EMBA, "field 'llEMBA' and method 'onViewClicked'");
    target.llEMBA = Utils.castView(view, R.id.ll_EMBA, "field 'llEMBA'", LinearLayout.class);
    llEMBAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMPAcc = Utils.findRequiredViewAsType(source, R.id.tv_MPAcc, "field 'tvMPAcc'", TextView.class);
    target.ivMPAcc = Utils.findRequiredViewAsType(source, R.id.iv_MPAcc, "field 'ivMPAcc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPAcc, "field 'llMPAcc' and method 'onViewClicked'");
    target.llMPAcc = Utils.castView(view, R.id.ll_MPAcc, "field 'llMPAcc'", LinearLayout.class);
    llMPAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMPA = Utils.findRequiredViewAsType(source, R.id.tv_MPA, "field 'tvMPA'", TextView.class);
    target.ivMPA = Utils.findRequiredViewAsType(source, R.id.iv_MPA, "field 'ivMPA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPA, "field 'llMPA' and method 'onViewClicked'");
    target.llMPA = Utils.castView(view, R.id.ll_MPA, "field 'llMPA'", LinearLayout.class);
    llMPAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMLIS = Utils.findRequiredViewAsType(source, R.id.tv_MLIS, "field 'tvMLIS'", TextView.class);
    target.ivMLIS = Utils.findRequiredViewAsType(source, R.id.iv_MLIS, "field 'ivMLIS'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MLIS, "field 'llMLIS' and method 'onViewClicked'");
    target.llMLIS = Utils.castView(view, R.id.ll_MLIS, "field 'llMLIS'", LinearLayout.class);
    llMLISView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMTA = Utils.findRequiredViewAsType(source, R.id.tv_MTA, "field 'tvMTA'", TextView.class);
    target.ivMTA = Utils.findRequiredViewAsType(source, R.id.iv_MTA, "field 'ivMTA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MTA, "field 'llMTA' and method 'onViewClicked'");
    target.llMTA = Utils.castView(view, R.id.ll_MTA, "field 'llMTA'", LinearLayout.class);
    llMTAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMAud = Utils.findRequiredViewAsType(source, R.id.tv_MAud, "field 'tvMAud'", TextView.class);
    target.ivMAud = Utils.findRequiredViewAsType(source, R.id.iv_MAud, "field 'ivMAud'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MAud, "field 'llMAud' and method 'onViewClicked'");
    target.llMAud = Utils.castView(view, R.id.ll_MAud, "field 'llMAud'", LinearLayout.class);
    llMAudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJingjiliankao = Utils.findRequiredViewAsType(source, R.id.tv_jingjiliankao, "field 'tvJingjiliankao'", TextView.class);
    target.ivJingjiliankao = Utils.findRequiredViewAsType(source, R.id.iv_jingjiliankao, "field 'ivJingjiliankao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingjiliankao, "field 'llJingjiliankao' and method 'onViewClicked'");
    target.llJingjiliankao = Utils.castView(view, R.id.ll_jingjiliankao, "field 'llJingjiliankao'", LinearLayout.class);
    llJingjiliankaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the option rows, the next row is bound alone with no text or image pair.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetProject target = this.target;
    // Throws on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else so the guard above holds even if a later step throws.
    this.target = null;

    // Resets all 26 view fields of the target to null, so it holds no view references after
    // unbind.
    target.tvSkip = null;
    target.tvMBA = null;
    target.ivMBA = null;
    target.llMBA = null;
    target.tvEMBA = null;
    target.ivEMBA = null;
    target.llEMBA = null;
    target.tvMPAcc = null;
    target.ivMPAcc = null;
    target.llMPAcc = null;
    target.tvMPA = null;
    target.ivMPA = null;
    target.llMPA = null;
    target.tvMLIS = null;
    target.ivMLIS = null;
    target.llMLIS = null;
    target.tvMTA = null;
    target.ivMTA = null;
    target.llMTA = null;
    target.tvMAud = null;
    target.ivMAud = null;
    target.llMAud = null;
    target.tvJingjiliankao = null;
    target.ivJingjiliankao = null;
    target.llJingjiliankao = null;
    target.llNext = null;

    // Detaches each listener, which captured target, before dropping the kept view, so the views
    // stop pointing back at the target.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llMBAView.setOnClickListener(null);
    llMBAView = null;
    llEMBAView.setOnClickListener(null);
    llEMBAView = null;
    llMPAccView.setOnClickListener(null);
    llMPAccView = null;
    llMPAView.setOnClickListener(null);
    llMPAView = null;
    llMLISView.setOnClickListener(null);
    llMLISView = null;
    llMTAView.setOnClickListener(null);
    llMTAView = null;
    llMAudView.setOnClickListener(null);
    llMAudView = null;
    llJingjiliankaoView.setOnClickListener(null);
    llJingjiliankaoView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
