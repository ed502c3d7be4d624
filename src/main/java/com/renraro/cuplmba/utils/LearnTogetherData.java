/*
 * Gson model of the learn-together reply: a list of learners, each with a name, an avatar, a
 * learned count, a total count, a latest note and a latest comment.
 */
package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Reply of port/video/get_learning_together: other learners of a course with their progress, latest
 * note and comment.
 */
public class LearnTogetherData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uname;
        private String headimg;
        /**
         * This is a string while total_count is an int, so it must be parsed before the two are
         * compared.
         */
        private String learned_count;
        private int total_count;
        private String note;
        private String comment;

        public String getUname() {
            return uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getLearned_count() {
            return learned_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public String getNote() {
            return note;
        }

        public String getComment() {
            return comment;
        }
    }
}
