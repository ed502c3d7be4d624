/*
 * Base Retrofit callback that sends each delivered response to onSuccess only when it is a 2xx
 * with a non-null body, and to onFailure otherwise; transport errors also reach onFailure.
 * Subclasses use gson to parse and set myHandler to report results.
 */
package com.ixneren.dxkt.component.base;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit回调的基类：成功（2xx且有正文）时交给onSuccess，其他情况走onFailure。
 * 子类用gson解析正文，用myHandler把结果发回主线程。
 */
public abstract class MyBaseCallBack<T> implements Callback<T> {

    private static final String TAG = "MyBaseCallBack";

    protected Gson gson = new Gson();

    protected Handler myHandler;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            // This calls the overridable onFailure, so a subclass's failure handling also runs for
            // HTTP errors and empty bodies, not only for network errors.
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "request failed: " + call.request().url(), t);
    }

    public abstract void onSuccess(Response<T> response);
}
