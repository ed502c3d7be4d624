/*
 * Nested holders for one page of recent study. total_count sits beside a list of days. Each day
 * has its date text and the studied sections, each with a title and a display-ready study time.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Reply of port/ucenter/get_recent_study: one page of the user's study days, each with the sections
 * studied.
 */
public class LearningProcessInfo {
    /**
     * Status code of the reply; the shown code attaches no meaning to its values.
     */
    private int flag;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total_count;
        private List<RecentStudyBean> recent_study;

        public int getTotal_count() {
            return total_count;
        }

        public List<RecentStudyBean> getRecent_study() {
            return recent_study;
        }

        public static class RecentStudyBean {
            /**
             * The date is kept as text and is not parsed here.
             */
            private String date;
            private List<ItemsBean> items;

            public String getDate() {
                return date;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String video_title;
                /**
                 * The time is already formatted text and is not used for arithmetic.
                 */
                private String human_studytime;

                public String getVideo_title() {
                    return video_title;
                }

                public String getHuman_studytime() {
                    return human_studytime;
                }
            }
        }
    }
}
