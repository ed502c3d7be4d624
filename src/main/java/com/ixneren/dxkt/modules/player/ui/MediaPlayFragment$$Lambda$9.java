package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards to MediaPlayFragment._lambda$netWorkPlay$6 with the captured
 * fragment. Each factory call returns a new instance.
 */
final class MediaPlayFragment$$Lambda$9 implements DialogInterface.OnClickListener {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$9(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$9(mediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayFragment._lambda$netWorkPlay$6(this.arg$1, dialogInterface, i);
    }
}
