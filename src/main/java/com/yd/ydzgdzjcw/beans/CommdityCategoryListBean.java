/*
 * One top-level category with its subcategories in tCategoryBeans, which starts as an empty list,
 * and a clicked flag that CommodityListAdapter keeps true for one group at a time.
 */
package com.yd.ydzgdzjcw.beans;

import java.util.ArrayList;

public class CommdityCategoryListBean {
	private String id_N;
	private String title;
	private boolean clicked;
	private ArrayList<CommodityCategoryBean> tCategoryBeans = new ArrayList<CommodityCategoryBean>();

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public ArrayList<CommodityCategoryBean> gettCategoryBeans() {
		return tCategoryBeans;
	}

	public void settCategoryBeans(ArrayList<CommodityCategoryBean> tCategoryBeans) {
		this.tCategoryBeans = tCategoryBeans;
	}
}
