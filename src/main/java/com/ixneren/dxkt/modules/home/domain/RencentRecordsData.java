/*
 * Decoded most-recent-course reply: one course with its title, duration, two counts and the last
 * section opened. Fields have no setters; callers check getData() for null first, then
 * getLast_opened_section() before reading its title.
 */
package com.ixneren.dxkt.modules.home.domain;

/**
 * Reply of port/video/get_my_recent_course: the course the user studied last; data is null when
 * there is none.
 */
public class RencentRecordsData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String video_title;
        /**
         * Kept as the reply's string; nothing here converts it to a number of seconds or minutes.
         */
        private String duration;
        /**
         * Both counts are ints that read 0 when the key is absent, so a ratio built from them must
         * handle jieNum being 0.
         */
        private int learned_count;
        private int jieNum;
        /**
         * Null when the reply has no last-opened section, even though data itself is present.
         */
        private LastOpenedSectionBean last_opened_section;

        public String getId() {
            return id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getDuration() {
            return duration;
        }

        public int getLearned_count() {
            return learned_count;
        }

        public int getJieNum() {
            return jieNum;
        }

        public LastOpenedSectionBean getLast_opened_section() {
            return last_opened_section;
        }

        public static class LastOpenedSectionBean {
            private String video_title;

            public String getVideo_title() {
                return video_title;
            }
        }
    }
}
