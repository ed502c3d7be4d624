/*
 * Decoded home-feed category rows, each with a title, a filter object for its course-centre link
 * and a list of courses. Fields have no setters, so decoding fills them by reflection. Missing
 * strings and lists stay null, and missing int fields read as 0.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Reply of port/video2/get_index_videos_list: home feed rows, each a category title, its
 * course-centre filter (more) and its courses.
 */
public class ClassificationVideo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Null when the row's reply has no more object, so callers must check before reading the
         * filter.
         */
        private MoreBean more;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public MoreBean getMore() {
            return more;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * The course-centre tab selection that "more" opens: cat1 type, cat2 subject or live state,
         * cat3 major.
         */
        public static class MoreBean {
            /**
             * Plain ints: a key absent from the reply reads as 0, not as a missing value.
             */
            private int cat1;
            private int cat2;
            private int cat3;

            public int getCat1() {
                return cat1;
            }

            public int getCat2() {
                return cat2;
            }

            public int getCat3() {
                return cat3;
            }
        }

        /**
         * is_tlimit 1 means the limited-time price t_price applies, otherwise v_price.
         */
        public static class ItemsBean {
            private String id;
            private String kctype;
            private String video_title;
            private String middle_img;
            /**
             * When the key is absent this reads 0, so the item shows v_price; for example
             * is_tlimit 1 with t_price "9.9" and v_price "19.9" shows 9.9.
             */
            private int is_tlimit;
            /**
             * Prices arrive as strings and are not parsed here; callers must parse them before
             * doing arithmetic.
             */
            private String t_price;
            private String v_price;
            /**
             * Also a string, so it can be shown as received without conversion.
             */
            private String sold_count;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getMiddle_img() {
                return middle_img;
            }

            public int getIs_tlimit() {
                return is_tlimit;
            }

            public String getT_price() {
                return t_price;
            }

            public String getV_price() {
                return v_price;
            }

            public String getSold_count() {
                return sold_count;
            }
        }
    }
}
