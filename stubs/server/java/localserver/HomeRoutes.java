package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer.Req;
import localserver.Store.User;

/**
 * Part of the local stand-in for the app's server: the home feed. Banners and pop-up ads, the icon
 * row, knowledge headlines, articles, recent lives, packages, the category rows and the exam
 * countdown.
 */
final class HomeRoutes {
    private final Store store;
    private final String base;

    private HomeRoutes(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    static void register(LocalServer server) {
        HomeRoutes h = new HomeRoutes(server.store, server.base());
        server.on("port/ad/get_ad2", r -> Json.ok(Json.list(server.store.data, "banners")));
        server.on("port/ad/get_ad3", h::popupAd);
        server.on("port/video/get_first_page_tools3", r -> Json.ok(Json.list(server.store.data, "icons")));
        server.on("port/video/get_first_page_tools2", r -> Json.ok(Json.list(server.store.data, "icons")));
        server.on("port/knowledge/getRollKnowledge", r -> Json.ok(h.pages("knowledge", "tag_name", "article_title")));
        server.on("port/video2/get_index_article_list", r -> Json.ok(h.pages("articles", "article_title", "tag", "tags", "middle_img")));
        server.on("port/video2/get_recent_live_list", h::recentLives);
        server.on("port/video2/get_index_album_list", h::albums);
        server.on("port/video2/get_index_videos_list", h::rows);
        server.on("port/count_down/get_count_down_days", r -> Json.ok(Json.obj("days", h.daysToExam())));
        server.on("port/count_down/get_count_down_day", r -> Json.ok("距离联考还有" + h.daysToExam() + "天"));
    }

    /** Days from today to the next exam day (month-day in the data file). */
    long daysToExam() {
        LocalDate today = LocalDate.now();
        LocalDate exam = MonthDay.parse("--" + Json.s(store.data, "exam_day")).atYear(today.getYear());
        return ChronoUnit.DAYS.between(today, exam.isBefore(today) ? exam.plusYears(1) : exam);
    }

    /** The listed items with url = this server's page for each (see MediaRoutes). */
    private List<JsonObject> pages(String kind, String... keys) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(store.data, kind)) {
            JsonObject item = Json.pick(e.getAsJsonObject(), keys);
            item.addProperty("id", Json.s(e.getAsJsonObject(), "id"));
            item.addProperty("url", base + "page/" + (kind.equals("knowledge") ? "knowledge/" : "article/") + Json.s(e.getAsJsonObject(), "id"));
            list.add(item);
        }
        return list;
    }

    private Object popupAd(Req r) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement e : Json.list(store.data, "popup_ads")) {
            if (Json.s(e.getAsJsonObject(), "ad_id").equals(r.p("ad_id"))) {
                ads.add(e.getAsJsonObject());
            }
        }
        return ads.isEmpty() ? Json.fail(0, "暂无广告") : Json.ok(Json.obj("ads", ads));
    }

    private Object recentLives(Req r) {
        User u = store.user(r.p("uid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (CourseRoutes.isLive(c)) {
                JsonObject live = Json.pick(c, "id", "video_title", "kctype", "t_price", "broadcast_time", "broadcast_endtime",
                        "live_room_id", "live_playback_url", "imgurl");
                live.addProperty("small_img_url", Json.s(c, "small_img"));
                live.addProperty("on_air", CourseRoutes.onAir(c));
                live.addProperty("state", CourseRoutes.notStarted(c));
                live.addProperty("is_buy", CourseRoutes.owns(store.coursePurchase(u, Json.s(c, "id"))) ? 1 : 0);
                list.add(live);
            }
        }
        list.sort((a, b) -> Long.compare(Json.n(b, "broadcast_time"), Json.n(a, "broadcast_time")));
        return Json.ok(list);
    }

    private Object albums(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.albums.values()) {
            list.add(Json.obj("id", Json.s(a, "id"), "img_url", Json.s(a, "imgurl"), "album_title", Json.s(a, "album_title"),
                    "price", Json.s(a, "price"), "sold_count", store.soldCount("album:" + Json.s(a, "id"), (int) Json.n(a, "sold_count"))));
        }
        return Json.ok(list);
    }

    /** The category rows; more.cat1..cat3 are the course centre's tab positions for "more". */
    private Object rows(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Json.list(store.data, "home_rows")) {
            JsonObject row = e.getAsJsonObject();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement id : Json.list(row, "courses")) {
                JsonObject c = store.courses.get(id.getAsString());
                JsonObject item = Json.pick(c, "id", "kctype", "video_title", "middle_img", "t_price", "v_price");
                item.addProperty("is_tlimit", (int) Json.n(c, "is_tlimit"));
                item.addProperty("sold_count", store.soldCount("course:" + Json.s(c, "id"), (int) Json.n(c, "count_buy")));
                items.add(item);
            }
            rows.add(Json.obj("title", Json.s(row, "title"), "more", row.get("more"), "items", items));
        }
        return Json.ok(rows);
    }
}
