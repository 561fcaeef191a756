/*
 * A subcategory: its id_N becomes the activity's classId when its row is tapped.
 */
package com.yd.ydzgdzjcw.beans;

public class CommodityCategoryBean {
	private String id_N;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}
}
