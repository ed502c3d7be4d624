/*
 * Holds one CourseVideoCourseDetailActivity and, on each click, calls the static handler
 * _lambda$showBuyPopUpWindow$5 with that activity and the clicked view.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.view.View;

final class CourseVideoCourseDetailActivity$$Lambda$6 implements View.OnClickListener {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$6(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Returns a new listener bound to the supplied activity; the private constructor leaves no
     * other way to create one.
     */
    public static View.OnClickListener lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$6(courseVideoCourseDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged, so the handler can tell which view fired.
        CourseVideoCourseDetailActivity._lambda$showBuyPopUpWindow$5(this.arg$1, view);
    }
}
