/*
 * Holds one CourseVideoCourseDetailActivity and routes each accepted value, with that activity, to
 * the static handler _lambda$retrieveCourseData$4.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class CourseVideoCourseDetailActivity$$Lambda$5 implements Consumer {
    private final CourseVideoCourseDetailActivity arg$1;

    private CourseVideoCourseDetailActivity$$Lambda$5(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        this.arg$1 = courseVideoCourseDetailActivity;
    }

    /**
     * Each call creates a separate Consumer tied to the given activity; the constructor is
     * private.
     */
    public static Consumer lambdaFactory$(CourseVideoCourseDetailActivity courseVideoCourseDetailActivity) {
        return new CourseVideoCourseDetailActivity$$Lambda$5(courseVideoCourseDetailActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Any emitted value that is not a Gson JsonObject makes this cast throw
        // ClassCastException.
        CourseVideoCourseDetailActivity._lambda$retrieveCourseData$4(this.arg$1, (JsonObject) obj);
    }
}
