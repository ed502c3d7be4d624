/*
 * Holds one CourseVideoCourseDetailActivity and forwards each accepted value, together with that
 * activity, to the static handler _lambda$ZeroBuy$8.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;

import io.reactivex.functions.Consumer;

final class CourseVideoCourseDetailActivity$$Lambda$9 implements Consumer {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$9(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Each call builds a new Consumer bound to the supplied activity; the private constructor
     * makes this the only way to get one.
     */
    public static Consumer lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$9(courseVideoCourseDetailActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast throws ClassCastException for any emitted item that is not an OrderCreateBean.
        CourseVideoCourseDetailActivity._lambda$ZeroBuy$8(this.arg$1, (OrderCreateBean) obj);
    }
}
