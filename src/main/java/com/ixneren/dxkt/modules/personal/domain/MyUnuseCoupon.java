package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Reply of port/Ucenter/get_discount with status 1: the user's coupons that can still be used.
 */
public class MyUnuseCoupon {
    /**
     * MyUnuseCouponAdapter.getCount treats a null list as empty, so getData can be passed to
     * setList directly.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * discount is an amount in yuan, expire_time Unix seconds; type "1" is a deduction coupon,
     * others spend-and-save coupons.
     */
    public static class DataBean {
        private String discount;
        private String expire_time;
        private String type;

        public String getDiscount() {
            return discount;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getType() {
            return type;
        }
    }
}
