/*
 * Gson model of the book-orders reply: a list of orders, each with a delivery number, a creation
 * time and a nested list of books with title, price and image.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of port/book/getExpressList: the user's book orders, each with its delivery number, time
 * (Unix seconds) and books.
 */
public class BooksBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String delivery_number;
        /**
         * Unix seconds as a string; parse it and multiply by 1000 before passing it to
         * TimeUtils.getDateTime, for example "1500000000" becomes 1500000000000L.
         */
        private String ctime;
        /**
         * Null when the order has no "videodata" key.
         */
        private List<VideodataBean> videodata;

        public String getDelivery_number() {
            return delivery_number;
        }

        public String getCtime() {
            return ctime;
        }

        public List<VideodataBean> getVideodata() {
            return videodata;
        }

        public static class VideodataBean {
            private String video_title;
            /**
             * The price is kept as the text the server sent, with no numeric parsing.
             */
            private String price;
            private String img;

            public String getVideo_title() {
                return video_title;
            }

            public String getPrice() {
                return price;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
