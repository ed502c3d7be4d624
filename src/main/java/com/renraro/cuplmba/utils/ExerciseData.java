/*
 * Gson model of the in-class exercise reply: a flag and a list of exercises. Each exercise carries
 * a title, a type, an answer, an explanation and up to five options. The options are read from the
 * numeric JSON keys through @SerializedName.
 */
package com.renraro.cuplmba.utils;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of port/video/get_in_class_exercise/{section_id}: the exercises of a section; type "1"
 * choice, "3" question and answer, "4" none.
 */
public class ExerciseData {
    private int flag;
    /**
     * Gson leaves this null when the reply has no "data" key, so callers must check before
     * iterating.
     */
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * daan is the answer, jieda the explanation; xuanxiang holds the options under the keys "1" to
     * "5".
     */
    public static class DataBean {
        private String title;
        /**
         * Kept as a string, so the type codes must be compared as text ("1", not 1).
         */
        private String type;
        private String jieda;
        private String daan;
        private XuanxiangBean xuanxiang;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getJieda() {
            return jieda;
        }

        public String getDaan() {
            return daan;
        }

        public XuanxiangBean getXuanxiang() {
            return xuanxiang;
        }

        public static class XuanxiangBean {
            /**
             * A Java field name can't start with a digit, so the JSON keys "1" to "5" are mapped
             * here.
             */
            @SerializedName("1")
            private String value1;
            @SerializedName("2")
            private String value2;
            @SerializedName("3")
            private String value3;
            @SerializedName("4")
            private String value4;
            @SerializedName("5")
            private String value5;

            /**
             * Options absent from the reply stay null; for example, a three-option choice question
             * leaves value4 and value5 null.
             */
            public String getValue1() {
                return value1;
            }

            public String getValue2() {
                return value2;
            }

            public String getValue3() {
                return value3;
            }

            public String getValue4() {
                return value4;
            }

            public String getValue5() {
                return value5;
            }
        }
    }
}
