/*
 * Read-only holder for the rolling headlines: getData returns the list of entries, each exposing a
 * tag name, an article title and a url. There are no setters, so getData returns null if data was
 * never set.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Reply of port/knowledge/getRollKnowledge: the rolling headlines of the home feed.
 */
public class RollKnowledge {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One headline entry; its field names follow the reply's snake_case keys.
     */
    public static class DataBean {
        private String tag_name;
        private String article_title;
        private String url;

        public String getTag_name() {
            return tag_name;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getUrl() {
            return url;
        }
    }
}
