package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * EventBus event asking the course detail screen to open its buy sheet ("popBuy").
 */
public class EventBusPopBuy {
    private String popupBuy;

    /**
     * Stored as given, null included.
     */
    public EventBusPopBuy(String popupBuy) {
        this.popupBuy = popupBuy;
    }

    public String getPopupBuy() {
        return popupBuy;
    }
}
