package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;

import io.reactivex.functions.Consumer;

/**
 * Consumer for PlayVideoEvent items that pass the filter, bound to one fragment. Each item goes to
 * _lambda$initRxBusEvent$3.
 */
final class MediaPlayFragment$$Lambda$6 implements Consumer {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$6(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static Consumer lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$6(mediaPlayFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        MediaPlayFragment._lambda$initRxBusEvent$3(this.arg$1, (PlayVideoEvent) obj);
    }
}
