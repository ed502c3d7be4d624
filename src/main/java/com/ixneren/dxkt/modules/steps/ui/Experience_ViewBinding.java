/*
 * Connects the views of an Experience screen to that activity's fields and sends clicks on nine of
 * those views to its single onViewClicked method. One constructor uses the window's decor view as
 * the root and hands off to the main constructor. The main constructor looks up every view by id,
 * casts it, stores it on the target, and keeps the clickable ones so they can be released later.
 * unbind is the reverse step: it must be called once, after which the activity's fields are null
 * and the listeners are detached.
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
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding it
 * made with a single unbind call.
 */
public class Experience_ViewBinding implements Unbinder {
  /**
   * The bound activity; it goes back to null in unbind, which is how a second unbind call is
   * caught.
   */
  private Experience target;

  /**
   * Each of the nine fields ending in View holds a view that got a click listener. They are kept
   * only so unbind can remove those listeners.
   */
  private View tvSkipView;

  private View llZhuhuikaoshiView;

  private View llSiliuView;

  private View llTuofuyasiView;

  private View llGongwuyuanView;

  private View llCanjiabianlunView;

  private View llLikeshengView;

  private View llFudaohaiziView;

  private View llNextView;

  /**
   * Uses the activity's whole window as the search root, so every id below must be present in the
   * content the activity has set.
   */
  @UiThread
  public Experience_ViewBinding(Experience target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls it later.
   */
  @UiThread
  public Experience_ViewBinding(final Experience target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener.
    View view;
    // findRequiredView throws if the id is not under source. The description string only goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView, so a layout type change fails here, at
    // bind time.
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. Every clickable view shares one handler, so onViewClicked has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. These views get no
    // listener, so no copy of them is kept.
    target.tvZhuhuikaoshi1 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi1, "field 'tvZhuhuikaoshi1'", TextView.class);
    target.tvZhuhuikaoshi2 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi2, "field 'tvZhuhuikaoshi2'", TextView.class);
    target.ivZhuhuikaoshi = Utils.findRequiredViewAsType(source, R.id.iv_zhuhuikaoshi, "field 'ivZhuhuikaoshi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi' and method 'onViewClicked'");
    target.llZhuhuikaoshi = Utils.castView(view, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi'", LinearLayout.class);
    llZhuhuikaoshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSiliu1 = Utils.findRequiredViewAsType(source, R.id.tv_siliu1, "field 'tvSiliu1'", TextView.class);
    target.tvSiliu2 = Utils.findRequiredViewAsType(source, R.id.tv_siliu2, "field 'tvSiliu2'", TextView.class);
    target.ivSiliu = Utils.findRequiredViewAsType(source, R.id.iv_siliu, "field 'ivSiliu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_siliu, "field 'llSiliu' and method 'onViewClicked'");
    target.llSiliu = Utils.castView(view, R.id.ll_siliu, "field 'llSiliu'", LinearLayout.class);
    llSiliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuofuyasi1 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi1, "field 'tvTuofuyasi1'", TextView.class);
    target.tvTuofuyasi2 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi2, "field 'tvTuofuyasi2'", TextView.class);
    target.ivTuofuyasi = Utils.findRequiredViewAsType(source, R.id.iv_tuofuyasi, "field 'ivTuofuyasi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tuofuyasi, "field 'llTuofuyasi' and method 'onViewClicked'");
    target.llTuofuyasi = Utils.castView(view, R.id.ll_tuofuyasi, "field 'llTuofuyasi'", LinearLayout.class);
    llTuofuyasiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGongwuyuan1 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan1, "field 'tvGongwuyuan1'", TextView.class);
    target.tvGongwuyuan2 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan2, "field 'tvGongwuyuan2'", TextView.class);
    target.ivGongwuyuan = Utils.findRequiredViewAsType(source, R.id.iv_gongwuyuan, "field 'ivGongwuyuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gongwuyuan, "field 'llGongwuyuan' and method 'onViewClicked'");
    target.llGongwuyuan = Utils.castView(view, R.id.ll_gongwuyuan, "field 'llGongwuyuan'", LinearLayout.class);
    llGongwuyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCanjiabianlun1 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun1, "field 'tvCanjiabianlun1'", TextView.class);
    target.tvCanjiabianlun2 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun2, "field 'tvCanjiabianlun2'", TextView.class);
    target.ivCanjiabianlun = Utils.findRequiredViewAsType(source, R.id.iv_canjiabianlun, "field 'ivCanjiabianlun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_canjiabianlun, "field 'llCanjiabianlun' and method 'onViewClicked'");
    target.llCanjiabianlun = Utils.castView(view, R.id.ll_canjiabianlun, "field 'llCanjiabianlun'", LinearLayout.class);
    llCanjiabianlunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This group binds only one text view, tvLikesheng2, next to its image and container.
    target.tvLikesheng2 = Utils.findRequiredViewAsType(source, R.id.tv_likesheng2, "field 'tvLikesheng2'", TextView.class);
    target.ivLikesheng = Utils.findRequiredViewAsType(source, R.id.iv_likesheng, "field 'ivLikesheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_likesheng, "field 'llLikesheng' and method 'onViewClicked'");
    target.llLikesheng = Utils.castView(view, R.id.ll_likesheng, "field 'llLikesheng'", LinearLayout.class);
    llLikeshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFudaohaizi1 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi1, "field 'tvFudaohaizi1'", TextView.class);
    target.tvFudaohaizi2 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi2, "field 'tvFudaohaizi2'", TextView.class);
    target.ivFudaohazi = Utils.findRequiredViewAsType(source, R.id.iv_fudaohazi, "field 'ivFudaohazi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fudaohaizi, "field 'llFudaohaizi' and method 'onViewClicked'");
    target.llFudaohaizi = Utils.castView(view, R.id.ll_fudaohaizi, "field 'llFudaohaizi'", LinearLayout.class);
    llFudaohaiziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llNext is bound only as a click target, with no text or image fields.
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
   * CallSuper means a subclass that overrides unbind must still call this version, or fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    Experience target = this.target;
    // A second call finds target already null and throws instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the work starts, so even a partly failed unbind
    // cannot run again.
    this.target = null;

    // Setting the activity's fields to null stops it from holding views from a layout it no longer
    // uses.
    target.tvSkip = null;
    target.tvZhuhuikaoshi1 = null;
    target.tvZhuhuikaoshi2 = null;
    target.ivZhuhuikaoshi = null;
    target.llZhuhuikaoshi = null;
    target.tvSiliu1 = null;
    target.tvSiliu2 = null;
    target.ivSiliu = null;
    target.llSiliu = null;
    target.tvTuofuyasi1 = null;
    target.tvTuofuyasi2 = null;
    target.ivTuofuyasi = null;
    target.llTuofuyasi = null;
    target.tvGongwuyuan1 = null;
    target.tvGongwuyuan2 = null;
    target.ivGongwuyuan = null;
    target.llGongwuyuan = null;
    target.tvCanjiabianlun1 = null;
    target.tvCanjiabianlun2 = null;
    target.ivCanjiabianlun = null;
    target.llCanjiabianlun = null;
    target.tvLikesheng2 = null;
    target.ivLikesheng = null;
    target.llLikesheng = null;
    target.tvFudaohaizi1 = null;
    target.tvFudaohaizi2 = null;
    target.ivFudaohazi = null;
    target.llFudaohaizi = null;
    target.llNext = null;

    // Each listener captures target. Removing it means a view that outlives the activity no longer
    // keeps the activity reachable.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llZhuhuikaoshiView.setOnClickListener(null);
    llZhuhuikaoshiView = null;
    llSiliuView.setOnClickListener(null);
    llSiliuView = null;
    llTuofuyasiView.setOnClickListener(null);
    llTuofuyasiView = null;
    llGongwuyuanView.setOnClickListener(null);
    llGongwuyuanView = null;
    llCanjiabianlunView.setOnClickListener(null);
    llCanjiabianlunView = null;
    llLikeshengView.setOnClickListener(null);
    llLikeshengView = null;
    llFudaohaiziView.setOnClickListener(null);
    llFudaohaiziView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
