/*
 * Gson model of a course package reply: the album, its sold count, the teacher list and the
 * courses it contains, each course typed by kctype.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Reply of port/video2/get_album_info: one course package, its teachers and the courses it holds.
 */
public class CoursePackageDetailsBean {
    /**
     * Gson fills the private fields by key name without setters. A missing key leaves objects and
     * lists null and ints 0.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AlbumBean album;
        /**
         * Sent as a number, unlike the prices here, which stay text.
         */
        private int sold_count;
        private List<TeachersBean> teachers;
        /**
         * The courses in the package. An entry with kctype "2" is a live course, the kind
         * LiveCourseBean describes.
         */
        private List<VideosBean> videos;

        public AlbumBean getAlbum() {
            return album;
        }

        public int getSold_count() {
            return sold_count;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * isbuy is 1 when the user bought the package.
         */
        public static class AlbumBean {
            private String id;
            private String album_title;
            private String album_intro;
            private String album_description;
            /**
             * Price as text; parse it before any arithmetic or comparison.
             */
            private String price;
            private String imgurl;
            /**
             * An int, so a reply without isbuy reads as 0, which is not 1 and so means not bought.
             */
            private int isbuy;

            public String getId() {
                return id;
            }

            public String getAlbum_title() {
                return album_title;
            }

            public String getAlbum_intro() {
                return album_intro;
            }

            public String getAlbum_description() {
                return album_description;
            }

            public String getPrice() {
                return price;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getIsbuy() {
                return isbuy;
            }
        }

        public static class TeachersBean {
            private String id;
            private String name;
            private String title;
            private String inro;
            /**
             * The key head_img4 differs from head_img in LiveCourseBean.TeacherBean, so the two
             * teacher classes cannot parse each other's replies.
             */
            private String head_img4;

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

            public String getHead_img4() {
                return head_img4;
            }
        }

        /**
         * kctype "1" video, "2" live, "3" in-person course.
         */
        public static class VideosBean {
            private String id;
            /**
             * Kept as text, so compare it with strings such as "2", not with numbers.
             */
            private String kctype;
            private String video_title;
            private String t_price;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getT_price() {
                return t_price;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
