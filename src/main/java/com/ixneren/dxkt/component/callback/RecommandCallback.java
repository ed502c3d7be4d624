/*
 * Parses the recommended-package and recommended-courses reply and signals the outcome through the
 * handler passed to the constructor. On success it stores the parsed package and refills the
 * caller's list in place. A parse error, missing data or fewer than two courses sends
 * CALLBACK_FAIL instead. Failures routed through MyBaseCallBack, including non-2xx replies, are
 * logged and also end in CALLBACK_FAIL.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.ixneren.dxkt.modules.mycourse.ui.NewCourseCenterFragment;
import com.renraro.version.bean.CoursePackage;
import com.renraro.version.bean.RecommandCourseBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 课程中心头部：解析 port/video/best_recommand_courses 的 data.package（推荐套餐）与
 * data.courses（推荐课程），成功发 HEADER_CALLBACK_OK，失败发 CALLBACK_FAIL。
 * 结果由 getmCoursePackage / getmList 取回。
 */
public class RecommandCallback extends MyBaseCallBack<JsonObject> {

    private CoursePackage mCoursePackage;
    private ArrayList<RecommandCourseBean> mList;

    public RecommandCallback(CoursePackage coursePackage, ArrayList<RecommandCourseBean> list, Handler handler) {
        mCoursePackage = coursePackage;
        mList = list;
        myHandler = handler;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        try {
            JsonObject data = response.body().getAsJsonObject("data");
            CoursePackage coursePackage = gson.fromJson(data.get("package"), CoursePackage.class);
            List<RecommandCourseBean> courses = gson.fromJson(data.get("courses"), new TypeToken<List<RecommandCourseBean>>() {
            }.getType());
            // 头部需要一个套餐和两门推荐课程
            if (coursePackage == null || courses == null || courses.size() < 2) {
                myHandler.sendEmptyMessage(NewCourseCenterFragment.CALLBACK_FAIL);
                return;
            }
            // This rebinds the field instead of filling the package passed to the constructor, so
            // callers must read the result back through getmCoursePackage.
            mCoursePackage = coursePackage;
            // The list is the caller's own object, cleared and refilled so that references held
            // elsewhere see the new courses.
            mList.clear();
            mList.addAll(courses);
            myHandler.sendEmptyMessage(NewCourseCenterFragment.HEADER_CALLBACK_OK);
        } catch (Exception e) {
            // Any exception here is reported as CALLBACK_FAIL. Examples are a reply with no data
            // object, or a null list given to the constructor.
            e.printStackTrace();
            myHandler.sendEmptyMessage(NewCourseCenterFragment.CALLBACK_FAIL);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        super.onFailure(call, t);
        myHandler.sendEmptyMessage(NewCourseCenterFragment.CALLBACK_FAIL);
    }

    public CoursePackage getmCoursePackage() {
        return mCoursePackage;
    }

    public ArrayList<RecommandCourseBean> getmList() {
        return mList;
    }
}
