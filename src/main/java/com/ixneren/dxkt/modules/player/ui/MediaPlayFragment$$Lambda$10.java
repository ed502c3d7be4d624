package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards to MediaPlayFragment.continueMobilePlay with the fragment
 * captured at creation. Each factory call returns a new instance.
 */
final class MediaPlayFragment$$Lambda$10 implements DialogInterface.OnClickListener {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$10(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$10(mediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayFragment.continueMobilePlay(this.fragment, dialogInterface, i);
    }
}
