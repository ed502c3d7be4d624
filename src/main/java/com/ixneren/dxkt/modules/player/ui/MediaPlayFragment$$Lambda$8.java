package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards to MediaPlayFragment.openSettings with the captured
 * fragment. Each factory call returns a new instance.
 */
final class MediaPlayFragment$$Lambda$8 implements DialogInterface.OnClickListener {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$8(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$8(mediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayFragment.openSettings(this.fragment, dialogInterface, i);
    }
}
