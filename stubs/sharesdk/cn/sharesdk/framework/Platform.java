/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform), not served by any registry reached here.
 * No third-party platform (WeChat, QQ, Weibo) can be reached, so signing in through one is
 * simulated on the device: this device has one account per platform, whose user id is made once
 * and kept in the app's preferences; each sign-in (showUser) gives it a new access token and hands
 * both to the PlatformActionListener's onComplete on the main thread, through getDb().
 * removeAccount signs out (the token is dropped; the account's user id stays).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private static final String PREFS = "sharesdk_accounts";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no platform app to sign in through, so either way the same sign-in runs. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.set(db.getUserId(), null);
    }

    /** Signs in (if not signed in) and reports the account; the user name argument is unused. */
    public void showUser(String account) {
        if (db.getToken() == null) {
            db.set(accountUserId(), UUID.randomUUID().toString().replace("-", ""));
        }
        // The result holds only the "id" key, unlike ShareSDK, which passes the platform's user
        // profile fields.
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** The id of this device's account on the platform, made on first use and kept. */
    private String accountUserId() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return db.getUserId() != null ? db.getUserId() : newUserId();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(name, null);
        if (userId == null) {
            userId = newUserId();
            prefs.edit().putString(name, userId).apply();
        }
        return userId;
    }

    private String newUserId() {
        return name + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
