/*
 * Application object published in the static App once onCreate runs, which is how other classes
 * reach resources and settings; it copies the fanli string into its StyleBean at start and reads
 * theme colour, event id and uid afresh on every call.
 */
package com.yd.ydzgdzjcw.model;

import android.app.Application;

import com.yd.ydzgdzjcw.activity.R;
import com.yd.ydzgdzjcw.beans.StyleBean;

public class YidongApplication extends Application {
	public static YidongApplication App;
	StyleBean styleBean = new StyleBean();

	@Override
	public void onCreate() {
		super.onCreate();
		App = this;
		styleBean.setFanli(getString(R.string.fanli));
	}

	public StyleBean getStyleBean() {
		return styleBean;
	}

	public String getColor() {
		return getString(R.string.theme_color);
	}

	public String geteventid() {
		return getString(R.string.eventid);
	}

	/** The logged-in member's id, "" when nobody is logged in. */
	public String getUid() {
		return getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
	}
}
