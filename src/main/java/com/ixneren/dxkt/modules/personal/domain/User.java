package com.ixneren.dxkt.modules.personal.domain;

/**
 * The logged-in user, as the server sends it in data.user of a login reply, plus the token and
 * session id of that login. uid 0 means nobody is logged in.
 */
public class User {
    /**
     * 0 means logged out. getUidString treats negative values the same way.
     */
    private int uid;
    private String uname;
    private String email;
    private String phone;
    private String headimg;
    private String token;
    private String sess_id;
    private int rank;
    private int study_time;
    private int day_number;

    /**
     * The uid as request parameter text; empty when nobody is logged in.
     */
    public String getUidString() {
        // uid 42 gives "42"; 0 or below gives "", so a request built from it carries an empty uid.
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public int getUid() {
        return uid;
    }

    /**
     * Setting 0 here marks the user as logged out for getUidString.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStudy_time() {
        return study_time;
    }

    public void setStudy_time(int study_time) {
        this.study_time = study_time;
    }

    public int getDay_number() {
        return day_number;
    }

    public void setDay_number(int day_number) {
        this.day_number = day_number;
    }
}
