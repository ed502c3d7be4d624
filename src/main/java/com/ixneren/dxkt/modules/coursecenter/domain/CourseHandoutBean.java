package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * RxBus event: the handout of one section was asked for; jid is the section id, porder.order its
 * chapter and section numbers.
 */
public class CourseHandoutBean {
    private String jid;
    private int order;
    private int porder;
    private String title;

    /**
     * There are no setters, so every subscriber gets exactly the values the sender passed.
     */
    public CourseHandoutBean(String jid, int order, int porder, String title) {
        this.jid = jid;
        this.order = order;
        this.porder = porder;
        this.title = title;
    }

    public String getJid() {
        return jid;
    }

    public int getOrder() {
        return order;
    }

    public int getPorder() {
        return porder;
    }

    public String getTitle() {
        return title;
    }
}
