package com.renraro.version.bean;

/**
 * One course package of the old package list (element of list in the port/video/get_album_list
 * reply).
 */
public class CourseAlbumBean {
    private String id;
    private String album_title;
    private String album_intro;
    /**
     * The price as text, exactly as the server sends it; no parsing or rounding happens here.
     */
    private String price;
    private String imgurl;

    public String getId() {
        return id;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public String getAlbum_intro() {
        return album_intro;
    }

    public String getPrice() {
        return price;
    }

    public String getImgurl() {
        return imgurl;
    }
}
