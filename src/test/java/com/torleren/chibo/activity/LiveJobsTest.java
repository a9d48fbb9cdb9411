package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.neliveplayer.NEMediaPlayer;
import com.telmebex.streamer.Streamer;
import com.telmebex.streamer.StreamerRegistry;
import com.telmebex.streamer.StreamerService;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.activity.diyizhibo.PlayerActivity;
import com.torleren.chibo.data.AnchorInfo;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.services.NELivePlayerService;
import com.torleren.chibo.util.AppConfig;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The chibo jobs of lives against the stand-in server: watching a live from the live lists and
 * its end, the pre-live push, and the contest ranking, sign-up and tip record.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends ChiboJobTestBase {

	/** Live lists (直播 tab): a row plays the live (PlayerActivity); its end opens LiveOverActivity (share, watch again). */
	@Test
	public void liveTabRowPlaysTheLiveAndItsEndOpensLiveOver() throws Exception {
		logIn("5004");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.zhibo).performClick();
		Fragment[] tab = new Fragment[1];
		assertTrue(until(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag("zhibo")) != null
				&& tab[0].getView() != null));
		ListView list = (ListView) tab[0].getView().findViewById(R.id.tab_list);
		// The tab's list must show every live in the store.
		assertTrue(until(() -> list.getAdapter().getCount() == server.store().table("lives").size()));
		list.performItemClick(null, 1, 1);
		// Clicking position 1, header views included, must play the live whose vid the item at
		// that position holds.
		JSONObject live = server.store().find("lives", "vid", ((EatShowUserInfo) list.getItemAtPosition(1)).getVid());

		Intent play = nextStarted(main);
		// The play intent carries position 1 and the list, and the live at that position must be
		// this one.
		assertPlays(play, live, 1);
		PlayerActivity player = open(play);
		// The player is held by NELivePlayerService, and playing is waited on because it starts
		// after the screen opens.
		assertTrue(until(() -> NELivePlayerService.getPlayer() != null && NELivePlayerService.getPlayer().isPlaying()));
		assertEquals(live.getString("pullUrl"), ((NEMediaPlayer) NELivePlayerService.getPlayer()).getDataSource());

		// Ending the stream of that URL must return 1, after which the player screen has started
		// the live-over screen and is finishing.
		assertEquals(1, NEMediaPlayer.endStream(live.getString("pullUrl")));
		Intent over = nextStarted(player);
		assertEquals(LiveOverActivity.class.getName(), over.getComponent().getClassName());
		assertTrue(player.isFinishing());
		LiveOverActivity liveOver = open(over);
		assertEquals(live.getString("viewCount"), ((TextView) liveOver.findViewById(R.id.duoshaoren)).getText().toString());
		liveOver.findViewById(R.id.share_to_weixinfriend).performClick();
		// Sharing to friends must toast the need_weixin_app string.
		assertEquals(liveOver.getString(R.string.need_weixin_app), ShadowToast.getTextOfLatestToast());

		liveOver.findViewById(R.id.zaikanyici).performClick();
		Intent again = nextStarted(liveOver);
		assertEquals(PlayerActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(live.getString("pullUrl"), again.getStringExtra("videoPath"));
		assertEquals(live.getString("vid"), again.getStringExtra("extra_video_id"));
		// Watching again replays the same live at the same position 1 and closes the live-over
		// screen.
		assertEquals(1, again.getIntExtra("CURRENT_POSITION", -1));
		assertTrue(liveOver.isFinishing());
	}

	/** Live lists (seller's lives, anchor's lives, live search, my lives): a row plays its live. */
	@Test
	public void rowsOfTheOtherLiveListsPlayTheirLive() throws Exception {
		// Each list must put its expected live at row 0: seller b1, my lives and anchor 5001 give
		// l1, the keyword search gives l2.
		logIn("5001");
		JSONObject l1 = server.store().find("lives", "vid", "l1");
		Activity seller = open(intent(MoreZhiboActivity.class).putExtra("BUSINESSID", "b1"));
		assertPlays(tapRow(seller, R.id.zhibo_list, 0), l1, 0);
		Activity search = open(intent(ZhiboSearchResultActivity.class).putExtra("keyword", "甜品"));
		assertPlays(tapRow(search, R.id.zhibo_list, 0), server.store().find("lives", "vid", "l2"), 0);
		Activity mine = open(intent(MyZhiboListActivity.class));
		assertPlays(tapRow(mine, R.id.zhibo_list, 0), l1, 0);
		Activity anchor = open(AnchorActivity.createIntent(EatShowApp.getInstance(), "5001"));
		// The live button switches the anchor page to its live list before a row is tapped.
		anchor.findViewById(R.id.live_btn).performClick();
		assertPlays(tapRow(anchor, R.id.live_list, 0), l1, 0);
	}

	/** Live lists: a live whose stream can't be opened closes the player and opens nothing. */
	@Test
	public void unplayableLiveClosesThePlayer() throws Exception {
		// The live inserted here is reached by searching a word of its title; its player must
		// finish and start nothing, not even the live-over screen.
		server.store().insert("lives", new JSONObject().fluentPut("vid", "l9").fluentPut("liveTitle", "断流的直播").fluentPut("pullUrl", ""));
		Activity search = open(intent(ZhiboSearchResultActivity.class).putExtra("keyword", "断流"));
		PlayerActivity player = open(tapRow(search, R.id.zhibo_list, 0));
		assertTrue(until(player::isFinishing));
		assertNull(shadowOf(player).getNextStartedActivity());
	}

	/** Pre-live (YuZhiBoActivity) from a seller's page: camera preview, start and stop the push. */
	@Test
	public void preLiveStartsAndStopsThePush() throws Exception {
		logIn("5003");
		Activity sellerPage = open(intent(SellerDetailActivity.class).putExtra("BSUINESSID", "b1"));
		sellerPage.findViewById(R.id.seller_live).performClick();
		YuZhiBoActivity preLive = open(nextStarted(sellerPage));
		TextView seller = (TextView) preLive.findViewById(R.id.yuzhibo_seller);
		TextView state = (TextView) preLive.findViewById(R.id.yuzhibo_state);
		// The seller name appears once loaded; a streamer already sits in registry slot 0 and the
		// state reads stopped.
		assertTrue(until(() -> "老王烤鸭店".equals(seller.getText().toString())));
		assertTrue(StreamerRegistry.getInstance().get(0) != null);
		assertEquals(preLive.getString(R.string.yuzhibo_stopped), state.getText().toString());

		preLive.findViewById(R.id.yuzhibo_start).performClick();
		// Start sends action 0 and stop sends action 1; each command is run by hand, then the
		// state text is waited on.
		runStreamerService(preLive, 0);
		assertTrue(until(() -> preLive.getString(R.string.yuzhibo_streaming).equals(state.getText().toString())));
		preLive.findViewById(R.id.yuzhibo_stop).performClick();
		runStreamerService(preLive, 1);
		assertTrue(until(() -> preLive.getString(R.string.yuzhibo_stopped).equals(state.getText().toString())));
	}

	/** Pre-live: leaving the screen ends the push and takes its streamer out of the registry. */
	@Test
	public void leavingPreLiveEndsThePush() throws Exception {
		logIn("5003");
		// Built through a controller so the lifecycle can be driven to destroy below.
		ActivityController<YuZhiBoActivity> controller = Robolectric.buildActivity(YuZhiBoActivity.class, intent(YuZhiBoActivity.class)).setup();
		controller.get().findViewById(R.id.yuzhibo_start).performClick();
		runStreamerService(controller.get(), 0);
		// The streamer is kept before leaving, since destroy takes it out of the registry while
		// its state must still be checked.
		Streamer streamer = StreamerRegistry.getInstance().get(0);
		assertTrue(until(() -> streamer.getState() == Streamer.STATE_STREAMING));
		controller.pause().stop().destroy();
		assertEquals(Streamer.STATE_STOPPED, streamer.getState());
		assertNull(StreamerRegistry.getInstance().get(0));
	}

	/** Contest notice page: links on its own site load in place, others open in the browser. */
	@Test
	public void contestNoticeOpensOtherSitesInTheBrowser() throws Exception {
		// The notice URL is on the server's own site, built from AppConfig's server URL.
		String notice = AppConfig.getServerUrl() + "useragreement.htm";
		Activity signUp = open(intent(CanjiahuodongActivity.class).putExtra("gameId", "g1").putExtra("url", notice));
		signUp.findViewById(R.id.agree).performClick();
		Activity page = open(nextStarted(signUp));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(notice, shadowOf(web).getLastLoadedUrl());
		// Calling the page's WebViewClient directly acts as a link tap: a link on the server's
		// site loads in the WebView itself.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConfig.getServerUrl() + "rules.htm");
		assertEquals(AppConfig.getServerUrl() + "rules.htm", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/pay.htm");
		Intent browser = nextStarted(page);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://other.example/pay.htm"), browser.getData());
		// A link to another host starts an ACTION_VIEW intent for that URL and leaves the last
		// loaded page as it was.
		assertEquals(AppConfig.getServerUrl() + "rules.htm", shadowOf(web).getLastLoadedUrl());
	}

	/** Contest ranking + sign-up (BangDanActivity → CanjiahuodongActivity). */
	@Test
	public void contestRankingLeadsToSignUp() throws Exception {
		// The expected row count is the store's entries for g1, taken before any sign-up adds one.
		int entries = server.store().findAll("gameEntries", "gameId", "g1").size();
		Activity ranking = open(intent(BangDanActivity.class).putExtra("GAMEID", "g1").putExtra("STATE", "0"));
		BaseAdapter rows = rows(ranking, R.id.bangdanlist);
		assertTrue(until(() -> rows.getCount() == entries));
		assertEquals("6002", ((AnchorInfo) rows.getItem(0)).getAnchorId());
		assertEquals("第一届校园吃货大赛", ((TextView) ranking.findViewById(R.id.gameName)).getText().toString());
		assertEquals("已报名人数：" + entries, ((TextView) ranking.findViewById(R.id.xyb_bmrs)).getText().toString());
		ranking.findViewById(R.id.baoming_btn).performClick();
		// With no user set, the sign-up button starts the login screen.
		assertEquals(LoginActivity.class.getName(), nextStarted(ranking).getComponent().getClassName());

		// The logo is set in the store before logIn, since logIn copies the row into the app's
		// user at that moment; set afterwards, the app's user would lack it.
		server.store().find("users", "userId", "5004").put("userLogo", "photos/p1.jpg");
		logIn("5004");
		ranking.findViewById(R.id.baoming_btn).performClick();
		Intent signUpIntent = nextStarted(ranking);
		assertEquals("g1", signUpIntent.getStringExtra("gameId"));
		Activity signUp = open(signUpIntent);
		((EditText) signUp.findViewById(R.id.age_edit)).setText("22");
		((EditText) signUp.findViewById(R.id.school_edit)).setText("北京大学");
		signUp.findViewById(R.id.baoming_btn).performClick();
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("报名成功，请到第一届校园吃货大赛榜单为自己拉票",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The stored entry for g1 and 5004 must hold the entered school and age and the user's
		// nickname.
		JSONObject entry = entry("g1", "5004");
		assertEquals("北京大学", entry.getString("school"));
		assertEquals("22", entry.getString("age"));
		assertEquals("饭票侠", entry.getString("nickName"));
		// Pressing the alert's positive button then closes the sign-up screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(until(signUp::isFinishing));
	}

	/** Contest sign-up: a missing school is refused on the screen, a second entry by the server. */
	@Test
	public void signUpRefusesMissingSchoolAndSecondEntry() throws Exception {
		// As above, the logo goes into the store row before logIn copies it.
		server.store().find("users", "userId", "101").put("userLogo", "photos/p2.jpg");
		logIn("101");
		Activity signUp = open(intent(CanjiahuodongActivity.class).putExtra("gameId", "g1").putExtra("gameName", "第一届校园吃货大赛"));
		((EditText) signUp.findViewById(R.id.age_edit)).setText("30");
		signUp.findViewById(R.id.baoming_btn).performClick();
		// Age is filled but school is left blank, so the screen refuses with the school_hint
		// toast.
		assertEquals(signUp.getString(R.string.school_hint), ShadowToast.getTextOfLatestToast());

		// An entry for 101 is put in the store before the second press, so the server sees this as
		// a second sign-up.
		server.store().insert("gameEntries", new JSONObject().fluentPut("gameId", "g1").fluentPut("userId", "101"));
		((EditText) signUp.findViewById(R.id.school_edit)).setText("北京大学");
		signUp.findViewById(R.id.baoming_btn).performClick();
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("您已报名过第一届校园吃货大赛", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The entry found for 101 has no school, so the refused request wrote nothing into it, and
		// the screen stays open.
		assertNull(entry("g1", "101").getString("school"));
		assertFalse(signUp.isFinishing());
	}

	/** Tip record (DaShangActivity): shows the tip it is opened with. */
	@Test
	public void tipRecordShowsTheTip() throws Exception {
		// Needs no server data or login; each text view must show the extra given for it.
		Activity tip = open(intent(DaShangActivity.class).putExtra("LOGO", "").putExtra("NICK", "阿花的厨房")
				.putExtra("SIGN", "每晚八点开播").putExtra("INST", "打赏了 10 个吃币").putExtra("TIME", "2017-05-20 20:15"));
		assertEquals("阿花的厨房", ((TextView) tip.findViewById(R.id.user_name)).getText().toString());
		assertEquals("每晚八点开播", ((TextView) tip.findViewById(R.id.user_sign)).getText().toString());
		assertEquals("打赏了 10 个吃币", ((TextView) tip.findViewById(R.id.inst)).getText().toString());
		assertEquals("2017-05-20 20:15", ((TextView) tip.findViewById(R.id.dashang_date)).getText().toString());
	}

	/** Taps the row of a live list once the list has it, and answers what the tap started. */
	private static Intent tapRow(Activity screen, int listId, int position) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		BaseAdapter rows = rows(screen, listId);
		// Waits until the list has more rows than position, so position 0 needs at least one row.
		assertTrue(until(() -> rows.getCount() > position));
		// Clicks a freshly built row view, so the row's own click listener runs rather than the
		// list's item click.
		rows.getView(position, null, list).performClick();
		return nextStarted(screen);
	}

	/** The intent plays that live, at that position of the list it carries. */
	@SuppressWarnings("unchecked")
	private static void assertPlays(Intent play, JSONObject live, int position) {
		assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(live.getString("pullUrl"), play.getStringExtra("videoPath"));
		assertEquals(live.getString("vid"), play.getStringExtra("extra_video_id"));
		assertEquals("livestream", play.getStringExtra("media_type"));
		// -1 as default means a missing CURRENT_POSITION extra fails even for position 0.
		assertEquals(position, play.getIntExtra("CURRENT_POSITION", -1));
		List<EatShowUserInfo> lives = (List<EatShowUserInfo>) play.getSerializableExtra("ZHIBO_LIST");
		// The carried list is read back from the serialized extra, and its entry at the given
		// position must hold the same vid.
		assertEquals(live.getString("vid"), lives.get(position).getVid());
	}

	/** Runs the StreamerService command the screen sent, checking its action. */
	private static void runStreamerService(Activity screen, int action) {
		Intent command = shadowOf(screen).getNextStartedService();
		assertEquals(StreamerService.class.getName(), command.getComponent().getClassName());
		// A missing action extra reads -1, so it never matches action 0 or 1.
		assertEquals(action, command.getIntExtra("action", -1));
		// The service is built with the command and started with flags 0 and start id 1, which is
		// what actually runs the command.
		Robolectric.buildService(StreamerService.class, command).create().startCommand(0, 1);
	}

	private static JSONObject entry(String gameId, String userId) {
		// Returns the first g1 entry row of that user in store order, or null when there is none.
		for (Object row : server.store().findAll("gameEntries", "gameId", gameId)) {
			if (userId.equals(((JSONObject) row).getString("userId"))) {
				return (JSONObject) row;
			}
		}
		return null;
	}
}
