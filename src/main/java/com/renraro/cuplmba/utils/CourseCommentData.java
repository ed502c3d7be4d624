/*
 * DataBean carries one comment: the commenter's name, head image, score and text. All of these are
 * strings, so the score must be parsed before any arithmetic.
 */
package com.renraro.cuplmba.utils;

/**
 * A course comment list as XpathJson.getCourseCommentData parses it.
 */
public class CourseCommentData {
    public static class DataBean {
        private String uname;
        private String headimg;
        private String score;
        private String content;

        public String getUname() {
            return uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }
    }
}
