/*
 * Gson model of a course's comment list. Each entry has a nested user with name and avatar, plus
 * chapter and section order, creation time and star count, all as strings.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * A course's comments: who, on which chapter and section, when (Unix seconds) and how many stars.
 */
public class CommentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the entry has no "user" key.
         */
        private UserBean user;
        private String zhang_order;
        private String jie_order;
        /**
         * Unix seconds as a string; multiply by 1000 after parsing for TimeUtils.getDateTime.
         */
        private String ctime;
        /**
         * Kept as a string, so it must be parsed before it is used as a star count.
         */
        private String star;

        public UserBean getUser() {
            return user;
        }

        public String getZhang_order() {
            return zhang_order;
        }

        public String getJie_order() {
            return jie_order;
        }

        public String getCtime() {
            return ctime;
        }

        public String getStar() {
            return star;
        }

        public static class UserBean {
            private String uname;
            private String headimg;

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
