package localserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import localserver.LocalServer.Raw;
import localserver.LocalServer.Req;
import localserver.Store.Section;

/**
 * Part of the local stand-in for the app's server: files. The lesson videos (bytes made up here,
 * the same for every request of one video) for playing (video/ID.mp4) and downloading
 * (download/get_video, then videos/COURSE/ID.tmp with Range), cover images, and the simple web
 * pages that banners, icons and articles link to.
 */
final class MediaRoutes {
    static final int VIDEO_SIZE = 256 * 1024;
    /** The key the app's downloader undoes on a lesson file's first 4095 bytes (NativeDownloadManager.nativeEncrypt). */
    static final String DOWNLOAD_KEY = "VIDEO_KEY_PLACEHOLDER";

    private final Store store;
    private final String base;
    private final Map<String, byte[]> images = new HashMap<>();

    private MediaRoutes(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    static void register(LocalServer server) {
        MediaRoutes m = new MediaRoutes(server.store, server.base());
        server.on("download/get_video", m::downloadInfo);
        server.onPrefix("video/", m::play);
        server.onPrefix("videos/", m::download);
        server.onPrefix("img/", m::image);
        server.onPrefix("page/", m::page);
        server.onPrefix("course/detail/", m::page);
    }

    /** The bytes of one lesson video: an mp4 file-type box followed by filler from the video id. */
    static byte[] videoBytes(String videoId) {
        byte[] bytes = new byte[VIDEO_SIZE];
        new Random(videoId.hashCode()).nextBytes(bytes);
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
        System.arraycopy(head, 0, bytes, 0, head.length);
        return bytes;
    }

    private static String last(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** flag 1: the file comes from this server (the app's own downloader), data.url names it. */
    private Object downloadInfo(Req r) {
        Section s = store.byVideo.get(r.p("video_id"));
        if (s == null) {
            return Json.fail(-1, "视频不存在");
        } else if (!"1".equals(Json.s(s.json, "allow_download"))) {
            return Json.fail(-1, "该视频不允许下载");
        }
        return Json.ok(Json.obj("url", base + "videos/" + s.courseId() + "/" + Json.s(s.json, "video_id") + ".tmp",
                "size", VIDEO_SIZE, "video_id", Json.s(s.json, "video_id"), "course_id", s.courseId()));
    }

    private Object play(Req r) {
        return file(r, store.byVideo.get(last(r.path)), "video/mp4", "");
    }

    private Object download(Req r) {
        String[] parts = r.path.split("/");
        Section s = store.byVideo.get(last(r.path));
        return file(r, parts.length == 3 && s != null && s.courseId().equals(parts[1]) ? s : null, "application/octet-stream", DOWNLOAD_KEY);
    }

    /**
     * The video's bytes, the first 4095 XORed with key as the app's downloads come (none for ""), or
     * the part a "Range: bytes=from-to" header asks for (206).
     */
    private static Object file(Req r, Section s, String type, String key) {
        if (s == null) {
            return new Raw(404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
        }
        byte[] all = videoBytes(Json.s(s.json, "video_id"));
        for (int i = 0; i < 4095 && !key.isEmpty(); i++) {
            all[i] ^= key.charAt(i % key.length());
        }
        if (r.range == null || !r.range.startsWith("bytes=")) {
            Raw raw = new Raw(200, type, all);
            raw.headers.put("Accept-Ranges", "bytes");
            return raw;
        }
        String[] span = r.range.substring(6).split("-", -1);
        int from = Integer.parseInt(span[0].trim());
        int to = span.length < 2 || span[1].trim().isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(span[1].trim()));
        if (from >= all.length || from > to) {
            Raw raw = new Raw(416, type, new byte[0]);
            raw.headers.put("Content-Range", "bytes */" + all.length);
            return raw;
        }
        Raw raw = new Raw(206, type, Arrays.copyOfRange(all, from, to + 1));
        raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }

    /** A small plain picture for any img/NAME.png, coloured by its name. */
    private Object image(Req r) throws IOException {
        byte[] png = images.get(r.path);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((r.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
            g.fillRect(0, 0, 160, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(r.path, png);
        }
        return new Raw(200, "image/png", png);
    }

    /** page/article/ID, page/knowledge/ID and course/detail/ID as simple HTML. */
    private Object page(Req r) {
        String[] parts = r.path.split("/");
        String title = null;
        String body = "";
        if (parts[0].equals("course")) {
            JsonObject c = store.courses.get(parts[2]);
            if (c != null) {
                title = Json.s(c, "video_title");
                body = Json.s(c, "video_introduction");
            }
        } else if (parts.length == 3 && (parts[1].equals("article") || parts[1].equals("knowledge"))) {
            JsonObject a = Json.find(Json.list(store.data, parts[1].equals("article") ? "articles" : "knowledge"), "id", parts[2]);
            if (a != null) {
                title = Json.s(a, "article_title");
                body = "<p>" + Json.s(a, "content") + "</p>";
            }
        }
        if (title == null) {
            return new Raw(404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
