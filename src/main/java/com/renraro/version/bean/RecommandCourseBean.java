/*
 * Plain data holder for a recommended course, with the same first nine string fields and the same
 * accessor spellings as AllCourseBean. The accessor names mix lowercase (getvideo_title) and
 * camel-case (getTPrice, getMiddleIds) forms, so callers must match them exactly. Every field is a
 * String and reads null until its setter is called.
 */
package com.renraro.version.bean;

public class RecommandCourseBean {
	private String id;
	private String video_title;
	private String kctype;
	private String desc;
	/**
	 * Prices are raw strings and are not parsed or validated here.
	 */
	private String t_price;
	private String v_price;
	private String teacher_id;
	private String middle_ids;
	private String middle_img;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setKctype(String kctype) {
		this.kctype = kctype;
	}

	public String getKctype() {
		return kctype;
	}

	public void setvideo_title(String video_title) {
		this.video_title = video_title;
	}

	public String getvideo_title() {
		return video_title;
	}

	public void setTPrice(String t_price) {
		this.t_price = t_price;
	}

	public String getTPrice() {
		return t_price;
	}

	public void setVPrice(String v_price) {
		this.v_price = v_price;
	}

	public String getVPrice() {
		return v_price;
	}

	public void setTeacherId(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTeacherId() {
		return teacher_id;
	}

	public void setMiddleIds(String middle_ids) {
		this.middle_ids = middle_ids;
	}

	public String getMiddleIds() {
		return middle_ids;
	}

	public void setMiddleImg(String middle_img) {
		this.middle_img = middle_img;
	}

	public String getMiddleImg() {
		return middle_img;
	}

}
