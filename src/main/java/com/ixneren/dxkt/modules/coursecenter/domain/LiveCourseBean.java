/*
 * Gson model of a live course detail: the video record with its prices, purchase and broadcast
 * state, room fields, playback links and teachers, plus the sold count and an expiry flag. isbuy
 * is the only field with a setter, so it is the one value that can change after parsing.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Reply of port/video2/get_video_detail2 for a live course (kctype 2).
 */
public class LiveCourseBean {
    /**
     * Gson fills every private field by matching its name to a JSON key. Missing keys leave
     * objects and strings null, ints 0 and booleans false.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VideoBean video;
        private int sold_count;
        /**
         * False when the reply has no expire key, since a missing boolean keeps Java's default.
         */
        private boolean expire;

        public VideoBean getVideo() {
            return video;
        }

        public int getSold_count() {
            return sold_count;
        }

        public boolean isExpire() {
            return expire;
        }

        /**
         * Times are Unix seconds as text; on_air 1 means the live has a room, state 1 means it is
         * broadcasting.
         */
        public static class VideoBean {
            private String id;
            private String video_title;
            private String imgurl;
            private String video_introduction;
            private String t_price;
            private String v_price;
            /**
             * An int here, while CourseCenterBean reads the same key as text.
             */
            private int is_tlimit;
            /**
             * 0 when absent. setIsbuy writes only this parsed object, so fetching again replaces
             * the value with the server's.
             */
            private int isbuy;
            /**
             * on_air and state are separate flags. on_air 1 with a state other than 1 means a room
             * exists but no broadcast is running.
             */
            private int on_air;
            private int state;
            /**
             * Unix seconds as text. Parse the value and multiply it by 1000 to get the
             * milliseconds that System.currentTimeMillis and java.util.Date use.
             */
            private String broadcast_time;
            private String broadcast_endtime;
            private String live_room_id;
            private String live_student_client_token;
            /**
             * A single playback link; more_live_back lists further links, each with its own title.
             */
            private String live_playback_url;
            /**
             * Null, not empty, when the key is absent; the same holds for teacher below.
             */
            private List<MoreLiveBackBean> more_live_back;
            private List<TeacherBean> teacher;

            public String getId() {
                return id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getVideo_introduction() {
                return video_introduction;
            }

            public String getT_price() {
                return t_price;
            }

            public String getV_price() {
                return v_price;
            }

            public int getIs_tlimit() {
                return is_tlimit;
            }

            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public int getOn_air() {
                return on_air;
            }

            public int getState() {
                return state;
            }

            public String getBroadcast_time() {
                return broadcast_time;
            }

            public String getBroadcast_endtime() {
                return broadcast_endtime;
            }

            public String getLive_room_id() {
                return live_room_id;
            }

            public String getLive_student_client_token() {
                return live_student_client_token;
            }

            public String getLive_playback_url() {
                return live_playback_url;
            }

            public List<MoreLiveBackBean> getMore_live_back() {
                return more_live_back;
            }

            public List<TeacherBean> getTeacher() {
                return teacher;
            }

            public static class MoreLiveBackBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Same shape as the teacher class in CoursePackageDetailsBean, except that the image
             * key is head_img.
             */
            public static class TeacherBean {
                private String id;
                private String name;
                private String title;
                private String inro;
                private String head_img;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getInro() {
                    return inro;
                }

                public String getHead_img() {
                    return head_img;
                }
            }
        }
    }
}
