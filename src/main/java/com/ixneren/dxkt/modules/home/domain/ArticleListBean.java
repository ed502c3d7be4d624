/*
 * Decoded home-feed article list: each entry has a title, a single tag, a tag list, an image
 * address and a link. The fields have no setters and stay null when the reply lacks a key.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Reply of port/video2/get_index_article_list: the articles of the home feed.
 */
public class ArticleListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String article_title;
        /**
         * tag and tags are separate keys in the reply; neither is derived from the other here.
         */
        private String tag;
        private List<String> tags;
        private String middle_img;
        private String url;

        public String getArticle_title() {
            return article_title;
        }

        public String getTag() {
            return tag;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getMiddle_img() {
            return middle_img;
        }

        public String getUrl() {
            return url;
        }
    }
}
