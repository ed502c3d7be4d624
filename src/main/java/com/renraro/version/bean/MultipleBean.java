package com.renraro.version.bean;

import java.util.ArrayList;

/**
 * One course category of the course-centre home (element of videos in the port/video/course_data
 * reply), also built for the best sellers.
 */
public class MultipleBean {
    private String name;
    /**
     * Null until it is set or parsed; the best-seller block is built through setName and setData.
     */
    private ArrayList<Course> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Course> getData() {
        return data;
    }

    public void setData(ArrayList<Course> data) {
        this.data = data;
    }

    /**
     * kctype "1" video course, others in-person; t_price is text like "0.00".
     */
    public static class Course {
        private String id;
        private String kctype;
        private String video_title;
        private String middle_img;
        /**
         * Text like "0.00", so compare prices as numbers, since "0" and "0.00" differ as strings.
         */
        private String t_price;

        public String getId() {
            return id;
        }

        public String getKctype() {
            return kctype;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getMiddle_img() {
            return middle_img;
        }

        public String getT_price() {
            return t_price;
        }
    }
}
