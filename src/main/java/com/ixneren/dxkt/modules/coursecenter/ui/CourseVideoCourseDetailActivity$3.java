package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDetailFragment;
import com.ixneren.dxkt.modules.mycourse.ui.MultiCourseBuyActivity;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;

class CourseVideoCourseDetailActivity$3 implements DialogInterface.OnClickListener {
    final CourseVideoCourseDetailActivity this$0;

    CourseVideoCourseDetailActivity$3(CourseVideoCourseDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the selected chapter and lesson from static positions shared with
        // CourseDetailFragment, so they must already point at valid indices in groups.
        SectionBean.DataBean.DirBean dirBean = CourseVideoCourseDetailActivity.groups.get(CourseDetailFragment.groupPosition);
        SectionBean.DataBean.DirBean.JielistBean jieBean = (SectionBean.DataBean.DirBean.JielistBean) dirBean.getJielist().get(CourseDetailFragment.childPosition);
        SelectCourseBean selectCourseBean = new SelectCourseBean();
        // The label joins chapter and lesson order numbers, e.g. chapter order 2 and lesson order
        // 5 give "2.5".
        selectCourseBean.setGroup_child(dirBean.getOrder() + "." + jieBean.getOrder());
        selectCourseBean.setChildName(jieBean.getVideo_title());
        selectCourseBean.setChildDuration(jieBean.getDuration());
        selectCourseBean.setIsBuy(jieBean.getIsBuy());
        selectCourseBean.setChildId(jieBean.getId());
        selectCourseBean.setGroup_order(CourseDetailFragment.groupPosition);
        selectCourseBean.setChild_order(CourseDetailFragment.childPosition);
        // Sets the shared course type to "1" before ConfirmOrderActivity starts so that screen
        // sees it on launch.
        Constants.KCTYPE = "1";
        Intent intent = new Intent(this.this$0, ConfirmOrderActivity.class);
        intent.putExtra("onebuy", "yes");
        // Adds to a shared static selection list that is never cleared here, so earlier selections
        // remain alongside this one.
        MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
        this.this$0.startActivity(intent);
        this.this$0.mPopWindow.dismiss();
    }
}
