/*
 * Read-only holder for an ad reply: data wraps a list of ads, each with an image (banner), a title
 * and a link. MainActivity reads it to decide whether to show its popup ad dialog.
 */
package com.ixneren.dxkt.modules.main.domain;

import java.util.List;

/**
 * Reply of port/ad/get_ad3: the ads of one ad slot.
 */
public class AdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null or empty; MainActivity checks both before building the dialog.
         */
        private List<AdsBean> ads;

        public List<AdsBean> getAds() {
            return ads;
        }

        public static class AdsBean {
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
}
