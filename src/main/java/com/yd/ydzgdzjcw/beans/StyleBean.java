/*
 * Holds the fanli setting, copied from resources when the application starts.
 */
package com.yd.ydzgdzjcw.beans;

public class StyleBean {
	private String fanli;

	public String getFanli() {
		return fanli;
	}

	public void setFanli(String fanli) {
		this.fanli = fanli;
	}
}
