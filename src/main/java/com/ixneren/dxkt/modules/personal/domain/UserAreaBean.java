package com.ixneren.dxkt.modules.personal.domain;

/**
 * Reply of port/ucenter/get_user_area: the names of the user's province, city and district.
 */
public class UserAreaBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Fields hold display names, not area codes, and are shown as sent.
         */
        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }
    }
}
