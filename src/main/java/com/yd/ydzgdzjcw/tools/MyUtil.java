/*
 * Network helper: get runs each request on a new thread against the base URL from resources and
 * posts the outcome to the given handler; generateCarKey returns a random UUID string, so each
 * call yields a different cart key.
 */
package com.yd.ydzgdzjcw.tools;

import android.os.Handler;
import android.os.Message;

import com.yd.ydzgdzjcw.activity.R;
import com.yd.ydzgdzjcw.model.YidongApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class MyUtil {
	public static String generateCarKey() {
		return UUID.randomUUID().toString();
	}

	/** GETs the path in the background; the handler gets a Message of what, the body ("" on failure) in "msg". */
	public static void get(final Handler handler, final int what, String path) {
		final String url = YidongApplication.App.getString(R.string.url) + path;
		new Thread() {
			@Override
			public void run() {
				String body;
				try (InputStream in = new URL(url).openStream()) {
					body = new String(in.readAllBytes(), "UTF-8");
				} catch (Exception e) {
					// Any failure, including an error status that makes openStream throw, reaches
					// the handler as an empty body rather than an exception.
					body = "";
				}
				Message msg = handler.obtainMessage(what);
				msg.getData().putString("msg", body);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
