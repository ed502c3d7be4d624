package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the local stand-in for the app's server: the catalogue read from data.json and the state
 * the server keeps while it runs (users, sessions, purchases, orders, notes, favourites, records).
 * Every access happens under the store's lock (see LocalServer.serve).
 */
final class Store {
    static final long DAY = 86400;

    final JsonObject data;
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    final Map<String, JsonObject> teachers = new HashMap<>();
    final Map<String, Section> sections = new LinkedHashMap<>();
    final Map<String, Section> byVideo = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> deviceTokens = new HashMap<>();
    final Map<String, String> wechatPending = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    final List<JsonObject> memos = new ArrayList<>();
    final List<Qa> questions = new ArrayList<>();
    final List<Answer> answers = new ArrayList<>();
    final List<Watch> watches = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private int nextUid = 1;
    private int nextId = 1;

    Store(JsonObject data) {
        this.data = data;
        long now = now();
        for (JsonElement e : Json.list(data, "teachers")) {
            teachers.put(Json.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : Json.list(data, "albums")) {
            albums.put(Json.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : Json.list(data, "courses")) {
            JsonObject c = e.getAsJsonObject();
            courses.put(Json.s(c, "id"), c);
            if (c.has("broadcast_offset")) {
                long start = now + Json.n(c, "broadcast_offset");
                c.addProperty("broadcast_time", String.valueOf(start));
                c.addProperty("broadcast_endtime", String.valueOf(start + Json.n(c, "broadcast_length")));
            }
            int zi = 0;
            for (JsonElement z : Json.list(c, "dir")) {
                int ji = 0;
                for (JsonElement j : Json.list(z.getAsJsonObject(), "jielist")) {
                    Section s = new Section(j.getAsJsonObject(), z.getAsJsonObject(), c, zi, ji++);
                    sections.put(s.id(), s);
                    byVideo.put(Json.s(s.json, "video_id"), s);
                }
                zi++;
            }
        }
        for (JsonElement e : Json.list(data, "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = addUser(Json.s(u, "phone"), Json.s(u, "password"));
            user.uname = Json.s(u, "uname");
            user.email = Json.s(u, "email");
            user.professional = Json.s(u, "professional");
            user.college = Json.s(u, "intention_college");
            for (JsonElement k : Json.list(u, "knowledge")) {
                user.knowledge.add(k.getAsString());
            }
            for (JsonElement b : Json.list(u, "bought")) {
                JsonObject p = b.getAsJsonObject();
                user.purchases.add(new Purchase(Json.s(p, "item"), now + Json.n(p, "expire_offset"), now + Json.n(p, "bought_offset")));
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- users

    User addUser(String phone, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.phone = phone;
        u.password = password;
        u.uname = phone.length() > 4 ? "学员" + phone.substring(phone.length() - 4) : "学员" + u.uid;
        u.ctime = now();
        users.put(u.uid, u);
        for (JsonElement e : Json.list(data, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("welcome") && c.get("welcome").getAsBoolean()) {
                u.coupons.add(new UserCoupon(c, u.ctime));
            }
        }
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user named by a uid parameter, or null for "", "0" and unknown ids. */
    User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Starts a session: the reply's token, remembered with the device that logged in. */
    String login(User u, String deviceCode) {
        String token = token();
        tokens.put(token, u.uid);
        if (!deviceCode.isEmpty()) {
            deviceTokens.put(deviceCode, token);
        }
        return token;
    }

    // ---------------------------------------------------------------- catalogue and ownership

    static BigDecimal price(JsonObject course) {
        String p = "1".equals(Json.s(course, "is_tlimit")) ? Json.s(course, "t_price") : Json.s(course, "v_price");
        return new BigDecimal(p.isEmpty() ? "0" : p);
    }

    /** The purchase that gives u the course (directly or through an album), a live one first; null if none. */
    Purchase coursePurchase(User u, String courseId) {
        if (u == null) {
            return null;
        }
        Purchase best = null;
        for (Purchase p : u.purchases) {
            boolean covers = p.item.equals("course:" + courseId) || p.item.startsWith("album:")
                    && albums.containsKey(p.itemId()) && Json.has(Json.list(albums.get(p.itemId()), "courses"), courseId);
            if (covers && (best == null || best.expired() && !p.expired())) {
                best = p;
            }
        }
        return best;
    }

    Purchase albumPurchase(User u, String albumId) {
        if (u != null) {
            for (Purchase p : u.purchases) {
                if (p.item.equals("album:" + albumId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The purchase that opens one section: the whole course or the section alone. */
    Purchase sectionPurchase(User u, Section s) {
        Purchase p = coursePurchase(u, s.courseId());
        if (u != null && (p == null || p.expired())) {
            for (Purchase q : u.purchases) {
                if (q.item.equals("jie:" + s.id())) {
                    return q;
                }
            }
        }
        return p;
    }

    int boughtSections(User u, String courseId) {
        int n = 0;
        if (u != null) {
            for (Purchase q : u.purchases) {
                if (q.item.startsWith("jie:") && !q.expired() && sections.containsKey(q.itemId())
                        && sections.get(q.itemId()).courseId().equals(courseId)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** How many bought the course: the data file's count plus the orders paid here. */
    int soldCount(String item, int base) {
        int n = base;
        for (Order o : orders.values()) {
            if (o.paid && o.items.contains(item)) {
                n++;
            }
        }
        return n;
    }

    List<Section> sectionsOf(String courseId) {
        List<Section> list = new ArrayList<>();
        for (Section s : sections.values()) {
            if (s.courseId().equals(courseId)) {
                list.add(s);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- study records

    /** The user's latest record for a section, or null. */
    Watch lastWatch(User u, String jid) {
        Watch last = null;
        for (Watch w : watches) {
            if (u != null && w.uid == u.uid && w.jid.equals(jid)) {
                last = w;
            }
        }
        return last;
    }

    Watch lastWatchInCourse(User u, String kid) {
        Watch last = null;
        for (Watch w : watches) {
            if (u != null && w.uid == u.uid && w.kid.equals(kid)) {
                last = w;
            }
        }
        return last;
    }

    int learnedCount(User u, String kid) {
        Set<String> seen = new HashSet<>();
        for (Watch w : watches) {
            if (u != null && w.uid == u.uid && w.kid.equals(kid)) {
                seen.add(w.jid);
            }
        }
        return seen.size();
    }

    long studySeconds(User u, long from, long to) {
        long total = 0;
        for (Watch w : watches) {
            if (w.uid == u.uid && w.time >= from && w.time < to) {
                total += w.seconds;
            }
        }
        return total;
    }

    /** 1-based place of u among all users by total study time. */
    int rank(User u) {
        long mine = studySeconds(u, 0, Long.MAX_VALUE);
        int place = 1;
        for (User other : users.values()) {
            if (other != u && studySeconds(other, 0, Long.MAX_VALUE) > mine) {
                place++;
            }
        }
        return place;
    }

    static int seconds(String duration) {
        int total = 0;
        for (String part : duration.trim().split(":")) {
            total = total * 60 + (part.isEmpty() ? 0 : Integer.parseInt(part));
        }
        return total;
    }

    // ---------------------------------------------------------------- orders

    /** Marks an order paid and gives the buyer what it holds. */
    void pay(Order o) {
        if (o.paid) {
            return;
        }
        o.paid = true;
        o.paidTime = now();
        User u = users.get(o.uid);
        for (String item : o.items) {
            String id = item.substring(item.indexOf(':') + 1);
            JsonObject thing = item.startsWith("album:") ? albums.get(id)
                    : item.startsWith("jie:") ? sections.get(id).course : courses.get(id);
            long days = Json.n(thing, "expire_days");
            u.purchases.add(new Purchase(item, days == 0 ? 0 : o.paidTime + days * DAY, o.paidTime));
        }
        if (o.coupon != null) {
            o.coupon.used = true;
        }
    }

    // ---------------------------------------------------------------- state records

    static final class User {
        int uid;
        String phone, password, uname, email = "", headimg = "", location = "";
        String professional = "", college = "", province = "", city = "", area = "";
        String openid = "";
        /** Ids of the knowledge articles the user keeps (data file: users[].knowledge). */
        final List<String> knowledge = new ArrayList<>();
        long ctime;
        final List<Purchase> purchases = new ArrayList<>();
        final List<UserCoupon> coupons = new ArrayList<>();
        final Set<String> readMessages = new HashSet<>();
        final Set<String> deletedMessages = new HashSet<>();
    }

    static final class Purchase {
        final String item;
        final long expire;
        final long time;

        Purchase(String item, long expire, long time) {
            this.item = item;
            this.expire = expire;
            this.time = time;
        }

        String itemId() {
            return item.substring(item.indexOf(':') + 1);
        }

        boolean expired() {
            return expire != 0 && expire <= now();
        }
    }

    static final class Section {
        final JsonObject json, chapter, course;
        final int chapterIndex, index;

        Section(JsonObject json, JsonObject chapter, JsonObject course, int chapterIndex, int index) {
            this.json = json;
            this.chapter = chapter;
            this.course = course;
            this.chapterIndex = chapterIndex;
            this.index = index;
        }

        String id() {
            return Json.s(json, "id");
        }

        String courseId() {
            return Json.s(course, "id");
        }

        String title() {
            return Json.s(json, "video_title");
        }
    }

    static final class Order {
        String rechargeid;
        int uid;
        final List<String> items = new ArrayList<>();
        BigDecimal price;
        UserCoupon coupon;
        String addressId = "";
        long ctime, paidTime;
        boolean paid;
    }

    static final class UserCoupon {
        final JsonObject coupon;
        final long expire;
        boolean used;

        UserCoupon(JsonObject coupon, long from) {
            this.coupon = coupon;
            this.expire = from + Json.n(coupon, "expire_days") * DAY;
        }

        boolean usable() {
            return !used && expire > now();
        }
    }

    static final class Note {
        String id, kid, zid, jid, text;
        int uid, videoTimeSec;
        boolean open;
        long ctime;
    }

    static final class Favourite {
        String id;
        int uid;
        String kid, itemId, itemType;
        long ctime;
    }

    static final class Qa {
        String id, sectionId, type, content;
        int uid;
        long ctime;
    }

    static final class Answer {
        int uid;
        String sectionId, questionId, choice;
        boolean right;
        long time, seconds;
    }

    static final class Watch {
        int uid;
        String kid, zid, jid;
        long videoTo, seconds, time;
    }

    static final class Address {
        String id, consignee, mobile, province, city, area, address;
        int uid;
        boolean isDefault;
    }
}
