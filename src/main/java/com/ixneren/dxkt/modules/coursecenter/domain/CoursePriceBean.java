package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Reply of port/video2/get_video_price; can_buy_section 0 means the course is sold only whole,
 * otherwise p_price is the price of one section.
 */
public class CoursePriceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any value other than 0 allows buying by section, not only 1.
         */
        private int can_buy_section;
        private String t_price;
        /**
         * Read p_price only when can_buy_section is not 0.
         */
        private String p_price;
        private String remain_price;

        public int getCan_buy_section() {
            return can_buy_section;
        }

        public String getT_price() {
            return t_price;
        }

        public String getP_price() {
            return p_price;
        }

        public String getRemain_price() {
            return remain_price;
        }
    }
}
