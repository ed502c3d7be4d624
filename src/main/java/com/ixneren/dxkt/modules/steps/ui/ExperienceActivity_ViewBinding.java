/*
 * Wires ExperienceActivity's annotated fields to views in its layout and routes clicks on the nine
 * clickable views to onViewClicked. The constructor looks up each view by id, checks its type and
 * stores it in the activity's field. For clickable views it also keeps the view in a private
 * field, so that unbind can later detach the listener. unbind reverses all of this once: it clears
 * the activity's fields, then removes each listener; a second call throws.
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

public class ExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private ExperienceActivity target;

  /**
   * Each of these view fields keeps one clicked view so unbind can remove its listener later. They
   * are assigned in the constructor in the same order in which unbind releases them.
   */
  private View view2131755893;

  private View view2131755894;

  private View view2131755898;

  private View view2131755902;

  private View view2131755906;

  private View view2131755910;

  private View view2131755914;

  private View view2131755917;

  private View view2131755921;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or every lookup fails.
   */
  @UiThread
  public ExperienceActivity_ViewBinding(ExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the id is not
    // in the layout. castView likewise fails if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131755893 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous click. The flag is shared by all such listeners, so a fast double tap on
    // any bound view reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and type-checked in one call and are not kept here,
    // since they have no listener to remove.
    target.tvZhuhuikaoshi1 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi1, "field 'tvZhuhuikaoshi1'", TextView.class);
    target.tvZhuhuikaoshi2 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi2, "field 'tvZhuhuikaoshi2'", TextView.class);
    target.ivZhuhuikaoshi = Utils.findRequiredViewAsType(source, R.id.iv_zhuhuikaoshi, "field 'ivZhuhuikaoshi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi' and method 'onViewClicked'");
    target.llZhuhuikaoshi = Utils.castView(view, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi'", LinearLayout.class);
    view2131755894 = view;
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
    view2131755898 = view;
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
    view2131755902 = view;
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
    view2131755906 = view;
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
    view2131755910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This tile binds only a second text view; no first text view exists for it.
    target.tvLikesheng2 = Utils.findRequiredViewAsType(source, R.id.tv_likesheng2, "field 'tvLikesheng2'", TextView.class);
    target.ivLikesheng = Utils.findRequiredViewAsType(source, R.id.iv_likesheng, "field 'ivLikesheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_likesheng, "field 'llLikesheng' and method 'onViewClicked'");
    target.llLikesheng = Utils.castView(view, R.id.ll_likesheng, "field 'llLikesheng'", LinearLayout.class);
    view2131755914 = view;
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
    view2131755917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next tile gets the same listener as the other eight, and onViewClicked tells all nine
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view2131755921 = view;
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
    // Copied into a local before this.target is cleared, so the nulling below still reaches the
    // activity.
    ExperienceActivity target = this.target;
    // A second call to unbind fails at this check, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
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

    // Listeners are detached only after the fields are cleared, and each kept view is nulled right
    // after its listener is removed, so the binding ends up holding no views.
    view2131755893.setOnClickListener(null);
    view2131755893 = null;
    view2131755894.setOnClickListener(null);
    view2131755894 = null;
    view2131755898.setOnClickListener(null);
    view2131755898 = null;
    view2131755902.setOnClickListener(null);
    view2131755902 = null;
    view2131755906.setOnClickListener(null);
    view2131755906 = null;
    view2131755910.setOnClickListener(null);
    view2131755910 = null;
    view2131755914.setOnClickListener(null);
    view2131755914 = null;
    view2131755917.setOnClickListener(null);
    view2131755917 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
