/*
 * Drives the live-watching screens under Robolectric and checks each result twice, once on the
 * views and once in the server store the test base holds. Each live test logs in, then opens
 * LookLiveActivity through watch(), which passes the row the broadcast list returns for a cid. The
 * gift tests pick a gift by its grid position through chooseGift and compare the shown balance
 * with the user row's balance. The coin ranking test adds its own reward rows before it builds
 * SendCoinTopActivity, so the podium has givers to show.
 */
package com.torleren.eatshow.eatlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Watching a live: the room shows, a chat line reaches the room, a gift is paid from the coins,
 * and a gift the coins don't cover is refused; the coin ranking the room opens follows from its podium.
 */
@RunWith(RobolectricTestRunner.class)
public class LookLiveTest extends EatshowTestBase {

	@Test
	public void joiningShowsTheRoom() throws Exception {
		logIn("13800000001", "123456");
		// The count is taken before the room opens, so the wait below needs exactly one new
		// es_views row for this cid after joining.
		int views = server.store().findAll("es_views", "cid", "c30002").size();
		LookLiveActivity look = watch("c30002");
		assertTrue(until(() -> server.store().findAll("es_views", "cid", "c30002").size() == views + 1));
		assertEquals("阿强吃播", ((TextView) look.findViewById(R.id.tv_name)).getText().toString());
		// The balance is polled with until instead of read once, because it may be filled in after
		// setup returns.
		assertTrue(until(() -> "1000".equals(text(look, R.id.tv_balance))));
		// Only checks that the message list is non-empty, not what it says.
		assertTrue(((ListView) look.findViewById(R.id.lv_live_message)).getAdapter().getCount() > 0);
	}

	@Test
	public void chatLineReachesTheRoom() throws Exception {
		logIn("13800000001", "123456");
		LookLiveActivity look = watch("c30002");
		tap(look.findViewById(R.id.iv_chat));
		((EditText) look.findViewById(R.id.et_message)).setText("看饿了");
		tap(look.findViewById(R.id.btn_send));
		List<String> said = new ArrayList<String>();
		NIMClient.getService(ChatRoomService.class).pullMessageHistory("r30002", 0, 20).setCallback(
				new RequestCallbackWrapper<List<ChatRoomMessage>>() {
					@Override
					public void onResult(int code, List<ChatRoomMessage> history, Throwable exception) {
						// Collects the content of each message in the room's history so the sent
						// line can be looked for among them.
						for (ChatRoomMessage message : history) {
							said.add(message.getContent());
						}
					}
				});
		assertTrue(said.contains("看饿了"));
		ListView lines = (ListView) look.findViewById(R.id.lv_live_message);
		// The newest line is expected at the adapter's last position, so the message list must
		// append rather than prepend.
		CustomMessageInfo last = (CustomMessageInfo) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1);
		assertEquals("看饿了", last.getDesc());
	}

	@Test
	public void giftIsPaidFromTheCoins() throws Exception {
		logIn("13800000001", "123456");
		LookLiveActivity look = watch("c30002");
		assertTrue(until(() -> "1000".equals(text(look, R.id.tv_balance))));
		// Index 2 is the third item on the first gift page; the balance falling from 1000 to 945
		// means this gift costs 55, which the reward row's reward_money repeats.
		chooseGift(look, 2);
		tap(look.findViewById(R.id.send_gift_btn));
		assertTrue(until(() -> "945".equals(text(look, R.id.tv_balance))));
		// Login 13800000001 is user_no 20006 in the store, and its stored balance must match the
		// screen.
		JSONObject me = server.store().find("es_users", "user_no", "20006");
		assertEquals("945", me.getString("balance"));
		// The reward row is found by the room's cid and must name 20001 as the anchor who received
		// the 55 coins.
		JSONObject gift = server.store().find("es_rewards", "cid", "c30002");
		assertEquals("20001", gift.getString("anchor_no"));
		assertEquals("55", gift.getString("reward_money"));
	}

	@Test
	public void giftAboveTheBalanceIsRefused() throws Exception {
		logIn("13700000005", "123456");
		LookLiveActivity look = watch("c30002");
		assertTrue(until(() -> "60".equals(text(look, R.id.tv_balance))));
		// Index 3 is the fourth gift on the first page, which costs more than the 60 coins this
		// user holds.
		chooseGift(look, 3);
		tap(look.findViewById(R.id.send_gift_btn));
		assertEquals("余额不足，请充值。", ShadowToast.getTextOfLatestToast());
		// Both the store and the screen are read after settle, so a charge sent despite the toast
		// would show as a change from 60.
		settle();
		assertEquals("60", server.store().find("es_users", "user_no", "20005").getString("balance"));
		assertEquals("60", text(look, R.id.tv_balance));
	}

	/** Coin ranking: a podium follow icon follows; a tab without givers hides the last tab's rows. */
	@Test
	public void coinRankingFollowsFromPodiumAndClearsOnEmptyTab() throws Exception {
		logIn("13800000001", "123456");
		// Two rewards to anchor 20004, of 30 and 20 coins from users 20003 and 20005, give the
		// all-time ranking givers to list.
		server.store().insert("es_rewards", new JSONObject().fluentPut("user_no", "20003").fluentPut("anchor_no", "20004")
				.fluentPut("reward_money", "30").fluentPut("create_time", "1700003000"));
		server.store().insert("es_rewards", new JSONObject().fluentPut("user_no", "20005").fluentPut("anchor_no", "20004")
				.fluentPut("reward_money", "20").fluentPut("create_time", "1700003600"));
		// The type and anchor_no extras choose which ranking the screen loads.
		SendCoinTopActivity top = Robolectric.buildActivity(SendCoinTopActivity.class,
				new Intent(EatShowApp.getInstance(), SendCoinTopActivity.class).putExtra("type", 1)
						.putExtra("anchor_no", "20004")).setup().get();
		settle();
		tap(top.findViewById(R.id.ll_all));
		assertTrue(until(() -> "甜品小七".equals(text(top, R.id.tv_nickname_3))));
		assertEquals(View.VISIBLE, top.findViewById(R.id.lv_send_coin).getVisibility());
		// The third podium slot shows user 20002, so its follow icon must add an es_follows row
		// from 20006 to 20002.
		tap(top.findViewById(R.id.iv_add_follow_3));
		assertTrue(until(() -> server.store().findAll("es_follows", "user_no", "20006").stream()
				.anyMatch(row -> "20002".equals(((JSONObject) row).getString("idol_user_no")))));
		tap(top.findViewById(R.id.ll_week));
		// The week tab has no givers for this anchor, so the podium text must be cleared and the
		// list hidden instead of keeping the all-time rows.
		assertTrue(until(() -> text(top, R.id.tv_nickname_1).isEmpty()));
		assertEquals(View.GONE, top.findViewById(R.id.lv_send_coin).getVisibility());
	}

	/** Opens a live as the home list does: its row from the server under Constant.anchorInfo. */
	private static LookLiveActivity watch(String cid) throws Exception {
		// Only the first page of 20 broadcast rows is scanned; a cid that is not on it leaves live
		// null and fails the assert.
		LiveListInfo live = null;
		for (LiveListInfo row : fetch(ApiWrapper.getInstance().getBroadcastList(
				PreferencesUtil.getString(EatShowApp.getInstance(), "user_token", ""), 1, 20))) {
			if (cid.equals(row.getCid())) {
				live = row;
			}
		}
		assertNotNull(live);
		Intent intent = new Intent(EatShowApp.getInstance(), LookLiveActivity.class).putExtra(Constant.anchorInfo, live);
		// setup() runs the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(LookLiveActivity.class, intent).setup().get();
	}

	/** Opens the gift panel and taps the gift of that index. */
	private static void chooseGift(LookLiveActivity look, int index) throws Exception {
		tap(look.findViewById(R.id.iv_gift));
		ViewPager pages = (ViewPager) look.findViewById(R.id.viewpager);
		// Waits for the pager to add a page, then treats child 0 as the gift grid. The click
		// passes a null view, so the grid's listener works from the position and id alone.
		assertTrue(until(() -> pages.getChildCount() > 0));
		AdapterView<?> grid = (AdapterView<?>) pages.getChildAt(0);
		grid.performItemClick(null, index, grid.getAdapter().getItemId(index));
	}

	/**
	 * Reads a view's text; the id must belong to a TextView or the cast fails.
	 */
	private static String text(Activity look, int id) {
		return ((TextView) look.findViewById(id)).getText().toString();
	}
}
