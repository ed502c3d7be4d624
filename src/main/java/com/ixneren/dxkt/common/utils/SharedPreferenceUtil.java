/*
 * Reads and writes the app's main preference file, including the logged-in user, through one
 * lazily created instance. setUser stores the whole user as JSON and also as separate keys, and
 * getUser rebuilds it in reverse: the uid key decides whether anyone is logged in, the JSON gives
 * the base object, and separate keys that exist override its fields. The plain getters and putters
 * read and write single keys in the same file.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseApplication;
import com.ixneren.dxkt.modules.personal.domain.User;

/**
 * 应用的偏好设置文件"DOUXUE"的读写，包括当前登录的用户。
 * 用户除了整体以JSON存在"user"下，还写入其他代码直接读写的键"uid"、"token"、"nickname"、
 * "headimg"、"phone"、"email"；读取用户时这些键优先，所以直接写这些键的登录流程也能被getUser读到。
 */
public class SharedPreferenceUtil {

    private static final String KEY_USER = "user";
    /**
     * 登录流程写入的用户相关键，退出登录时一并清除
     */
    private static final String[] USER_KEYS = {KEY_USER, "uid", "token", "nickname", "username",
            "headimg", "phone", "email", "ctime", "location"};

    /**
     * Created on first call to the synchronized getInstance and kept for the process.
     */
    private static SharedPreferenceUtil instance;
    private final Gson gson = new Gson();

    public static synchronized SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        // Fetched on every call through the application context, so it must not run before
        // BaseApplication.onCreate, when that context is still null.
        return BaseApplication.getAppContext().getSharedPreferences(Constants.PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * 当前登录的用户；未登录时返回uid为0的空用户，不返回null
     */
    public User getUser() {
        SharedPreferences preferences = getPreferences();
        String uid = preferences.getString("uid", "");
        // An empty uid means logged out, even if a user JSON is still stored.
        if (TextUtils.isEmpty(uid)) {
            return new User();
        }
        User user = null;
        String json = preferences.getString(KEY_USER, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                user = gson.fromJson(json, User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing or unparseable JSON still yields a user, filled only from the separate keys
        // below.
        if (user == null) {
            user = new User();
        }
        try {
            user.setUid(Integer.parseInt(uid));
        } catch (NumberFormatException e) {
            return new User();
        }
        // contains checks let the separate keys override JSON fields only when present; a key
        // never written leaves the JSON value in place.
        if (preferences.contains("token")) {
            user.setToken(preferences.getString("token", ""));
        }
        if (preferences.contains("nickname")) {
            user.setUname(preferences.getString("nickname", ""));
        }
        if (preferences.contains("headimg")) {
            user.setHeadimg(preferences.getString("headimg", ""));
        }
        if (preferences.contains("phone")) {
            user.setPhone(preferences.getString("phone", ""));
        }
        if (preferences.contains("email")) {
            user.setEmail(preferences.getString("email", ""));
        }
        return user;
    }

    /**
     * 保存登录的用户；传入null表示退出登录，清除用户信息
     */
    public void setUser(User user) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (user == null) {
            // Every key in USER_KEYS is removed, including ones setUser never writes such as
            // username, ctime and location, so values left by other login code go too.
            for (String key : USER_KEYS) {
                editor.remove(key);
            }
        } else {
            editor.putString(KEY_USER, gson.toJson(user));
            // The uid is stored as a decimal string, which getUser parses back.
            editor.putString("uid", String.valueOf(user.getUid()));
            editor.putString("token", user.getToken());
            editor.putString("nickname", user.getUname());
            editor.putString("headimg", user.getHeadimg());
            editor.putString("phone", user.getPhone());
            editor.putString("email", user.getEmail());
        }
        // commit writes synchronously, blocking the calling thread until the file is saved.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }
}
