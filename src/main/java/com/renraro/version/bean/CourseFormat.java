package com.renraro.version.bean;

/**
 * A course format of the course-centre menu; kctype is the format code sent to the server ("502"
 * all formats).
 */
public class CourseFormat {
    private String name;
    private String kctype;

    /**
     * Built locally, not parsed from a reply, so both values are fixed at creation.
     */
    public CourseFormat(String name, String kctype) {
        this.name = name;
        this.kctype = kctype;
    }

    public String getName() {
        return name;
    }

    public String getKctype() {
        return kctype;
    }
}
