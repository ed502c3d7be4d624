/*
 * Maps account paths of the server to handlers that read request parameters through Req.p, check
 * and change the shared Store, and return reply objects built with Json. An SMS code is kept per
 * phone in store.smsCodes: issueCode replaces it, codeMatches only compares, and each handler
 * except checkCode removes it once its other checks have passed. Logins go through session, which
 * asks the store for a token tied to the device code, and logout drops that pair. WeChat sign-in
 * takes two calls: get_user_login either logs in a bound account or parks the openid under a new
 * id, which get_user_bind then attaches to a new or an existing user.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import localserver.LocalServer.Req;
import localserver.Store.User;

/**
 * Part of the local stand-in for the app's server: accounts. SMS codes, register, login (password
 * or SMS code), logout, password reset and change, phone change, WeChat binding, the profile
 * fields, the study ranking, feedback, messages and the version record.
 */
final class AccountRoutes {
    /**
     * The server's store, taken once in register; every handler reads and changes its users,
     * codes, tokens and data directly.
     */
    private final Store store;
    /**
     * Unseeded, so the issued codes differ from run to run.
     */
    private final Random random = new Random();

    private AccountRoutes(Store store) {
        this.store = store;
    }

    /**
     * Several paths share one handler: both verify paths issue codes through sendRegisterCode,
     * both profile fields go through setField with the field name, and check and del of messages
     * go through markMessage with the delete flag.
     */
    static void register(LocalServer server) {
        AccountRoutes a = new AccountRoutes(server.store);
        server.on("port/passport_new/get_reg_verify", a::sendRegisterCode);
        server.on("port/passport_new/register", a::register);
        server.on("port/passport/login", a::login);
        server.on("port/passport_new/fast_re_login", a::fastLogin);
        server.on("port/passport/logout", a::logout);
        server.on("port/passport/get_findpwd_verify", a::sendResetCode);
        server.on("port/passport_new/getback_check_verify", a::checkCode);
        server.on("port/passport/get_findpwd_pwdreset", a::resetPassword);
        server.on("port/passport/change_pwd", a::changePassword);
        server.on("port/passport/change_mobile", a::changePhone);
        server.on("port/wechat_login/get_user_login", a::wechatLogin);
        server.on("port/wechat_login/get_user_verify", a::sendRegisterCode);
        server.on("port/wechat_login/get_user_bind", a::wechatBind);
        server.on("port/ucenter/get_user_info2", a::userInfo);
        server.on("port/ucenter/set_info", a::setInfo);
        server.on("port/ucenter/get_user_area", a::userArea);
        server.on("port/ucenter/set_user_area", a::setUserArea);
        server.on("port/ucenter/set_user_intention_college", r -> a.setField(r, "intention_college"));
        server.on("port/ucenter/set_user_professional", r -> a.setField(r, "professional"));
        server.on("port/ucenter/user_study_ranking", a::ranking);
        server.on("port/ucenter/get_user_collect_knowledges", r -> a.knowledge(r, server.base()));
        server.on("port/comment/do_feedback_add", a::feedback);
        server.on("port/message/get_message", a::messages);
        server.on("port/message/check_message", r -> a.markMessage(r, false));
        server.on("port/message/del_message", r -> a.markMessage(r, true));
        server.on("port/version/get_new_version", r -> Json.ok(server.store.data.get("version")));
    }

    /**
     * The whole string must be a 1 followed by ten digits, so 13800000000 passes while 23800000000
     * or a 10-digit number fails.
     */
    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * Only the length is checked, 6 to 16 characters inclusive: "abcde" fails and any 16
     * characters pass.
     */
    private static boolean goodPassword(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    /** Four digits: BindPhoneActivity's code field takes 4 characters, ContinueToWatchActivity wants exactly 4. */
    private String issueCode(String phone) {
        // nextInt(10000) gives 0 to 9999 and %04d pads it, so 7 becomes "0007"; put replaces any
        // earlier code, so only the latest code for a phone matches.
        String code = String.format("%04d", random.nextInt(10000));
        store.smsCodes.put(phone, code);
        return code;
    }

    private boolean codeMatches(String phone, String code) {
        // An empty code never matches, and a phone with no code gives null, which equals nothing;
        // nothing is removed here, so callers consume the code themselves.
        return !code.isEmpty() && code.equals(store.smsCodes.get(phone));
    }

    /** The user as data.user of login and get_user_info2. */
    JsonObject userJson(User u) {
        // Rank and study time are taken over all time, from 0 to Long.MAX_VALUE; day_number counts
        // Store.DAY periods since registration plus one.
        return Json.obj("uid", u.uid, "uname", u.uname, "phone", u.phone, "email", u.email, "headimg", u.headimg,
                "ctime", String.valueOf(u.ctime), "location", u.location, "professional", u.professional,
                "intention_college", u.college, "rank", store.rank(u),
                "study_time", String.valueOf(store.studySeconds(u, 0, Long.MAX_VALUE)),
                "day_number", (Store.now() - u.ctime) / Store.DAY + 1);
    }

    private JsonObject session(User u, String deviceCode, String msg) {
        // The token is tied to the device code so that logout can find it; sess_id is a fresh
        // token that is not stored here.
        String token = store.login(u, deviceCode);
        return Json.ok(msg, Json.obj("user", userJson(u), "token", token, "sess_id", Store.token()));
    }

    private Object sendRegisterCode(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) {
            return Json.fail(0, "请输入正确的手机号码");
        }
        // The code itself goes back in data.verify; whether the phone is already registered is not
        // checked, which lets the WeChat verify path use the same handler.
        return Json.ok("验证码已发送", Json.obj("verify", issueCode(phone)));
    }

    /**
     * Checks run in order: phone format, not yet registered, code, password; the code is removed
     * only after all of them pass, so a rejected password leaves it valid for a retry.
     */
    private Object register(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) {
            return Json.fail(0, "请输入正确的手机号码");
        } else if (store.byPhone(phone) != null) {
            return Json.fail(0, "该手机号已注册");
        } else if (!codeMatches(phone, r.p("verify"))) {
            return Json.fail(0, "验证码错误");
        } else if (!goodPassword(r.p("password"))) {
            return Json.fail(0, "密码长度应为6-16位");
        }
        store.smsCodes.remove(phone);
        User u = store.addUser(phone, r.p("password"));
        // A blank uname keeps whatever addUser set.
        if (!r.p("uname").isEmpty()) {
            u.uname = r.p("uname");
        }
        return session(u, r.p("device_code"), "注册成功");
    }

    private Object login(Req r) {
        String name = r.p("loginname");
        // A phone number wins; otherwise the first user in the map's iteration order whose uname
        // equals loginname is taken, since the loop assigns only while u is still null.
        User u = store.byPhone(name);
        for (User each : store.users.values()) {
            if (u == null && each.uname.equals(name)) {
                u = each;
            }
        }
        if (u == null) {
            return Json.fail(0, "该账号未注册");
        } else if (!u.password.equals(r.p("password"))) {
            return Json.fail(0, "用户名或密码错误");
        }
        return session(u, r.p("device_code"), "登录成功");
    }

    private Object fastLogin(Req r) {
        User u = store.byPhone(r.p("phone"));
        if (u == null) {
            return Json.fail(0, "该手机号未注册");
        } else if (!codeMatches(u.phone, r.p("verify"))) {
            return Json.fail(0, "验证码错误");
        }
        store.smsCodes.remove(u.phone);
        // No device code is given here, so the session is stored under an empty device code.
        return session(u, "", "登录成功");
    }

    private Object logout(Req r) {
        // The token is found through the device code and removed from both maps; the reply is a
        // success even when no session existed.
        String token = store.deviceTokens.remove(r.p("device_code"));
        if (token != null) {
            store.tokens.remove(token);
        }
        return Json.ok("退出成功", null);
    }

    private Object sendResetCode(Req r) {
        String phone = r.p("phone");
        // An unknown phone gets flag -2 with the message in data as well; unlike sendRegisterCode,
        // the issued code is not returned.
        if (store.byPhone(phone) == null) {
            return Json.obj("flag", -2, "msg", "该手机号未注册", "data", "该手机号未注册");
        }
        issueCode(phone);
        return Json.ok("验证码已发送", "验证码已发送");
    }

    private Object checkCode(Req r) {
        // The code is left in place, so resetPassword can check the same code again.
        return codeMatches(r.p("phone"), r.p("verify")) ? Json.ok("验证成功", null) : Json.fail(0, "验证码错误");
    }

    private Object resetPassword(Req r) {
        User u = store.byPhone(r.p("phone"));
        if (u == null) {
            // These replies set flag and data themselves, with data "" instead of null.
            return Json.obj("flag", -2, "msg", "该手机号未注册", "data", "");
        } else if (!codeMatches(u.phone, r.p("verify"))) {
            return Json.obj("flag", 0, "msg", "验证码错误", "data", "");
        } else if (!goodPassword(r.p("newpwd"))) {
            return Json.obj("flag", 0, "msg", "密码长度应为6-16位", "data", "");
        }
        store.smsCodes.remove(u.phone);
        u.password = r.p("newpwd");
        return Json.ok("密码重置成功", "");
    }

    private Object changePassword(Req r) {
        // The user is found by the uid parameter; an unknown uid gives the not-logged-in reply.
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!u.password.equals(r.p("oldpassword"))) {
            return Json.fail(0, "原密码错误");
        } else if (!goodPassword(r.p("newpassword"))) {
            return Json.fail(0, "密码长度应为6-16位");
        }
        u.password = r.p("newpassword");
        return Json.ok("密码修改成功", null);
    }

    private Object changePhone(Req r) {
        User u = store.user(r.p("uid"));
        String phone = r.p("phone");
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!isPhone(phone)) {
            return Json.fail(0, "请输入正确的手机号码");
        } else if (store.byPhone(phone) != null) {
            return Json.fail(0, "该手机号已被使用");
        } else if (!codeMatches(phone, r.p("code"))) {
            return Json.fail(0, "验证码错误");
        }
        store.smsCodes.remove(phone);
        u.phone = phone;
        return Json.ok("手机号修改成功", null);
    }

    /** flag 2: the WeChat account is bound to a user (logged in); flag 3: not yet, data.uid names it for get_user_bind. */
    private Object wechatLogin(Req r) {
        String openid = r.p("openid");
        if (openid.isEmpty()) {
            return Json.fail(0, "授权失败");
        }
        // A linear scan for the user bound to this openid; on a match the session reply's flag is
        // overwritten with 2.
        for (User u : store.users.values()) {
            if (openid.equals(u.openid)) {
                JsonObject reply = session(u, r.p("device_code"), "登录成功");
                reply.addProperty("flag", 2);
                return reply;
            }
        }
        // Each unbound login parks the openid under a new "wx" id that get_user_bind must send
        // back as uid.
        String wechatId = "wx" + store.newId();
        store.wechatPending.put(wechatId, openid);
        return Json.obj("flag", 3, "msg", "未绑定手机号", "data", Json.obj("uid", wechatId));
    }

    /** type "1" registers a new user for the WeChat account, type "2" binds an existing one. */
    private Object wechatBind(Req r) {
        // The uid parameter here is the pending id from get_user_login, not a user id.
        String openid = store.wechatPending.get(r.p("uid"));
        String phone = r.p("phone");
        User u = store.byPhone(phone);
        if (openid == null) {
            return Json.fail(0, "微信授权已失效");
        } else if ("1".equals(r.p("type"))) {
            if (u != null) {
                return Json.fail(0, "该手机号已注册");
            } else if (!codeMatches(phone, r.p("verify"))) {
                return Json.fail(0, "验证码错误");
            } else if (!goodPassword(r.p("password"))) {
                return Json.fail(0, "密码长度应为6-16位");
            }
            u = store.addUser(phone, r.p("password"));
        } else if (u == null || !u.password.equals(r.p("password"))) {
            return Json.fail(0, "用户名或密码错误");
        } else if (!r.p("verify").isEmpty() && !codeMatches(phone, r.p("verify"))) {
            return Json.fail(0, "验证码错误");
        }
        // Binding removes the phone's code and the pending entry, so the same pending id cannot
        // bind twice; no session or token is returned.
        store.smsCodes.remove(phone);
        store.wechatPending.remove(r.p("uid"));
        u.openid = openid;
        return Json.ok("绑定成功", null);
    }

    private Object userInfo(Req r) {
        User u = store.user(r.p("uid"));
        return u == null ? Json.notLoggedIn() : Json.ok(Json.obj("user", userJson(u)));
    }

    private Object setInfo(Req r) {
        User u = store.user(r.p("uid"));
        String uname = r.p("uname");
        if (u == null) {
            return Json.notLoggedIn();
        } else if (uname.isEmpty() || uname.length() > 30) {
            return Json.fail(0, "昵称长度不正确");
        }
        u.uname = uname;
        if (r.params.containsKey("email")) {
            u.email = r.p("email");
        }
        return Json.ok("修改成功", null);
    }

    private Object userArea(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        String[] names = ShopRoutes.regionNames(store, u.province, u.city, u.area);
        return Json.ok(Json.obj("province", names[0], "city", names[1], "area", names[2]));
    }

    private Object setUserArea(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (ShopRoutes.regionNames(store, r.p("province"), r.p("city"), r.p("area")) == null) {
            return Json.fail(0, "地区不存在");
        }
        u.province = r.p("province");
        u.city = r.p("city");
        u.area = r.p("area");
        return Json.ok("修改成功", null);
    }

    private Object setField(Req r, String field) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (field.equals("professional")) {
            u.professional = r.p("professional");
        } else {
            u.college = r.p("intention_college");
        }
        return Json.ok("修改成功", null);
    }

    /** The knowledge articles the user keeps, with the address of each article's page. */
    private Object knowledge(Req r, String base) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : u.knowledge) {
            // Kept ids with no matching knowledge record are skipped; the url appends
            // page/knowledge/<id> to the server base.
            JsonObject k = Json.find(Json.list(store.data, "knowledge"), "id", id);
            if (k != null) {
                list.add(Json.obj("id", id, "article_title", Json.s(k, "article_title"), "url", base + "page/knowledge/" + id));
            }
        }
        return Json.ok(list);
    }

    private Object ranking(Req r) {
        List<User> all = new ArrayList<>(store.users.values());
        // Users are sorted by total study seconds, most first; studySeconds is recomputed on every
        // comparison.
        all.sort((a, b) -> Long.compare(store.studySeconds(b, 0, Long.MAX_VALUE), store.studySeconds(a, 0, Long.MAX_VALUE)));
        User me = store.user(r.p("uid"));
        List<JsonObject> top = new ArrayList<>();
        // Math.min keeps subList in range when there are fewer than ten users.
        for (User u : all.subList(0, Math.min(10, all.size()))) {
            top.add(rankEntry(u));
        }
        // The caller's own row is appended only beyond rank 10; an unknown uid gives ranking 0 and
        // no extra row.
        if (me != null && store.rank(me) > 10) {
            top.add(rankEntry(me));
        }
        return Json.ok(Json.obj("user_top_ten", top, "ranking", me == null ? 0 : store.rank(me)));
    }

    /** One row of the ranking (past the top ten, the user's own row is added last). */
    private JsonObject rankEntry(User u) {
        // The phone is masked as its first three characters, four stars and the rest from index 7,
        // so 13812345678 gives 138****5678; a phone shorter than seven characters would make
        // substring throw.
        return Json.obj("uname", u.uname, "phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                "rank", store.rank(u), "headimg", u.headimg, "study_time", String.valueOf(store.studySeconds(u, 0, Long.MAX_VALUE)));
    }

    private Object feedback(Req r) {
        // Only txt is required; uid, email and phone are stored as sent, without looking up a
        // user.
        if (r.p("txt").isEmpty()) {
            return Json.fail(0, "请填写反馈内容");
        }
        store.feedback.add(Json.obj("uid", r.p("uid"), "email", r.p("email"), "phone", r.p("phone"), "txt", r.p("txt")));
        return Json.ok("感谢您的反馈", null);
    }

    private Object messages(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(store.data, "messages")) {
            JsonObject m = e.getAsJsonObject();
            String id = Json.s(m, "message_id");
            // Deleted messages are left out, which is why is_del is always "0" in the reply.
            if (!u.deletedMessages.contains(id)) {
                JsonObject item = Json.pick(m, "message_id", "title", "content", "jump_url", "img");
                item.addProperty("user_id", String.valueOf(u.uid));
                // The time is now minus the message's age, but never earlier than the user's
                // registration: an age longer than the account gives ctime itself.
                item.addProperty("ctime", String.valueOf(Math.max(u.ctime, Store.now() - Json.n(m, "age"))));
                item.addProperty("is_check", u.readMessages.contains(id) ? "1" : "0");
                item.addProperty("is_del", "0");
                list.add(item);
            }
        }
        return Json.ok(list);
    }

    private Object markMessage(Req r, boolean delete) {
        User u = store.user(r.p("uid"));
        String id = r.p("messageid");
        if (u == null) {
            return Json.notLoggedIn();
        } else if (Json.find(Json.list(store.data, "messages"), "message_id", id) == null) {
            return Json.fail(0, "消息不存在");
        }
        (delete ? u.deletedMessages : u.readMessages).add(id);
        return Json.ok(delete ? "删除成功" : "已读", null);
    }
}
