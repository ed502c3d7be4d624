package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Captures nothing, so one shared instance serves every caller. The click is forwarded to
 * MediaPlayFragment.dismissDialog.
 */
final class MediaPlayFragment$$Lambda$11 implements DialogInterface.OnClickListener {
    private static final MediaPlayFragment$$Lambda$11 instance = new MediaPlayFragment$$Lambda$11();

    private MediaPlayFragment$$Lambda$11() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayFragment.dismissDialog(dialogInterface, i);
    }
}
