/*
 * Holds one CourseVideoCourseDetailActivity and, when clicked, calls the static handler
 * _lambda$initView$7 with that activity and the clicked view.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.view.View;

final class CourseVideoCourseDetailActivity$$Lambda$8 implements View.OnClickListener {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$8(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Returns a new listener bound to the given activity; instances come only from here, since the
     * constructor is private.
     */
    public static View.OnClickListener lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$8(courseVideoCourseDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // The view passed to onClick goes straight to the handler, unchanged.
        CourseVideoCourseDetailActivity._lambda$initView$7(this.arg$1, view);
    }
}
