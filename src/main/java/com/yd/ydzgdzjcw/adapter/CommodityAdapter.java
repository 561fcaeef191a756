/*
 * Main product list: mDatas holds the rows shown, each drawn as title over "¥" and price.
 * getCommodityList asks for one page, and reload, used by both side-list adapters, resets the
 * activity's currentPage to 1, empties the list and shows the progress dialog before requesting
 * page 1 of 10 rows with the activity's current filters.
 */
package com.yd.ydzgdzjcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.os.Handler;

import com.yd.ydzgdzjcw.activity.CommodityActivity;
import com.yd.ydzgdzjcw.beans.CommodityBean;
import com.yd.ydzgdzjcw.model.YidongApplication;
import com.yd.ydzgdzjcw.tools.MyUtil;

import java.util.ArrayList;

/** 商品列表: a row each, title and price. */
public class CommodityAdapter extends BaseAdapter {
	public ArrayList<CommodityBean> mDatas = new ArrayList<CommodityBean>();
	Context context;

	public CommodityAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are; both text views are rewritten below, so no
			// stale title or price survives.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mDatas.get(position).getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("¥" + mDatas.get(position).getPrice());
		return convertView;
	}

	/** A page of products comes to the handler as message 9. */
	public void getCommodityList(Handler handler, String uid, String eventid, int page, int size, String sortId,
			String classId, String brandid, String px, String id) {
		MyUtil.get(handler, 9, "commodity?uid=" + uid + "&eventid=" + eventid + "&page=" + page + "&size=" + size
				+ "&sortid=" + sortId + "&classid=" + classId + "&brandid=" + brandid + "&px=" + px + "&id=" + id);
	}

	/** Starts the list again at page 1 for what the side list chose. */
	void reload(CommodityActivity activity, String sortId, String brandid) {
		activity.currentPage = 1;
		mDatas.clear();
		// The old rows vanish at once while the progress dialog waits for page 1.
		notifyDataSetChanged();
		activity.showProgress();
		// The uid is read from preferences at each call, "" when nobody is logged in; 10 is the
		// page size.
		getCommodityList(activity.mHandler, YidongApplication.App.getUid(), activity.eventid, 1, 10, sortId,
				activity.classId, brandid, activity.px, activity.id);
	}
}
