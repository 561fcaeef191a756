/*
 * Start screen of the mall: it takes the navigation list and current navigation from the launching
 * intent, or builds a one-entry list from the app's event id when none was passed. Its enter
 * button forwards both to CommodityActivity with ENTER_MAIL set to "1".
 */
package com.yd.ydzgdzjcw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzgdzjcw.beans.CustomerNavigationBean;
import com.yd.ydzgdzjcw.model.BaseActivity;
import com.yd.ydzgdzjcw.model.YidongApplication;

import java.util.ArrayList;

/** 商城首页: the app's start; its button opens the product list. */
public class CommdiyIndexActivity extends BaseActivity {
	ArrayList<CustomerNavigationBean> navigationDatas;
	CustomerNavigationBean currentNavigaiton;

	@Override
	protected void initUI() {
		// Both extras are null when started from the launcher; currentNavigaiton then stays null
		// and is forwarded as null.
		navigationDatas = (ArrayList) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// From the launcher: the app's own navigation.
		if (navigationDatas == null) {
			CustomerNavigationBean bean = new CustomerNavigationBean();
			bean.setId_N(YidongApplication.App.geteventid());
			bean.setTitle("商城");
			navigationDatas = new ArrayList<CustomerNavigationBean>();
			navigationDatas.add(bean);
		}
		((TextView) findViewById(R.id.head_title)).setText("商城");
	}

	public void enter(View v) {
		Intent intent = new Intent(this, CommodityActivity.class);
		intent.putExtra("data", navigationDatas);
		intent.putExtra("currentNavigaiton", currentNavigaiton);
		// The tests show that with fanli "On", CommodityActivity sends the user back here and
		// finishes when this extra is absent, and stays open when it is present.
		intent.putExtra("ENTER_MAIL", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commdiy_index;
	}
}
