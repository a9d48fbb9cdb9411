/*
 * Drives LijibaomingActivity through a balance payment and checks the outcome in the server's
 * store. One test pays with coupon c1 and follows the order to the success screen and the sign-up
 * list. The other pays with too small a balance and expects a refusal that changes nothing.
 * openSignUp builds the screen's HUODONGINFO extra from the store's record, so both tests sign up
 * for a3 exactly as the store describes it.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up for an activity (LijibaomingActivity) paid from the balance, with and without a
 * coupon, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest extends ChiboJobTestBase {

	@Test
	public void balancePayWithCouponSignsUpAndIsListed() throws Exception {
		logIn("5004");
		Activity signUp = openSignUp("a3");
		// Picks balance payment before the coupon is chosen.
		signUp.findViewById(R.id.lingqian_layout).performClick();
		signUp.findViewById(R.id.coupon_layout).performClick();
		Intent picker = shadowOf(signUp).getNextStartedActivity();
		assertEquals(MyCouponActivity.class.getName(), picker.getComponent().getClassName());
		// Hands the coupon picker's result back as if the coupon with id c1 and amount 10 had been
		// chosen.
		shadowOf(signUp).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("JINE", "10").putExtra("COUPONID", "c1"));
		signUp.findViewById(R.id.baoming_btn).performClick();

		Intent done = nextStarted(signUp);
		assertEquals(BaoMingChengGongActivity.class.getName(), done.getComponent().getClassName());
		// The success intent carries a fee of 89, and the store then shows 5004's balance at 111
		// and c1 marked used.
		assertEquals("89", done.getStringExtra("FEE"));
		assertEquals("111", field("users", "userId", "5004", "balance"));
		assertTrue(server.store().find("coupons", "couponId", "c1").getBooleanValue("used"));
		String orderNo = done.getStringExtra("ORDERNO");
		// The order number in the success intent is the one the success screen shows, and below it
		// must be the last row of the sign-up list.
		assertEquals(orderNo, ((TextView) open(done).findViewById(R.id.fanpiaohao)).getText().toString());

		Activity list = open(intent(BaoMingRenListActivity.class).putExtra("ACTIVEID", "a3"));
		BaseAdapter rows = rows(list, R.id.baomingren_list);
		int count = server.store().findAll("signups", "activityId", "a3").size();
		assertTrue(until(() -> rows.getCount() == count));
		assertEquals(orderNo, ((OrderInfo) rows.getItem(count - 1)).getOrderNo());
	}

	@Test
	public void balanceTooLowIsRefusedAndNothingCharged() throws Exception {
		logIn("101");
		Activity signUp = openSignUp("a3");
		signUp.findViewById(R.id.lingqian_layout).performClick();
		signUp.findViewById(R.id.baoming_btn).performClick();
		// User 101 holds 12.50: a toast refuses the payment, no screen starts, the balance stays
		// and no sign-up record exists.
		assertTrue(until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(signUp).getNextStartedActivity());
		assertEquals("12.50", field("users", "userId", "101", "balance"));
		assertNull(server.store().find("signups", "userId", "101"));
	}

	private static Activity openSignUp(String activityId) throws Exception {
		// Round-trips the stored JSON through fastjson into a HuoDongInfo, so the extra carries
		// the same fields the server holds.
		JSONObject activity = server.store().find("activities", "activityId", activityId);
		return open(intent(LijibaomingActivity.class)
				.putExtra("HUODONGINFO", JSON.parseObject(activity.toJSONString(), HuoDongInfo.class)));
	}
}
