/*
 * Robolectric tests driving CommodityActivity against a local server process. startServer launches
 * the stub server with the current JVM; each test builds the start screen, clicks its enter button
 * and opens the list from the resulting intent plus its own extras, while await pumps the main
 * looper as background requests answer. The asserted titles and counts come from that server's
 * data.
 */
package com.yd.ydzgdzjcw.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.yd.ydzgdzjcw.beans.CommodityBean;
import com.yd.ydzgdzjcw.model.YidongApplication;

import java.io.*;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommodityActivityTest {
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The child inherits the test's working directory, which must be the project root for the
		// server's relative paths to resolve.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/MallServer.java").start();
		// readLine blocks until the server prints its startup line, so no request is sent before
		// the port is bound.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // it listens
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/** Runs the main looper until the server's answers bring the wanted state. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s; on timeout it returns quietly and the caller's
		// assert reports the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Messages posted by the request threads run only when the main looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What the start screen's 进入商城 button starts. */
	static Intent enter() {
		CommdiyIndexActivity index = Robolectric.buildActivity(CommdiyIndexActivity.class).setup().get();
		index.findViewById(R.id.enter).performClick();
		// The started intent carries data, currentNavigaiton and ENTER_MAIL; tests add their own
		// extras on top.
		return shadowOf(index).getNextStartedActivity();
	}

	static CommodityActivity open(Intent extras, int rows) throws InterruptedException {
		return rows(Robolectric.buildActivity(CommodityActivity.class, enter().putExtras(extras)).setup().get(), rows);
	}

	static CommodityActivity rows(CommodityActivity activity, int rows) throws InterruptedException {
		await(() -> activity.mAdapter.getCount() == rows);
		assertEquals(rows, activity.mAdapter.getCount());
		return activity;
	}

	static String title(CommodityActivity activity, int position) {
		return ((CommodityBean) activity.mAdapter.getItem(position)).getTitle();
	}

	static View group(CommodityActivity activity, int position) {
		// Builds a fresh row with no convertView, which also attaches a fresh click listener, so
		// clicking it acts like a tap in the list.
		return activity.expandListView.getExpandableListAdapter().getGroupView(position, false, null, activity.expandListView);
	}

	static boolean selected(View view) {
		// Selection is read from the text colour, since row paints only the selected row in the
		// theme colour.
		return ((TextView) view).getCurrentTextColor() == Color.parseColor(YidongApplication.App.getColor());
	}

	@Test
	public void categoryModeShowsThePositionsCategoryThenTheTappedCategoryOrSubcategory() throws Exception {
		CommodityActivity activity = open(new Intent().putExtra("position", 1), 1);
		assertEquals(2, activity.expandAdapter.mainCategoryDatas.size());
		assertTrue(selected(group(activity, 1)) && !selected(group(activity, 0)));
		assertEquals("远山电视", title(activity, 0));
		group(activity, 0).performClick();
		// The group tap sends classId "", so the whole category's first page of 10 is shown.
		assertEquals("远山老人机", title(rows(activity, 10), 0));
		assertTrue(selected(group(activity, 0)) && !selected(group(activity, 1)));
		// Tapping child 1 of group 0 narrows the list to that subcategory, which has 3 products.
		activity.expandAdapter.getChildView(0, 1, false, null, activity.expandListView).performClick();
		assertEquals("星河大字机", title(rows(activity, 3), 2));
	}

	@Test
	public void brandModeSelectsThePositionsBrandThenATappedOne() throws Exception {
		CommodityActivity activity = open(new Intent().putExtra("brandid", "").putExtra("position", 1), 5);
		assertTrue(selected(group(activity, 1)));
		group(activity, 0).performClick();
		rows(activity, 7);
		assertTrue(selected(group(activity, 0)) && !selected(group(activity, 1)));
	}

	@Test
	public void sortAndCategoryTabsReloadTheList() throws Exception {
		CommodityActivity activity = open(new Intent(), 10);
		// Each tab click reloads page 1 with a new order; the first titles show that it changed.
		activity.styleTxt.performClick();
		assertEquals("星河老人机", title(rows(activity, 10), 0));
		assertTrue(selected(activity.styleTxt) && !selected(activity.categoryTxt));
		activity.numTxt.performClick();
		assertEquals("星河A6", title(rows(activity, 10), 0));
		activity.priceTxt.performClick();
		assertEquals("远山老人机", title(rows(activity, 10), 0));
		activity.categoryTxt.performClick();
		assertEquals("星河A1", title(rows(activity, 10), 0));
		assertEquals(2, activity.expandAdapter.mainCategoryDatas.size());
	}

	@Test
	public void idleScrollAtTheBottomAppendsTheNextPageUntilNoneIsLeft() throws Exception {
		CommodityActivity activity = open(new Intent(), 10);
		// The listener is read by reflection from AbsListView's private field, as the list offers
		// no getter for it.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(activity.mListView, "mOnScrollListener");
		// last = 9 reaches the end of page 1 and appends page 2's single row; last = 10 asks for
		// page 3, which is empty, so the count stays 11.
		for (int last = 9; last < 11; last++) {
			activity.mListView.setSelection(last);
			shadowOf(Looper.getMainLooper()).idle();
			listener.onScrollStateChanged(activity.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			rows(activity, 11);
		}
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The empty page ends with this toast and leaves the rows already shown in place.
		assertEquals("暂无数据~", ShadowToast.getTextOfLatestToast());
		assertEquals("星河A6", title(activity, 10));
	}

	@Test
	public void cartButtonOpensTheCartWithANewKeyAndBackFinishes() throws Exception {
		CommodityActivity activity = open(new Intent(), 10);
		activity.shopCarBtn.performClick();
		activity.shopCarBtn.performClick();
		Intent first = shadowOf(activity).getNextStartedActivity();
		String key = first.getStringExtra("cartkey");
		assertFalse(key.isEmpty() || key.equals(shadowOf(activity).getNextStartedActivity().getStringExtra("cartkey")));
		ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, first).setup().get();
		assertEquals("购物车", ((TextView) car.findViewById(R.id.head_title)).getText());
		car.findViewById(R.id.back).performClick();
		activity.findViewById(R.id.back).performClick();
		assertTrue(car.isFinishing() && activity.isFinishing());
	}

	@Test
	public void fanliOnForwardsToTheStartScreenWhoseButtonOpensTheList() throws Exception {
		YidongApplication.App.getStyleBean().setFanli("On");
		Intent intent = enter();
		// Without ENTER_MAIL the list forwards to the start screen with a one-entry navigation
		// list and finishes.
		intent.removeExtra("ENTER_MAIL");
		CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class, intent).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommdiyIndexActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ((ArrayList) next.getSerializableExtra("data")).size());
		assertTrue(activity.isFinishing());
		// open goes through the enter button, so ENTER_MAIL is set and the list stays open, with
		// the default navigation current.
		activity = open(new Intent(), 10);
		assertEquals(YidongApplication.App.geteventid(), activity.currentNavigaiton.getId_N());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void eventidExtraListsEveryNavigation() throws Exception {
		// An eventid extra of "1" brings in the categories of every navigation, three in all.
		CommodityActivity activity = open(new Intent().putExtra("eventid", "1"), 10);
		assertEquals(3, activity.expandAdapter.mainCategoryDatas.size());
		assertEquals("小说集", title(activity, 0));
	}
}
