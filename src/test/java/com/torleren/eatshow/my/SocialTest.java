/*
 * Robolectric tests drive the social screens under 我的 against the tables in server.store(). Each
 * test logs a seed user in, builds a screen, waits with until for its lists to match the store
 * rows, then taps rows or buttons and checks the next started intent, the store, or both. The
 * private helpers share that pattern: row and rowText scroll a RecyclerView to an adapter position
 * and wait for its holder, and open checks an intent's target before building the activity.
 * follows, role and recentChats read the follow table, the room role table and the NIM recent
 * contacts. logIn runs before the screen is built, and one test calls it twice to switch users.
 */
package com.torleren.eatshow.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.main.MainActivity;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.services.TaskPullMsgService;
import com.torleren.eatshow.views.OnLineUserPopWindow;
import com.torleren.eatshow.views.UserInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The eatshow social screens of 我的: messages, notices, fans and follows, users' homes, lives,
 * videos, watch history, the user card and online users of a room, the blacklist and managers.
 * Seed users: 20006 吃货小白 (13800000001), anchors 20001 阿强吃播 (13700000001) … 20005.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest extends EatshowTestBase {

	/** Messages hub (fans, notices, chats; delete a chat). */
	@Test
	public void messagesHubShowsFansNoticesChatsAndDeletesAChat() throws Exception {
		// User 20006 is logged in, so the fans and notices that the hub loads are measured against
		// that user's rows.
		logIn("13800000001", "123456");
		// Opening a P2P session with es20001 before the hub is built gives the chat list exactly
		// one recent contact, which the count of 1 below relies on.
		NimUIKit.startP2PSession(EatShowApp.getInstance(), "es20001");
		MyMessageActivity hub = Robolectric.setupActivity(MyMessageActivity.class);
		ViewGroup fans = (ViewGroup) hub.findViewById(R.id.ll_fans);
		ViewGroup notices = (ViewGroup) hub.findViewById(R.id.ll_system);
		// The fans strip must hold one child per es_follows row whose idol is 20006, and the
		// notices strip one child per es_notices row; both are checked in one condition so the
		// wait covers both loads.
		assertTrue(until(() -> fans.getChildCount() == server.store().findAll("es_follows", "idol_user_no", "20006").size()
				&& notices.getChildCount() == server.store().table("es_notices").size()));
		ListView chats = (ListView) hub.findViewById(R.id.lv_message);
		assertEquals(1, chats.getAdapter().getCount());
		// A plain ListView has no header, so position 0 is the only chat; its long-click handler
		// is called directly with a null view.
		chats.getOnItemLongClickListener().onItemLongClick(chats, null, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(until(ask::isShowing));
		// On this dialog the negative button is the one that confirms the delete, as the empty
		// list after the tap shows.
		tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(0, chats.getAdapter().getCount());
		// The chat must also be gone from the NIM recent contacts, not only from the adapter.
		assertEquals(0, recentChats().size());
	}

	/** System notices. */
	@Test
	public void systemNoticesListEveryNotice() throws Exception {
		logIn("13800000001", "123456");
		MyMessageActivity hub = Robolectric.setupActivity(MyMessageActivity.class);
		// The 更多 link is waited for together with at least one notice, so the tap below does not
		// run before the hub has loaded.
		assertTrue(until(() -> hub.findViewById(R.id.tv_system_more).getVisibility() == View.VISIBLE
				&& ((ViewGroup) hub.findViewById(R.id.ll_system)).getChildCount() > 0));
		tap(hub.findViewById(R.id.tv_system_more));
		SysNoticeActivity notices = open(nextStarted(hub), SysNoticeActivity.class);
		RecyclerView list = (RecyclerView) notices.findViewById(R.id.lv_sys);
		assertTrue(until(() -> list.getAdapter().getItemCount() == server.store().table("es_notices").size()));
		// Adapter position 1 is the first data row (the refresh header sits at 0), and it must
		// show the content of the first es_notices row.
		assertEquals(((JSONObject) server.store().table("es_notices").get(0)).getString("content"), rowText(list, 1, R.id.tv_sys));
	}

	/** Fans / follows (follow back, unfollow). */
	@Test
	public void fanIsFollowedBackAndThenUnfollowed() throws Exception {
		logIn("13800000001", "123456");
		// With type 1 the screen lists the logged-in user's fans; the type 2 screen below lists
		// whom the user follows.
		MyFansActivity fans = open(new Intent(EatShowApp.getInstance(), MyFansActivity.class).putExtra("type", 1), MyFansActivity.class);
		RecyclerView list = (RecyclerView) fans.findViewById(R.id.lv_fans);
		assertEquals("甜品小七", rowText(list, 1, R.id.tv_nickname));
		// Tapping the follow icon on fan 20002 must add an es_follows row from 20006 to 20002.
		tap(row(list, 1).findViewById(R.id.iv_add_follow));
		assertTrue(until(() -> follows("20006", "20002")));
		MyFansActivity idols = open(new Intent(EatShowApp.getInstance(), MyFansActivity.class).putExtra("type", 2), MyFansActivity.class);
		RecyclerView idolList = (RecyclerView) idols.findViewById(R.id.lv_fans);
		// The follows list is sized from es_follows rows where 20006 is the follower, so it
		// already includes the follow just added.
		assertTrue(until(() -> idolList.getAdapter().getItemCount() == server.store().findAll("es_follows", "user_no", "20006").size()));
		assertEquals("甜品小七", rowText(idolList, 1, R.id.tv_nickname));
		// The same icon on the follows list unfollows, removing the row that was just added.
		tap(row(idolList, 1).findViewById(R.id.iv_add_follow));
		assertTrue(until(() -> !follows("20006", "20002")));
		// Row 2 is tapped, not row 1, and the started intent must open TaHomePageActivity with a
		// user_no extra.
		tap(row(idolList, 2));
		Intent home = nextStarted(idols);
		assertEquals(TaHomePageActivity.class.getName(), home.getComponent().getClassName());
		assertNotNull(home.getStringExtra("user_no"));
	}

	/** Add follow. */
	@Test
	public void addFollowListsOthersNotFollowedAndFollowsOne() throws Exception {
		logIn("13700000005", "123456");
		// The expected count is every user minus the user itself minus those it already follows;
		// for example 8 users and 2 follows give 8 − 1 − 2 = 5 rows. It is computed before the
		// screen exists, so it holds the state from before any tap.
		int others = server.store().table("es_users").size() - 1 - server.store().findAll("es_follows", "user_no", "20005").size();
		AddFollowActivity add = Robolectric.setupActivity(AddFollowActivity.class);
		RecyclerView list = (RecyclerView) add.findViewById(R.id.lv_follow);
		assertTrue(until(() -> list.getAdapter().getItemCount() == others));
		String name = rowText(list, 1, R.id.tv_nickname);
		tap(row(list, 1).findViewById(R.id.iv_add_follow));
		// The nickname shown in the first row is mapped back to its user_no through es_users,
		// because the follow row is keyed by number.
		String userNo = server.store().find("es_users", "nick_name", name).getString("user_no");
		assertTrue(until(() -> follows("20005", userNo)));
	}

	/** A user's home (videos, lives). */
	@Test
	public void userHomeShowsProfileVideosAndLives() throws Exception {
		logIn("13800000001", "123456");
		TaHomePageActivity home = open(new Intent(EatShowApp.getInstance(), TaHomePageActivity.class).putExtra("user_no", "20004"),
				TaHomePageActivity.class);
		ViewGroup videos = (ViewGroup) home.findViewById(R.id.ll_video);
		ViewGroup lives = (ViewGroup) home.findViewById(R.id.ll_live);
		// The name, the video strip and the live strip are waited for in one condition, since they
		// may arrive from separate requests.
		assertTrue(until(() -> text(home, R.id.tv_nickname).equals("川妹子辣辣")
				&& videos.getChildCount() == server.store().findAll("es_vods", "user_no", "20004").size()
				&& lives.getChildCount() == server.store().findAll("es_lives", "user_no", "20004").size()));
		// The coin label must equal the user's balance exactly as the store holds it as a string.
		assertEquals(server.store().find("es_users", "user_no", "20004").getString("balance"), text(home, R.id.tv_coin));
		tap(lives.getChildAt(0));
		Intent look = nextStarted(home);
		assertEquals(LookLiveActivity.class.getName(), look.getComponent().getClassName());
		// The live's data travels as a serializable LiveListInfo under Constant.anchorInfo, and it
		// must belong to anchor 20004.
		assertEquals("20004", ((LiveListInfo) look.getSerializableExtra(Constant.anchorInfo)).getUser_no());
		tap(home.findViewById(R.id.tv_live_more));
		Intent more = nextStarted(home);
		assertEquals(MyLiveActivity.class.getName(), more.getComponent().getClassName());
		// The 更多 link passes the viewed user's number on, so MyLiveActivity lists 20004's lives
		// and not the logged-in user's.
		assertEquals("20004", more.getStringExtra("user_no"));
	}

	/** My lives. */
	@Test
	public void myLivesListTheAnchorsLivesAndOpenOne() throws Exception {
		logIn("13700000001", "123456");
		MyLiveActivity mine = Robolectric.setupActivity(MyLiveActivity.class);
		RecyclerView list = (RecyclerView) mine.findViewById(R.id.lv_live);
		// Anchor 20001 is logged in, and the list is built with no extra, so its size must match
		// that anchor's es_lives rows.
		assertTrue(until(() -> list.getAdapter().getItemCount() == server.store().findAll("es_lives", "user_no", "20001").size()));
		tap(row(list, 1));
		Intent look = nextStarted(mine);
		assertEquals(LookLiveActivity.class.getName(), look.getComponent().getClassName());
		assertEquals("20001", ((LiveListInfo) look.getSerializableExtra(Constant.anchorInfo)).getUser_no());
	}

	/** My videos: only the user's own. */
	@Test
	public void myVideosListOnlyTheUsersOwn() throws Exception {
		logIn("13800000001", "123456");
		VideoDetailsActivity mine = Robolectric.setupActivity(VideoDetailsActivity.class);
		assertEquals("我的小视频", text(mine, R.id.tv_title));
		RecyclerView list = (RecyclerView) mine.findViewById(R.id.lv_video);
		int own = server.store().findAll("es_vods", "user_no", "20006").size();
		assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
		// settle lets any further pages arrive before the adapter's data list is read, so rows
		// from other users would show up in the size check.
		settle();
		// The adapter's data list is read directly because the adapter's item count can include
		// header rows.
		List<JokeListInfo> shown = ((JokeListAdapter) list.getAdapter()).datas;
		assertEquals(own, shown.size());
		assertEquals("第一次吃北京烤鸭", shown.get(0).getName());
	}

	/** Watch history. */
	@Test
	public void watchHistoryListsWatchedAnchorsNewestFirst() throws Exception {
		logIn("13800000001", "123456");
		WatchHistoryActicity history = Robolectric.setupActivity(WatchHistoryActicity.class);
		RecyclerView list = (RecyclerView) history.findViewById(R.id.lv_watch);
		assertTrue(until(() -> list.getAdapter().getItemCount() == server.store().findAll("es_views", "user_no", "20006").size()));
		// The first data row must be 深夜食堂, the newest watched anchor in the seed data.
		assertEquals("深夜食堂", rowText(list, 1, R.id.tv_nickname));
	}

	/** Watch history: loading past the last page keeps the rows shown. */
	@Test
	public void watchHistoryLoadPastTheLastPageKeepsTheRows() throws Exception {
		logIn("13800000001", "123456");
		WatchHistoryActicity history = Robolectric.setupActivity(WatchHistoryActicity.class);
		RecyclerView list = (RecyclerView) history.findViewById(R.id.lv_watch);
		int watched = server.store().findAll("es_views", "user_no", "20006").size();
		assertTrue(until(() -> list.getAdapter().getItemCount() == watched));
		// Fetching the row at position watched scrolls to the last data row, since the header
		// takes position 0.
		row(list, watched);
		// Reporting the scroll as idle at the end of the list is what asks for the next page;
		// there is none, and the rows must stay.
		list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
		settle();
		// The list must stay visible and the empty view hidden, with the same count as before.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.ll_empty).getVisibility());
		assertEquals(watched, list.getAdapter().getItemCount());
	}

	/** User card and online users in a room. */
	@Test
	public void onlineUsersOpenTheirHomeAndTheCardNamesAManager() throws Exception {
		logIn("13700000001", "123456");
		// A bare Activity serves as the room; the popup only needs a parent view to anchor to.
		Activity room = Robolectric.setupActivity(Activity.class);
		new OnLineUserPopWindow(room).showPop(room.findViewById(android.R.id.content), "r30001");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		RecyclerView viewers = (RecyclerView) popup.getContentView().findViewById(R.id.lv_user_info);
		// Room r30001 has a single online viewer in the seed data, so exactly one row is waited
		// for.
		assertTrue(until(() -> viewers.getAdapter().getItemCount() == 1));
		tap(row(viewers, 1));
		// Tapping that viewer must open a home page for user 20006.
		assertEquals("20006", nextStarted(room).getStringExtra("user_no"));

		UserInfoDialog card = new UserInfoDialog(room, 1, "r30002", "c30002");
		AudienceInfo viewer = new AudienceInfo();
		viewer.setAccid("es20003");
		// The card is filled for viewer es20003 in a room whose anchor is es20001, which is the
		// logged-in user.
		card.initData(viewer, null, "es20001", "r30002");
		card.show();
		// The card loads the viewer's name from the server, so the wait ends only once 老王烤鸭 is
		// shown.
		assertTrue(until(() -> ((TextView) card.findViewById(R.id.tv_name)).getText().toString().equals("老王烤鸭")));
		assertEquals("80", ((TextView) card.findViewById(R.id.tv_chidou)).getText().toString());
		TextView manager = (TextView) card.findViewById(R.id.btn_follow);
		// Because the logged-in anchor owns the room, the card's button offers 设为管理员 rather than a
		// follow.
		assertEquals("设为管理员", manager.getText().toString());
		tap(manager);
		// role returns an empty object until a matching row exists, so getString gives null and
		// the wait goes on until the store marks es20003 as a manager.
		assertTrue(until(() -> "true".equals(role("r30002", "es20003").getString("optvalue"))));
		// The new manager row must record the room's anchor as the one who appointed it.
		assertEquals("es20001", role("r30002", "es20003").getString("liver_no"));
	}

	/** Settings → 黑名单 / 管理员: a row's removal reaches the server. */
	@Test
	public void blacklistedUserAndManagerAreRemoved() throws Exception {
		logIn("13800000001", "123456");
		// User 20006 has one blacklisted user, 深夜食堂; removing it must empty both the store rows
		// and the list.
		RecyclerView blacklist = managerList(R.id.ll_blacklist, "黑名单");
		assertEquals("深夜食堂", rowText(blacklist, 1, R.id.tv_nickname));
		tap(row(blacklist, 1).findViewById(R.id.tv_delete));
		assertTrue(until(() -> server.store().findAll("es_blacks", "user_no", "20006").isEmpty()));
		assertTrue(until(() -> blacklist.getAdapter().getItemCount() == 0));

		// Logging in as anchor 20001 switches users for the manager half of the test, whose room
		// is r30002.
		logIn("13700000001", "123456");
		RecyclerView managers = managerList(R.id.ll_manager, "管理员");
		// The count is taken before the removal so the list can be checked to shrink by exactly
		// one.
		int shown = managers.getAdapter().getItemCount();
		int position = 1;
		// The manager 吃货小白 is searched for by name from position 1 on; if no row matches, row
		// fails its wait instead of looping forever.
		while (!rowText(managers, position, R.id.tv_nickname).equals("吃货小白")) {
			position++;
		}
		tap(row(managers, position).findViewById(R.id.tv_delete));
		// Removal sets optvalue to "false" on the role row rather than deleting it, so role still
		// finds the row.
		assertTrue(until(() -> "false".equals(role("r30002", "es20006").getString("optvalue"))));
		assertTrue(until(() -> managers.getAdapter().getItemCount() == shown - 1));
	}

	/** Message polling badge: a poll after a message arrives shows the unread count on 我的. */
	@Test
	public void pollShowsTheUnreadCountOnTheMyTab() throws Exception {
		logIn("13800000001", "123456");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The 我的 tab is selected before the message arrives, so the badge under test is the one on
		// that tab.
		tap(main.findViewById(R.id.ll_navigation_my));
		TextView badge = (TextView) main.findViewById(R.id.tv_unread_num);
		// An incoming NIM message from es20001 raises the unread count that the poll reports.
		NIMClient.getService(MsgService.class).receive("es20001", "今晚几点开播？");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// The poll intent is taken from the next alarm's PendingIntent, so the test runs the same
		// request the alarm would fire.
		Intent poll = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		// The IntentService is built and its handleIntent run directly, without waiting for the
		// alarm time.
		Robolectric.buildIntentService(TaskPullMsgService.class, poll).handleIntent();
		// Idling the main looper runs the UI update that the service posts before the badge is
		// read.
		ShadowLooper.idleMainLooper();
		// The badge must show the NIM total unread count as text and be visible.
		assertEquals(String.valueOf(NIMClient.getService(MsgService.class).getTotalUnreadCount()), badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	/** Settings → the row → MyManagerActivity's list, once it has rows. */
	private static RecyclerView managerList(int rowId, String title) throws Exception {
		// Settings is built anew each call, so the helper works for whichever user is logged in at
		// that moment.
		FunctionSettingActivity settings = Robolectric.setupActivity(FunctionSettingActivity.class);
		tap(settings.findViewById(rowId));
		// The row must start MyManagerActivity; the title then tells the blacklist and the manager
		// list apart.
		MyManagerActivity screen = open(nextStarted(settings), MyManagerActivity.class);
		assertEquals(title, text(screen, R.id.tv_title));
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.lv_user);
		// The helper returns only once the list has at least one row, so callers can read position
		// 1 right away.
		assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
		return list;
	}

	/**
	 * Returns true if any es_follows row for userNo names idolNo as its idol; with no rows for
	 * userNo it returns false.
	 */
	private static boolean follows(String userNo, String idolNo) {
		for (Object f : server.store().findAll("es_follows", "user_no", userNo)) {
			if (idolNo.equals(((JSONObject) f).getString("idol_user_no"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the role row in roomId for accId whose type is "1", or an empty JSONObject when none
	 * matches, so callers can call getString without a null check.
	 */
	private static JSONObject role(String roomId, String accId) {
		for (Object r : server.store().findAll("es_room_roles", "room_id", roomId)) {
			if (accId.equals(((JSONObject) r).getString("admin_no")) && "1".equals(((JSONObject) r).getString("type"))) {
				return (JSONObject) r;
			}
		}
		return new JSONObject();
	}

	/**
	 * The one-element array lets the anonymous callback hand its result out; the list is read
	 * right after setCallback, so it is null unless the callback has already run by then.
	 */
	private static List<RecentContact> recentChats() {
		Object[] recents = new Object[1];
		NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
			@Override
			public void onResult(int code, List<RecentContact> result, Throwable exception) {
				recents[0] = result;
			}
		});
		@SuppressWarnings("unchecked")
		List<RecentContact> list = (List<RecentContact>) recents[0];
		return list;
	}

	/**
	 * Fails fast if the intent targets another class, then builds the activity with that intent
	 * and runs it through setup.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The row view at a list position (an XRecyclerView's refresh header is position 0). */
	private static View row(RecyclerView list, int position) throws Exception {
		// The adapter must first report at least position items, or scrolling there would do
		// nothing.
		assertTrue(until(() -> list.getAdapter().getItemCount() >= position));
		list.scrollToPosition(position);
		// The view holder exists only once the row is laid out after the scroll, so this waits for
		// it instead of reading it at once.
		assertTrue(until(() -> list.findViewHolderForAdapterPosition(position) != null));
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String rowText(RecyclerView list, int position, int id) throws Exception {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
