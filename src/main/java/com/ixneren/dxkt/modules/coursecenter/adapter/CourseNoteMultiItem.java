/*
 * Wraps one note bean with the item type that CourseNoteAdapter uses to pick its row layout; IMAGE
 * and NOIMAGE are the two types it registers. getContent returns the wrapped bean, and setContent
 * replaces it without changing the type.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;

public class CourseNoteMultiItem implements MultiItemEntity {
    public static final int NOIMAGE = 2;
    public static final int IMAGE = 1;
    private int itemType;
    private CourseNoteBean.DataBean.NotesBean dataBean;

    public CourseNoteMultiItem(int itemType, CourseNoteBean.DataBean.NotesBean dataBean) {
        this.itemType = itemType;
        this.dataBean = dataBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public CourseNoteBean.DataBean.NotesBean getContent() {
        return dataBean;
    }

    public void setContent(CourseNoteBean.DataBean.NotesBean content) {
        this.dataBean = content;
    }
}
