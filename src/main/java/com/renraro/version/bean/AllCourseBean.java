/*
 * Plain data holder for one course entry as a set of string fields plus an integer count, read and
 * written only through getters and setters. The accessor names mix three spellings
 * (getvideo_title, getTPrice, getSmall_ids), so callers must use exactly the names shown.
 */
package com.renraro.version.bean;

public class AllCourseBean {
	private String id;
	private String video_title;
	private String kctype;
	private String desc;
	/**
	 * Prices are kept as raw strings and are never parsed here, so nothing in this class checks
	 * that they are numeric.
	 */
	private String t_price;
	private String v_price;
	private String teacher_id;
	private String middle_ids;
	private String middle_img;
	private String small_ids;
	private String small_img;

	
	private String imgurl;

	private String album_title;
	private String price;

	private String duration;
	/**
	 * This is the only int field, so it reads 0 until setJie_num is called, while every unset
	 * String field reads null.
	 */
	private int jie_num;

	private String picture;
	
	
	public String getPicture() {
		return picture;
	}

	/**
	 * The parameter is named img but fills the picture field, not imgurl or any of the *_img
	 * fields.
	 */
	public void setPicture(String img) {
		this.picture = img;
	}

	public String getAlbum_title() {
		return album_title;
	}

	public String getPrice() {
		return price;
	}

	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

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

	/**
	 * Lowercase "v" after get/set, unlike the camel-case price and teacher accessors below.
	 */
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

	public String getDuration() {
		return duration;
	}

	/**
	 * Keeps the underscore spelling of the field, unlike getTPrice or getMiddleIds.
	 */
	public int getJie_num() {
		return jie_num;
	}

	public String getSmall_ids() {
		return small_ids;
	}

	public String getSmall_img() {
		return small_img;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setJie_num(int jie_num) {
		this.jie_num = jie_num;
	}

	public void setSmall_ids(String small_ids) {
		this.small_ids = small_ids;
	}

	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}

	
	

}
