/*
 * Carries everything needed to start one video: id, title, two boolean options, three ids named
 * jid, zid and kid, and a last end time. The values are set together in the single constructor and
 * can be changed afterwards through setters.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

public class PlayVideoEvent {
    /**
     * These initial values are always overwritten by the only constructor, so a null argument
     * stores null here rather than "" or false.
     */
    private String videoId="";
    private String videoTitle="";
    private boolean isNeedCheckZeroBuy=false;
    private boolean isContinue=false;


    private String jid;
    private String zid;
    private String kid;
    /**
     * Kept as a long with no unit fixed in this class; producers and consumers must agree on one.
     */
    private long lastEndTime;

    /**
     * The three String ids sit next to each other in the argument list, so swapping jid, zid and
     * kid compiles silently. Check the argument order at call sites.
     */
    public PlayVideoEvent(String videoId, String videoTitle, boolean isNeedCheckZeroBuy, boolean isContinue, String jid, String zid, String kid, long lastEndTime) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.isNeedCheckZeroBuy = isNeedCheckZeroBuy;
        this.isContinue = isContinue;
        this.jid = jid;
        this.zid = zid;
        this.kid = kid;
        this.lastEndTime = lastEndTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public boolean isNeedCheckZeroBuy() {
        return isNeedCheckZeroBuy;
    }

    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) {
        isNeedCheckZeroBuy = needCheckZeroBuy;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public long getLastEndTime() {
        return lastEndTime;
    }

    public void setLastEndTime(long lastEndTime) {
        this.lastEndTime = lastEndTime;
    }
}
