package com.ixneren.dxkt.modules.player.ui;

/**
 * Runnable bound to one fragment that calls updateProgress on it each time it runs.
 */
final class MediaPlayFragment$$Lambda$3 implements Runnable {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$3(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static Runnable lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$3(mediaPlayFragment);
    }

    @Override
    public void run() {
        MediaPlayFragment.updateProgress(this.fragment);
    }
}
