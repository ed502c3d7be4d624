package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

class CourseVideoCourseDetailActivity$6 implements View.OnClickListener {
    final CourseVideoCourseDetailActivity this$0;

    CourseVideoCourseDetailActivity$6(CourseVideoCourseDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Requests the call permission at click time; the dialler only starts when it is granted,
        // otherwise a toast is shown.
        new RxPermissions(this.this$0).request("android.permission.CALL_PHONE").doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean.booleanValue()) {
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:555-0100"));
                    // Checks the permission again before startActivity, since a CALL intent
                    // without the permission throws SecurityException.
                    if (ActivityCompat.checkSelfPermission(CourseVideoCourseDetailActivity$6.this.this$0, "android.permission.CALL_PHONE") != 0) {
                        return;
                    }
                    CourseVideoCourseDetailActivity$6.this.this$0.startActivity(intent);
                } else {
                    ToastUtil.showLongToast(CourseVideoCourseDetailActivity$6.this.this$0, "没有被授权拨打电话");
                }
                // Dismisses the pop-up after a denial or a started call, but not when the second
                // permission check returns early.
                CourseVideoCourseDetailActivity$6.this.this$0.mPopWindow.dismiss();
            }
        }).subscribe();
    }
}
