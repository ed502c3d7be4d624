/*
 * Stand-in for the CC video SDK (com.bokecc.sdk.mobile.play.DWMediaPlayer), not served by any
 * registry: a MediaPlayer that can also open a video by its id. The vendor's video service cannot
 * be reached, so a video id is played from the app's server replacement instead: the base URL in
 * the system property "ixneren.server" (default the app's own server) plus "video/<id>.mp4". That
 * one file is the video's only definition. A local ("DRM") file is played directly.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DWMediaPlayer extends MediaPlayer {
    private static final String TAG = "DWMediaPlayer";
    private static final String DEFAULT_SERVER = "http://m.ixneren.com/";
    private static final String DEFINITION_NAME = "默认";
    private static final int DEFINITION_CODE = 0;

    private String videoId;
    private int drmServerPort;

    /**
     * Chooses the video to play by its id (the account arguments were for the vendor's service).
     * With an id the player's data source is set to the server's file for it; with null only the
     * account is given and the caller sets the data source itself.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        this.videoId = videoId;
        if (videoId == null) {
            return;
        }
        try {
            open(videoUrl(videoId));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open video " + videoId, e);
        }
    }

    /** The port of the DRMServer; not needed, as local files are opened directly. */
    public void setDRMServerPort(int port) {
        this.drmServerPort = port;
    }

    public void setDRMVideoPath(String path, Context context) throws IOException {
        videoId = null;
        open(path);
    }

    /** The definitions of the video chosen by id, by name; none for a local file. */
    public Map<String, Integer> getDefinitions() {
        Map<String, Integer> definitions = new LinkedHashMap<>();
        if (videoId != null) {
            definitions.put(DEFINITION_NAME, DEFINITION_CODE);
        }
        return definitions;
    }

    /** Opens the chosen definition of the video chosen by id (after reset()) and prepares it. */
    public void setDefinition(Context context, int definition) throws IOException {
        if (videoId == null) {
            throw new IllegalStateException("no video chosen by id");
        }
        if (definition != DEFINITION_CODE) {
            throw new IllegalArgumentException("no definition " + definition);
        }
        open(videoUrl(videoId));
        prepareAsync();
    }

    private void open(String source) throws IOException {
        if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
            Log.d(TAG, "open " + source);
        }
        setDataSource(source);
    }

    private static String videoUrl(String videoId) {
        String server = System.getProperty("ixneren.server", DEFAULT_SERVER);
        return server + (server.endsWith("/") ? "" : "/") + "video/" + videoId + ".mp4";
    }
}
