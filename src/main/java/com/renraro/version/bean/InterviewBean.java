package com.renraro.version.bean;

/**
 * One course of the old course lists (element of list in the port/video/get_video_list reply);
 * kctype "1" is a video course.
 */
public class InterviewBean {
    private String id;
    /**
     * kctype is text here, so compare it with "1" as a string.
     */
    private String kctype;
    private String video_title;
    private String imgurl;
    private String t_price;
    /**
     * The section count; it is 0 when the reply leaves it out, because int fields default to zero.
     */
    private int jieNum;
    private String duration;

    public String getId() {
        return id;
    }

    public String getKctype() {
        return kctype;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getT_price() {
        return t_price;
    }

    public int getJieNum() {
        return jieNum;
    }

    public String getDuration() {
        return duration;
    }
}
