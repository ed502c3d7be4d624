/*
 * Reads one study-centre reply and keeps its values as strings for the caller to fetch once the
 * handler message arrives. No message is sent if flag is not 1 or if parsing throws. HTTP failures
 * only reach the base class's logging, so the caller gets no signal in any of these cases.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.component.base.MyBaseCallBack;

import retrofit2.Response;

/**
 * 个人学习中心的一项数据（IxnerenApi.getStudyCenterInfo(type, uid) 的回复）。
 * flag为1时：data是对象的（test_apply）读取 did_gy_mokao、did_gy_jiaoshi、study_days，
 * data是单个值的（学习时长、进度、做题数、课程数）存为 getStudyDays 的值；
 * 然后向handler发送构造时给定的消息号。
 */
public class StudyCenterCallback extends MyBaseCallBack<JsonObject> {

    private int what;
    private String didGYMokao = "";
    private String didGYJiaoshi = "";
    private String studyDays = "";

    public StudyCenterCallback(Handler handler, int what) {
        myHandler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        try {
            JsonObject body = response.body();
            // If flag is absent, body.get returns null, getAsInt throws, and the catch below
            // swallows it.
            if (body.get("flag").getAsInt() != 1) {
                return;
            }
            JsonElement data = body.get("data");
            if (data.isJsonObject()) {
                JsonObject obj = data.getAsJsonObject();
                didGYMokao = obj.get("did_gy_mokao").getAsString();
                didGYJiaoshi = obj.get("did_gy_jiaoshi").getAsString();
                studyDays = obj.get("study_days").getAsString();
            } else {
                // A single data value overwrites studyDays only. The two other fields keep their
                // earlier values, which are empty strings on a new callback.
                studyDays = data.getAsString();
            }
            myHandler.sendEmptyMessage(what);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDidGYMokao() {
        return didGYMokao;
    }

    public String getDidGYJiaoshi() {
        return didGYJiaoshi;
    }

    public String getStudyDays() {
        return studyDays;
    }
}
