package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;

import io.reactivex.functions.Predicate;

/**
 * Filter for PlayVideoEvent items, bound to one fragment. It returns whatever
 * _lambda$initRxBusEvent$2 decides, and any other item type fails the cast.
 */
final class MediaPlayFragment$$Lambda$5 implements Predicate {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$5(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static Predicate lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$5(mediaPlayFragment);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return MediaPlayFragment._lambda$initRxBusEvent$2(this.arg$1, (PlayVideoEvent) obj);
    }
}
