/*
 * Shows a toast when connectivity changes, choosing disconnected, mobile or Wi-Fi from the active
 * network. Other network types show nothing.
 */
package com.renraro.version.ixneren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络连接变化（ConnectivityManager.CONNECTIVITY_ACTION）时提示：断开、移动网络或WIFI。
 * 注册时立即收到的粘性广播不提示，当前网络由页面自己在打开时提示。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * The system service and the toasts use this constructor context rather than the one onReceive
     * gets, so the receiver keeps it referenced while registered.
     */
    private Context context;

    public ConnectionChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        // A null active network and a present but unconnected one both count as disconnected.
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(context, "您正在使用移动网络", Toast.LENGTH_LONG).show();
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            Toast.makeText(context, "您正在使用WIFI网络", Toast.LENGTH_LONG).show();
        }
    }
}
