package com.ixneren.dxkt.modules.player.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener bound to one fragment. Its return value, from _lambda$onCreateView$4, tells
 * Android whether the touch was consumed.
 */
final class MediaPlayFragment$$Lambda$7 implements View.OnTouchListener {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$7(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static View.OnTouchListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$7(mediaPlayFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MediaPlayFragment._lambda$onCreateView$4(this.arg$1, view, motionEvent);
    }
}
