/*
 * Holds one page of the user's course list from a server reply. The fields have only getters, so
 * their values come from parsing the reply, never from code here. Each DataBean describes one
 * course entry, with its progress counts, expiry flag, broadcast times and last opened section.
 */
package com.ixneren.dxkt.modules.studycenter.domain;

import java.util.List;

/**
 * Reply of port/ucenter/get_myvideo_list_all22: one page of the user's courses; total_count is the
 * number of all matching courses.
 */
public class MyCourseBean {
    /**
     * This counts all matching courses, not just this page, so it can be compared with the number
     * of items loaded so far to decide whether another page exists.
     */
    private int total_count;
    private List<DataBean> data;

    public int getTotal_count() {
        return total_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * kctype "1" video, "2" live; times are Unix seconds as text.
     */
    public static class DataBean {
        private String id;
        private String kctype;
        private String video_title;
        private String imgurl;
        /**
         * learned_count and total_count are plain ints that stay 0 when not set, so any ratio of
         * the two needs a check for zero first.
         */
        private int learned_count;
        private int total_count;
        private boolean expire;
        /**
         * Both times are strings and must be parsed to long before any arithmetic. Being seconds,
         * they need multiplying by 1000 for Java's millisecond time APIs.
         */
        private String broadcast_time;
        private String broadcast_endtime;
        private String live_playback_url;
        /**
         * This is null when the reply has no such object, so check it before calling
         * getLast_study_time().
         */
        private LastOpenedSectionBean last_opened_section;

        public String getId() {
            return id;
        }

        public String getKctype() {
            return kctype;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getLearned_count() {
            return learned_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public boolean isExpire() {
            return expire;
        }

        public String getBroadcast_time() {
            return broadcast_time;
        }

        public String getBroadcast_endtime() {
            return broadcast_endtime;
        }

        public String getLive_playback_url() {
            return live_playback_url;
        }

        public LastOpenedSectionBean getLast_opened_section() {
            return last_opened_section;
        }

        public static class LastOpenedSectionBean {
            private String last_study_time;

            public String getLast_study_time() {
                return last_study_time;
            }
        }
    }
}
