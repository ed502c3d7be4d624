/*
 * Builds the hot-sell section of a course-center home list. The data array becomes
 * MultipleBean.Course objects, which are wrapped in a titled MultipleBean and appended as a single
 * CourseCenterHomeItem of type 1. Items of type 0 and 2 come from PeroidCallback and
 * MultipleCallback, which append to lists of the same type. No Handler message is sent here, and
 * an empty array adds nothing.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;
import android.util.Log;

import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.CourseCenterHomeItem;
import com.renraro.version.bean.MultipleBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HotSellCallback extends MyBaseCallBack<JsonObject> {
    String Tag = "HotSellCallback";
    private ArrayList<MultipleBean.Course> hotSellCourseList;
    private Handler myHandler;
    private ArrayList<CourseCenterHomeItem> homeItemList;

    public HotSellCallback(ArrayList<MultipleBean.Course> hotSellCourseList, ArrayList<CourseCenterHomeItem> homeItemList,Handler myHandler) {
        this.hotSellCourseList = hotSellCourseList;
        this.myHandler = myHandler;
        this.homeItemList = homeItemList;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        JsonObject object = (JsonObject) response.body();
        try {
            String hotStr = object.getAsJsonArray("data").toString();
            // This reassigns the field, so the list passed to the constructor is never filled;
            // results reach callers only through homeItemList.
            hotSellCourseList = gson.fromJson(hotStr, new TypeToken<List<MultipleBean.Course>>() {
            }.getType());
            if (!hotSellCourseList.isEmpty()) {
                Log.d(Tag, hotSellCourseList.size() + hotSellCourseList.toString());
                MultipleBean hotCourseBean = new MultipleBean();
                hotCourseBean.setData(hotSellCourseList);
                hotCourseBean.setName("畅销课程");
                CourseCenterHomeItem homeItem = new CourseCenterHomeItem();
                homeItem.setType(1);
                homeItem.setMultipleBean(hotCourseBean);
                // The item is appended at the end rather than at a fixed position. Its place
                // therefore depends on when this reply arrives relative to other callbacks writing
                // to the same list.
                homeItemList.add(homeItem);
                Log.d(Tag, "homeItemList added....HotSellCallback.....ThreadId = "+ Thread.currentThread().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
