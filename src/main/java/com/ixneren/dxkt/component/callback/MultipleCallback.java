/*
 * Turns the top-level videos array of a reply into MultipleBean objects and appends one
 * CourseCenterHomeItem of type 2 per bean to the shared home list. It then sends message 0 to the
 * Handler. Unlike the hot-sell and period callbacks, this one signals the Handler, and only when
 * at least one bean was parsed. An empty array or a parse error sends nothing.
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

public class MultipleCallback extends MyBaseCallBack<JsonObject> {
    String Tag = "MultipleCallback";

    private ArrayList<MultipleBean> multipleBeenList;

    private Handler myHandler;

    /**
     * Returns the same list passed to the constructor, including items appended by this callback
     * or any other holding that list.
     */
    public ArrayList<CourseCenterHomeItem> getHomeItemList() {
        return homeItemList;
    }

    private ArrayList<CourseCenterHomeItem> homeItemList;

    public MultipleCallback(ArrayList<MultipleBean> multipleBeenList, ArrayList<CourseCenterHomeItem> homeItemList, Handler myHandler) {
        this.multipleBeenList = multipleBeenList;
        this.myHandler = myHandler;
        this.homeItemList = homeItemList;
    }

    @Override
    public void onSuccess(Response response) {
        Log.d(Tag, "added...........MultipleCallback response......");
        JsonObject object = (JsonObject) response.body();
        try {
            String multiStr = object.getAsJsonArray("videos").toString();
            // This reassigns the field, so the list passed to the constructor is left unchanged.
            multipleBeenList = gson.fromJson(multiStr, new TypeToken<List<MultipleBean>>() {
            }.getType());

            if (!multipleBeenList.isEmpty()) {
                Log.d(Tag, multipleBeenList.size() + multipleBeenList.toString());
                for (MultipleBean bean : multipleBeenList) {
                    CourseCenterHomeItem homeItem = new CourseCenterHomeItem();
                    homeItem.setType(2);
                    homeItem.setMultipleBean(bean);
                    homeItemList.add(homeItem);
                }
                myHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
