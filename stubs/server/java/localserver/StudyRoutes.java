package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Req;
import localserver.Store.Answer;
import localserver.Store.Favourite;
import localserver.Store.Note;
import localserver.Store.Purchase;
import localserver.Store.Qa;
import localserver.Store.Section;
import localserver.Store.User;
import localserver.Store.Watch;

/**
 * Part of the local stand-in for the app's server: what a user does while studying. Notes,
 * lesson ratings, favourites, class Q&A, in-class exercises and their answers, watch records, the
 * bought-course list of the study centre, study history, learn-together and the question bank.
 */
final class StudyRoutes {
    /** The study centre's subject codes. */
    private static final Map<String, String> SUBJECTS = new HashMap<>();

    static {
        SUBJECTS.put("1", "英语二");
        SUBJECTS.put("2", "数学");
        SUBJECTS.put("3", "写作");
        SUBJECTS.put("4", "逻辑");
        SUBJECTS.put("7", "提前面试");
    }

    private final Store store;

    private StudyRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer server) {
        StudyRoutes s = new StudyRoutes(server.store);
        server.on("port/video/add_new_note", s::addNote);
        server.on("port/video2/get_note_list", s::notes);
        server.on("port/memo/insertMemo", s::rate);
        server.on("port/video/is_favorite2", s::isFavourite);
        server.on("port/video/set_favorite", s::setFavourite);
        server.on("port/video/remove_favorite", s::removeFavourite);
        server.on("port/video/favorite", s::favourites);
        server.on("port/video/get_favorite_jie", s::favouriteSections);
        server.on("port/video/get_QA_list", s::questions);
        server.on("port/video/add_QA", s::ask);
        server.on("port/video/get_in_class_exercise", r -> s.quiz(r.p("section_id")));
        server.onPrefix("port/video/get_in_class_exercise/", r -> s.exercises(r.path.substring(r.path.lastIndexOf('/') + 1)));
        server.on("port/ucenter/commmit_in_class_exercise_answers", s::submitAnswers);
        server.on("port/video/upload_watch_records", s::uploadRecords);
        server.on("port/ucenter/get_myvideo_list_all22", s::myCourses);
        server.on("port/ucenter/get_myvideo_list_all3", s::myCourses);
        server.on("port/video/get_my_recent_course", s::recentCourse);
        server.on("port/ucenter/get_recent_study", s::recentStudy);
        server.on("port/ucenter/get_study_rank_by_year", s::year);
        server.on("port/video/get_learning_together", s::learnTogether);
        server.on("port/paper/getPaperList", s::papers);
        server.on("port/paper/getPaper", s::paper);
        server.on("port/fault/getFaultList", s::faults);
        server.on("port/ucenter/getStudyInfo", s::bankInfo);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---------------------------------------------------------------- notes and ratings

    private Object addNote(Req r) {
        User u = store.user(r.p("uid"));
        Section s = store.sections.get(r.p("jid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!store.courses.containsKey(r.p("kid")) || !r.p("jid").isEmpty() && (s == null || !s.courseId().equals(r.p("kid")))) {
            return Json.fail(0, "课程不存在");
        } else if (r.p("note").isEmpty()) {
            return Json.fail(0, "笔记不能为空");
        }
        Note n = new Note();
        n.id = store.newId();
        n.uid = u.uid;
        n.kid = r.p("kid");
        n.zid = s == null ? r.p("zid") : Json.s(s.chapter, "id");
        n.jid = r.p("jid");
        n.text = r.p("note");
        n.open = "1".equals(r.p("is_open"));
        n.videoTimeSec = r.num("video_time_sec", 0);
        n.ctime = Store.now();
        store.notes.add(n);
        return Json.ok("笔记保存成功", Json.obj("id", n.id));
    }

    /** The public notes of a course, newest first, page by page. */
    private Object notes(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.notes.size() - 1; i >= 0; i--) {
            Note n = store.notes.get(i);
            if (n.open && n.kid.equals(r.p("kid"))) {
                Section s = store.sections.get(n.jid);
                User u = store.users.get(n.uid);
                list.add(Json.obj("id", n.id, "note_description", n.text, "video_time_sec", n.videoTimeSec,
                        "ctime", String.valueOf(n.ctime), "screenshot", "", "thumbnail_id", "0",
                        "zhang_order", s == null ? "" : Json.s(s.chapter, "order"), "jie_order", s == null ? "" : Json.s(s.json, "order"),
                        "video_title", s == null ? "" : s.title(), "user", Json.obj("uname", u.uname, "headimg", u.headimg)));
            }
        }
        JsonObject page = CourseRoutes.page(list, r);
        return Json.ok(Json.obj("count", list.size(), "notes", page.get("items")));
    }

    private Object rate(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!store.sections.containsKey(r.p("jid"))) {
            return Json.fail(0, "小节不存在");
        }
        store.memos.add(Json.obj("uid", u.uid, "zid", r.p("zid"), "jid", r.p("jid"), "star", r.p("star"),
                "memo", r.p("memo"), "other_memo", r.p("other_memo"), "ctime", Store.now()));
        return Json.ok("评价成功", true);
    }

    // ---------------------------------------------------------------- favourites

    private Favourite findFavourite(User u, String kid, String itemId, String itemType) {
        for (Favourite f : store.favourites) {
            if (f.uid == u.uid && f.kid.equals(kid) && f.itemType.equals(itemType) && (itemId == null || f.itemId.equals(itemId))) {
                return f;
            }
        }
        return null;
    }

    private Object isFavourite(Req r) {
        User u = store.user(r.p("uid"));
        return u == null ? Json.notLoggedIn() : Json.ok(findFavourite(u, r.p("kid"), null, r.p("item_type")) != null);
    }

    /** item_type "2" is a whole course or package (item_id = kid); any other type is a section of course kid. */
    private Object setFavourite(Req r) {
        User u = store.user(r.p("uid"));
        String kid = r.p("kid");
        String itemId = r.p("item_id").isEmpty() ? kid : r.p("item_id");
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!store.courses.containsKey(kid) && !store.albums.containsKey(kid)
                || !"2".equals(r.p("item_type")) && !store.sections.containsKey(itemId)) {
            return Json.fail(0, "课程不存在");
        }
        if (findFavourite(u, kid, itemId, r.p("item_type")) == null) {
            Favourite f = new Favourite();
            f.id = store.newId();
            f.uid = u.uid;
            f.kid = kid;
            f.itemId = itemId;
            f.itemType = r.p("item_type");
            f.ctime = Store.now();
            store.favourites.add(f);
        }
        return Json.ok("收藏成功", null);
    }

    private Object removeFavourite(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        Favourite f = findFavourite(u, r.p("kid"), r.p("item_id").isEmpty() ? r.p("kid") : r.p("item_id"), r.p("item_type"));
        if (f == null) {
            return Json.fail(0, "尚未收藏");
        }
        store.favourites.remove(f);
        return Json.ok("已取消收藏", null);
    }

    /** The user's favourites, one row per course or package, newest first. */
    private Object favourites(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (int i = store.favourites.size() - 1; i >= 0; i--) {
            Favourite f = store.favourites.get(i);
            if (f.uid != u.uid) {
                continue;
            }
            JsonObject row = rows.get(f.kid);
            if (row == null) {
                boolean album = !store.courses.containsKey(f.kid);
                JsonObject c = album ? store.albums.get(f.kid) : store.courses.get(f.kid);
                Purchase p = album ? store.albumPurchase(u, f.kid) : store.coursePurchase(u, f.kid);
                String img = album ? Json.s(c, "imgurl") : Json.s(c, "middle_img");
                row = Json.obj("id", f.id, "kid", f.kid, "item_id", f.itemId, "item_type", f.itemType,
                        "data", Json.obj("id", f.kid, "kctype", album ? null : Json.s(c, "kctype"),
                                "video_title", album ? Json.s(c, "album_title") : Json.s(c, "video_title"),
                                "middle_ids", "", "small_ids", "", "middle_img", img, "small_img", album ? img : Json.s(c, "small_img"),
                                "favorite_num", "0", "expire_time", p == null ? "0" : String.valueOf(p.expire)));
                rows.put(f.kid, row);
            }
            JsonObject data = row.getAsJsonObject("data");
            data.addProperty("favorite_num", String.valueOf(Integer.parseInt(Json.s(data, "favorite_num")) + 1));
        }
        return Json.ok(CourseRoutes.page(new ArrayList<>(rows.values()), r).get("items"));
    }

    private Object favouriteSections(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (Favourite f : store.favourites) {
            Section s = store.sections.get(f.itemId);
            if (f.uid == u.uid && f.kid.equals(r.p("kid")) && !"2".equals(f.itemType) && s != null) {
                Watch w = store.lastWatch(u, s.id());
                list.add(Json.obj("id", f.id, "item_id", f.itemId, "video_id", Json.s(s.json, "video_id"), "video_title", s.title(),
                        "study_time_to", w == null ? "0" : String.valueOf(w.videoTo), "duration", Json.s(s.json, "duration")));
            }
        }
        return Json.ok(list);
    }

    // ---------------------------------------------------------------- class Q&A

    private Object questions(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.questions.size() - 1; i >= 0; i--) {
            Qa q = store.questions.get(i);
            if (q.sectionId.equals(r.p("section_id")) && (r.p("type").isEmpty() || q.type.equals(r.p("type")))) {
                list.add(Json.obj("id", q.id, "qst_description", q.content, "ctime", String.valueOf(q.ctime),
                        "user_name", store.users.get(q.uid).uname, "qst_comments", new ArrayList<>()));
            }
        }
        return Json.ok(list);
    }

    private Object ask(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (!store.sections.containsKey(r.p("section_id"))) {
            return Json.fail(0, "小节不存在");
        } else if (r.p("content").isEmpty()) {
            return Json.fail(0, "请输入问题内容");
        }
        Qa q = new Qa();
        q.id = store.newId();
        q.uid = u.uid;
        q.sectionId = r.p("section_id");
        q.type = r.p("type");
        q.content = r.p("content");
        q.ctime = Store.now();
        store.questions.add(q);
        return Json.ok("提问成功", null);
    }

    // ---------------------------------------------------------------- in-class exercises

    /** The questions of a section; a section without any answers one item of type 4 ("no exercises"). */
    private Object exercises(String sectionId) {
        Section s = store.sections.get(sectionId);
        if (s == null) {
            return Json.fail(0, "小节不存在");
        } else if (!s.json.has("exercises")) {
            List<JsonObject> none = new ArrayList<>();
            none.add(Json.obj("type", "4", "title", "暂无课后习题"));
            return Json.ok("暂无课后习题", none);
        }
        return Json.ok(Json.list(s.json, "exercises"));
    }

    /** The questions of a section as the bare array the player's quiz tab reads (none: empty). */
    private JsonArray quiz(String sectionId) {
        Section s = store.sections.get(sectionId);
        return s == null ? new JsonArray() : Json.list(s.json, "exercises");
    }

    /** answers: {"question id": "chosen option"}; start: when the user began (seconds). */
    private Object submitAnswers(Req r) {
        User u = store.user(r.p("uid"));
        Section s = store.sections.get(r.p("section_id"));
        if (u == null) {
            return Json.notLoggedIn();
        } else if (s == null || !s.json.has("exercises")) {
            return Json.fail(0, "本节没有练习");
        }
        JsonObject given = JsonParser.parseString(r.p("answers").isEmpty() ? "{}" : r.p("answers")).getAsJsonObject();
        long now = Store.now();
        long spent = r.p("start").isEmpty() ? 0 : Math.max(0, Math.min(now - Long.parseLong(r.p("start")), 3 * 3600));
        int right = 0;
        int total = 0;
        for (JsonElement e : Json.list(s.json, "exercises")) {
            JsonObject q = e.getAsJsonObject();
            if (given.has(Json.s(q, "id"))) {
                Answer a = new Answer();
                a.uid = u.uid;
                a.sectionId = s.id();
                a.questionId = Json.s(q, "id");
                a.choice = Json.s(given, a.questionId);
                a.right = a.choice.equals(Json.s(q, "daan"));
                a.time = now;
                a.seconds = total == 0 ? spent : 0;
                store.answers.add(a);
                right += a.right ? 1 : 0;
                total++;
            }
        }
        if (total == 0) {
            return Json.fail(0, "请先作答");
        }
        JsonObject reply = Json.ok("提交成功，答对" + right + "/" + total + "题", Json.obj("right", right, "total", total));
        reply.addProperty("exerciseid", store.newId());
        return reply;
    }

    // ---------------------------------------------------------------- watch records

    /** records: {"kid":..,"zid":..,"jid":..} objects, comma-separated or as an array; optional video_from, video_to, study_time (seconds). */
    private Object uploadRecords(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        String text = r.p("records");
        int count = 0;
        for (JsonElement e : JsonParser.parseString(text.startsWith("[") ? text : "[" + text + "]").getAsJsonArray()) {
            JsonObject rec = e.getAsJsonObject();
            Section s = store.sections.get(Json.s(rec, "jid"));
            if (s == null) {
                continue;
            }
            Watch w = new Watch();
            w.uid = u.uid;
            w.kid = s.courseId();
            w.zid = Json.s(s.chapter, "id");
            w.jid = s.id();
            w.videoTo = Json.n(rec, "video_to");
            w.seconds = rec.has("study_time") ? Json.n(rec, "study_time")
                    : rec.has("video_to") ? Math.max(0, w.videoTo - Json.n(rec, "video_from")) : Store.seconds(Json.s(s.json, "duration"));
            w.time = Store.now();
            store.watches.add(w);
            count++;
        }
        return Json.ok("上传成功", Json.obj("count", count));
    }

    // ---------------------------------------------------------------- the study centre

    /** The user's bought video and live courses (through a course, package or section purchase). */
    private Map<String, Purchase> boughtCourses(User u) {
        Map<String, Purchase> bought = new LinkedHashMap<>();
        for (Purchase p : u.purchases) {
            List<String> ids = new ArrayList<>();
            if (p.item.startsWith("album:")) {
                for (JsonElement id : Json.list(store.albums.get(p.itemId()), "courses")) {
                    ids.add(id.getAsString());
                }
            } else if (p.item.startsWith("jie:")) {
                ids.add(store.sections.get(p.itemId()).courseId());
            } else {
                ids.add(p.itemId());
            }
            for (String id : ids) {
                String kind = Json.s(store.courses.get(id), "kctype");
                if ((kind.equals("1") || kind.equals("2")) && !bought.containsKey(id)) {
                    Purchase best = store.coursePurchase(u, id);
                    bought.put(id, best != null ? best : p);
                }
            }
        }
        return bought;
    }

    private Object myCourses(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) { // a visitor owns no course
            return Json.obj("flag", -1, "msg", "暂无课程", "total_count", 0, "data", new ArrayList<>());
        }
        String subject = SUBJECTS.get(r.p("category").isEmpty() ? r.p("subject") : r.p("category"));
        List<JsonObject> list = new ArrayList<>();
        Map<String, Long> sortKey = new HashMap<>();
        for (Map.Entry<String, Purchase> e : boughtCourses(u).entrySet()) {
            JsonObject c = store.courses.get(e.getKey());
            int learned = store.learnedCount(u, e.getKey());
            boolean expired = e.getValue().expired();
            if (!r.p("kctype").isEmpty() && !r.p("kctype").equals(Json.s(c, "kctype"))
                    || subject != null && !subject.equals(Json.s(c, "subject"))
                    || r.p("study_rate").equals("1") && learned > 0 || r.p("study_rate").equals("2") && learned == 0
                    || r.p("expire").equals("1") && !expired || r.p("expire").equals("2") && expired) {
                continue;
            }
            Watch w = store.lastWatchInCourse(u, e.getKey());
            Section last = w == null ? null : store.sections.get(w.jid);
            JsonObject item = Json.pick(c, "id", "kctype", "video_title", "imgurl", "live_playback_url");
            item.addProperty("broadcast_time", CourseRoutes.timeOrZero(c, "broadcast_time"));
            item.addProperty("broadcast_endtime", CourseRoutes.timeOrZero(c, "broadcast_endtime"));
            item.addProperty("learned_count", learned);
            item.addProperty("total_count", store.sectionsOf(e.getKey()).size());
            item.addProperty("expire", expired);
            item.addProperty("expire_time", String.valueOf(e.getValue().expire));
            item.add("last_opened_section", Json.obj("id", last == null ? "" : last.id(), "video_title", last == null ? "" : last.title(),
                    "last_study_time", w == null ? "0" : String.valueOf(w.time)));
            sortKey.put(e.getKey(), "purchase".equals(r.p("orderby")) || w == null ? e.getValue().time : w.time);
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(sortKey.get(Json.s(b, "id")), sortKey.get(Json.s(a, "id"))));
        JsonObject page = CourseRoutes.page(list, r);
        return Json.obj("flag", list.isEmpty() ? -1 : 1, "msg", list.isEmpty() ? "暂无课程" : "success",
                "total_count", list.size(), "data", page.get("items"));
    }

    /** The video course the user studied last: the "continue studying" card. */
    private Object recentCourse(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        String kind = r.p("kctype").isEmpty() ? "1" : r.p("kctype");
        for (int i = store.watches.size() - 1; i >= 0; i--) {
            Watch w = store.watches.get(i);
            JsonObject c = store.courses.get(w.kid);
            if (w.uid == u.uid && kind.equals(Json.s(c, "kctype"))) {
                Section s = store.sections.get(w.jid);
                return Json.ok(Json.obj("id", w.kid, "video_title", Json.s(c, "video_title"), "duration", Json.s(c, "duration"),
                        "learned_count", store.learnedCount(u, w.kid), "jieNum", store.sectionsOf(w.kid).size(),
                        "last_opened_section", Json.obj("id", s.id(), "video_title", s.title())));
            }
        }
        return Json.ok("暂无学习记录", null);
    }

    /** Study records grouped by day, newest day first; paging counts days. */
    private Object recentStudy(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (int i = store.watches.size() - 1; i >= 0; i--) {
            Watch w = store.watches.get(i);
            if (w.uid == u.uid) {
                days.computeIfAbsent(day(w.time).toString(), k -> new ArrayList<>()).add(Json.obj("id", w.jid,
                        "video_title", store.sections.get(w.jid).title(),
                        "human_studytime", Store.date("HH:mm", w.time) + " 学习" + Math.max(1, w.seconds / 60) + "分钟"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
            list.add(Json.obj("date", e.getKey(), "items", e.getValue()));
        }
        return Json.ok(Json.obj("recent_study", CourseRoutes.page(list, r).get("items"), "total_count", list.size()));
    }

    /** Study time per month of a year, and the share of other users who studied less that year. */
    private Object year(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.notLoggedIn();
        }
        int year = r.num("year", LocalDate.now().getYear());
        List<JsonObject> graph = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            graph.add(Json.obj("date", String.valueOf(m), "total_study", String.valueOf(studyIn(u, year, m, m + 1))));
        }
        long mine = studyIn(u, year, 1, 13);
        int others = 0;
        int less = 0;
        for (User other : store.users.values()) {
            if (other != u) {
                others++;
                less += studyIn(other, year, 1, 13) < mine ? 1 : 0;
            }
        }
        return Json.ok(Json.obj("graph_data", graph, "my_study_time", String.valueOf(mine),
                "defeat_percent", others == 0 ? 0.0 : 100.0 * less / others));
    }

    private long studyIn(User u, int year, int fromMonth, int toMonth) {
        ZoneId zone = ZoneId.systemDefault();
        long from = LocalDate.of(year, 1, 1).plusMonths(fromMonth - 1).atStartOfDay(zone).toEpochSecond();
        long to = LocalDate.of(year, 1, 1).plusMonths(toMonth - 1).atStartOfDay(zone).toEpochSecond();
        return store.studySeconds(u, from, to);
    }

    /** Users who bought the course, with their progress and how many notes and ratings they left. */
    private Object learnTogether(Req r) {
        String kid = r.p("kid");
        if (!store.courses.containsKey(kid)) {
            return Json.fail(0, "课程不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (store.coursePurchase(u, kid) != null || store.boughtSections(u, kid) > 0) {
                int notes = 0;
                for (Note n : store.notes) {
                    notes += n.uid == u.uid && n.kid.equals(kid) ? 1 : 0;
                }
                int ratings = 0;
                for (JsonObject m : store.memos) {
                    Section s = store.sections.get(Json.s(m, "jid"));
                    ratings += Json.n(m, "uid") == u.uid && s.courseId().equals(kid) ? 1 : 0;
                }
                list.add(Json.obj("uid", u.uid, "uname", u.uname, "headimg", u.headimg, "learned_count", store.learnedCount(u, kid),
                        "total_count", store.sectionsOf(kid).size(), "note", notes, "comment", ratings));
            }
        }
        int size = Math.max(1, r.num("page_size", 10));
        int from = Math.min(list.size(), Math.max(0, r.num("page_index", 1) - 1) * size);
        return Json.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---------------------------------------------------------------- question bank

    private Object papers(Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : Json.list(store.data, "papers")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement p : Json.list(g.getAsJsonObject(), "items")) {
                items.add(Json.obj("_id", Json.obj("$id", Json.s(p.getAsJsonObject(), "id")), "paper", Json.s(p.getAsJsonObject(), "paper")));
            }
            groups.add(Json.obj("title", Json.s(g.getAsJsonObject(), "title"), "items", items));
        }
        return Json.state(groups);
    }

    /** One paper's questions, without their answers. */
    private Object paper(Req r) {
        for (JsonElement g : Json.list(store.data, "papers")) {
            JsonObject p = Json.find(Json.list(g.getAsJsonObject(), "items"), "id", r.p("paperID"));
            if (p != null) {
                List<JsonObject> questions = new ArrayList<>();
                for (JsonElement q : Json.list(p, "questions")) {
                    questions.add(Json.pick(q.getAsJsonObject(), "id", "question", "options"));
                }
                return Json.state(Json.obj("_id", Json.obj("$id", Json.s(p, "id")), "paper", Json.s(p, "paper"), "questions", questions));
            }
        }
        return Json.obj("state", 0, "msg", "试卷不存在", "data", null);
    }

    /** The user's wrong answers, newest first. */
    private Object faults(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.obj("state", 0, "msg", "请先登录", "data", new ArrayList<>());
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.answers.size() - 1; i >= 0; i--) {
            Answer a = store.answers.get(i);
            if (a.uid == u.uid && !a.right) {
                Section s = store.sections.get(a.sectionId);
                JsonObject q = Json.find(Json.list(s.json, "exercises"), "id", a.questionId);
                list.add(Json.obj("ctime", Store.date("yyyy-MM-dd HH:mm", a.time), "paper", Json.obj("paper", Json.s(s.course, "video_title") + " · " + s.title()),
                        "question", Json.obj("question", Json.s(q, "title")), "answer", a.choice, "right_answer", Json.s(q, "daan")));
            }
        }
        return Json.state(list);
    }

    /** Questions answered, time spent and wrong answers, with the last seven days' counts. */
    private Object bankInfo(Req r) {
        User u = store.user(r.p("uid"));
        if (u == null) {
            return Json.obj("state", 0, "msg", "请先登录", "data", null);
        }
        int count = 0;
        int wrong = 0;
        long seconds = 0;
        Map<LocalDate, Integer> perDay = new HashMap<>();
        for (Answer a : store.answers) {
            if (a.uid == u.uid) {
                count++;
                wrong += a.right ? 0 : 1;
                seconds += a.seconds;
                perDay.merge(day(a.time), 1, Integer::sum);
            }
        }
        List<JsonObject> graph = new ArrayList<>();
        for (int back = 6; back >= 0; back--) {
            LocalDate d = LocalDate.now().minusDays(back);
            graph.add(Json.obj("date", String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()), "count", perDay.getOrDefault(d, 0)));
        }
        return Json.state(Json.obj("total_study_question_count", count, "total_study_time", seconds, "fault_count", wrong,
                "graph_data", graph));
    }
}
