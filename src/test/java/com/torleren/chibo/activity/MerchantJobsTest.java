/*
 * Drives a merchant account through two flows and checks both the screens and the server's stored
 * records. The first test creates a dish and then reopens the dish list, expecting the new dish as
 * its last row. The second test bids on activity a4. A bid with no dishes is refused; then two
 * dishes are picked in a separate picker whose result is fed back by hand, a discount is typed,
 * and the stored grab is checked.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A merchant's jobs against the stand-in server: adding a dish to the shop's dish list and bidding
 * for an activity with picked dishes.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest extends ChiboJobTestBase {

	@Test
	public void createdDishIsListedAfterwards() throws Exception {
		logIn("5003");
		Activity dishes = open(intent(CaiPinListActivity.class).putExtra("FROM", 3));
		dishes.findViewById(R.id.create_new_caipin).performClick();
		Activity create = open(nextStarted(dishes));
		((EditText) create.findViewById(R.id.dishname)).setText("烤鸭卷饼");
		((EditText) create.findViewById(R.id.dish_price)).setText("28");
		((EditText) create.findViewById(R.id.dish_desc)).setText("荷叶饼卷鸭肉");
		create.findViewById(R.id.submit_btns).performClick();
		// The create screen finishing marks the save as done, so the store is queried only after
		// the request has gone through.
		assertTrue(until(create::isFinishing));
		JSONObject stored = server.store().find("dishes", "dishName", "烤鸭卷饼");
		assertEquals("b1", stored.getString("businessId"));
		assertEquals("28", stored.getString("price"));

		// A fresh list screen is opened so its rows load after the save. The expected row count
		// comes from the store, and the new dish is expected last, at index count minus one.
		BaseAdapter rows = rows(open(intent(CaiPinListActivity.class).putExtra("FROM", 3)), R.id.caipin_list);
		int count = server.store().findAll("dishes", "businessId", "b1").size();
		assertTrue(until(() -> rows.getCount() == count));
		assertEquals("烤鸭卷饼", ((CaiPinInfo) rows.getItem(count - 1)).getDishName());
	}

	@Test
	public void bidCarriesPickedDishesAndDiscount() throws Exception {
		logIn("5003");
		Activity bid = open(intent(QiangYueFanActivity.class).putExtra("ACTIVITYID", "a4").putExtra("TOTALFEE", "360"));
		bid.findViewById(R.id.qiangdan_btn).performClick();
		// With no dish picked, the bid is refused on the spot: a toast is shown and no screen is
		// started.
		assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(bid).getNextStartedActivity());

		bid.findViewById(R.id.hd_caipin_layout).performClick();
		Intent pick = nextStarted(bid);
		Activity picker = open(pick);
		ListView list = (ListView) picker.findViewById(R.id.caipin_list);
		BaseAdapter rows = rows(picker, R.id.caipin_list);
		int count = server.store().findAll("dishes", "businessId", "b1").size();
		assertTrue(until(() -> rows.getCount() == count));
		rows.getView(2, null, list).findViewById(R.id.dish_check).performClick();
		rows.getView(0, null, list).findViewById(R.id.dish_check).performClick();
		picker.findViewById(R.id.sure_btn).performClick();
		// Robolectric does not pass a finished activity's result back on its own, so the picker's
		// result code and intent are handed to the bid screen directly.
		shadowOf(bid).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		((EditText) bid.findViewById(R.id.discount)).setText("85");
		// The discounted fee is the total fee times the discount over 100: 360 × 85 / 100 = 306.
		assertEquals("306", ((android.widget.TextView) bid.findViewById(R.id.zhekou_text)).getText().toString());
		bid.findViewById(R.id.qiangdan_btn).performClick();
		assertEquals(ChuangJianChengGongActivity.class.getName(), nextStarted(bid).getComponent().getClassName());
		JSONArray grabs = server.store().findAll("grabs", "activityId", "a4");
		JSONObject grab = grabs.getJSONObject(grabs.size() - 1);
		// Rows 2 and 0 were ticked in that order, so the stored ids keep the click order and are
		// joined by a newline.
		assertEquals("d3\nd1", grab.getString("dishIds"));
		assertEquals("85", grab.getString("discount"));
		assertEquals("b1", grab.getString("businessId"));
	}
}
