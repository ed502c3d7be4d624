/*
 * Holds one CourseVideoCourseDetailActivity and, for each click, calls the static handler
 * _lambda$showBuyPopUpWindow$6 with that activity and the clicked view.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.view.View;

final class CourseVideoCourseDetailActivity$$Lambda$7 implements View.OnClickListener {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$7(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Every call yields a separate listener for the given activity; the constructor is private.
     */
    public static View.OnClickListener lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$7(courseVideoCourseDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards the clicked view as is, so one handler can serve whichever view this listener
        // is set on.
        CourseVideoCourseDetailActivity._lambda$showBuyPopUpWindow$6(this.arg$1, view);
    }
}
