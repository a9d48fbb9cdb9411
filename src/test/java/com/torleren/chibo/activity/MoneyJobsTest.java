/*
 * Checks that money screens refuse amounts the user's balance cannot cover and leave the stored
 * balances unchanged. An affordable amount goes through and is deducted. Screens are opened
 * directly or reached through rows on the main screen's 我的 tab, and results are read both from
 * toasts and from the server's store. The started helper waits for a started screen of a given
 * type, and tapMyRow opens the main screen, switches to the tab and clicks the labelled row.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The chibo money rules against the stand-in server: gold coins from too little balance, and
 * withdrawals of cash or coins over what the user has, are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends ChiboJobTestBase {

	/** Money: gold coins from balance; too little refused. */
	@Test
	public void goldCoinsFromTooLittleBalanceRefused() throws Exception {
		// User 103's balance and coin balance are both asserted to be 0 afterwards, so a coin
		// purchase paid from the balance must be refused and change nothing.
		logIn("103");
		MyGoldCoinActivity coins = Robolectric.setupActivity(MyGoldCoinActivity.class);
		coins.findViewById(R.id.recharge1).performClick();
		coins.findViewById(R.id.yuepay_layout).performClick();
		coins.findViewById(R.id.zhifu_btn).performClick();
		assertTrue(until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", field("users", "userId", "103", "balance"));
		assertEquals("0", field("users", "userId", "103", "coinBalance"));
	}

	/** Money: cash and coin withdrawal from 我的 (amount over the balance refused). */
	@Test
	public void withdrawalOverTheBalanceRefused() throws Exception {
		// These fields are set on the user's row before logIn so they are in place by the time the
		// withdrawal screen is reached.
		JSONObject user = server.store().find("users", "userId", "101");
		user.put("haveBindPay", true);
		user.put("oldNickname", "小吃货的微信");
		logIn("101");
		Intent opened = started(tapMyRow(R.string.tixian_title), TiXianActivity.class);
		// The balance of 12.50 is handed to the withdrawal screen as the YUE extra, and the screen
		// shows it unchanged.
		assertEquals("12.50", opened.getStringExtra("YUE"));
		TiXianActivity cash = open(opened);
		assertEquals("12.50", ((TextView) cash.findViewById(R.id.tixian_jine)).getText().toString());
		((EditText) cash.findViewById(R.id.tixian_name_content)).setText("张三");
		((EditText) cash.findViewById(R.id.jine_content)).setText("20");
		// 20 exceeds the 12.50 balance, so it is refused and the balance stays. Then 10 succeeds,
		// leaving 12.50 − 10 = 2.50, and a withdrawal row of 10 is stored.
		cash.findViewById(R.id.tixian_btn).performClick();
		assertTrue(until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("12.50", field("users", "userId", "101", "balance"));
		((EditText) cash.findViewById(R.id.jine_content)).setText("10");
		cash.findViewById(R.id.tixian_btn).performClick();
		assertEquals("TIXIAN", started(cash, ChuangJianChengGongActivity.class).getStringExtra("FROM"));
		assertEquals("2.50", field("users", "userId", "101", "balance"));
		assertEquals("10", field("withdrawals", "userId", "101", "amount"));

		// The second half switches to user 6001, who has 2000 withdrawable coins. Choosing 5000 in
		// the amount popup is refused, while 1000 leaves 2000 − 1000 = 1000.
		logIn("6001");
		JinbiTixianActivity coins = open(started(tapMyRow(R.string.chibo_entry_coin_withdraw), JinbiTixianActivity.class));
		assertEquals("2000", ((TextView) coins.findViewById(R.id.can_withdraw_coin)).getText().toString());
		coins.findViewById(R.id.now_withdraw_layout).performClick();
		// The amount choices sit in a popup window, reached through the application's latest popup
		// rather than the activity's own views.
		shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.money5000).performClick();
		coins.findViewById(R.id.tixian_btn).performClick();
		assertTrue(until(() -> "可提现金币不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("2000", field("users", "userId", "6001", "realLiveCoin"));
		coins.findViewById(R.id.now_withdraw_layout).performClick();
		shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.money1000).performClick();
		coins.findViewById(R.id.tixian_btn).performClick();
		assertTrue(until(coins::isFinishing));
		assertEquals("1000", field("users", "userId", "6001", "realLiveCoin"));
	}

	/** Withdrawal: an amount that is not whole yuan is refused with a message. */
	@Test
	public void withdrawalOfAFractionalAmountRefused() throws Exception {
		JSONObject user = server.store().find("users", "userId", "101");
		user.put("haveBindPay", true);
		user.put("oldNickname", "小吃货的微信");
		logIn("101");
		// Here the screen is opened directly with the balance extra, skipping the 我的 tab.
		TiXianActivity cash = open(intent(TiXianActivity.class).putExtra("YUE", "12.50"));
		((EditText) cash.findViewById(R.id.tixian_name_content)).setText("张三");
		((EditText) cash.findViewById(R.id.jine_content)).setText("2.5");
		cash.findViewById(R.id.tixian_btn).performClick();
		// 2.5 is not a whole number of yuan. The toast is checked at once, without until, and the
		// stored balance stays 12.50.
		assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
		assertEquals("12.50", field("users", "userId", "101", "balance"));
	}

	/** The next screen of that type that the activity starts, once it has (others it started are passed over). */
	private static Intent started(Activity activity, Class<? extends Activity> type) throws InterruptedException {
		// A one-slot array lets the lambda keep the last intent it read. Each poll takes the next
		// started intent, so intents for other screens are consumed and skipped until one names
		// the wanted class. An intent without a component counts as no match.
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& type.getName().equals(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
		return next[0];
	}

	/** Taps the row of that label on the main screen's 我的 tab; answers the main screen. */
	private static MainActivity tapMyRow(int label) throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.my).performClick();
		Fragment[] my = new Fragment[1];
		// The tab's fragment is found by its tag "my" and must be visible before its rows are
		// read.
		assertTrue(until(() -> (my[0] = main.getSupportFragmentManager().findFragmentByTag("my")) != null
				&& my[0].isVisible()));
		ViewGroup rows = (ViewGroup) my[0].getView().findViewById(R.id.my_entries);
		// Every row whose text equals the label is clicked, not just the first. Each child of
		// my_entries is cast to TextView.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (main.getString(label).equals(((TextView) row).getText().toString())) {
				row.performClick();
			}
		}
		return main;
	}
}
