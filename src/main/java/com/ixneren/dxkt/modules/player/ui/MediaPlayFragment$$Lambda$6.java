package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;

import io.reactivex.functions.Consumer;

/**
 * Consumer for PlayVideoEvent items that pass the filter, bound to one fragment. Each item goes to
 * playRequestedSection.
 */
final class MediaPlayFragment$$Lambda$6 implements Consumer {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$6(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static Consumer lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$6(mediaPlayFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        MediaPlayFragment.playRequestedSection(this.fragment, (PlayVideoEvent) obj);
    }
}
