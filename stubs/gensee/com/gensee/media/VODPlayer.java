/*
 * Stand-in for the Gensee SDK (com.gensee.media.VODPlayer), not served by any registry: a replay
 * player with no replay service behind it; asked to play, it reports an error.
 */
package com.gensee.media;

import com.gensee.entity.DocInfo;
import com.gensee.view.GSVideoView;

import java.util.List;

public class VODPlayer {
    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayPause();

        void onPlayResume();

        void onPlayStop();

        void onPosition(int position);

        void onSeek(int position);

        void onError(int errCode);
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void play(String vodId, OnVodPlayListener listener, String password, boolean isAutoPlay) {
        listener.onError(-1);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    public void stop() {
    }

    public void release() {
    }
}
