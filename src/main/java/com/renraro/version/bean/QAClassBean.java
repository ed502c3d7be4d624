package com.renraro.version.bean;

/**
 * One row of a section's Q&A: type "1" a question, "2" an answer to the question above it.
 */
public class QAClassBean {
    /**
     * Order matters: a type "2" row belongs to the nearest type "1" row above it, so the list must
     * not be re-sorted.
     */
    private String type;
    private String qst_description;
    private String ctime;
    private String username;

    public QAClassBean(String type, String qst_description, String ctime, String username) {
        this.type = type;
        this.qst_description = qst_description;
        this.ctime = ctime;
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public String getQst_description() {
        return qst_description;
    }

    public String getCtime() {
        return ctime;
    }

    public String getUsername() {
        return username;
    }
}
