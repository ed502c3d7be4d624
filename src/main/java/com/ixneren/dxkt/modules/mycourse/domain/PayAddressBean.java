/*
 * Holds a reply with a flag, a message and a list of addresses. ConfirmOrderActivity picks one
 * address by saved id, default flag or position, then shows the consignee, the phone number and
 * the joined region names.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Reply of IxnerenApi.getAddress (port/address/getAddress): the user's delivery addresses, read by
 * ConfirmOrderActivity for book orders. province, city and area are region ids; the *_name fields
 * hold their names.
 */
public class PayAddressBean {
    private int flag;
    private String msg;
    /**
     * Can be null; ConfirmOrderActivity then uses an empty list.
     */
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compared with Constants.ADDRESS_ID to restore the last choice. It is also sent to the
         * server when setting the default address and when attaching the address to an order.
         */
        private String id;
        private String consignee;
        private String mobile;
        /**
         * The three region ids are passed to the edit screen as extras; the name fields below are
         * only joined for display.
         */
        private String province;
        private String city;
        private String area;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        /**
         * "1" for the default address.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
