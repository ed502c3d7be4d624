/*
 * Gson model for one course-centre page: a flag, a total count and a list of course items, each
 * read through getters only.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Reply of port/video2/get_course_center: one page of the course centre list.
 */
public class CourseCenterBean {
    /**
     * Gson fills these fields by name, so renaming one breaks its mapping to the reply's key. An
     * absent key leaves null, or 0 for flag.
     */
    private int flag;
    /**
     * Null if the reply has no data, so getData().getItems() needs a guard.
     */
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * count is the total number of matching items, sent as text.
     */
    public static class DataBean {
        /**
         * The total across all pages, while items holds only the current page.
         */
        private String count;
        /**
         * Null when the reply has no items key; Gson does not substitute an empty list.
         */
        private List<ItemsBean> items;

        public String getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One course; kctype, is_buy and is_tlimit are compared as text, broadcast times are Unix
         * seconds as text.
         */
        public static class ItemsBean {
            /**
             * Every course field is a string, even numeric ones such as prices and sold counts, so
             * callers must parse them before doing arithmetic.
             */
            private String id;
            private String kctype;
            private String is_buy;
            private String small_img;
            private String title;
            private String t_price;
            private String v_price;
            private String is_tlimit;
            private String sold_count_with_virtual;
            private String broadcast_time;
            private String broadcast_endtime;
            private String live_playback_url;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public String getSmall_img() {
                return small_img;
            }

            public String getTitle() {
                return title;
            }

            public String getT_price() {
                return t_price;
            }

            public String getV_price() {
                return v_price;
            }

            public String getIs_tlimit() {
                return is_tlimit;
            }

            public String getSold_count_with_virtual() {
                return sold_count_with_virtual;
            }

            public String getBroadcast_time() {
                return broadcast_time;
            }

            public String getBroadcast_endtime() {
                return broadcast_endtime;
            }

            public String getLive_playback_url() {
                return live_playback_url;
            }
        }
    }
}
