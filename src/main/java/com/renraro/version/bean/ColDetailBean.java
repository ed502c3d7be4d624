package com.renraro.version.bean;

/**
 * One favourite section of a course (element of data in the port/video/get_favorite_jie reply);
 * study_time_to is the seconds watched, duration "mm:ss".
 */
public class ColDetailBean {
    private String id;
    private String item_id;
    private String video_id;
    private String video_title;
    /**
     * Seconds as text, e.g. "125" is 2 minutes 5 seconds, to compare with a duration of "02:05".
     */
    private String study_time_to;
    private String duration;

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getStudy_time_to() {
        return study_time_to;
    }

    public String getDuration() {
        return duration;
    }
}
