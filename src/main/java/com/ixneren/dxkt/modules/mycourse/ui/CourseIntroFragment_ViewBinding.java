/*
 * Generated view binding that fills a course intro fragment's view fields from an inflated layout
 * and later clears them. The constructor looks up each id in the source view and throws an
 * exception naming the field when a view is missing or has the wrong type. It also keeps the four
 * clickable views in fields of its own. unbind should run once after construction: it nulls the
 * fragment's view fields, removes the click listeners and drops the fragment reference, and a
 * second call throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

/**
 * ButterKnife binding for CourseIntroFragment. It assigns every annotated view field and wires the
 * click handlers for the single-section price, collection, share and the teacher arrow.
 */
public class CourseIntroFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null state to detect a repeated call.
   */
  private CourseIntroFragment target;

  /**
   * Kept only so that unbind can detach their listeners after the fragment's own fields have been
   * nulled.
   */
  private View tvSingleSectionView;
  private View ivRightCollectionsView;
  private View ivRightShareView;
  private View imgTeacherArrowView;

  @UiThread
  public CourseIntroFragment_ViewBinding(final CourseIntroFragment target, View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCountBuy = Utils.findRequiredViewAsType(source, R.id.tv_count_buy, "field 'tvCountBuy'", TextView.class);
    target.llCourseSmallDecorate = Utils.findRequiredViewAsType(source, R.id.ll_course_small_decorate, "field 'llCourseSmallDecorate'", LinearLayout.class);
    target.lvTeacherlist = Utils.findRequiredViewAsType(source, R.id.lv_teacherlist, "field 'lvTeacherlist'", RecyclerView.class);
    target.wvVideoIntroduction = Utils.findRequiredViewAsType(source, R.id.wv_video_introduction, "field 'wvVideoIntroduction'", WebView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
    // names the field and method in that message. castView then checks the view's type against
    // TextView.
    View view = Utils.findRequiredView(source, R.id.tv_single_section, "field 'tvSingleSection' and method 'onViewClicked'");
    target.tvSingleSection = Utils.castView(view, R.id.tv_single_section, "field 'tvSingleSection'", TextView.class);
    tvSingleSectionView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a second tap on any bound view before the next frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The single-section price calls the no-argument onViewClicked. The other three pass the
        // clicked view so one handler can branch on it.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_collections, "field 'ivRightCollections' and method 'onViewClicked'");
    target.ivRightCollections = Utils.castView(view, R.id.iv_right_collections, "field 'ivRightCollections'", ImageView.class);
    ivRightCollectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_share, "field 'ivRightShare' and method 'onViewClicked'");
    target.ivRightShare = Utils.castView(view, R.id.iv_right_share, "field 'ivRightShare'", ImageView.class);
    ivRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener and are not kept here, so unbind only nulls them on the
    // fragment.
    target.cbCollection = Utils.findRequiredViewAsType(source, R.id.cb_collection, "field 'cbCollection'", CheckBox.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'llLoadMore'", LinearLayout.class);
    target.imgSupportPurchase = Utils.findRequiredViewAsType(source, R.id.img_support_single_section_purchase, "field 'imgSupportPurchase'", ImageView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvenmingbRi = Utils.findRequiredViewAsType(source, R.id.tv_renmingbi, "field 'tvenmingbRi'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llCourseTeacher = Utils.findRequiredViewAsType(source, R.id.ll_course_teacher, "field 'llCourseTeacher'", LinearLayout.class);
    target.llCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_course_introduce, "field 'llCourseIntroduce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_teacher_arrow, "field 'imgTeacherArrow' and method 'onViewClicked'");
    target.imgTeacherArrow = Utils.castView(view, R.id.img_teacher_arrow, "field 'imgTeacherArrow'", ImageView.class);
    imgTeacherArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_introduce, "field 'tvCourseIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroFragment target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so the fragment holds no views once its
    // layout is released.
    target.tvCourseName = null;
    target.tvCountBuy = null;
    target.llCourseSmallDecorate = null;
    target.lvTeacherlist = null;
    target.wvVideoIntroduction = null;
    target.lvComment = null;
    target.llLoadMore = null;
    target.ivRightCollections = null;
    target.ivRightShare = null;
    target.cbCollection = null;
    target.tvSingleSection = null;
    target.imgSupportPurchase = null;
    target.tvNewPrice = null;
    target.tvenmingbRi = null;
    target.tvOldPrice = null;
    target.llCourseTeacher = null;
    target.llCourseIntroduce = null;
    target.imgTeacherArrow = null;
    target.tvCourseIntroduce = null;

    // Removing each listener also drops the fragment reference that the anonymous listener
    // captured.
    tvSingleSectionView.setOnClickListener(null);
    tvSingleSectionView = null;
    ivRightCollectionsView.setOnClickListener(null);
    ivRightCollectionsView = null;
    ivRightShareView.setOnClickListener(null);
    ivRightShareView = null;
    imgTeacherArrowView.setOnClickListener(null);
    imgTeacherArrowView = null;
  }
}
