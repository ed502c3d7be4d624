/*
 * Holds a bought course's title, cover image, counts of learned, total and bought sections, and
 * the last opened section. There are no setters, so other code can only read the values.
 */
package com.ixneren.dxkt.modules.personal.domain;

/**
 * A bought course with the user's progress in it, as BuyCoursesAdapter shows it.
 */
public class BuyCourseInfo {
    public static class DataBean {
        private String video_title;
        private String imgurl;
        private int learned_count;
        private int total_count;
        private int bought_jie_count;
        private LastOpenedSectionBean last_opened_section;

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

        public int getBought_jie_count() {
            return bought_jie_count;
        }

        /**
         * Callers must handle both a missing object (null) and one whose id is "0".
         */
        public LastOpenedSectionBean getLast_opened_section() {
            return last_opened_section;
        }

        /**
         * id "0" means no section was opened yet.
         */
        public static class LastOpenedSectionBean {
            private String id;
            /**
             * The chapter and section order numbers are kept as text, as sent.
             */
            private String chapter_order;
            private String order;
            private String video_title;

            public String getId() {
                return id;
            }

            public String getChapter_order() {
                return chapter_order;
            }

            public String getOrder() {
                return order;
            }

            public String getVideo_title() {
                return video_title;
            }
        }
    }
}
