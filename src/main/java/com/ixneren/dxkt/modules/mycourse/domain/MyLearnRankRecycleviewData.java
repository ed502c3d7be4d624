package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Reply of port/ucenter/user_study_ranking: the ten users with most study time, and the user's own
 * ranking.
 */
public class MyLearnRankRecycleviewData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * When the user ranks below the top ten, the user's own entry comes last in user_top_ten.
     */
    public static class DataBean {
        private List<UserTopTenBean> user_top_ten;

        public List<UserTopTenBean> getUser_top_ten() {
            return user_top_ten;
        }

        /**
         * study_time is in seconds, sent as text.
         */
        public static class UserTopTenBean {
            private String uname;
            private String phone;
            private String headimg;
            private int rank;
            private String study_time;

            public String getUname() {
                return uname;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadimg() {
                return headimg;
            }

            /**
             * The server's position, not the list index: the user's own entry after the top ten
             * may show e.g. 57 at index 10.
             */
            public int getRank() {
                return rank;
            }

            /**
             * Parse before arithmetic, e.g. "5400" is 90 minutes.
             */
            public String getStudy_time() {
                return study_time;
            }
        }
    }
}
