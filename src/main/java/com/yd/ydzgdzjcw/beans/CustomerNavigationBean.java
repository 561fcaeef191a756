/*
 * A navigation entry passed between activities as an intent extra, hence Serializable; only id_N
 * can be read back.
 */
package com.yd.ydzgdzjcw.beans;

import java.io.Serializable;

public class CustomerNavigationBean implements Serializable {
	private String id_N;
	private String title;
	private boolean clicked;

	public String getId_N() {
		return id_N;
	}

	public void setId_N(String id_N) {
		this.id_N = id_N;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
