/*
 * Base for the screens: onCreate makes the progress dialog, sets the layout from getLayoutId and
 * only then calls initUI, so subclasses can look up views there. Messages posted to mHandler from
 * worker threads run on the main thread and go to myHandleMessage, which does nothing unless
 * overridden.
 */
package com.yd.ydzgdzjcw.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}
	};
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		setContentView(getLayoutId());
		initUI();
	}

	protected abstract void initUI();

	protected int getTitleType() {
		return 1;
	}

	protected int getTitleLayout() {
		return 0;
	}

	protected abstract int getLayoutId();

	protected void myHandleMessage(Message msg) {
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void closeProgress() {
		progressDialog.dismiss();
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
