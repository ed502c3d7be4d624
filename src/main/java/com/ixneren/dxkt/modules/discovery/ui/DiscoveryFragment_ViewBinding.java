/*
 * Wires DiscoveryFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view in the source tree and casts it into the
 * matching fragment field. It keeps a reference in one of the six private view fields and attaches
 * a DebouncingOnClickListener that forwards to onclick, onclickExam or onViewClick. unbind
 * reverses this: it nulls the fragment's view fields and removes every listener, after which the
 * instance cannot be unbound again.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DiscoveryFragment target;

  /**
   * Each view field keeps a clickable view so unbind can detach its listener; for the
   * school-assessment row this is the only reference, since the fragment has no field for it.
   */
  private View view2131297192;

  private View view2131297190;

  private View view2131297178;

  private View view2131297202;

  private View view2131297186;

  private View view2131297198;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description string in its message when the id is absent, so
    // a layout missing any of these views fails at construction.
    view = Utils.findRequiredView(source, R.id.rl_zhishiku, "field 'rlZhishiku' and method 'onclick'");
    target.rlZhishiku = Utils.castView(view, R.id.rl_zhishiku, "field 'rlZhishiku'", RelativeLayout.class);
    view2131297192 = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a fast double
    // tap does not start the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weishijuan, "field 'rlWeishijuan' and method 'onclick'");
    target.rlWeishijuan = Utils.castView(view, R.id.rl_weishijuan, "field 'rlWeishijuan'", RelativeLayout.class);
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dancixian, "field 'rlDancixian' and method 'onclick'");
    target.rlDancixian = Utils.castView(view, R.id.rl_dancixian, "field 'rlDancixian'", RelativeLayout.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_entrance_exam, "field 'rlEntranceExam' and method 'onclickExam'");
    target.rlEntranceExam = Utils.castView(view, R.id.rl_entrance_exam, "field 'rlEntranceExam'", RelativeLayout.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickExam(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_questions_bank, "field 'rlQuestionsBank' and method 'onViewClick'");
    target.rlQuestionsBank = Utils.castView(view, R.id.rl_questions_bank, "field 'rlQuestionsBank'", RelativeLayout.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The text view needs no listener, so it is found and cast in one call.
    target.tvEntranceExam = Utils.findRequiredViewAsType(source, R.id.tv_entrance_exam, "field 'tvEntranceExam'", TextView.class);
    // This row is bound only for its click method; there is no matching fragment field.
    view = Utils.findRequiredView(source, R.id.rl_school_assess, "method 'onclick'");
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding on to destroyed views.
    target.rlZhishiku = null;
    target.rlWeishijuan = null;
    target.rlDancixian = null;
    target.rlEntranceExam = null;
    target.rlQuestionsBank = null;
    target.tvEntranceExam = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
  }
}
