/*
 * A product specification holding only a title, kept in CommodityBean's specList.
 */
package com.yd.ydzgdzjcw.beans;

public class SpecBean {
	private String title;
}
