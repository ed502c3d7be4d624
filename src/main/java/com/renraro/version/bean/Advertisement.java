package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of port/ad/get_ad2: the home banners; a bannerurl containing "course/detail" ends with the
 * course id.
 */
public class Advertisement {
    /**
     * Stays null when the reply has no data field, so a caller must check before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner;
        private String bannertitle;
        private String bannerurl;

        public String getBanner() {
            return banner;
        }

        public String getBannertitle() {
            return bannertitle;
        }

        public String getBannerurl() {
            return bannerurl;
        }
    }
}
