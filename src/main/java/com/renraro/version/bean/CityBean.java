package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of IxnerenApi.getCityData (port/address/get_cities): the cities of one province, read by
 * ProvinceActivity.
 */
public class CityBean {
    /**
     * Stays null when the reply carries no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityID;
        private String city;

        public String getCityID() {
            return cityID;
        }

        public String getCity() {
            return city;
        }
    }
}
