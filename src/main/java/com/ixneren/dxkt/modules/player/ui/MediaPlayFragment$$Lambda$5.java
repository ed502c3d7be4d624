package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;

import io.reactivex.functions.Predicate;

/**
 * Filter for PlayVideoEvent items, bound to one fragment. It returns whatever
 * isForThisCourse decides, and any other item type fails the cast.
 */
final class MediaPlayFragment$$Lambda$5 implements Predicate {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$5(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static Predicate lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$5(mediaPlayFragment);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return MediaPlayFragment.isForThisCourse(this.fragment, (PlayVideoEvent) obj);
    }
}
