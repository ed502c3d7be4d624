package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Reply of port/Ucenter/get_discount for used and expired coupons.
 */
public class MyUsedCoupon {
    /**
     * One list holds both used and expired coupons; is_use tells them apart.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * discount and min_expense are amounts in yuan, expire_time Unix seconds; type,
     * application_type and is_use are codes sent as text, is_use "2" meaning used.
     */
    public static class DataBean {
        private String discount;
        private String expire_time;
        private String type;
        private String application_type;
        private String min_expense;
        /**
         * In this reply, any value other than "2" belongs to an expired coupon, not a usable one.
         */
        private String is_use;

        public String getDiscount() {
            return discount;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getType() {
            return type;
        }

        public String getApplication_type() {
            return application_type;
        }

        public String getMin_expense() {
            return min_expense;
        }

        public String getIs_use() {
            return is_use;
        }
    }
}
