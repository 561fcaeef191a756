/*
 * One brand in the side list; brandid is sent as the product filter and clicked marks the single
 * selected brand.
 */
package com.yd.ydzgdzjcw.beans;

public class ShopBrandBean {
	private String brandid;
	private String title;
	private boolean clicked;

	public String getBrandid() {
		return brandid;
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
}
