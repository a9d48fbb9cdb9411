/*
 * Exercises the money screens under Robolectric against the server store, with the user logged in
 * before each test by the @Before method. Most tests open a screen and use until to wait for its
 * asynchronous data to reach the views. They then read the views through the helpers text, row and
 * rowText. Taps are followed with nextStarted and open, which checks the target class before
 * building the next activity from the intent. paidOrder inserts paid orders so the recharge views
 * have data, and count derives the expected coupon counts from the store, so the assertions follow
 * the stored data rather than fixed totals.
 */
package com.torleren.eatshow.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.business.ExchangeListActivity;
import com.torleren.eatshow.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The eatshow money screens of 我的: bills, recharges, coins, wallet, coupons and the store they
 * lead to, for the seed user 20006 (吃货小白, 1000 coins).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends EatshowTestBase {

	@Before
	public void logInAsEater() throws Exception {
		logIn("13800000001", "123456");
	}

	/** Bill summary. */
	@Test
	public void billSummaryShowsGiftsAndLatestRecharge() throws Exception {
		// Inserts a paid order of 58 yuan for 630 coins; it becomes the newest record, which the
		// recharge line below must show.
		paidOrder("58", "630");
		MyBillActivity bill = Robolectric.setupActivity(MyBillActivity.class);
		// Waiting on the sent total covers the asynchronous load before the gift fields are read.
		assertTrue(until(() -> text(bill, R.id.tv_send_money).equals("160")));
		assertEquals("2", text(bill, R.id.tv_send_gift_num));
		assertEquals(2, ((android.view.ViewGroup) bill.findViewById(R.id.ll_send_gift)).getChildCount());
		// A visible ll_get_empty means the received-gifts section shows its empty state for this
		// user.
		assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_get_empty).getVisibility());
		assertTrue(until(() -> text(bill, R.id.tv_recharge_result).equals("充值58元，获得630吃豆")));
		assertEquals("付款方式：微信", text(bill, R.id.tv_recharge_way));
	}

	/** Gift bills. */
	@Test
	public void giftBillListsTheGiftsSent() throws Exception {
		MyBillActivity bill = Robolectric.setupActivity(MyBillActivity.class);
		tap(bill.findViewById(R.id.tv_send_gift_more));
		BillDetialsActivity gifts = open(nextStarted(bill), BillDetialsActivity.class);
		RecyclerView list = (RecyclerView) gifts.findViewById(R.id.lv_bill);
		assertEquals("赠送礼物", text(gifts, R.id.tv_type));
		// Rows are counted from 1 because row treats position 0 as the list's header.
		assertEquals("阿强吃播", rowText(list, 1, R.id.tv_nickname));
		assertEquals("60吃豆", rowText(list, 1, R.id.tv_coin));
		assertEquals("川妹子辣辣", rowText(list, 2, R.id.tv_nickname));
		assertEquals(2, list.getAdapter().getItemCount());
	}

	/** Recharge records → record detail. */
	@Test
	public void rechargeRecordOpensItsDetail() throws Exception {
		// Keeps the order id so the detail screen's order number can be matched against it later.
		String orderId = paidOrder("98", "1080").getString("order_id");
		MyBillActivity bill = Robolectric.setupActivity(MyBillActivity.class);
		// Waiting for 98 in the result line makes sure the inserted order, not an older one, is
		// the one the records list starts from.
		assertTrue(until(() -> bill.findViewById(R.id.tv_recharge_more).getVisibility() == View.VISIBLE
				&& text(bill, R.id.tv_recharge_result).contains("98")));
		tap(bill.findViewById(R.id.tv_recharge_more));
		RechargeDetailsActivity records = open(nextStarted(bill), RechargeDetailsActivity.class);
		RecyclerView list = (RecyclerView) records.findViewById(R.id.lv_recharge);
		assertEquals("充值98元，获得1080吃豆", rowText(list, 1, R.id.tv_recharge_result));
		// Row 1 is the newest record; tapping it starts the detail screen, whose class is checked
		// before it is opened.
		tap(row(list, 1));
		Intent next = nextStarted(records);
		assertEquals(MoneyDetailsActivity.class.getName(), next.getComponent().getClassName());
		MoneyDetailsActivity detail = open(next, MoneyDetailsActivity.class);
		// tv_coupon_num is compared with the inserted order's id, so the detail must belong to the
		// tapped row.
		assertTrue(until(() -> text(detail, R.id.tv_coupon_num).equals(orderId)));
		assertEquals("1080吃豆", text(detail, R.id.tv_coin_num));
		assertEquals("￥98", text(detail, R.id.tv_price));
	}

	/** Buy coins (WeChat stand-in unpaid); the My tab and the recharge screen show the coins the live room spends. */
	@Test
	public void buyingCoinsNeedsAnAmountAndLeavesCoinsUnpaid() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		tap(main.findViewById(R.id.ll_navigation_my));
		MyFragment my = fragment(main, MyFragment.class);
		// The My tab loads the coin count asynchronously, so the test waits until it reads the
		// user's balance of 1000.
		assertTrue(until(() -> "1000".equals(((TextView) my.getView().findViewById(R.id.tv_coin)).getText().toString())));
		tap(my.getView().findViewById(R.id.tv_recharge));
		// The recharge screen is started for a result, so it is taken from the for-result queue
		// instead of through nextStarted.
		Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
		RechargeCoinActivity recharge = open(next, RechargeCoinActivity.class);
		assertEquals("1000", text(recharge, R.id.tv_coin));
		// The table size is recorded first so the check below can show that the failed payment
		// created no order.
		int orders = server.store().table("es_orders").size();
		tap(recharge.findViewById(R.id.btn_recharge));
		// Tapping recharge before any amount is picked only shows a toast.
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		tap(recharge.findViewById(R.id.ll_price_58));
		tap(recharge.findViewById(R.id.btn_recharge));
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(orders, server.store().table("es_orders").size());
		recharge.onBackPressed();
		// Going back sets RESULT_OK, and the result carries the unchanged balance as the string
		// 1000 in live_coin.
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		assertEquals("1000", shadowOf(recharge).getResultIntent().getStringExtra("live_coin"));
	}

	/** A typed amount replaces a picked tile, so no tile stays marked. */
	@Test
	public void typedAmountUnmarksThePickedTile() throws Exception {
		RechargeCoinActivity recharge = Robolectric.setupActivity(RechargeCoinActivity.class);
		tap(recharge.findViewById(R.id.ll_price_58));
		assertTrue(recharge.findViewById(R.id.ll_coin_58).isSelected());
		((EditText) recharge.findViewById(R.id.et_buy_num)).setText("12");
		// Typing 12 shows 120 coins, ten per unit typed, and the tile picked before is cleared.
		assertEquals("120", text(recharge, R.id.tv_buy_num));
		assertFalse(recharge.findViewById(R.id.ll_coin_58).isSelected());
	}

	/** Wallet. */
	@Test
	public void walletShowsCoinsAndLatestRecharge() throws Exception {
		// An order of 8 yuan for 100 coins becomes the newest, so the wallet's latest-recharge
		// fields must show it.
		JSONObject order = paidOrder("8", "100");
		MyMoneyActivity wallet = Robolectric.setupActivity(MyMoneyActivity.class);
		assertTrue(until(() -> text(wallet, R.id.tv_remainder_coin).equals("1000")));
		assertTrue(until(() -> text(wallet, R.id.tv_order_coin).equals("100吃豆")));
		assertEquals("￥8", text(wallet, R.id.tv_order_money));
		// create_time is stored in seconds, so it is multiplied by 1000 and formatted in the
		// default time zone to match the date the screen shows.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(order.getLongValue("create_time") * 1000)),
				text(wallet, R.id.tv_order_date));
	}

	/** Coupons: unused and used, a coupon opens its store. */
	@Test
	public void couponsListByStateAndOpenTheirStore() throws Exception {
		MyCouponActivity coupons = Robolectric.setupActivity(MyCouponActivity.class);
		RecyclerView unused = (RecyclerView) coupons.findViewById(R.id.lv_unuse);
		RecyclerView used = (RecyclerView) coupons.findViewById(R.id.lv_use);
		// Both lists must match at once: the unused list against count("0") and the used list
		// against count("1").
		assertTrue(until(() -> unused.getAdapter().getItemCount() == count("0") && used.getAdapter().getItemCount() == count("1")));
		tap(row(used, 1));
		Intent store = nextStarted(coupons);
		assertEquals(BusinessDetailsActivity.class.getName(), store.getComponent().getClassName());
		// The store intent carries the coupon's business id and latitude as string extras.
		assertEquals("40003", store.getStringExtra("business_id"));
		assertEquals("39.8986", store.getStringExtra("latitude"));
	}

	/** Coupon lists. */
	@Test
	public void couponListShowsAllOfOneState() throws Exception {
		MyCouponActivity coupons = Robolectric.setupActivity(MyCouponActivity.class);
		tap(coupons.findViewById(R.id.tv_unuse_more));
		CouponListActivity list = open(nextStarted(coupons), CouponListActivity.class);
		assertEquals("未使用", text(list, R.id.tv_title));
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_coupon);
		// The full list must hold every unused coupon of the user, as counted from the store.
		assertTrue(until(() -> rows.getAdapter().getItemCount() == count("0")));
	}

	/** Business detail. */
	@Test
	public void businessDetailShowsStoreCouponsAndNearbyStores() throws Exception {
		// The store screen gets its id and coordinates as string extras.
		Intent intent = new Intent(EatShowApp.getInstance(), BusinessDetailsActivity.class)
				.putExtra("business_id", "40002").putExtra("latitude", "39.9409").putExtra("longitude", "116.4213");
		BusinessDetailsActivity store = open(intent, BusinessDetailsActivity.class);
		assertTrue(until(() -> text(store, R.id.tv_store_name).equals("簋街麻辣小龙虾")));
		assertEquals("地址：北京市东城区东直门内大街233号", text(store, R.id.tv_address));
		RecyclerView coupons = (RecyclerView) store.findViewById(R.id.lv_coupon);
		// The expected coupon count comes from the es_business_coupons rows with the same id.
		assertTrue(until(() -> coupons.getAdapter().getItemCount()
				== server.store().findAll("es_business_coupons", "business_id", "40002").size()));
		RecyclerView nearby = (RecyclerView) store.findViewById(R.id.lv_nearby_business);
		assertTrue(until(() -> nearby.getAdapter().getItemCount() > 1));
		// At least two nearby rows are awaited, so row 2 exists; tapping it must open a store
		// other than 40002.
		tap(row(nearby, 2));
		Intent next = nextStarted(store);
		assertEquals(BusinessDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertFalse("40002".equals(next.getStringExtra("business_id")));
	}

	/** Exchange history. */
	@Test
	public void exchangeHistoryListsTheCoupons() throws Exception {
		MyCouponActivity coupons = Robolectric.setupActivity(MyCouponActivity.class);
		tap(coupons.findViewById(R.id.tv_exchange_history));
		ExchangeListActivity history = open(nextStarted(coupons), ExchangeListActivity.class);
		RecyclerView list = (RecyclerView) history.findViewById(R.id.lv_ticket);
		// The history must hold every es_coupons row of user 20006.
		assertTrue(until(() -> list.getAdapter().getItemCount() == server.store().findAll("es_coupons", "user_no", "20006").size()));
		assertEquals("蜀香老火锅", rowText(list, 1, R.id.tv_store_name));
		assertEquals("未使用", rowText(list, 1, R.id.tv_use_status));
	}

	/** Exchange history: loading past the last page keeps the coupons shown. */
	@Test
	public void exchangeHistoryStaysAfterItsLastPage() throws Exception {
		MyCouponActivity coupons = Robolectric.setupActivity(MyCouponActivity.class);
		tap(coupons.findViewById(R.id.tv_exchange_history));
		ExchangeListActivity history = open(nextStarted(coupons), ExchangeListActivity.class);
		RecyclerView list = (RecyclerView) history.findViewById(R.id.lv_ticket);
		int exchanged = server.store().findAll("es_coupons", "user_no", "20006").size();
		// row waits until the last coupon row is laid out, so the data has loaded before the
		// footer is looked up.
		row(list, exchanged);
		// With the header at 0 and the coupons at 1 to exchanged, position exchanged + 1 is the
		// footer; with 3 coupons, the rows sit at 1 to 3 and the footer at 4.
		list.scrollToPosition(exchanged + 1);
		assertTrue(until(() -> list.findViewHolderForAdapterPosition(exchanged + 1) != null));
		TextView footer = (TextView) list.findViewHolderForAdapterPosition(exchanged + 1).itemView;
		// Reporting SCROLL_STATE_IDLE while the footer is in view asks for the next page, which
		// lies past the last one.
		list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
		assertTrue(until(() -> "没有更多了".equals(footer.getText().toString())));
		// After that empty page the list must still be visible, with its footer saying there is no
		// more.
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** Order detail: the phone row dials the service number. */
	@Test
	public void orderPhoneDialsServiceNumber() throws Exception {
		MoneyDetailsActivity detail = Robolectric.setupActivity(MoneyDetailsActivity.class);
		tap(detail.findViewById(R.id.tv_order_phone));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The confirmation dialog's positive button is the one that starts the dial.
		tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent dial = nextStarted(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-55550100", dial.getDataString());
	}

	/** A paid coin order of user 20006 (the pay stand-ins leave theirs unpaid), the newest. */
	private static JSONObject paidOrder(String price, String coins) {
		// A fastjson JSONObject built with true keeps its keys in insertion order.
		JSONObject order = new JSONObject(true);
		order.put("order_id", server.store().newId());
		order.put("user_no", "20006");
		order.put("order_price", price);
		order.put("live_coin_num", coins);
		order.put("status", "paid");
		// create_time is in seconds and is pushed past every existing order so this one sorts as
		// newest: with now at 1000 and an existing order at 1005, it gets 1006.
		long time = System.currentTimeMillis() / 1000;
		for (Object other : server.store().table("es_orders")) {
			time = Math.max(time, ((JSONObject) other).getLongValue("create_time") + 1);
		}
		order.put("create_time", String.valueOf(time));
		// insert returns the stored order, and callers read order_id and create_time from it.
		return server.store().insert("es_orders", order);
	}

	/** User 20006's coupons of a card_status. */
	private static int count(String status) {
		// Streams over the user's coupons, and toArray().length gives the number that pass the
		// card_status filter.
		return server.store().findAll("es_coupons", "user_no", "20006").stream()
				.filter(c -> status.equals(((JSONObject) c).getString("card_status"))).toArray().length;
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through its start-up callbacks so its views exist before the
		// test reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The row view at a list position (an XRecyclerView's refresh header is position 0). */
	private static View row(RecyclerView list, int position) throws Exception {
		// The count check only makes sure the adapter has grown far enough. The view holder is
		// awaited separately because scrolling lays out rows later.
		assertTrue(until(() -> list.getAdapter().getItemCount() >= position));
		list.scrollToPosition(position);
		assertTrue(until(() -> list.findViewHolderForAdapterPosition(position) != null));
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String rowText(RecyclerView list, int position, int id) throws Exception {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T> T fragment(MainActivity main, Class<T> type) {
		// Returns the first fragment of the requested type held by the support fragment manager,
		// or null when none matches.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}
}
