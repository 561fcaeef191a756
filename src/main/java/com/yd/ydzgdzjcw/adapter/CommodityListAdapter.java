/*
 * Expandable side list of categories for CommodityActivity: each group's tCategoryBeans are its
 * child subcategories. Any tap goes through choose, which marks that group alone as selected,
 * expands it, writes the category and optional subcategory ids into the activity's sortId and
 * classId and has the shared CommodityAdapter reload page 1. row is shared with BrandListAdapter.
 */
package com.yd.ydzgdzjcw.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.os.Handler;

import com.yd.ydzgdzjcw.activity.CommodityActivity;
import com.yd.ydzgdzjcw.beans.CommdityCategoryListBean;
import com.yd.ydzgdzjcw.beans.CommodityCategoryBean;
import com.yd.ydzgdzjcw.model.YidongApplication;
import com.yd.ydzgdzjcw.tools.MyUtil;

import java.util.ArrayList;

/** 商品分类: the categories with their subcategories; a tap shows its products. */
public class CommodityListAdapter extends BaseExpandableListAdapter {
	public ArrayList<CommdityCategoryListBean> mainCategoryDatas = new ArrayList<CommdityCategoryListBean>();
	CommodityActivity activity;
	CommodityAdapter commodityAdapter;

	public CommodityListAdapter(CommodityActivity activity, CommodityAdapter commodityAdapter) {
		this.activity = activity;
		this.commodityAdapter = commodityAdapter;
	}

	/** The navigation's categories come to the handler as message 1. */
	public void getCommodityCategoryList(Handler handler, String eventid) {
		MyUtil.get(handler, 1, "category?eventid=" + eventid);
	}

	/** A side-list row, in the theme colour when selected. */
	static TextView row(View convertView, ViewGroup parent, String title, boolean clicked) {
		// convertView is taken to be a TextView from this same layout; otherwise a new row is
		// inflated from the platform's one-line item.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(title);
		// The theme colour string is read from resources at every draw and must parse as a colour
		// like "#4a4a4a", or parseColor throws.
		view.setTextColor(Color.parseColor(clicked ? YidongApplication.App.getColor() : "#4a4a4a"));
		return view;
	}

	@Override
	public int getGroupCount() {
		return mainCategoryDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children come straight from the group's list; an empty list gives a group that expands
		// to nothing.
		return mainCategoryDatas.get(groupPosition).gettCategoryBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mainCategoryDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mainCategoryDatas.get(groupPosition).gettCategoryBeans().get(childPosition);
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		CommdityCategoryListBean bean = mainCategoryDatas.get(groupPosition);
		View view = row(convertView, parent, bean.getTitle(), bean.isClicked());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A group tap sends classId "", so the whole category's products are shown.
				choose(parent, groupPosition, "");
			}
		});
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {
		final CommodityCategoryBean bean = mainCategoryDatas.get(groupPosition).gettCategoryBeans().get(childPosition);
		// Children are indented by two spaces and never drawn selected; only their group carries
		// the mark.
		View view = row(convertView, parent, "  " + bean.getTitle(), false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(parent, groupPosition, bean.getId_N());
			}
		});
		return view;
	}

	/** Selects the category and shows page 1 of its products, of one subcategory unless classId is "". */
	void choose(ViewGroup parent, int groupPosition, String classId) {
		for (CommdityCategoryListBean other : mainCategoryDatas) {
			other.setClicked(false);
		}
		mainCategoryDatas.get(groupPosition).setClicked(true);
		notifyDataSetChanged();
		((ExpandableListView) parent).expandGroup(groupPosition);
		activity.sortId = mainCategoryDatas.get(groupPosition).getId_N();
		activity.classId = classId;
		// Brand id "" drops the brand filter; tapping child 1 of group 0 sends sortid = group 0's
		// id, classid = child 1's id, brandid = "".
		commodityAdapter.reload(activity, activity.sortId, "");
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
