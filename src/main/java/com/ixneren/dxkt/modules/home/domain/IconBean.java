package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Reply of port/video/get_first_page_tools3: the tool icons of the home feed, each opening link in
 * the web view.
 */
public class IconBean {
    /**
     * Stays null when the reply has no data. Check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private String name;
        private String icon;
        private String icon2;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon2() {
            return icon2;
        }
    }
}
