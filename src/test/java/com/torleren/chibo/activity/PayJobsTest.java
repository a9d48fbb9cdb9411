/*
 * Checks how recharge orders and coin purchases are recorded for user 101, whose balance is 12.50.
 * A WeChat recharge and then an Alipay recharge each create an unpaid order and leave the balance
 * alone. Buying gold coins from the balance updates the shown coin count and deducts from the
 * balance.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying in chibo against the stand-in server: a recharge by WeChat or Alipay stays an unpaid
 * order (the pay stand-ins answer unpaid), gold coins bought from the balance are paid at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends ChiboJobTestBase {

	@Test
	public void rechargeByWeixinOrAlipayStaysUnpaid() throws Exception {
		logIn("101");
		Activity recharge = Robolectric.setupActivity(RechargeActivity.class);
		recharge.findViewById(R.id.recharge2).performClick();
		recharge.findViewById(R.id.zhifu_btn).performClick();
		// The first press pays by WeChat, as the need_weixin_app toast shows. The order must
		// already be stored for this wait to succeed.
		assertTrue(until(() -> orders().size() == 1
				&& recharge.getString(R.string.need_weixin_app).equals(ShadowToast.getTextOfLatestToast())));

		recharge.findViewById(R.id.alipay_layout).performClick();
		recharge.findViewById(R.id.zhifu_btn).performClick();
		assertTrue(until(() -> orders().size() == 2));
		// Orders are read in creation order: the WeChat one has payChannel 0 and the Alipay one 1.
		// Both carry a fee of 200 and state 0.
		for (int i = 0; i < 2; i++) {
			JSONObject order = orders().getJSONObject(i);
			assertEquals(String.valueOf(i), order.getString("payChannel"));
			assertEquals("200", order.getString("fee"));
			assertEquals("0", order.getString("state"));
		}
		assertEquals("12.50", field("users", "userId", "101", "balance"));
	}

	@Test
	public void goldCoinsBoughtFromBalance() throws Exception {
		logIn("101");
		Activity coins = Robolectric.setupActivity(MyGoldCoinActivity.class);
		coins.findViewById(R.id.recharge1).performClick();
		coins.findViewById(R.id.yuepay_layout).performClick();
		coins.findViewById(R.id.zhifu_btn).performClick();
		TextView shown = (TextView) coins.findViewById(R.id.coinbalance);
		assertTrue(until(() -> shown.getText().toString().equals("360")));
		// The coin pack costs 12.50 − 6.50 = 6.00 from the balance.
		assertEquals("6.50", field("users", "userId", "101", "balance"));
		assertEquals(coins.getString(R.string.recharge_coin_success), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * All of user 101's recharge orders in the store, read afresh on each call so newly created
	 * orders are counted.
	 */
	private static JSONArray orders() {
		return server.store().findAll("rechargeOrders", "userId", "101");
	}
}
