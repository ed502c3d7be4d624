/*
 * Gson model for one page of course notes: a total count and the notes, each with its screenshot,
 * chapter and section order, video position, creation time, text and author.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Reply of port/video2/get_note_list: one page of the notes of a course.
 */
public class CourseNoteBean {
    /**
     * Gson fills these private fields by matching their names to JSON keys. A missing key leaves
     * null, or 0 for the int count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent as a number here, unlike the text count in CourseCenterBean.
         */
        private int count;
        private List<NotesBean> notes;

        public int getCount() {
            return count;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        /**
         * One note; thumbnail_id "0" means the note has no screenshot. video_time_sec and ctime
         * (Unix seconds) are integers sent as text.
         */
        public static class NotesBean {
            private String thumbnail_id;
            private String screenshot;
            private String zhang_order;
            private String jie_order;
            private String video_title;
            /**
             * Seconds into the video. For example, "125" parses to 125, which is 2 min 5 s.
             */
            private String video_time_sec;
            private String ctime;
            private String note_description;
            /**
             * Author of the note. It is null if the reply omits user, so check it before reading
             * uname or headimg.
             */
            private UserBean user;

            public String getThumbnail_id() {
                return thumbnail_id;
            }

            public String getScreenshot() {
                return screenshot;
            }

            public String getZhang_order() {
                return zhang_order;
            }

            public String getJie_order() {
                return jie_order;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getVideo_time_sec() {
                return video_time_sec;
            }

            public String getCtime() {
                return ctime;
            }

            public String getNote_description() {
                return note_description;
            }

            public UserBean getUser() {
                return user;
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
}
