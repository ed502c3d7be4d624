/*
 * Holds one study-time record: the time values as strings and three integer ids. Nothing here
 * parses the time strings. The int ids read 0 until set, so 0 cannot be told apart from "never
 * set".
 */
package com.renraro.version.bean;

public class StudyTimeBean {

	private String studytime;

	private String video_from;

	private String video_to;

	private String endtime;

	private int kid;

	private int jid;

	private int zid;

	/**
	 * The parameter is named time but fills studytime.
	 */
	public void setStudytime(String time) {
		this.studytime = time;
	}

	public String getStudytime() {
		return studytime;
	}

	public void setZid(int zid) {
		this.zid = zid;
	}

	public int getZid() {
		return zid;
	}

	/**
	 * The camel-case accessor names differ from the underscored field names video_from and
	 * video_to.
	 */
	public void setVideoFrom(String video_from) {
		this.video_from = video_from;
	}

	public String getVideoFrom() {
		return video_from;
	}

	public void setVideoTo(String video_to) {
		this.video_to = video_to;
	}

	public String getVideoTo() {
		return video_to;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setKid(int kid) {
		this.kid = kid;
	}

	public int getKid() {
		return kid;
	}

	public void setJid(int jid) {
		this.jid = jid;
	}

	public int getJid() {
		return jid;
	}

}
