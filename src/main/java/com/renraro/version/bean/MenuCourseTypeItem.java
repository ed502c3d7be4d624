package com.renraro.version.bean;

/**
 * A course type of the course-centre menu (element of son_class in the port/video/class_menu
 * reply).
 */
public class MenuCourseTypeItem {
    private int code;
    private String class_name;

    public MenuCourseTypeItem(int code, String class_name) {
        this.code = code;
        this.class_name = class_name;
    }

    /**
     * The getters are lowercase, getcode and getclass_name, and callers must use them as spelled.
     */
    public int getcode() {
        return code;
    }

    public String getclass_name() {
        return class_name;
    }
}
