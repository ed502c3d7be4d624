package com.renraro.old;

/**
 * One bought course in the old bought-course lists: data01 is its image URL, data02 its title,
 * data03 the chapters learned.
 */
public class CourseBuiedUtils {
    /**
     * All three getters return null until something outside this class sets the fields.
     */
    private String data01;
    private String data02;
    private String data03;

    public String getData01() {
        return data01;
    }

    public String getData02() {
        return data02;
    }

    public String getData03() {
        return data03;
    }
}
