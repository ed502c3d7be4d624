package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.DialogInterface;

class CourseVideoCourseDetailActivity$2 implements DialogInterface.OnClickListener {
    final CourseVideoCourseDetailActivity this$0;

    CourseVideoCourseDetailActivity$2(CourseVideoCourseDetailActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Runs the zero-price purchase and then closes the pop-up, whichever dialog button triggered
     * it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$0.ZeroBuy();
        this.this$0.mPopWindow.dismiss();
    }
}
