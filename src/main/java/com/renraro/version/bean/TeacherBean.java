/*
 * Holds the teachers reply: a state code and a list of teacher entries with name, title, text and
 * head image. Entries have setters so they can also be filled by hand, while the outer bean has
 * only getters.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Reply of port/video2/get_teacher_detail: the teachers of a course.
 */
public class TeacherBean {
    private int state;
    /**
     * May be null if the reply omits it, so check it before iterating.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String title;
        private String inro;
        private String head_img4;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInro() {
            return inro;
        }

        public void setInro(String inro) {
            this.inro = inro;
        }

        public String getHead_img4() {
            return head_img4;
        }

        public void setHead_img4(String head_img4) {
            this.head_img4 = head_img4;
        }
    }
}
