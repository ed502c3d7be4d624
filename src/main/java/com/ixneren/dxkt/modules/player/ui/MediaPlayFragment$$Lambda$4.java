package com.ixneren.dxkt.modules.player.ui;

/**
 * Runnable bound to one fragment that calls hideControls on it each time it runs.
 */
final class MediaPlayFragment$$Lambda$4 implements Runnable {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$4(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static Runnable lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$4(mediaPlayFragment);
    }

    @Override
    public void run() {
        MediaPlayFragment.hideControls(this.fragment);
    }
}
