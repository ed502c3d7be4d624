package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * RxBus event from the player: a free preview ran out, so the detail screen tries the zero-price
 * purchase.
 */
public class PlayAfterSecondsEvent {
}
