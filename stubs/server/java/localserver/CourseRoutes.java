package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Req;
import localserver.Store.Purchase;
import localserver.Store.Section;
import localserver.Store.User;
import localserver.Store.Watch;

/**
 * Part of the local stand-in for the app's server: the catalogue. The course centre with its
 * filters, search, course detail and price, packages, teachers, chapters and sections with the
 * user's purchase and study state, handouts and sync material.
 */
final class CourseRoutes {
    /** The course centre's type labels and the kctype each stands for (5 = package). */
    private static final Map<String, String> KINDS = new HashMap<>();

    static {
        KINDS.put("套餐", "5");
        KINDS.put("直播", "2");
        KINDS.put("视频", "1");
        KINDS.put("线下服务", "0");
        KINDS.put("教材", "3");
    }

    private final Store store;

    private CourseRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer server) {
        CourseRoutes c = new CourseRoutes(server.store);
        server.on("port/video2/get_course_center", c::courseCentre);
        server.on("port/video/search", c::search);
        server.on("port/video2/get_video_detail2", c::detail);
        server.on("port/video2/get_video_info", c::detail);
        server.on("port/video2/get_video_price", c::price);
        server.on("port/video2/video_expire_time", c::expireTime);
        server.on("port/video2/get_album_info", c::album);
        server.on("port/video2/get_teacher_detail", c::teachers);
        server.on("port/video2/get_video_zhanglist2", c::chapters);
        server.on("port/video/get_video_view_all", c::viewAll);
        server.on("port/video2/get_video_exercise", c::handout);
        server.on("port/video/get_video_topic", c::topics);
        server.on("port/video/get_video_watch", c::watchMaterial);
        server.on("port/video/get_video_data", c::videoData);
    }

    // ---------------------------------------------------------------- shared pieces

    static boolean isLive(JsonObject c) {
        return "2".equals(Json.s(c, "kctype"));
    }

    /** 1 while the live lesson is on the air. */
    static int onAir(JsonObject c) {
        long now = Store.now();
        return isLive(c) && Json.n(c, "broadcast_time") <= now && now < Json.n(c, "broadcast_endtime") ? 1 : 0;
    }

    /** 1 while the live lesson has not started yet. */
    static int notStarted(JsonObject c) {
        return isLive(c) && Store.now() < Json.n(c, "broadcast_time") ? 1 : 0;
    }

    static String timeOrZero(JsonObject c, String key) {
        return c.has(key) ? Json.s(c, key) : "0";
    }

    static boolean owns(Purchase p) {
        return p != null && !p.expired();
    }

    JsonObject teacher(String id) {
        return Json.pick(store.teachers.get(id), "id", "name", "title", "inro", "head_img", "head_img4");
    }

    List<JsonObject> teachersOf(JsonObject courseOrAlbum) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : Json.list(courseOrAlbum, "teachers")) {
            list.add(teacher(id.getAsString()));
        }
        return list;
    }

    JsonArray majorsOf(JsonObject album) {
        JsonArray majors = new JsonArray();
        for (JsonElement id : Json.list(album, "courses")) {
            for (JsonElement m : Json.list(store.courses.get(id.getAsString()), "majors")) {
                if (!Json.has(majors, m.getAsString())) {
                    majors.add(m);
                }
            }
        }
        return majors;
    }

    /** One row of the course centre and of search. */
    JsonObject centreItem(JsonObject c, User u) {
        return Json.obj("id", Json.s(c, "id"), "kctype", Json.s(c, "kctype"),
                "is_buy", owns(store.coursePurchase(u, Json.s(c, "id"))) ? "1" : "0",
                "title", Json.s(c, "video_title"), "small_img", Json.s(c, "small_img"),
                "t_price", Json.s(c, "t_price"), "v_price", Json.s(c, "v_price"), "is_tlimit", Json.s(c, "is_tlimit"),
                "sold_count_with_virtual", store.soldCount("course:" + Json.s(c, "id"), (int) Json.n(c, "count_buy")),
                "broadcast_time", timeOrZero(c, "broadcast_time"), "broadcast_endtime", timeOrZero(c, "broadcast_endtime"),
                "live_playback_url", Json.s(c, "live_playback_url"));
    }

    JsonObject albumItem(JsonObject a, User u) {
        return Json.obj("id", Json.s(a, "id"), "kctype", "5",
                "is_buy", owns(store.albumPurchase(u, Json.s(a, "id"))) ? "1" : "0",
                "title", Json.s(a, "album_title"), "small_img", Json.s(a, "imgurl"),
                "t_price", Json.s(a, "price"), "v_price", "", "is_tlimit", "0",
                "sold_count_with_virtual", store.soldCount("album:" + Json.s(a, "id"), (int) Json.n(a, "sold_count")),
                "broadcast_time", "0", "broadcast_endtime", "0", "live_playback_url", "");
    }

    static JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.num("pagesize", r.num("pageSize", 10)));
        int from = Math.min(all.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        return Json.obj("count", String.valueOf(all.size()), "items", all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- course centre and search

    /** cat1: type label; cat2: subject label or live state (近期直播 / 直播录像); cat3: major. Labels starting with 全部 filter nothing. */
    private Object courseCentre(Req r) {
        User u = store.user(r.p("uid"));
        String kind = KINDS.get(r.p("cat1"));
        String cat2 = r.p("cat2").startsWith("全部") ? "" : r.p("cat2");
        String major = r.p("cat3").startsWith("全部") ? "" : r.p("cat3");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            boolean match = (kind == null || kind.equals(Json.s(c, "kctype")))
                    && (major.isEmpty() || Json.has(Json.list(c, "majors"), major));
            if (cat2.equals("近期直播")) {
                match &= isLive(c) && Store.now() < Json.n(c, "broadcast_endtime");
            } else if (cat2.equals("直播录像")) {
                match &= isLive(c) && !Json.s(c, "live_playback_url").isEmpty();
            } else if (!cat2.isEmpty()) {
                match &= cat2.equals(Json.s(c, "subject"));
            }
            if (match) {
                items.add(centreItem(c, u));
            }
        }
        if ((kind == null || kind.equals("5")) && cat2.isEmpty()) {
            for (JsonObject a : store.albums.values()) {
                if (major.isEmpty() || Json.has(majorsOf(a), major)) {
                    items.add(albumItem(a, u));
                }
            }
        }
        return Json.ok(page(items, r));
    }

    private Object search(Req r) {
        User u = store.user(r.p("uid"));
        String word = r.p("keywords");
        if (word.isEmpty()) {
            return Json.fail(0, "请输入关键词");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (Json.s(c, "video_title").contains(word) || Json.s(c, "desc").contains(word) || word.equals(Json.s(c, "subject"))) {
                items.add(centreItem(c, u));
            }
        }
        for (JsonObject a : store.albums.values()) {
            if (Json.s(a, "album_title").contains(word) || Json.s(a, "album_intro").contains(word)) {
                items.add(albumItem(a, u));
            }
        }
        return Json.ok(page(items, r));
    }

    // ---------------------------------------------------------------- course detail

    /** data.video of the course detail, with the user's purchase state. */
    JsonObject video(JsonObject c, User u) {
        String id = Json.s(c, "id");
        Purchase p = store.coursePurchase(u, id);
        JsonObject v = Json.pick(c, "id", "video_title", "kctype", "desc", "duration", "starlevel", "video_introduction",
                "video_str_tag", "class_course_tag", "other_message", "imgurl", "subject", "allow_download", "t_price", "v_price");
        v.addProperty("small_img_url", Json.s(c, "small_img"));
        v.addProperty("is_tlimit", (int) Json.n(c, "is_tlimit"));
        v.addProperty("category", Json.join(Json.list(c, "majors")));
        v.addProperty("isbuy", p != null ? 1 : 0);
        v.addProperty("expire_time", p == null ? "0" : String.valueOf(p.expire));
        v.addProperty("jie_buy_count", store.boughtSections(u, id));
        v.addProperty("jieNum", store.sectionsOf(id).size());
        v.addProperty("count_buy", store.soldCount("course:" + id, (int) Json.n(c, "count_buy")));
        v.add("teacher", Json.arr(teachersOf(c)));
        if (isLive(c)) {
            v.addProperty("broadcast_time", Json.s(c, "broadcast_time"));
            v.addProperty("broadcast_endtime", Json.s(c, "broadcast_endtime"));
            v.addProperty("on_air", onAir(c));
            v.addProperty("state", notStarted(c));
            v.addProperty("live_room_id", Json.s(c, "live_room_id"));
            v.addProperty("live_student_client_token", owns(p) ? Json.s(c, "live_student_client_token") : "");
            v.addProperty("live_playback_url", Json.s(c, "live_playback_url"));
            v.add("more_live_back", Json.list(c, "more_live_back"));
        }
        return v;
    }

    /** data.last_info: the section the user watched last, else the first one. */
    JsonObject lastInfo(JsonObject c, User u) {
        Watch w = store.lastWatchInCourse(u, Json.s(c, "id"));
        List<Section> all = store.sectionsOf(Json.s(c, "id"));
        Section s = w != null ? store.sections.get(w.jid) : all.isEmpty() ? null : all.get(0);
        if (s == null) {
            return new JsonObject();
        }
        JsonObject info = Json.pick(s.json, "id", "video_title", "video_id", "isfree", "order");
        info.addProperty("pid", Json.s(s.chapter, "id"));
        info.addProperty("porder", Json.s(s.chapter, "order"));
        info.addProperty("is_study", w != null ? 1 : 0);
        info.add("study_info", w == null ? null : Json.obj("uid", String.valueOf(w.uid), "kid", w.kid, "zid", w.zid,
                "jid", w.jid, "video_to", String.valueOf(w.videoTo), "studytime", String.valueOf(w.time)));
        return info;
    }

    private Object detail(Req r) {
        JsonObject c = store.courses.get(r.p("vid"));
        if (c == null) {
            return Json.fail(0, "课程不存在");
        }
        User u = store.user(r.p("uid"));
        Purchase p = store.coursePurchase(u, Json.s(c, "id"));
        return Json.ok(Json.obj("video", video(c, u), "expire", p != null && p.expired(),
                "expire_time", p == null ? "0" : String.valueOf(p.expire),
                "sold_count", store.soldCount("course:" + Json.s(c, "id"), (int) Json.n(c, "count_buy")),
                "last_info", "1".equals(Json.s(c, "kctype")) ? lastInfo(c, u) : null));
    }

    /** t_price: the price to pay for the whole course; p_price: one section; remain_price: the sections not yet bought, as an order of them costs. */
    private Object price(Req r) {
        JsonObject c = store.courses.get(r.p("vid"));
        if (c == null) {
            return Json.fail(0, "课程不存在");
        }
        User u = store.user(r.p("uid"));
        BigDecimal sectionPrice = new BigDecimal(Json.s(c, "p_price").isEmpty() ? "0" : Json.s(c, "p_price"));
        int unbought = store.sectionsOf(Json.s(c, "id")).size() - store.boughtSections(u, Json.s(c, "id"));
        BigDecimal remain = sectionPrice.multiply(BigDecimal.valueOf(unbought));
        return Json.ok(Json.obj("can_buy_section", (int) Json.n(c, "can_buy_section"), "t_price", Json.plain(Store.price(c)),
                "p_price", Json.plain(sectionPrice), "remain_price", Json.plain(remain.signum() < 0 ? BigDecimal.ZERO : remain)));
    }

    private Object expireTime(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        Purchase p = store.coursePurchase(u, r.p("vid"));
        return Json.ok(Json.obj("isbuy", p != null ? 1 : 0, "expire", p != null && p.expired(),
                "expire_time", p == null ? "0" : String.valueOf(p.expire)));
    }

    private Object album(Req r) {
        JsonObject a = store.albums.get(r.p("aid"));
        if (a == null) {
            return Json.fail(0, "套餐不存在");
        }
        User u = store.user(r.p("uid"));
        JsonObject album = Json.pick(a, "id", "album_title", "album_intro", "album_description", "price", "imgurl");
        album.addProperty("isbuy", owns(store.albumPurchase(u, Json.s(a, "id"))) ? 1 : 0);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement id : Json.list(a, "courses")) {
            JsonObject c = store.courses.get(id.getAsString());
            JsonObject v = Json.pick(c, "id", "kctype", "video_title", "imgurl", "t_price", "v_price");
            v.addProperty("is_tlimit", (int) Json.n(c, "is_tlimit"));
            videos.add(v);
        }
        return Json.ok(Json.obj("album", album, "videos", videos, "teachers", teachersOf(a),
                "sold_count", store.soldCount("album:" + Json.s(a, "id"), (int) Json.n(a, "sold_count"))));
    }

    private Object teachers(Req r) {
        JsonObject c = store.courses.get(r.p("vid"));
        return c == null ? Json.obj("state", 0, "msg", "课程不存在", "data", new JsonArray()) : Json.state(teachersOf(c));
    }

    // ---------------------------------------------------------------- chapters and sections

    /** One section of get_video_zhanglist2, with the user's purchase and study state. */
    JsonObject section(Section s, User u) {
        JsonObject j = Json.pick(s.json, "id", "video_id", "video_title", "order", "duration", "allow_download", "isfree");
        Purchase p = store.sectionPurchase(u, s);
        Watch w = store.lastWatch(u, s.id());
        j.addProperty("isBuy", p != null ? 1 : 0);
        j.addProperty("expire", p != null && p.expired());
        j.addProperty("expire_time", p == null ? "0" : String.valueOf(p.expire));
        j.addProperty("topic", s.json.has("handout") ? 1 : 0);
        j.addProperty("isStudy", w != null ? 1 : 0);
        j.add("study", w == null ? null : Json.obj("jid", w.jid, "video_from", "0", "video_to", String.valueOf(w.videoTo)));
        j.addProperty("has_inclass_exercises", s.json.has("exercises"));
        j.addProperty("has_topics", s.json.has("topics"));
        return j;
    }

    private Object chapters(Req r) {
        JsonObject c = store.courses.get(r.p("vid"));
        if (c == null) {
            return Json.fail(0, "课程不存在");
        }
        User u = store.user(r.p("uid"));
        List<JsonObject> dir = new ArrayList<>();
        for (JsonElement z : Json.list(c, "dir")) {
            List<JsonObject> jielist = new ArrayList<>();
            for (JsonElement j : Json.list(z.getAsJsonObject(), "jielist")) {
                jielist.add(section(store.sections.get(Json.s(j.getAsJsonObject(), "id")), u));
            }
            JsonObject chapter = Json.pick(z.getAsJsonObject(), "id", "order", "video_title");
            chapter.add("jielist", Json.arr(jielist));
            dir.add(chapter);
        }
        return Json.ok(Json.obj("dir", dir));
    }

    /** The whole catalogue of a video course (the app caches it as "buied_course"). */
    private Object viewAll(Req r) {
        JsonObject c = store.courses.get(r.p("vid"));
        User u = store.user(r.p("uid"));
        if (c == null) {
            return Json.fail(0, "课程不存在");
        } else if (u != null && !r.p("token").isEmpty() && !Integer.valueOf(u.uid).equals(store.tokens.get(r.p("token")))) {
            return Json.fail(-2, "登录已失效，请重新登录");
        }
        Purchase p = store.coursePurchase(u, Json.s(c, "id"));
        JsonObject video = Json.pick(c, "id", "allow_download", "video_title", "duration", "imgurl");
        video.addProperty("video_txt", Json.s(c, "video_introduction"));
        video.addProperty("expire_time", p == null ? "0" : String.valueOf(p.expire));
        List<JsonObject> teachers = teachersOf(c);
        video.add("teacher", teachers.isEmpty() ? null : teachers.get(0));
        List<JsonObject> dir = new ArrayList<>();
        for (JsonElement z : Json.list(c, "dir")) {
            List<JsonObject> jielist = new ArrayList<>();
            for (JsonElement e : Json.list(z.getAsJsonObject(), "jielist")) {
                Section s = store.sections.get(Json.s(e.getAsJsonObject(), "id"));
                JsonObject j = Json.pick(s.json, "id", "video_id", "video_title", "order", "duration", "allow_download", "isfree");
                int watched = 0;
                for (Watch w : store.watches) {
                    if (u != null && w.uid == u.uid && w.jid.equals(s.id())) {
                        watched++;
                    }
                }
                j.addProperty("isStudy", watched > 0 ? 1 : 0);
                j.addProperty("watched_count", watched);
                j.addProperty("has_inclass_exercises", s.json.has("exercises"));
                j.addProperty("has_topics", s.json.has("topics"));
                jielist.add(j);
            }
            JsonObject chapter = Json.pick(z.getAsJsonObject(), "id", "order", "video_title");
            chapter.add("jielist", Json.arr(jielist));
            dir.add(chapter);
        }
        return Json.ok(Json.obj("video", video, "dir", dir));
    }

    private Object handout(Req r) {
        Section s = store.sections.get(r.p("jid"));
        return s == null || !s.json.has("handout") ? Json.fail(0, "本节暂无讲义") : Json.ok(Json.s(s.json, "handout"));
    }

    private Object topics(Req r) {
        Section s = store.sections.get(r.p("jid"));
        if (s == null) {
            return Json.fail(0, "小节不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        int order = 1;
        for (JsonElement e : Json.list(s.json, "topics")) {
            JsonObject t = Json.pick(e.getAsJsonObject(), "topicname", "topiccontent");
            t.addProperty("topicorder", String.valueOf(order++));
            list.add(t);
        }
        return Json.ok(list);
    }

    /** The sync material of a section: data {"topics": [...]}, or "" when it has none. */
    private Object watchMaterial(Req r) {
        Section s = store.sections.get(r.p("jid"));
        if (s == null) {
            return Json.fail(0, "小节不存在");
        }
        return Json.ok(s.json.has("topics") ? Json.obj("topics", Json.list(s.json, "topics")) : "");
    }

    private Object videoData(Req r) {
        Section s = store.byVideo.get(r.p("video_id"));
        if (s == null) {
            return Json.fail(0, "视频不存在");
        }
        return Json.ok(Json.obj("jie", Json.obj("vid", s.courseId(), "course_title", Json.s(s.course, "video_title"),
                "imageUrl", Json.s(s.course, "imgurl"), "video_id", Json.s(s.json, "video_id"),
                "jie_data", (s.chapterIndex + 1) + "." + (s.index + 1), "video_title", s.title(),
                "duration", Json.s(s.json, "duration"))));
    }
}
