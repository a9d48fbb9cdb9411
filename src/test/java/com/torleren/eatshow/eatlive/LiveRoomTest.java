/*
 * Plays a viewer's session in a live room, checking both the screens and the server's tables.
 * openFromLiveList finds the room's row by its title in the home tab's list and opens
 * LookLiveActivity from the intent the tap starts. anchorSends switches the static chat room
 * client account to the anchor to post a custom message, so the test switches it back afterwards.
 * Share and payment steps end in toasts because the target apps are missing. follows reads
 * es_follows for one user and idol.
 */
package com.torleren.eatshow.eatlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.module.BarrageAttachment;
import com.torleren.eatshow.eatlive.module.LiveFinishAttachment;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Watching a live opened from the live list: what the room shows, following, sharing, reporting,
 * recharging, leaving through the quit dialog, and the live-over screen when the anchor ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends EatshowTestBase {

	/** Watching (barrage, hearts, follow, share, report, recharge) → live over (follow, share). */
	@Test
	public void watchingUntilTheLiveIsOver() throws Exception {
		logIn("13700000005", "123456");
		// View rows for the channel are counted first. Opening the room adds one, and after settle
		// exactly one must have been added.
		int views = server.store().findAll("es_views", "cid", "c30001").size();
		LookLiveActivity look = openFromLiveList("直播：重庆老火锅九宫格");
		assertTrue(until(() -> server.store().findAll("es_views", "cid", "c30001").size() > views));
		settle();
		assertEquals(views + 1, server.store().findAll("es_views", "cid", "c30001").size());
		// After this view the live's stored view_count reads 1521.
		assertEquals("1521", server.store().find("es_lives", "cid", "c30001").getString("view_count"));

		String me = NIMClient.getAccount();
		anchorSends("r30001", "es20004", "川妹子辣辣", new BarrageAttachment("开吃啦", "20004", null, "0", "c30001", "2"));
		// The client account goes back to the viewer before the room reacts any further.
		NIMClient.setLogin(me);
		// The barrage shows the nick and the text joined by a full-width colon, with the nick
		// taken from the message's remote extension.
		assertEquals("川妹子辣辣：开吃啦", shown((FrameLayout) look.findViewById(R.id.fl_live_pop_message)));
		tap(look.findViewById(R.id.iv_zan));

		View follow = look.findViewById(R.id.tv_follow);
		tap(follow);
		// Once the server answers, following hides the follow view, and the store then has 20005
		// following 20004.
		assertTrue(until(() -> follow.getVisibility() == View.GONE));
		assertTrue(follows("20005", "20004"));

		tap(look.findViewById(R.id.iv_share));
		// popup takes the application's latest PopupWindow and checks that it is showing.
		tap(popup().getContentView().findViewById(R.id.iv_wechat_share));
		assertEquals("分享失败：没有安装应用：WEIXIN", ShadowToast.getTextOfLatestToast());

		tap(look.findViewById(R.id.iv_more));
		TextView reason = (TextView) popup().getContentView().findViewById(R.id.tv_maifen);
		// The reason sent is the tapped view's own text, compared later with the stored
		// report_reason.
		tap(reason);
		assertTrue(until(() -> server.store().find("es_reports", "user_no", "20005") != null));
		JSONObject report = server.store().find("es_reports", "user_no", "20005");
		assertEquals("20004", report.getString("report_user_no"));
		assertEquals(reason.getText().toString(), report.getString("report_reason"));
		// The success toast comes after the report answer, so it is awaited on its own.
		assertTrue(until(() -> "举报成功，已向该主播发出警告。".equals(ShadowToast.getTextOfLatestToast())));

		tap(look.findViewById(R.id.iv_gift));
		tap(look.findViewById(R.id.iv_recharge));
		assertEquals(View.VISIBLE, look.findViewById(R.id.gift_recharge).getVisibility());
		// Recharge is refused until an amount is picked. After the 58 option it fails for lack of
		// the payment app, and no order row is written.
		tap(look.findViewById(R.id.btn_recharge));
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		tap(look.findViewById(R.id.ll_price_58));
		tap(look.findViewById(R.id.btn_recharge));
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().findAll("es_orders", "user_no", "20005").isEmpty());

		anchorSends("r30001", "es20004", "川妹子辣辣", new LiveFinishAttachment());
		NIMClient.setLogin(me);
		// The anchor's finish message starts LiveOverActivity and finishes the room; play_time
		// goes along as an extra.
		Intent overIntent = nextStarted(look);
		assertEquals(LiveOverActivity.class.getName(), overIntent.getComponent().getClassName());
		assertTrue(look.isFinishing());
		assertTrue(overIntent.getStringExtra("play_time"), overIntent.getStringExtra("play_time").startsWith("1小时"));

		LiveOverActivity over = Robolectric.buildActivity(LiveOverActivity.class, overIntent).setup().get();
		// The like count of 1 comes from the single heart tap earlier.
		assertEquals("1", ((TextView) over.findViewById(R.id.tv_like_num)).getText().toString());
		TextView again = (TextView) over.findViewById(R.id.tv_follow);
		assertEquals("已关注", again.getText().toString());
		// The follow view toggles from followed to not and back, and each change is written to
		// es_follows.
		tap(again);
		assertTrue(until(() -> "关注".equals(again.getText().toString())));
		assertFalse(follows("20005", "20004"));
		tap(again);
		assertTrue(until(() -> "已关注".equals(again.getText().toString())));
		assertTrue(follows("20005", "20004"));
		tap(over.findViewById(R.id.iv_sina_share));
		assertEquals("分享失败：没有安装应用：SINA", ShadowToast.getTextOfLatestToast());
	}

	/** Watching: 直接退出 leaves the room following nobody; 关注并退出 follows the anchor and leaves. */
	@Test
	public void quitDialogLeavesOrFollowsAndLeaves() throws Exception {
		logIn("13700000002", "123456");
		LookLiveActivity look = openFromLiveList("五斤小龙虾挑战");
		Dialog quit = quitDialog(look);
		// 直接退出 finishes at once. settle gives any follow request time to arrive before checking
		// that none did.
		tap(quit.findViewById(R.id.btn_quit));
		assertTrue(look.isFinishing());
		settle();
		assertFalse(follows("20002", "20001"));

		LookLiveActivity again = openFromLiveList("五斤小龙虾挑战");
		// 关注并退出 finishes at once while the follow is written later, so the follow check waits.
		tap(quitDialog(again).findViewById(R.id.btn_follow_quit));
		assertTrue(again.isFinishing());
		assertTrue(until(() -> follows("20002", "20001")));
	}

	/** Opens the live of that name from the home tab's live list, as a tap on its row does. */
	private static LookLiveActivity openFromLiveList(String name) throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Tapping this navigation item shows the home tab. The loop then keeps the last
		// HomeFragment among the manager's fragments.
		tap(main.findViewById(R.id.ll_navigation_message));
		HomeFragment home = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			home = fragment instanceof HomeFragment ? (HomeFragment) fragment : home;
		}
		ViewGroup list = (ViewGroup) home.getView().findViewById(R.id.recyclerview);
		View[] row = new View[1];
		// Rows appear once the list answer is bound, so the search repeats until a child with that
		// title turns up; the array carries the found row out of the lambda.
		assertTrue(until(() -> (row[0] = row(list, name)) != null));
		tap(row[0]);
		Intent intent = nextStarted(main);
		assertEquals(LookLiveActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LookLiveActivity.class, intent).setup().get();
	}

	/**
	 * Only the list's current children are searched, so a row that is not laid out is not found.
	 */
	private static View row(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_live_name);
			if (title != null && name.equals(title.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The quit dialog of the room's close button, once it shows the anchor. */
	private static Dialog quitDialog(LookLiveActivity look) throws Exception {
		tap(look.findViewById(R.id.iv_close));
		Dialog quit = ShadowDialog.getLatestDialog();
		TextView anchor = (TextView) quit.findViewById(R.id.tv_name);
		// The anchor's name arrives asynchronously, and waiting for it means the dialog has its
		// anchor before a button is tapped.
		assertTrue(until(() -> "阿强吃播".equals(anchor.getText().toString())));
		return quit;
	}

	/** The anchor, in the room on the IM stand-in, sends a custom message signed with its nick. */
	private static void anchorSends(String roomId, String account, String nick, MsgAttachment attachment) {
		// The account is set to the anchor before entering the room, so the message goes out from
		// the anchor.
		NIMClient.setLogin(account);
		ChatRoomService rooms = NIMClient.getService(ChatRoomService.class);
		rooms.enterChatRoom(new EnterChatRoomData(roomId));
		ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
		message.setRemoteExtension(Collections.<String, Object>singletonMap("nickname", nick));
		rooms.sendMessage(message, false);
	}

	private static String shown(FrameLayout layer) {
		// Exactly one message view must be on the layer, so any earlier message still shown would
		// fail this check.
		assertEquals(1, layer.getChildCount());
		return ((TextView) layer.getChildAt(0)).getText().toString();
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		return popup;
	}

	/**
	 * True when any follow row of userNo names idolNo as its idol_user_no.
	 */
	private static boolean follows(String userNo, String idolNo) {
		for (Object row : server.store().findAll("es_follows", "user_no", userNo)) {
			if (idolNo.equals(((JSONObject) row).getString("idol_user_no"))) {
				return true;
			}
		}
		return false;
	}
}
