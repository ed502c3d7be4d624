/*
 * Binds twelve views of an activity's window into its fields. Four of them (back, share, the paper
 * entry and the error-book entry) forward taps to the activity's onclick; the rest are a line
 * chart, two layout containers and five text views. Each clickable view is also kept in a private
 * field so unbind can take its listener off again after nulling every activity field. The
 * one-argument constructor searches the decor view, so the content view must already be set; a
 * repeat unbind throws.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds QuestionsBankMainActivity's annotated views and routes its clicks to onclick().
 */
public class QuestionsBankMainActivity_ViewBinding implements Unbinder {
  private QuestionsBankMainActivity target;

  /**
   * One private field per clickable view, four in all, so unbind removes each listener from the
   * view it was set on.
   */
  private View view2131755565;

  private View view2131756038;

  private View view2131756090;

  private View view2131756092;

  @UiThread
  public QuestionsBankMainActivity_ViewBinding(QuestionsBankMainActivity target) {
    // The decor view is the search root, covering everything setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsBankMainActivity_ViewBinding(final QuestionsBankMainActivity target,
      View source) {
    this.target = target;

    View view;
    // An untyped lookup first, because the plain view also feeds the private field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onclick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755565 = view;
    // All four listeners call the same onclick with the tapped view, so onclick must tell the
    // views apart; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Same pattern as above: typed field, private copy, forwarding listener.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onclick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131756038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Another row forwarding to onclick; the cast expects a RelativeLayout, and any other view
    // class throws here.
    view = Utils.findRequiredView(source, R.id.rl_do_paper, "field 'rlDoPaper' and method 'onclick'");
    target.rlDoPaper = Utils.castView(view, R.id.rl_do_paper, "field 'rlDoPaper'", RelativeLayout.class);
    view2131756090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The last clickable view; its private field is the fourth released in unbind.
    view = Utils.findRequiredView(source, R.id.rl_error_book, "field 'rlErrorBook' and method 'onclick'");
    target.rlErrorBook = Utils.castView(view, R.id.rl_error_book, "field 'rlErrorBook'", RelativeLayout.class);
    view2131756092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on the lookups are typed only and no listener is set.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    // The two containers are only bound here; nothing in this binding switches between them.
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    // The layout id is spelled tv_erreo_num and the field tvErrornum; the lookup goes by the id,
    // so that spelling must stay in step with the layout.
    target.tvErrornum = Utils.findRequiredViewAsType(source, R.id.tv_erreo_num, "field 'tvErrornum'", TextView.class);
    target.tvDoquestionNum = Utils.findRequiredViewAsType(source, R.id.tv_doquestion_num, "field 'tvDoquestionNum'", TextView.class);
    target.tvDoquestionTime = Utils.findRequiredViewAsType(source, R.id.tv_doquestion_time, "field 'tvDoquestionTime'", TextView.class);
    target.tvBeatNum = Utils.findRequiredViewAsType(source, R.id.tv_beat_num, "field 'tvBeatNum'", TextView.class);
    target.tvExamPaper = Utils.findRequiredViewAsType(source, R.id.tv_exam_paper, "field 'tvExamPaper'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsBankMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second call fails at the check above.
    this.target = null;

    // Clears all twelve activity fields before the four listeners are detached below.
    target.imgBack = null;
    target.imgShare = null;
    target.rlDoPaper = null;
    target.rlErrorBook = null;
    target.chart = null;
    target.llNoLogin = null;
    target.llLogin = null;
    target.tvErrornum = null;
    target.tvDoquestionNum = null;
    target.tvDoquestionTime = null;
    target.tvBeatNum = null;
    target.tvExamPaper = null;

    // Each listener comes off the exact view it was set on; the private field is then dropped.
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131756038.setOnClickListener(null);
    view2131756038 = null;
    view2131756090.setOnClickListener(null);
    view2131756090 = null;
    view2131756092.setOnClickListener(null);
    view2131756092 = null;
  }
}
