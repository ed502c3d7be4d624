package com.ixneren.dxkt.modules.player.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener bound to one fragment. Its return value, from onSurfaceTouch, tells
 * Android whether the touch was consumed.
 */
final class MediaPlayFragment$$Lambda$7 implements View.OnTouchListener {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$7(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static View.OnTouchListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$7(mediaPlayFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MediaPlayFragment.onSurfaceTouch(this.fragment, view, motionEvent);
    }
}
