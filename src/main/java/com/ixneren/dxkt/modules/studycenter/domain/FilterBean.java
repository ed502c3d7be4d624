package com.ixneren.dxkt.modules.studycenter.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filter group of the study centre (type, subject, progress, expiry). select 0 means the group
 * is inactive; select_which is the chosen item. Serializable because the filter list is
 * deep-copied.
 */
public class FilterBean implements Serializable {
    /**
     * title has no setter. Only select, select_which and each item's select_type change after
     * construction.
     */
    private String title;
    private int select;
    /**
     * The list passed in is stored, not copied, so later changes to it show here.
     */
    private ArrayList<ItemsBean> items;
    private int select_which;

    public FilterBean(String title, int select, ArrayList<ItemsBean> items, int select_which) {
        this.title = title;
        this.select = select;
        this.items = items;
        this.select_which = select_which;
    }

    public String getTitle() {
        return title;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public int getSelect_which() {
        return select_which;
    }

    public void setSelect_which(int select_which) {
        this.select_which = select_which;
    }

    /**
     * One choice: content is its label, value what is sent to the server (null for "all");
     * select_type 2 chosen, 1 selectable, 0 disabled.
     */
    public static class ItemsBean implements Serializable {
        private String content;
        private int select_type;
        private String value;

        public ItemsBean(String content, int select_type, String value) {
            this.content = content;
            this.select_type = select_type;
            this.value = value;
        }

        public String getContent() {
            return content;
        }

        public int getSelect_type() {
            return select_type;
        }

        public void setSelect_type(int select_type) {
            this.select_type = select_type;
        }

        public String getValue() {
            return value;
        }
    }
}
