/*
 * Cart screen: it keeps the "cartkey" extra it was opened with (null if none was passed), titles
 * the header, and its back button finishes it.
 */
package com.yd.ydzgdzjcw.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzgdzjcw.model.BaseActivity;

/** 购物车: opened with the "cartkey" of the cart it shows. */
public class ShoppingCarActivity extends BaseActivity {
	public String cartkey;

	@Override
	protected void initUI() {
		cartkey = getIntent().getStringExtra("cartkey");
		((TextView) findViewById(R.id.head_title)).setText("购物车");
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shopping_car;
	}
}
