/*
 * Receives a Retrofit reply, turns its data array into ColDetailBean objects and appends them to a
 * list owned by the caller. It then signals the caller's Handler with RESULT_HANDLED (7). Only an
 * HTTP 200 reply whose flag is 1 changes anything. Other flags, parsing errors and failures leave
 * both the list and the Handler untouched.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.ColDetailBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionsDetailCallback implements Callback<JsonObject>{
    public final static String TAG = "CollectionsDetail";
    public static final int RESULT_HANDLED = 7;
    public Handler myHandler = null;
    public Call<JsonObject> call;
    protected Gson gson;
    /**
     * The caller's list; results are appended, so repeated replies accumulate rather than replace
     * earlier entries.
     */
    public List<ColDetailBean> mList;

    public CollectionsDetailCallback(Handler handler, Call<JsonObject> call, List<ColDetailBean> list) {
        this.call = call;
        myHandler = handler;
        gson = new Gson();
        mList = list;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.code() == 200) {
            try {
                JsonObject rootJson = response.body();
                if (rootJson.get("flag").getAsInt() == 1) {
                    String dataStr = rootJson.getAsJsonArray("data").toString();
                    List<ColDetailBean> newList = new ArrayList<>();
                    newList = gson.fromJson(dataStr, new TypeToken<List<ColDetailBean>>() {
                    }.getType());
                    mList.addAll(newList);
                    myHandler.sendEmptyMessage(RESULT_HANDLED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-200 codes are routed to onFailure, which does nothing, so the caller receives no
            // message.
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
