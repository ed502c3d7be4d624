package com.ixneren.dxkt;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.personal.domain.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the account tests: requests to the local server as the app sends them (to read back what it
 * holds, or to make a fresh account), logging in the way LoginActivity stores a login, and the
 * next screen an activity opened.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** A request to the local server; form is "a=1&b=2" (values URL-encoded here), null for GET. */
    public static JsonObject request(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixneren.server") + path).openConnection();
            // With no form pairs the request stays a GET; form holds name, value, name, value.
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                // The i + 1 bound drops a trailing name with no value: ("a", "1", "b") sends
                // "a=1".
                for (int i = 0; i + 1 < form.length; i += 2) {
                    // Only values are URL-encoded; names go out as given.
                    body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // From status 400 up the error stream is read, so a failure's JSON body is parsed and
            // returned rather than thrown.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a new account on the server (SMS code, then register) with password "abc123". */
    public static void register(String phone) {
        // The phone goes in the query, so this is a GET.
        request("port/passport_new/get_reg_verify?phone=" + phone);
        // The code is read from the local server, not from the reply.
        String code = AppTestSupport.server.lastSmsCode(phone);
        JsonObject reply = request("port/passport_new/register", "phone", phone, "verify", code, "password", "abc123");
        // The whole reply is the failure message, so a rejected registration shows the server's
        // answer.
        assertEquals(reply.toString(), 1, reply.get("flag").getAsInt());
    }

    /** Logs in on the server and stores the user as LoginActivity does after a login. */
    public static User logIn(String phone, String password) {
        JsonObject reply = request("port/passport/login", "loginname", phone, "password", password);
        assertEquals(reply.toString(), 1, reply.get("flag").getAsInt());
        JsonObject data = reply.getAsJsonObject("data");
        User user = new Gson().fromJson(data.get("user"), User.class);
        user.setToken(data.get("token").getAsString());
        user.setSess_id(data.get("sess_id").getAsString());
        SharedPreferenceUtil.getInstance().setUser(user);
        // Needs professional and intention_college as strings in data.user; a missing or null
        // field throws.
        SharedPreferenceUtil.getInstance().putString("professional", data.getAsJsonObject("user").get("professional").getAsString());
        SharedPreferenceUtil.getInstance().putString("intention_college", data.getAsJsonObject("user").get("intention_college").getAsString());
        return user;
    }

    /** A new account, logged in. */
    public static User newUser(String phone) {
        register(phone);
        return logIn(phone, "abc123");
    }

    /** The server's record of the user (data.user of port/ucenter/get_user_info2). */
    public static JsonObject serverUser(int uid) {
        return request("port/ucenter/get_user_info2?uid=" + uid).getAsJsonObject("data").getAsJsonObject("user");
    }

    /**
     * The next screen of this app that was opened, past the system's permission requests; null if
     * none. Robolectric keeps one queue of started activities for all activities.
     */
    public static Intent nextScreen(Activity activity) {
        // Drains the shared queue: intents skipped here (no component, other package) are gone for
        // later calls.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) {
                return i;
            }
        }
        return null;
    }

    /** Waits for the next screen of this app to be opened (see nextScreen) and returns it. */
    public static Intent awaitScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // One-element array so the lambda can hand back what it found; nextScreen consumes the
        // intent, so it must not be called again.
        AppTestSupport.waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }
}
