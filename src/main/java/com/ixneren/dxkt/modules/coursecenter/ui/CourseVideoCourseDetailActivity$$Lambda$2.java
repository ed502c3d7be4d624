/*
 * Holds one CourseVideoCourseDetailActivity and forwards each value it accepts to that activity's
 * static handler _lambda$initRxBusEvent$1.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;

import io.reactivex.functions.Consumer;

final class CourseVideoCourseDetailActivity$$Lambda$2 implements Consumer {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$2(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Each call returns a new Consumer bound to the given activity; the constructor is private, so
     * this is the only way to get one.
     */
    public static Consumer lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$2(courseVideoCourseDetailActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast throws ClassCastException for any emitted item that is not a
        // PlayAfterSecondsEvent.
        CourseVideoCourseDetailActivity._lambda$initRxBusEvent$1(this.arg$1, (PlayAfterSecondsEvent) obj);
    }
}
