package com.ixneren.dxkt.modules.player.ui;

/**
 * Runnable bound to one fragment that calls _lambda$new$0 on it each time it runs.
 */
final class MediaPlayFragment$$Lambda$3 implements Runnable {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$3(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static Runnable lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$3(mediaPlayFragment);
    }

    @Override
    public void run() {
        MediaPlayFragment._lambda$new$0(this.arg$1);
    }
}
