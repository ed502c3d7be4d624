/*
 * Holds one CourseVideoCourseDetailActivity and passes every accepted value, with that activity,
 * to the static handler _lambda$initRxBusEvent$2.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;

import io.reactivex.functions.Consumer;

final class CourseVideoCourseDetailActivity$$Lambda$3 implements Consumer {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$3(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Returns a fresh Consumer bound to the supplied activity; the private constructor leaves this
     * as the only way to create one.
     */
    public static Consumer lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$3(courseVideoCourseDetailActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // An item that is not a LoginStateEvent makes this cast throw ClassCastException before
        // the handler runs.
        CourseVideoCourseDetailActivity._lambda$initRxBusEvent$2(this.arg$1, (LoginStateEvent) obj);
    }
}
