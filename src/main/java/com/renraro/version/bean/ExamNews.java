package com.renraro.version.bean;

import java.io.Serializable;

/**
 * One exam news article; utime is Unix seconds, article_img a path on the news host. Serializable
 * because the list is passed to NewsCenterActivity in an Intent.
 */
public class ExamNews implements Serializable {
    private String article_title;
    private String article_url;
    /**
     * A path, not a full URL, so it must be joined with the news host before loading.
     */
    private String article_img;
    private String utime;

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getArticle_img() {
        return article_img;
    }

    public String getUtime() {
        return utime;
    }
}
