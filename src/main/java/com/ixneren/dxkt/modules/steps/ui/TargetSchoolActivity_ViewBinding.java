/*
 * Binds the views of one layout to fields of TargetSchoolActivity with Butter Knife and sends
 * clicks on ten of those views to the activity's onViewClicked method. The constructor finds each
 * view by resource id in a source view and stores it into the activity. It also keeps the ten
 * clickable views in its own fields so that unbind can later remove their listeners. unbind may
 * run only once; afterwards both the activity's fields and this object's references are null.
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

/**
 * Holds the binding state for one activity instance. An instance covers a single bind/unbind
 * cycle, because unbind clears target and refuses a second call.
 */
public class TargetSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * were already cleared.
   */
  private TargetSchoolActivity target;

  /**
   * Raw references to the ten views that got click listeners, kept only so unbind can remove those
   * listeners; the text and image views have no such field because nothing is attached to them.
   */
  private View tvSkipView;

  private View llBeijingdaxueView;

  private View llQinghuadaxueView;

  private View llShanghaiantaiView;

  private View llZhongguorenminView;

  private View llShanghaigaojiView;

  private View llFudandaxueView;

  private View llOthersView;

  private View llZhongshandaxueView;

  private View llNextView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below throw.
   */
  @UiThread
  public TargetSchoolActivity_ViewBinding(TargetSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws instead of
   * leaving a field null. The layout and the activity's field types must therefore match exactly
   * what is listed below.
   */
  @UiThread
  public TargetSchoolActivity_ViewBinding(final TargetSchoolActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    // Kept as a plain View because unbind only needs setOnClickListener, which every View has.
    tvSkipView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been processed, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same method serves all ten clickable views, so it has to tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Each named group follows one pattern: two text views and one image view are bound as fields
    // only, then the LinearLayout that carries the click listener is bound.
    target.tvBeijing1 = Utils.findRequiredViewAsType(source, R.id.tv_beijing1, "field 'tvBeijing1'", TextView.class);
    target.tvBeijing2 = Utils.findRequiredViewAsType(source, R.id.tv_beijing2, "field 'tvBeijing2'", TextView.class);
    target.ivBeijing = Utils.findRequiredViewAsType(source, R.id.iv_beijing, "field 'ivBeijing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_beijingdaxue, "field 'llBeijingdaxue' and method 'onViewClicked'");
    target.llBeijingdaxue = Utils.castView(view, R.id.ll_beijingdaxue, "field 'llBeijingdaxue'", LinearLayout.class);
    llBeijingdaxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQinghua1 = Utils.findRequiredViewAsType(source, R.id.tv_qinghua1, "field 'tvQinghua1'", TextView.class);
    target.tvQinghua2 = Utils.findRequiredViewAsType(source, R.id.tv_qinghua2, "field 'tvQinghua2'", TextView.class);
    target.ivQinghua = Utils.findRequiredViewAsType(source, R.id.iv_qinghua, "field 'ivQinghua'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_qinghuadaxue, "field 'llQinghuadaxue' and method 'onViewClicked'");
    target.llQinghuadaxue = Utils.castView(view, R.id.ll_qinghuadaxue, "field 'llQinghuadaxue'", LinearLayout.class);
    llQinghuadaxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShanghaiantai1 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaiantai1, "field 'tvShanghaiantai1'", TextView.class);
    target.tvShanghaiantai2 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaiantai2, "field 'tvShanghaiantai2'", TextView.class);
    target.ivShanghaiantai = Utils.findRequiredViewAsType(source, R.id.iv_shanghaiantai, "field 'ivShanghaiantai'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shanghaiantai, "field 'llShanghaiantai' and method 'onViewClicked'");
    target.llShanghaiantai = Utils.castView(view, R.id.ll_shanghaiantai, "field 'llShanghaiantai'", LinearLayout.class);
    llShanghaiantaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhongguorenmin1 = Utils.findRequiredViewAsType(source, R.id.tv_zhongguorenmin1, "field 'tvZhongguorenmin1'", TextView.class);
    target.tvZhongguorenmin2 = Utils.findRequiredViewAsType(source, R.id.tv_zhongguorenmin2, "field 'tvZhongguorenmin2'", TextView.class);
    target.ivZhongguorenmin = Utils.findRequiredViewAsType(source, R.id.iv_zhongguorenmin, "field 'ivZhongguorenmin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhongguorenmin, "field 'llZhongguorenmin' and method 'onViewClicked'");
    target.llZhongguorenmin = Utils.castView(view, R.id.ll_zhongguorenmin, "field 'llZhongguorenmin'", LinearLayout.class);
    llZhongguorenminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShanghaigaoji1 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaigaoji1, "field 'tvShanghaigaoji1'", TextView.class);
    target.tvShanghaigaoji2 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaigaoji2, "field 'tvShanghaigaoji2'", TextView.class);
    target.ivShanghaigaoji = Utils.findRequiredViewAsType(source, R.id.iv_shanghaigaoji, "field 'ivShanghaigaoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shanghaigaoji, "field 'llShanghaigaoji' and method 'onViewClicked'");
    target.llShanghaigaoji = Utils.castView(view, R.id.ll_shanghaigaoji, "field 'llShanghaigaoji'", LinearLayout.class);
    llShanghaigaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFudandaxue1 = Utils.findRequiredViewAsType(source, R.id.tv_fudandaxue1, "field 'tvFudandaxue1'", TextView.class);
    target.tvFudandaxue2 = Utils.findRequiredViewAsType(source, R.id.tv_fudandaxue2, "field 'tvFudandaxue2'", TextView.class);
    target.ivFudandaxue = Utils.findRequiredViewAsType(source, R.id.iv_fudandaxue, "field 'ivFudandaxue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fudandaxue, "field 'llFudandaxue' and method 'onViewClicked'");
    target.llFudandaxue = Utils.castView(view, R.id.ll_fudandaxue, "field 'llFudandaxue'", LinearLayout.class);
    llFudandaxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The others group binds a single text view instead of the two found in every other group, so
    // the layout needs only tv_others and iv_others here.
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.ivOthers = Utils.findRequiredViewAsType(source, R.id.iv_others, "field 'ivOthers'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_others, "field 'llOthers' and method 'onViewClicked'");
    target.llOthers = Utils.castView(view, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    llOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhongshandaxue1 = Utils.findRequiredViewAsType(source, R.id.tv_zhongshandaxue1, "field 'tvZhongshandaxue1'", TextView.class);
    target.tvZhongshandaxue2 = Utils.findRequiredViewAsType(source, R.id.tv_zhongshandaxue2, "field 'tvZhongshandaxue2'", TextView.class);
    target.ivZhongshandaxue = Utils.findRequiredViewAsType(source, R.id.iv_zhongshandaxue, "field 'ivZhongshandaxue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhongshandaxue, "field 'llZhongshandaxue' and method 'onViewClicked'");
    target.llZhongshandaxue = Utils.castView(view, R.id.ll_zhongshandaxue, "field 'llZhongshandaxue'", LinearLayout.class);
    llZhongshandaxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llNext has no text or image fields of its own; it serves only as a click target.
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

  /**
   * CallSuper obliges a subclass that overrides unbind to still call this version; otherwise the
   * fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    TargetSchoolActivity target = this.target;
    // A second call throws instead of silently succeeding, so a double unbind in the lifecycle
    // code shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the object already reads as unbound even if a later step
    // throws.
    this.target = null;

    // Nulls all 33 view fields on the activity so it no longer holds views of the torn-down
    // layout; code that reads them afterwards gets null.
    target.tvSkip = null;
    target.tvBeijing1 = null;
    target.tvBeijing2 = null;
    target.ivBeijing = null;
    target.llBeijingdaxue = null;
    target.tvQinghua1 = null;
    target.tvQinghua2 = null;
    target.ivQinghua = null;
    target.llQinghuadaxue = null;
    target.tvShanghaiantai1 = null;
    target.tvShanghaiantai2 = null;
    target.ivShanghaiantai = null;
    target.llShanghaiantai = null;
    target.tvZhongguorenmin1 = null;
    target.tvZhongguorenmin2 = null;
    target.ivZhongguorenmin = null;
    target.llZhongguorenmin = null;
    target.tvShanghaigaoji1 = null;
    target.tvShanghaigaoji2 = null;
    target.ivShanghaigaoji = null;
    target.llShanghaigaoji = null;
    target.tvFudandaxue1 = null;
    target.tvFudandaxue2 = null;
    target.ivFudandaxue = null;
    target.llFudandaxue = null;
    target.tvOthers = null;
    target.ivOthers = null;
    target.llOthers = null;
    target.tvZhongshandaxue1 = null;
    target.tvZhongshandaxue2 = null;
    target.ivZhongshandaxue = null;
    target.llZhongshandaxue = null;
    target.llNext = null;

    // Removing the listeners matters because each anonymous listener captures the activity, so a
    // view still holding one would keep the activity reachable. The local references are dropped
    // right after.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llBeijingdaxueView.setOnClickListener(null);
    llBeijingdaxueView = null;
    llQinghuadaxueView.setOnClickListener(null);
    llQinghuadaxueView = null;
    llShanghaiantaiView.setOnClickListener(null);
    llShanghaiantaiView = null;
    llZhongguorenminView.setOnClickListener(null);
    llZhongguorenminView = null;
    llShanghaigaojiView.setOnClickListener(null);
    llShanghaigaojiView = null;
    llFudandaxueView.setOnClickListener(null);
    llFudandaxueView = null;
    llOthersView.setOnClickListener(null);
    llOthersView = null;
    llZhongshandaxueView.setOnClickListener(null);
    llZhongshandaxueView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
