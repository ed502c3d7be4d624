/*
 * Holds one CourseVideoCourseDetailActivity and hands each accepted value, together with that
 * activity, to the static handler _lambda$initRxBusEvent$3.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseHandoutBean;

import io.reactivex.functions.Consumer;

final class CourseVideoCourseDetailActivity$$Lambda$4 implements Consumer {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$4(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Builds a new Consumer for the supplied activity on every call; the constructor is private,
     * so instances come only from here.
     */
    public static Consumer lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$4(courseVideoCourseDetailActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast throws ClassCastException if the stream emits anything other than a
        // CourseHandoutBean.
        CourseVideoCourseDetailActivity._lambda$initRxBusEvent$3(this.arg$1, (CourseHandoutBean) obj);
    }
}
