/*
 * Reads the array nested at data.peroid into PeroidBean objects. When that array is not empty, it
 * appends a single CourseCenterHomeItem of type 0 carrying the whole list. No Handler message is
 * sent, and an empty array or a parse error leaves the home list unchanged.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;
import android.util.Log;

import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.CourseCenterHomeItem;
import com.renraro.version.bean.PeroidBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PeroidCallback extends MyBaseCallBack<JsonObject> {
    String Tag = "PeroidCallback";

    private ArrayList<PeroidBean> peroidBeanList;
    private Handler myHandler;
    private ArrayList<CourseCenterHomeItem> homeItemList;

    public PeroidCallback(ArrayList<PeroidBean> peroidBeanList, ArrayList<CourseCenterHomeItem> homeItemList, Handler myHandler) {
        this.peroidBeanList = peroidBeanList;
        this.myHandler = myHandler;
        this.homeItemList = homeItemList;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        JsonObject object = response.body();
        try {
            String peroidStr = object.getAsJsonObject("data").getAsJsonArray("peroid").toString();
            // This reassigns the field, so the list passed to the constructor is not filled.
            peroidBeanList = gson.fromJson(peroidStr, new TypeToken<List<PeroidBean>>() {
            }.getType());

            if (!peroidBeanList.isEmpty()) {
                Log.d(Tag, peroidBeanList.size() + peroidBeanList.toString());
                CourseCenterHomeItem courseCenterHomeItem = new CourseCenterHomeItem();
                courseCenterHomeItem.setType(0);
                // One item holds all periods, unlike MultipleCallback, which adds one item per
                // bean.
                courseCenterHomeItem.setPeroidBeanList(peroidBeanList);
                homeItemList.add(courseCenterHomeItem);
                Log.d(Tag, "homeItemList added....peroidCallback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
