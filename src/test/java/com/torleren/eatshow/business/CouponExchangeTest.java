/*
 * Walks the exchange of coins for coupons, starting from a store's detail page. openCoupon opens
 * BusinessDetailsActivity for a business and taps the coupon row at a list position. It then opens
 * the resulting ExchangeCouponActivity once that screen shows the logged-in user's balance from
 * the store. The tests press the plus, agreement and exchange views through tap, which lets
 * ButterKnife accept the next click. They then check the success intent, the toasts, the balance
 * and the coupon rows on the server.
 */
package com.torleren.eatshow.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchanging coins for a store's coupons: from the store's page to the confirmation and the
 * success screen; no exchange without the agreement, no count the coins don't cover.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeTest extends EatshowTestBase {

	@Test
	public void couponIsExchangedForCoins() throws Exception {
		logIn("13800000001", "123456");
		// This login is user_no 20006 in the store. Its coupons are counted first, so only the
		// rows the exchange adds are checked.
		int coupons = server.store().findAll("es_coupons", "user_no", "20006").size();
		ExchangeCouponActivity exchange = openCoupon("40001", 1);
		assertEquals("满100元可用", text(exchange, R.id.tv_use_permiss));
		// One tap on plus raises the count from 1 to 2.
		tap(exchange.findViewById(R.id.iv_add));
		assertEquals("2", text(exchange, R.id.tv_exchange_num));
		// The agreement row must be tapped before exchanging; the second test shows the refusal
		// without it.
		tap(exchange.findViewById(R.id.rl_premiss));
		tap(exchange.findViewById(R.id.tv_exchange));
		Intent success = nextStarted(exchange);
		assertEquals(ExchangeSuccessActivity.class.getName(), success.getComponent().getClassName());
		JSONObject me = server.store().find("es_users", "user_no", "20006");
		// Paying for two coupons leaves the balance at 960.
		assertEquals("960", me.getString("balance"));
		assertEquals(coupons + 2, server.store().findAll("es_coupons", "user_no", "20006").size());
	}

	@Test
	public void exchangeNeedsAgreementAndEnoughCoins() throws Exception {
		logIn("13700000005", "123456");
		ExchangeCouponActivity exchange = openCoupon("40001", 2);
		// User 20005 holds 60 coins, and the plus tap leaves the count at 1. So this coupon costs
		// more than 30, and a count the coins don't cover is refused.
		tap(exchange.findViewById(R.id.iv_add));
		assertEquals("1", text(exchange, R.id.tv_exchange_num));
		tap(exchange.findViewById(R.id.tv_exchange));
		// Without the agreement the exchange stops at a toast. settle gives any request time to
		// run, so the unchanged balance of 60 shows that none was made.
		assertEquals("请同意相关事项！", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(exchange.isFinishing());
		assertEquals("60", server.store().find("es_users", "user_no", "20005").getString("balance"));
	}

	/** The store's page, then its coupon at that list position (after the header row; getAdapter() is the inner list). */
	private static ExchangeCouponActivity openCoupon(String businessId, int position) throws Exception {
		Intent intent = new Intent(EatShowApp.getInstance(), BusinessDetailsActivity.class)
				.putExtra("business_id", businessId).putExtra("latitude", "39.93").putExtra("longitude", "116.45");
		BusinessDetailsActivity details = Robolectric.buildActivity(BusinessDetailsActivity.class, intent).setup().get();
		RecyclerView coupons = (RecyclerView) details.findViewById(R.id.lv_coupon);
		// The position counts the header row, so position 1 is the first coupon, and the wait
		// needs at least that many items.
		assertTrue(until(() -> coupons.getAdapter().getItemCount() >= position));
		// Scrolling first makes the RecyclerView lay out and bind a holder for the position, so
		// findViewHolderForAdapterPosition can return it.
		coupons.scrollToPosition(position);
		assertTrue(until(() -> coupons.findViewHolderForAdapterPosition(position) != null));
		tap(coupons.findViewHolderForAdapterPosition(position).itemView);
		Intent next = nextStarted(details);
		assertEquals(ExchangeCouponActivity.class.getName(), next.getComponent().getClassName());
		ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class, next).setup().get();
		// The screen is ready once its coin text contains the balance of the user whose token is
		// saved in preferences, as read from the store.
		assertTrue(until(() -> text(exchange, R.id.tv_coin_num).contains(
				server.store().find("es_users", "user_token",
						com.torleren.eatshow.utils.PreferencesUtil.getString(EatShowApp.getInstance(), "user_token", "")).getString("balance"))));
		return exchange;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
