/*
 * Holds the parsed reply of the question-bank study-info request: a state code and, under data,
 * the user's total questions done, total study time in seconds, fault count and one count per date
 * for the chart. The class has getters only, and nothing here checks or converts the values.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.util.List;

/**
 * Reply of ktiku port/ucenter/getStudyInfo: the user's question-bank totals and the questions done
 * on each of the last days.
 */
public class DoQusetionInfoBean {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * total_study_time is in seconds.
     */
    public static class DataBean {
        private int total_study_question_count;
        private int total_study_time;
        private int fault_count;
        /**
         * Never assigned in this class, so it stays null unless the reply fills it; check it
         * before iterating.
         */
        private List<GraphDataBean> graph_data;

        public int getTotal_study_question_count() {
            return total_study_question_count;
        }

        public int getTotal_study_time() {
            return total_study_time;
        }

        public int getFault_count() {
            return fault_count;
        }

        public List<GraphDataBean> getGraph_data() {
            return graph_data;
        }

        public static class GraphDataBean {
            private int count;
            /**
             * The date is kept as the reply's text; nothing here parses it.
             */
            private String date;

            public int getCount() {
                return count;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
