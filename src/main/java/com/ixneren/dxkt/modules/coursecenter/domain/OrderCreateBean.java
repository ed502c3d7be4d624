package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Reply of port/video/createOrder: the recharge (order) id and the price still to pay, 0 when the
 * order is complete.
 */
public class OrderCreateBean {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rechargeid;
        /**
         * A number, unlike the text prices elsewhere; any value other than 0 means payment is
         * still owed on rechargeid.
         */
        private int price;

        public String getRechargeid() {
            return rechargeid;
        }

        public int getPrice() {
            return price;
        }
    }
}
