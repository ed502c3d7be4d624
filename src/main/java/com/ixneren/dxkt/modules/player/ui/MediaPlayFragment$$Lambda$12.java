package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards to MediaPlayFragment.neverAskMobilePlay with the captured
 * fragment. Each factory call returns a new instance.
 */
final class MediaPlayFragment$$Lambda$12 implements DialogInterface.OnClickListener {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$12(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$12(mediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayFragment.neverAskMobilePlay(this.fragment, dialogInterface, i);
    }
}
