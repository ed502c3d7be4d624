package com.ixneren.dxkt.modules.player.ui;

import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;

import io.reactivex.functions.Consumer;

/**
 * Consumer bound to one fragment that passes each event to onCatalogueRefreshed. Items that are
 * not EventBusSendGroupsChilds fail the cast.
 */
final class MediaPlayFragment$$Lambda$14 implements Consumer {
    private final MediaPlayFragment fragment;

    private MediaPlayFragment$$Lambda$14(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static Consumer lambdaFactory$(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragment$$Lambda$14(mediaPlayFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        MediaPlayFragment.onCatalogueRefreshed(this.fragment, (EventBusSendGroupsChilds) obj);
    }
}
