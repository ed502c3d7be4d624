/*
 * Mirrors the reply's nesting. It has a flag and message, then data holding one video with the
 * course and its teacher, plus dir, a list of chapters that each list their sections in jielist.
 * Values are only read through getters, so the object is filled when the reply is parsed. Fields
 * such as order, duration, allow_download and isfree arrive as strings and need parsing or equals,
 * while isStudy and watched_count are ints and the two has_ flags are booleans.
 */
package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Reply of port/video/get_video_view_all: a bought course with its teacher and its chapters (dir)
 * and sections (jielist).
 */
public class CourseDetailData {
    /**
     * flag and msg describe the reply as a whole. data stays null when the reply carries none, so
     * check it before reading.
     */
    private int flag;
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
        private VideoBean video;
        /**
         * The chapters keep the order the reply lists them in; nothing here sorts by the order
         * field.
         */
        private List<DirBean> dir;

        public VideoBean getVideo() {
            return video;
        }

        public List<DirBean> getDir() {
            return dir;
        }

        public static class VideoBean {
            private String id;
            private String video_title;
            private String imgurl;
            private String duration;
            private String video_txt;
            /**
             * expire_time and allow_download are strings. Compare allow_download with equals, not
             * ==, since == on strings tests identity.
             */
            private String expire_time;
            private String allow_download;
            private TeacherBean teacher;

            public String getId() {
                return id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getDuration() {
                return duration;
            }

            public String getVideo_txt() {
                return video_txt;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getAllow_download() {
                return allow_download;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public static class TeacherBean {
                private String name;
                private String head_img;
                private String inro;

                public String getName() {
                    return name;
                }

                public String getHead_img() {
                    return head_img;
                }

                public String getInro() {
                    return inro;
                }
            }
        }

        public static class DirBean {
            private String id;
            private String order;
            private String video_title;
            /**
             * This stays null if the reply gives no list for a chapter, so check it before
             * iterating.
             */
            private List<JielistBean> jielist;

            public String getId() {
                return id;
            }

            public String getOrder() {
                return order;
            }

            public String getVideo_title() {
                return video_title;
            }

            public List<JielistBean> getJielist() {
                return jielist;
            }

            /**
             * allow_download "0" means the section may not be downloaded; isfree is "Y" or "N".
             */
            public static class JielistBean {
                private String id;
                private String order;
                private String video_id;
                private String video_title;
                private String duration;
                private String allow_download;
                /**
                 * Compared as text, "Y".equals(getIsfree()) also handles a null value without
                 * throwing.
                 */
                private String isfree;
                /**
                 * These ints stay 0 when not given, so 0 cannot tell a missing value from a real
                 * zero.
                 */
                private int isStudy;
                private int watched_count;
                /**
                 * These booleans stay false when not given.
                 */
                private boolean has_inclass_exercises;
                private boolean has_topics;

                public String getId() {
                    return id;
                }

                public String getOrder() {
                    return order;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public String getDuration() {
                    return duration;
                }

                public String getAllow_download() {
                    return allow_download;
                }

                public String getIsfree() {
                    return isfree;
                }

                public int getIsStudy() {
                    return isStudy;
                }

                public int getWatched_count() {
                    return watched_count;
                }

                public boolean isHas_inclass_exercises() {
                    return has_inclass_exercises;
                }

                public boolean isHas_topics() {
                    return has_topics;
                }
            }
        }
    }
}
