/*
 * Nested holders for the profile reply. flag and msg sit at the top, and data.user holds uid,
 * name, head image, email, phone, rank, study time and day count. Unlike User, uid and study_time
 * are text here, so they must be parsed to fill User's int fields.
 */
package com.ixneren.dxkt.modules.personal.domain;

/**
 * Reply of port/ucenter/get_user_info2: the user's profile, ranking and study time.
 */
public class UserInfo {
    private int flag;
    /**
     * Server message paired with flag; no code here reads it.
     */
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
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * uid and study_time (seconds) are integers sent as text.
         */
        public static class UserBean {
            /**
             * Numeric text; Integer.parseInt turns it into User's int uid.
             */
            private String uid;
            private String uname;
            private String headimg;
            private String email;
            private String phone;
            private int rank;
            private String study_time;
            private int day_number;

            public String getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getEmail() {
                return email;
            }

            public String getPhone() {
                return phone;
            }

            public int getRank() {
                return rank;
            }

            /**
             * Example: "3600" is one hour; parse it before doing any arithmetic.
             */
            public String getStudy_time() {
                return study_time;
            }

            public int getDay_number() {
                return day_number;
            }
        }
    }
}
