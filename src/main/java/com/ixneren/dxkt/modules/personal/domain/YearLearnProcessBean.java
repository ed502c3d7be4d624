package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Reply of port/ucenter/get_study_rank_by_year: study seconds per month of a year, the share of
 * users beaten (percent) and the user's total study seconds.
 */
public class YearLearnProcessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A percentage, not a fraction: 87.5 means 87.5% of users are beaten.
         */
        private double defeat_percent;
        /**
         * my_study_time and total_study are seconds sent as text and must be parsed before doing
         * arithmetic.
         */
        private String my_study_time;
        private List<GraphDataBean> graph_data;

        public double getDefeat_percent() {
            return defeat_percent;
        }

        public String getMy_study_time() {
            return my_study_time;
        }

        public List<GraphDataBean> getGraph_data() {
            return graph_data;
        }

        public static class GraphDataBean {
            private String date;
            private String total_study;

            public String getDate() {
                return date;
            }

            public String getTotal_study() {
                return total_study;
            }
        }
    }
}
