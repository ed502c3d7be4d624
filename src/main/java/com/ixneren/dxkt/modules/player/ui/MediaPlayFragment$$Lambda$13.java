/*
 * Stateless RxJava consumer shared as a single instance. It casts each emitted item to JsonObject
 * and hands it to MediaPlayFragment.logWatchRecordReply, so any other item type fails the cast.
 */
package com.ixneren.dxkt.modules.player.ui;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

final class MediaPlayFragment$$Lambda$13 implements Consumer {
    private static final MediaPlayFragment$$Lambda$13 instance = new MediaPlayFragment$$Lambda$13();

    private MediaPlayFragment$$Lambda$13() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        MediaPlayFragment.logWatchRecordReply((JsonObject) obj);
    }
}
