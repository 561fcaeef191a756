/*
 * Side list of brands for CommodityActivity, each brand a childless group row drawn by
 * CommodityListAdapter.row. No method here fills brandDatas. A tap marks that brand alone as
 * selected, stores its id in the activity's brandid and has the shared CommodityAdapter reload
 * page 1 for that brand.
 */
package com.yd.ydzgdzjcw.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.os.Handler;

import com.yd.ydzgdzjcw.activity.CommodityActivity;
import com.yd.ydzgdzjcw.beans.ShopBrandBean;
import com.yd.ydzgdzjcw.tools.MyUtil;

import java.util.ArrayList;

/** 品牌分类: the brands, with no children; a tap shows the brand's products. */
public class BrandListAdapter extends BaseExpandableListAdapter {
	public ArrayList<ShopBrandBean> brandDatas = new ArrayList<ShopBrandBean>();
	CommodityActivity activity;
	CommodityAdapter commodityAdapter;

	public BrandListAdapter(CommodityActivity activity, CommodityAdapter commodityAdapter) {
		this.activity = activity;
		this.commodityAdapter = commodityAdapter;
	}

	/** The brands of navigation id ("0": all) come to the handler as message 58. */
	public void getShopBrandList(Handler handler, String id) {
		// The id goes into the query unencoded; the body arrives under "msg", or "" if the request
		// failed.
		MyUtil.get(handler, 58, "brand?id=" + id);
	}

	@Override
	public int getGroupCount() {
		return brandDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With zero children per group the list never asks for child rows, so getChild and
		// getChildView are not reached through it.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return brandDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final ShopBrandBean bean = brandDatas.get(groupPosition);
		View view = CommodityListAdapter.row(convertView, parent, bean.getTitle(), bean.isClicked());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every brand is cleared first so only one row shows the theme colour;
				// notifyDataSetChanged then redraws them all.
				for (ShopBrandBean other : brandDatas) {
					other.setClicked(false);
				}
				bean.setClicked(true);
				notifyDataSetChanged();
				activity.brandid = bean.getBrandid();
				// The sort id sent is "", so the request filters by this brand plus whatever
				// classId the activity still holds.
				commodityAdapter.reload(activity, "", activity.brandid);
			}
		});
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
