package com.renraro.version.bean;

/**
 * The recommended package (or course) at the top of the course-centre home; kctype 10000 marks a
 * package.
 */
public class CoursePackage {
    private String id;
    /**
     * Unlike the other course beans, kctype is an int here, so compare it with 10000, not with
     * "10000".
     */
    private int kctype;
    private String album_title;
    private String video_title;
    private String middle_img;

    public String getId() {
        return id;
    }

    public int getKctype() {
        return kctype;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getMiddle_img() {
        return middle_img;
    }
}
