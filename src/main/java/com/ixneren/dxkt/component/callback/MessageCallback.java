/*
 * Converts the data array of a message-list reply into UserJpushBean objects, appending each to
 * the caller's list. It then sends MESSAGE_OK (200) through the inherited myHandler. Every bean is
 * marked as coming from the server, with type "2". A missing field or a bad number stops the loop
 * in the catch block. Entries added before that point stay in the list, and no message is sent.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;
import android.util.Log;

import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.ixneren.localfileutils.TimeUtils;
import com.renraro.version.bean.UserJpushBean;

import java.util.List;

import retrofit2.Response;

public class MessageCallback extends MyBaseCallBack<JsonObject> {

    private List<UserJpushBean> mlist;
    private Handler mHandler;
    private String TAG = "";
    private static final int MESSAGE_OK = 200;


    public MessageCallback(List<UserJpushBean> list, Handler handler) {
        mlist = list;
        // Assigns the inherited myHandler, which onSuccess uses; the mHandler field declared above
        // stays null.
        myHandler = handler;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {
        try {
            LogUtils.d(response.body().toString());

            JsonArray messageData = new JsonArray();
            messageData = response.body().getAsJsonArray("data");
            for (int i = 0; i < messageData.size(); i++) {
                JsonObject message = new JsonObject();
                message = messageData.get(i).getAsJsonObject();
                String _id = message.get("message_id").getAsString();
                // A message_id that is not a plain integer throws NumberFormatException, which
                // ends the whole loop.
                int id = Integer.parseInt(_id);
                String uid = message.get("user_id").getAsString();
                String title = message.get("title").getAsString();
                String content = message.get("content").getAsString();
                // ctime is in seconds; multiplying by 1000 gives milliseconds, so 1500000000
                // becomes 1500000000000.
                long ctime = Long.parseLong(message.get("ctime").getAsString());
                String receivetime = TimeUtils.getDateTime(ctime * 1000);
                String url = message.get("jump_url").getAsString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                String img = message.get("img").getAsString();
                String is_check = message.get("is_check").getAsString();
                String is_del = message.get("is_del").getAsString();

                String isFrom = "fromServer";
                String type = "2";

                UserJpushBean userJpushBean = new UserJpushBean(isFrom, id, uid, title, content, receivetime, url, is_check, is_del, type,img);

                Log.d(TAG, _id + uid + title + content + receivetime + url + img);

                mlist.add(userJpushBean);
            }
            myHandler.sendEmptyMessage(MESSAGE_OK);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
