/*
 * Wraps the province list. data stays null when the reply leaves it out, so check it before
 * iterating.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of IxnerenApi.getProvince (port/address/get_provinces): the provinces, read by
 * ProvinceActivity.
 */
public class ProvinceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each entry pairs a province ID with its display name, both kept as text.
     */
    public static class DataBean {
        private String provinceID;
        private String province;

        public String getProvinceID() {
            return provinceID;
        }

        public String getProvince() {
            return province;
        }
    }
}
