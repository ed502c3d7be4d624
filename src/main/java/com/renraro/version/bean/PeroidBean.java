/*
 * Holds one learning period as a title and its course list. Neither class has setters or a
 * constructor, so each field keeps its default (null or 0) unless the reply fills it.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * One learning period of the course-centre home (element of data.peroid in the
 * port/video/get_learning_period_info reply) with its courses.
 */
public class PeroidBean {
    private String title;
    private List<Course> courses;

    public String getTitle() {
        return title;
    }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * Unlike the String ids of the other course beans, the id here is an int, while kctype and
     * t_price stay text.
     */
    public static class Course {
        private int id;
        private String kctype;
        private String title;
        private String image_url;
        private String t_price;

        public int getId() {
            return id;
        }

        public String getKctype() {
            return kctype;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getT_price() {
            return t_price;
        }
    }
}
