package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;

import io.reactivex.functions.Consumer;

/**
 * Consumer bound to one fragment that passes each event to _lambda$initRxBus$11. Items that are
 * not EventBusSendGroupsChilds fail the cast.
 */
final class MediaPlayFragment$$Lambda$14 implements Consumer {
    private final MediaPlayFragment arg$1;

    private MediaPlayFragment$$Lambda$14(MediaPlayFragment mediaPlayFragment) {
        this.arg$1 = mediaPlayFragment;
    }

    public static Consumer lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$14(mediaPlayFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        MediaPlayFragment._lambda$initRxBus$11(this.arg$1, (EventBusSendGroupsChilds) obj);
    }
}
