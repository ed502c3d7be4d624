/*
 * Top-level menu category with an int code, a display name, a list of MenuCourseTypeItem children
 * and an optional list of CourseFormat entries. Objects are built empty and filled by setters, or
 * built with the three-argument constructor.
 */
package com.renraro.version.bean;

import java.util.List;

public class MenuAllCourseItem {

	private int code;
	private String class_name;
	private List<MenuCourseTypeItem> son_class;
	private List<CourseFormat> formats;

	public MenuAllCourseItem() {
		super();
	}

	/**
	 * Stores the given list by reference, so later changes to it show through getSon_class. The
	 * formats field stays null until setFormats is called.
	 */
	public MenuAllCourseItem(int code, String name, List<MenuCourseTypeItem> secondList) {
		super();
		this.code = code;
		this.class_name = name;
		this.son_class = secondList;
	}

	public void setFormats(List<CourseFormat> formats) {
		this.formats = formats;
	}

	public List<CourseFormat> getFormats() {
		return formats;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setClass_name(String name) {
		this.class_name = name;
	}

	public void setSon_class(List<MenuCourseTypeItem> secondList) {
		this.son_class = secondList;
	}

	public int getCode() {
		return code;
	}

	public String getClass_name() {
		return class_name;
	}

	public List<MenuCourseTypeItem> getSon_class() {
		return son_class;
	}

	/**
	 * The labels (FirstClassItem, name, secondList) differ from the field names, and formats is
	 * left out of the output.
	 */
	@Override
	public String toString() {
		return "FirstClassItem{" + "code=" + code + ", name='" + class_name + '\'' + ", secondList=" + son_class + '}';
	}

}
