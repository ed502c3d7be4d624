/*
 * Decoded list of home-feed course packages, each with an id, image address, title, price and sold
 * count, all as strings. Fields have no setters and stay null when the reply lacks a key.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Reply of port/video2/get_index_album_list: course packages shown on the home feed.
 */
public class GoodPackageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img_url;
        private String album_title;
        /**
         * Kept as the reply's string; parse it before comparing or summing prices.
         */
        private String price;
        private String sold_count;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public String getPrice() {
            return price;
        }

        public String getSold_count() {
            return sold_count;
        }
    }
}
