/*
 * Handles a registration-check reply whose integer flag selects one of three outcomes. Each
 * outcome is reported to the caller's Handler as an empty message: 1002 when the account exists,
 * 1003 when it does not, and 1004 for any other flag. When the account exists, the user profile
 * and token are copied into the supplied SharedPreferences editor. When it does not, only the
 * returned uid is stored, under wechatId. Any parsing exception is printed and swallowed.
 */
package com.ixneren.dxkt.component.callback;

import android.content.SharedPreferences;
import android.os.Handler;

import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class CheckRegisterCallback extends MyBaseCallBack<JsonObject> {

    private Handler handler;
    /**
     * Supplied by the caller; each branch that writes to it calls commit, which writes
     * synchronously before the method returns.
     */
    private SharedPreferences.Editor editor;

    public CheckRegisterCallback(Handler handler, SharedPreferences.Editor editor) {
        this.handler = handler;
        this.editor = editor;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        LogUtils.d(response.body().toString());
        try {
            int flag = response.body().get("flag").getAsInt();
            if (flag == 2) {//已经注册
                // This is sent before the profile is read. A missing field below therefore jumps
                // to the catch with 1002 already delivered and nothing committed.
                handler.sendEmptyMessage(1002);
                JsonObject obj = response.body().get("data").getAsJsonObject();
                JsonObject obj02 = obj.get("user").getAsJsonObject();
                String uid = obj02.get("uid").getAsString();
                // Both nickname and username are read from the same uname field.
                String nickname = obj02.get("uname").getAsString();
                String ctime = obj02.get("ctime").getAsString();
                String phone = obj02.get("phone").getAsString();
                String email = obj02.get("email").getAsString();
                String location = obj02.get("location").getAsString();
                String headimg = obj02.get("headimg").getAsString();
                String username = obj02.get("uname").getAsString();
                // The token sits directly under data, beside user, not inside the user object.
                String token = response.body().get("data").getAsJsonObject().get("token").getAsString();
                editor.putString("username", username);
                editor.putString("uid", uid);
                editor.putString("token", token);
                editor.putString("nickname", nickname);
                editor.putString("ctime", ctime);
                editor.putString("phone", phone);
                editor.putString("email", email);
                editor.putString("location", location);
                editor.putString("headimg", headimg);
                editor.commit();
            } else if (flag == 3) {//未注册
                handler.sendEmptyMessage(1003);
                // Here uid is read directly from data, not from a nested user object, and is saved
                // under wechatId.
                String wechatId = response.body().get("data").getAsJsonObject().get("uid").getAsString();
                LogUtils.d("wechatId:" + wechatId);
                editor.putString("wechatId", wechatId);
                editor.commit();
            } else {
                handler.sendEmptyMessage(1004);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
