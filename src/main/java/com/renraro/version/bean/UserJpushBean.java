/*
 * Merges messages from two sources into one type. The first constructor takes a local row with
 * state; the second takes a server item with is_check and is_del. Each leaves the other source's
 * fields null, so unread is tested by state for local messages and by is_check for server ones.
 * compareTo orders by id descending, so sorting a list puts the newest first.
 */
package com.renraro.version.bean;

/**
 * One message of the message centre, from the local message table (state "1" unread) or from the
 * server (is_check "0" unread, state null). Sorted newest (highest id) first.
 */
public class UserJpushBean implements Comparable<UserJpushBean> {
    private String isFrom;
    private int id;
    private String uid;
    private String title;
    private String content;
    private String time;
    private String url;
    private String state;
    private String is_check;
    private String is_del;
    private String type;
    private String img;

    /**
     * The two constructors differ only in the state versus is_check/is_del slots, so the argument
     * count (10 or 11) decides which source the bean represents.
     */
    public UserJpushBean(String isFrom, int id, String uid, String title, String content, String time, String url,
                         String state, String type, String img) {
        this.isFrom = isFrom;
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.time = time;
        this.url = url;
        this.state = state;
        this.type = type;
        this.img = img;
    }

    public UserJpushBean(String isFrom, int id, String uid, String title, String content, String time, String url,
                         String is_check, String is_del, String type, String img) {
        this.isFrom = isFrom;
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.time = time;
        this.url = url;
        this.is_check = is_check;
        this.is_del = is_del;
        this.type = type;
        this.img = img;
    }

    @Override
    public int compareTo(UserJpushBean other) {
        // The reversed arguments give descending order. For ids 5 and 9, Integer.compare(9, 5) is
        // positive, so 5 sorts after 9. Integer.compare also avoids the overflow that subtracting
        // ids could cause.
        return Integer.compare(other.id, id);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getImg() {
        return img;
    }
}
