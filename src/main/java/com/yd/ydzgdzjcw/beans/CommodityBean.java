/*
 * One product row: title and price are read for display, the price kept as text and shown after
 * "¥".
 */
package com.yd.ydzgdzjcw.beans;

import java.util.ArrayList;

public class CommodityBean {
	private String id_N;
	private String title;
	private String price;
	private ArrayList<SpecBean> specList;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public void setSpecList(ArrayList<SpecBean> specList) {
		this.specList = specList;
	}
}
