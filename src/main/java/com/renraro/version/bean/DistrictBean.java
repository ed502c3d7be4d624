package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of IxnerenApi.getCountiesData (port/address/get_counties): the counties of one city, read
 * by ProvinceActivity.
 */
public class DistrictBean {
    /**
     * Stays null when the reply carries no data field, so check before looping over counties.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String areaID;
        private String area;

        public String getAreaID() {
            return areaID;
        }

        public String getArea() {
            return area;
        }
    }
}
