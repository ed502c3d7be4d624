/*
 * Fills a caller-owned ranking list from data.user_top_ten and records whether the current user is
 * in the top ten. It sends message 0 when done, and callers read getMySelfRank and isMeTopTen
 * after that message. mySelfRank is set only when the user's ranking is above 10. A flag other
 * than 1 sends nothing, and with no catch block any parsing exception leaves the method.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;

import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RankListCallback extends MyBaseCallBack<JsonObject> {
    private String Tag = "RankListCallback";
    private RankBean mySelfRank;
    private boolean isMeTopTen;
    private ArrayList<RankBean> mList;

    private Handler mHandler;

    public RankBean getMySelfRank() {
        return mySelfRank;
    }

    public boolean isMeTopTen() {
        return isMeTopTen;
    }

    public RankListCallback(ArrayList<RankBean> list, Handler handler) {

        mList = list;
        mHandler = handler;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {

        JsonObject rootJson = response.body();
        if (rootJson.get("flag").getAsInt() == 1) {
            String topTen = rootJson.getAsJsonObject("data").getAsJsonArray("user_top_ten").toString();
            ArrayList<RankBean> topTenList = gson.fromJson(topTen, new TypeToken<List<RankBean>>() {
            }.getType());
//            ranking
            if (rootJson.getAsJsonObject("data").get("ranking").getAsInt() > 10) {
                isMeTopTen = false;
                // An empty array here makes remove(-1) throw IndexOutOfBoundsException.
                mySelfRank = topTenList.remove(topTenList.size() - 1);/*取出最后一项赋值给自己*/
                mList.addAll(topTenList);
                mHandler.sendEmptyMessage(0);
            } else {
                isMeTopTen = true;
                mList.addAll(topTenList);
                mHandler.sendEmptyMessage(0);

            }
        }
    }
}
