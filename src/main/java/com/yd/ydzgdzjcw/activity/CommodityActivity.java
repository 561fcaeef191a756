/*
 * Shows a shop's product list beside a list of either categories or brands, with four tabs that
 * change the sort order. initUI reads the navigation data from the intent and binds the views.
 * onCreate then either forwards to CommdiyIndexActivity or picks category or brand mode from the
 * brandid extra and requests that side list. Replies arrive in myHandleMessage by msg.what: the
 * side-list replies (1 or 58) select an entry and, when non-empty, request the first product page,
 * and product replies (9) append to the list. The fields px, currentPage, sortId, classId and
 * brandid hold the current query, shared by the tab handlers, the scroll pager and the reply
 * handler.
 */
package com.yd.ydzgdzjcw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzgdzjcw.adapter.BrandListAdapter;
import com.yd.ydzgdzjcw.adapter.CommodityAdapter;
import com.yd.ydzgdzjcw.adapter.CommodityListAdapter;
import com.yd.ydzgdzjcw.beans.CommdityCategoryListBean;
import com.yd.ydzgdzjcw.beans.CommodityBean;
import com.yd.ydzgdzjcw.beans.CommodityCategoryBean;
import com.yd.ydzgdzjcw.beans.CustomerNavigationBean;
import com.yd.ydzgdzjcw.beans.ShopBrandBean;
import com.yd.ydzgdzjcw.beans.SpecBean;
import com.yd.ydzgdzjcw.model.BaseActivity;
import com.yd.ydzgdzjcw.model.YidongApplication;
import com.yd.ydzgdzjcw.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 *
 */
public class CommodityActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled in onCreate from the current navigation entry. It holds the sentinel "noeventid" when
	 * the intent carries an "eventid" extra, which makes the reply handler blank sortId or
	 * brandid.
	 */
	public String eventid = "";
	TextView headTitleTv;
	TextView l1, l2, l3;
	TextView line1, line2, line3, line4;
	CommodityActivity mActivity;
	ListView mListView;
	CommodityAdapter mAdapter;
	TextView categoryTxt, priceTxt, styleTxt, numTxt;
	ExpandableListView expandListView;
	CommodityListAdapter expandAdapter;
	ArrayList<CommdityCategoryListBean> mainCategoryDatas = new ArrayList<CommdityCategoryListBean>();
	String themeColor;
	/**
	 * One-based page for the product request with 10 items per page. Tabs reset it to 1 and the
	 * scroll listener increments it.
	 */
	public int currentPage = 1;
	ImageView shopCarBtn;
	/**
	 * Sort key sent with each product request. Tabs set "price", "sales", "visits" or "" (category
	 * tab).
	 */
	public String px = "price";
	public String id = "";
	/**
	 * Sent with every product request, but every assignment in this class sets it to "".
	 */
	public String classId = "";
	/**
	 * Category mode takes it from the selected category in the reply to msg 1; brand-mode requests
	 * send "" instead.
	 */
	public String sortId = ""; //一级类别id
	/**
	 * A null value means category mode, so every branch here tests null, not emptiness. The msg 58
	 * reply may replace it with "", which keeps brand mode.
	 */
	public String brandid = ""; //品牌id

	private BrandListAdapter brandAdapter;

	private HorizontalScrollView scrollView;

	public CustomerNavigationBean currentNavigaiton;
	public ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	public String titleName;

	int Which = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// The body below uses views and currentNavigaiton assigned in initUI, so those must
		// already be set when it runs.
		String enter =getIntent().getExtras().getString("ENTER_MAIL");

		// When the style's fanli flag is "On" and no ENTER_MAIL extra is given, this screen hands
		// its navigation data to CommdiyIndexActivity and closes itself instead of loading
		// products.
		if (YidongApplication.App.getStyleBean().getFanli().equals("On")&&(enter==null||enter.length()==0)) {
			Intent intent = new Intent(mActivity, CommdiyIndexActivity.class);

			Bundle b = new Bundle();
			b.putSerializable("data", navigationDatas);
			b.putSerializable("currentNavigaiton", currentNavigaiton);
			intent.putExtras(b);

			startActivity(intent);

			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

			finish();
		}else{
			brandid = getIntent().getExtras().getString("brandid"); // 品牌id
			eventid = YidongApplication.App.geteventid();
			uid = YidongApplication.App.getUid(); //会员
			mAdapter = new CommodityAdapter(this);
			// Replaces the application's eventid from the previous line with the id of the current
			// navigation entry.
			eventid = currentNavigaiton.getId_N();//导航id
			if (getIntent().getStringExtra("eventid")!=null) {
				eventid ="noeventid";
			}
			mListView.setAdapter(mAdapter);

			// Both side adapters share mAdapter, the product list adapter.
			expandAdapter = new CommodityListAdapter(this, mAdapter);
			brandAdapter = new BrandListAdapter(this,mAdapter);

			showProgress();

			// Choosing the adapter and request here fixes which of the msg.what replies, 1 for
			// categories or 58 for brands, will start the first product load.
			if (brandid==null) {//如果是商品分类
				categoryTxt.setText("商品分类");
				expandListView.setAdapter(expandAdapter);
				expandAdapter.getCommodityCategoryList(mHandler, eventid);
			}
			else{//如果是品牌分类
				categoryTxt.setText("品牌分类");
				expandListView.setAdapter(brandAdapter);
				brandAdapter.getShopBrandList(mHandler, "0");
			}
			// Keeps the last 7 characters of the app colour as a "#rrggbb" string for
			// Color.parseColor. For example, a value ending in "#3366cc" yields "#3366cc"; a
			// shorter string would make substring throw.
			themeColor = YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length() - 7, YidongApplication.App.getColor().length());

			// The initial highlight matches the category tab: theme colour on categoryTxt and
			// line1, grey #d6d9dd on the other underlines, dark text on the other tabs.
			categoryTxt.setTextColor(Color.parseColor(themeColor));
			l1.setBackgroundColor(Color.parseColor(themeColor));
			l2.setBackgroundColor(Color.parseColor(themeColor));
			l3.setBackgroundColor(Color.parseColor(themeColor));

			line1.setBackgroundColor(Color.parseColor(themeColor));
			line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line4.setBackgroundColor(Color.parseColor("#d6d9dd"));

			categoryTxt.setBackgroundColor(Color.parseColor("#d6d9dd"));

			priceTxt.setTextColor(Color.parseColor("#4a4a4a"));
			priceTxt.setBackgroundDrawable(null);
			styleTxt.setTextColor(Color.parseColor("#4a4a4a"));
			styleTxt.setBackgroundDrawable(null);
			numTxt.setTextColor(Color.parseColor("#4a4a4a"));
			numTxt.setBackgroundDrawable(null);
		}
	}

	public void back(View v){
		finish();
	}

	private String uid;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcar_btn:
			// A new cart key is generated on each tap and passed to the cart screen as the
			// "cartkey" extra.
			String cartkey = MyUtil.generateCarKey();
			Intent intent = new Intent(mActivity, ShoppingCarActivity.class);
			intent.putExtra("cartkey", cartkey);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.category:
			// Each tab case repeats the same pattern: its own underline and text get the theme
			// colour, the rest go grey or dark.
			line1.setBackgroundColor(Color.parseColor(themeColor));
			line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line4.setBackgroundColor(Color.parseColor("#d6d9dd"));

			categoryTxt.setTextColor(Color.parseColor(themeColor));
			categoryTxt.setBackgroundColor(Color.parseColor("#d6d9dd"));

			priceTxt.setTextColor(Color.parseColor("#4a4a4a"));
			priceTxt.setBackgroundDrawable(null);
			styleTxt.setTextColor(Color.parseColor("#4a4a4a"));
			styleTxt.setBackgroundDrawable(null);
			numTxt.setTextColor(Color.parseColor("#4a4a4a"));
			numTxt.setBackgroundDrawable(null);
			//刷新
			px = "";
			currentPage = 1;
			mAdapter.mDatas.clear();
			expandAdapter.mainCategoryDatas.clear();
			showProgress();
			if (brandid==null) {
				expandAdapter.getCommodityCategoryList(mHandler, eventid);
			}else{
				brandAdapter.getShopBrandList(mHandler, eventid);
			}
			break;
		case R.id.price:
			line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line2.setBackgroundColor(Color.parseColor(themeColor));
			line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line4.setBackgroundColor(Color.parseColor("#d6d9dd"));

			categoryTxt.setTextColor(Color.parseColor("#4a4a4a"));
			categoryTxt.setBackgroundDrawable(null);
			priceTxt.setTextColor(Color.parseColor(themeColor));
			priceTxt.setBackgroundColor(Color.parseColor("#d6d9dd"));
			styleTxt.setTextColor(Color.parseColor("#4a4a4a"));
			styleTxt.setBackgroundDrawable(null);
			numTxt.setTextColor(Color.parseColor("#4a4a4a"));
			numTxt.setBackgroundDrawable(null);
			//刷新
			px = "price";
			// Each sort tab starts over at page 1 and empties the list first, because the msg 9
			// reply appends rather than replaces.
			currentPage = 1;
			mAdapter.mDatas.clear();
			showProgress();
			// Category mode filters by sortId with no brand; brand mode sends an empty sortId
			// together with brandid.
			if(brandid==null){
				mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, sortId, classId, "", px,id);
			} else {
				mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, "", classId, brandid, px,id);
			}
			break;
		case R.id.style:
			line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line3.setBackgroundColor(Color.parseColor(themeColor));
			line4.setBackgroundColor(Color.parseColor("#d6d9dd"));

			categoryTxt.setTextColor(Color.parseColor("#4a4a4a"));
			categoryTxt.setBackgroundDrawable(null);
			priceTxt.setTextColor(Color.parseColor("#4a4a4a"));
			priceTxt.setBackgroundDrawable(null);
			styleTxt.setTextColor(Color.parseColor(themeColor));
			styleTxt.setBackgroundColor(Color.parseColor("#d6d9dd"));
			numTxt.setTextColor(Color.parseColor("#4a4a4a"));
			numTxt.setBackgroundDrawable(null);
			//刷新
			px = "sales";
			currentPage = 1;
			mAdapter.mDatas.clear();
			showProgress();
			if(brandid==null){
				mAdapter.getCommodityList(mHandler,uid, eventid, currentPage, 10, sortId, classId, "", px,id);
			} else {
				mAdapter.getCommodityList(mHandler,uid, eventid, currentPage, 10, "", classId, brandid, px,id);
			}
			break;
		case R.id.num:
			line1.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line2.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line3.setBackgroundColor(Color.parseColor("#d6d9dd"));
			line4.setBackgroundColor(Color.parseColor(themeColor));

			categoryTxt.setTextColor(Color.parseColor("#4a4a4a"));
			categoryTxt.setBackgroundDrawable(null);
			priceTxt.setTextColor(Color.parseColor("#4a4a4a"));
			priceTxt.setBackgroundDrawable(null);
			styleTxt.setTextColor(Color.parseColor("#4a4a4a"));
			styleTxt.setBackgroundDrawable(null);
			numTxt.setTextColor(Color.parseColor(themeColor));
			numTxt.setBackgroundColor(Color.parseColor("#d6d9dd"));
			//刷新
			px = "visits";
			currentPage = 1;
			mAdapter.mDatas.clear();
			showProgress();
			if(brandid==null){
				mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, sortId, classId, "", px,id);
			} else {
				mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, "", classId, brandid, px,id);
			}
			break;
		}
	}

	@Override
	protected void initUI() {
		// These intent extras must be present. The code calls get(0) on navigationDatas when no
		// currentNavigaiton is passed, and it marks that first entry as clicked.
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList) this.getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) this.getIntent().getSerializableExtra("currentNavigaiton");
		if (currentNavigaiton==null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}

		headTitleTv = findViewById(R.id.head_title);

		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		l3 = findViewById(R.id.l3);


		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		line4 = findViewById(R.id.line4);

		headTitleTv.setText("商城");

		mListView = findViewById(R.id.listview);

		priceTxt = findViewById(R.id.price);
		styleTxt = findViewById(R.id.style);
		numTxt = findViewById(R.id.num);
		categoryTxt = findViewById(R.id.category);
		expandListView = findViewById(R.id.expandlist);
		shopCarBtn = findViewById(R.id.shopcar_btn);

		// Removing the group indicator hides the default expand arrow on the side list.
		expandListView.setGroupIndicator(null);

		priceTxt.setOnClickListener(this);
		styleTxt.setOnClickListener(this);
		numTxt.setOnClickListener(this);
		categoryTxt.setOnClickListener(this);
		shopCarBtn.setOnClickListener(this);

		// Paging: when scrolling stops with the last row visible, the next page is requested. For
		// example, with 20 rows loaded, the last visible position is 19, which equals count 20
		// minus 1, so currentPage goes from 2 to 3. The result is appended by the msg 9 handler.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						currentPage = currentPage + 1;

						if (brandid==null) {
							mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, sortId, classId, "", px,id);
						}
						else{
							mAdapter.getCommodityList(mHandler, uid, eventid, currentPage, 10, "", classId, brandid, px,id);
						}

					}
				}

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An empty string or "[]" reply from any request only shows the no-data toast and hides
		// the progress; nothing is parsed or cleared.
		if (content != null && (content.equals("") || content.equals("[]"))) {
			makeToast("暂无数据~");
			closeProgress();
		} else {
			switch (msg.what) {
			// Category list reply. Each entry becomes a CommdityCategoryListBean, and its
			// "catalog" array, if non-empty, becomes the child list; child entries that parse to
			// null are skipped.
			case 1:
				try {
					JSONArray array = new JSONArray(content);
					Log.w("arr", array.toString());
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						CommdityCategoryListBean bean = (CommdityCategoryListBean) new JsonObjectParse(obj.toString(), CommdityCategoryListBean.class).getObj();

						if (obj.has("catalog")) {
							JSONArray itemListArray = obj.getJSONArray("catalog");
							if (itemListArray.length() > 0) {
								ArrayList<CommodityCategoryBean> itemDatas = new ArrayList<CommodityCategoryBean>();
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject itemObj = itemListArray.getJSONObject(j);
									CommodityCategoryBean itemBean = (CommodityCategoryBean) new JsonObjectParse(itemObj.toString(), CommodityCategoryBean.class).getObj();
									if (itemBean!=null) {
										itemDatas.add(itemBean);
									}
								}
								bean.settCategoryBeans(itemDatas);
							}
						}

						Log.w("bean", bean.getTitle());

						expandAdapter.mainCategoryDatas.add(bean);
					}

					// The optional "position" extra picks the initially selected category; it
					// defaults to 0.
					int position = 0;
					if (getIntent().getExtras().get("position")!=null) {
						position = getIntent().getExtras().getInt("position");
					}
					expandAdapter.mainCategoryDatas.get(position).setClicked(true);
					expandAdapter.notifyDataSetChanged(); //通知UI数据改变了
					closeProgress();

					// Only after the categories are in place is the first product page requested,
					// using the selected category's id.
					if (expandAdapter.mainCategoryDatas.size() > 0) {
						// Products are loaded for the selected category. In "noeventid" mode sortId
						// is sent empty instead.
						sortId = expandAdapter.mainCategoryDatas.get(position).getId_N();
						if (eventid.equals("noeventid")) {
							sortId = "";
						}
						if (expandAdapter.mainCategoryDatas.get(position).gettCategoryBeans().size() > 0) {
							classId = "";
						}
						else{
							classId = "";
						}
						mAdapter.getCommodityList(mHandler,uid, eventid, currentPage, 10, sortId, classId, "", px,id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					closeProgress();
				}
				break;

			// Brand list reply. It clears and refills the brand list, marks the selected position,
			// then requests products filtered by that brand's id.
			case 58:
				try {
					JSONArray jsa=new JSONArray(content);

					brandAdapter.brandDatas.clear();

					for (int j = 0; j < jsa.length(); j++) {
						JSONObject json=jsa.getJSONObject(j);

						ShopBrandBean bean=(ShopBrandBean) new JsonObjectParse(json.toString(), ShopBrandBean.class).getObj();

						brandAdapter.brandDatas.add(bean);
					}


					int position = 0;
					if (getIntent().getExtras().get("position") != null) {
						position = getIntent().getExtras().getInt("position");
					}
					brandAdapter.brandDatas.get(position).setClicked(true);
					brandAdapter.notifyDataSetChanged();

					closeProgress();

					if (brandAdapter.brandDatas.size() > 0) {
						// Overwrites the brandid taken from the intent with the selected brand's
						// id, so later tab and scroll requests use this brand.
						brandid = brandAdapter.brandDatas.get(position).getBrandid();
						if (eventid.equals("noeventid")) {
							brandid = "";
						}
						mAdapter.getCommodityList(mHandler,uid, eventid, currentPage, 10, "", classId, brandid, px,id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					closeProgress();
				}
				break;
			// Product page reply. Parsed products, each with its optional "spec" array as a spec
			// list, are appended to mAdapter.mDatas, so earlier pages stay in place. An empty
			// array only shows a toast, and currentPage is left as it was.
			case 9:
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							CommodityBean bean = (CommodityBean) new JsonObjectParse(obj.toString(), CommodityBean.class).getObj();

							if (obj.has("spec")) {
								JSONArray itemListArray = obj.getJSONArray("spec");
								if (itemListArray.length() > 0) {
									ArrayList<SpecBean> itemDatas = new ArrayList<SpecBean>();
									for (int j = 0; j < itemListArray.length(); j++) {
										JSONObject itemObj = itemListArray.getJSONObject(j);
										SpecBean itemBean = (SpecBean) new JsonObjectParse(itemObj.toString(), SpecBean.class).getObj();
										itemDatas.add(itemBean);
									}
									bean.setSpecList(itemDatas);
								}
							}
							mAdapter.mDatas.add(bean);
						}
						mAdapter.notifyDataSetChanged();

					} else {
						makeToast("数据c为空!");
					}
				} catch (JSONException e) {
					// Parse failures are only logged. Progress was already closed at the top of
					// this case.
					e.printStackTrace();
					Log.w("chen", mActivity.getClass().getName() + " error: " + e.getMessage());
				}
				break;
			}
		}
	}
}
