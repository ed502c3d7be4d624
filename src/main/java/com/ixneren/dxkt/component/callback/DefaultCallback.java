/*
 * Logs the JSON body of a successful reply and does nothing else, for requests whose result needs
 * no handling.
 */
package com.ixneren.dxkt.component.callback;

import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class DefaultCallback extends MyBaseCallBack<JsonObject> {

    @Override
    public void onSuccess(Response<JsonObject> response) {
        LogUtils.d(response.body().toString());
    }
}
