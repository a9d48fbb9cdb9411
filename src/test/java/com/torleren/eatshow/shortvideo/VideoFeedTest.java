/*
 * Drives one logged-in user through a single short video under Robolectric and checks each action
 * twice: on screen (toasts, view state, list size) and in the server store's rows. openFromFeed
 * reaches the player by tapping through MainActivity's video tab, captures the intent the row tap
 * starts, and builds the player from it. The steps then run in order on that one activity. Each
 * store lookup uses the fixed keys user 20005 and video 50001, so it finds the rows this run
 * wrote. The private finders scan linearly and give null or false on no match, which lets until
 * keep polling.
 */
package com.torleren.eatshow.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.joke.JokeFragment2;
import com.torleren.eatshow.joke.VideoRecommendFragment;
import com.torleren.eatshow.main.MainActivity;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A short video opened from the video feed: its view is counted, and the viewer comments, gives
 * a gift, follows the author, reports and shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest extends EatshowTestBase {

	/** Feed → play (view count, comments, gift, follow, report, share stand-in). */
	@Test
	public void feedOpensVideoToCommentGiftFollowReportAndShare() throws Exception {
		logIn("13700000005", "123456");
		PlayShortVideoActivity play = openFromFeed("一口辣到哭");
		// Opening the player must count one view; 5601 is the expected view_count after this
		// single opening, so a second opening in this test would break it.
		assertTrue(until(() -> "5601".equals(server.store().find("es_vods", "vod_id", "50001").getString("view_count"))));

		tap(play.findViewById(R.id.ll_chat));
		// Sending before any text is typed checks the empty-content guard, which must answer with
		// a toast and post nothing.
		tap(play.findViewById(R.id.btn_send));
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) play.findViewById(R.id.et_message)).setText("看着就辣");
		tap(play.findViewById(R.id.btn_send));
		RecyclerView comments = (RecyclerView) play.findViewById(R.id.lv_comment);
		// Three rows means the new comment is listed, so the test expects the video to start with
		// two comments.
		assertTrue(until(() -> comments.getAdapter().getItemCount() == 3));
		// 20005 is taken as the logged-in user's number, so this finds the comment just posted.
		JSONObject comment = server.store().find("es_vod_comments", "user_no", "20005");
		assertEquals("看着就辣", comment.getString("content"));
		assertEquals("50001", comment.getString("vod_id"));

		TextView balance = (TextView) play.findViewById(R.id.tv_balance);
		// The shown balance must have loaded as 60 before choosing gifts, since the next two
		// outcomes depend on it.
		assertTrue(until(() -> "60".equals(balance.getText().toString())));
		tap(play.findViewById(R.id.send_gift_layout));
		// Gift 3 costs more than 60 and must be refused; gift 2 then costs 55, leaving 60 - 55 =
		// 5, as checked below.
		chooseGift(play, 3);
		tap(play.findViewById(R.id.send_gift_btn));
		assertEquals("余额不足，请充值。", ShadowToast.getTextOfLatestToast());
		chooseGift(play, 2);
		tap(play.findViewById(R.id.send_gift_btn));
		assertTrue(until(() -> server.store().find("es_rewards", "vod_id", "50001") != null));
		assertEquals("55", server.store().find("es_rewards", "vod_id", "50001").getString("reward_money"));
		assertEquals("5", server.store().find("es_users", "user_no", "20005").getString("balance"));

		View follow = play.findViewById(R.id.tv_follow);
		assertTrue(until(() -> follow.getVisibility() == View.VISIBLE));
		tap(follow);
		// Following hides the button, and the store must then hold a follow from 20005 to 20004,
		// the user the report below also names.
		assertTrue(until(() -> follow.getVisibility() == View.GONE));
		assertTrue(follows("20005", "20004"));

		tap(play.findViewById(R.id.iv_more));
		// popup() is fetched again after each tap, since the latest window shown may have changed.
		tap(popup().getContentView().findViewById(R.id.tv_jubao));
		TextView reason = (TextView) popup().getContentView().findViewById(R.id.tv_zhengzhi);
		tap(reason);
		assertTrue(until(() -> server.store().find("es_reports", "user_no", "20005") != null));
		assertEquals("20004", server.store().find("es_reports", "user_no", "20005").getString("report_user_no"));
		// The stored reason is compared with the tapped view's own text, so the test needs no copy
		// of the reason string.
		assertEquals(reason.getText().toString(), server.store().find("es_reports", "user_no", "20005").getString("report_reason"));

		tap(play.findViewById(R.id.iv_share));
		tap(popup().getContentView().findViewById(R.id.iv_qq_share));
		// No QQ app exists in the Robolectric environment, so sharing must fail with this toast.
		assertEquals("分享失败：没有安装应用：QQ", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the video of that title from the video tab's recommended feed, as a tap on its row does. */
	private static PlayShortVideoActivity openFromFeed(String title) throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		tap(main.findViewById(R.id.ll_navigation_home));
		JokeFragment2 videos = fragment(main.getSupportFragmentManager(), JokeFragment2.class);
		// A one-element array lets the lambda hand out the found fragment, as lambdas cannot
		// assign local variables.
		VideoRecommendFragment[] page = new VideoRecommendFragment[1];
		assertTrue(until(() -> (page[0] = fragment(videos.getChildFragmentManager(), VideoRecommendFragment.class)) != null));
		ViewGroup list = (ViewGroup) page[0].getView().findViewById(R.id.lv_topic);
		View[] row = new View[1];
		assertTrue(until(() -> (row[0] = row(list, title)) != null));
		tap(row[0]);
		// The intent is captured rather than followed, then used to build the player, so its
		// extras reach the new activity.
		Intent intent = nextStarted(main);
		assertEquals(PlayShortVideoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PlayShortVideoActivity.class, intent).setup().get();
	}

	/**
	 * Only children currently in the list are searched, so a row not yet bound gives null and
	 * until retries.
	 */
	private static View row(ViewGroup list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
			if (name != null && title.equals(name.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Searches only this manager's own fragments, not nested ones, and returns the first instance
	 * of the type, or null.
	 */
	private static <T> T fragment(FragmentManager manager, Class<T> type) {
		for (Fragment fragment : manager.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	/** Taps the gift of that index on the gift panel's first page. */
	private static void chooseGift(PlayShortVideoActivity play, int index) throws Exception {
		ViewPager pages = (ViewPager) play.findViewById(R.id.viewpager);
		assertTrue(until(() -> pages.getChildCount() > 0));
		AdapterView<?> grid = (AdapterView<?>) pages.getChildAt(0);
		// The click passes no view and takes the item id from the adapter; the index counts only
		// on the first page.
		grid.performItemClick(null, index, grid.getAdapter().getItemId(index));
	}

	private static boolean follows(String userNo, String idolNo) {
		// A user can follow several others, so every follow row of the user is scanned for the
		// idol.
		for (Object row : server.store().findAll("es_follows", "user_no", userNo)) {
			if (idolNo.equals(((JSONObject) row).getString("idol_user_no"))) {
				return true;
			}
		}
		return false;
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails at once unless a popup is both present and showing, so callers tap only after its
		// menu opened.
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		return popup;
	}
}
