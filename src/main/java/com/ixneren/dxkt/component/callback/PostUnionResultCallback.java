/*
 * Reports the outcome of a post to the caller's Handler as POST_OK (2001) or POST_FAIL (2002).
 * Success requires HTTP 200 and a flag of 1; a 200 reply with any other flag sends nothing.
 * Network errors reported by Retrofit reach onFailure and send POST_FAIL.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送联盟消息回调
 */
public class PostUnionResultCallback implements Callback<JsonObject> {
    private Handler myHandler;
    public final static String TAG = "POSTUNION";
    public final static int POST_OK = 2001;
    public final static int POST_FAIL = 2002;


    public PostUnionResultCallback(Handler myHandler) {
        this.myHandler = myHandler;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.code() == 200) {
            call.cancel();
            try {
                JsonObject rootJson = response.body();
                Log.d(TAG, rootJson.toString());
                if (rootJson.get("flag").getAsInt() == 1) {
                    myHandler.sendEmptyMessage(POST_OK);
                }
            } catch (Exception e) {
                // A missing or non-numeric flag, or a null body, lands here and reports failure.
                myHandler.sendEmptyMessage(POST_FAIL);
                e.printStackTrace();
            }
        } else {
            // onFailure also sends POST_FAIL, so a non-200 reply delivers the failure message
            // twice.
            myHandler.sendEmptyMessage(POST_FAIL);
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        myHandler.sendEmptyMessage(POST_FAIL);
    }
}
