/*
 * Covers the screens the discovery tab opens and two rules of MainActivity, all under Robolectric
 * and checked against rows read back from the server store. Lists are mostly compared as sets of
 * names with the matching store rows; order is checked only for the newest lives, by starttime.
 * Follow buttons are checked by polling es_follows through follows(). Topic fragments are found by
 * type through fragment(), which returns null until one has been added. The last test reads the
 * alarm the main screen schedules for TaskPullMsgService and expects it to be gone after the
 * second back press.
 */
package com.torleren.eatshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.find.LiveMoreActivity;
import com.torleren.eatshow.find.RankingListActivity;
import com.torleren.eatshow.find.TopicActivity;
import com.torleren.eatshow.find.TopicHotFragment;
import com.torleren.eatshow.find.TopicListActivity;
import com.torleren.eatshow.find.TopicMainFragment;
import com.torleren.eatshow.find.adapter.TopicListAdapter;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.services.TaskPullMsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screens the 发现 tab opens (more lives, rankings, topics), and the main screen's own
 * rules: back twice exits, message polling runs while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends EatshowTestBase {

	/** More lives: 推荐直播 lists the recommended lives, 最新直播 the newest first. */
	@Test
	public void moreLivesListRecommendedAndNewest() throws Exception {
		// type 1 asks LiveMoreActivity for the recommended lives and type 2 below for the newest.
		LiveMoreActivity recommended = Robolectric.buildActivity(LiveMoreActivity.class, intent(LiveMoreActivity.class)
				.putExtra("type", 1)).setup().get();
		HotLiveAdapter rows = (HotLiveAdapter) ((RecyclerView) recommended.findViewById(R.id.lv_live)).getAdapter();
		assertTrue(until(() -> rows.getItemCount() > 0));
		assertEquals("推荐直播", ((TextView) recommended.findViewById(R.id.tv_title)).getText().toString());
		Set<String> shown = new HashSet<String>();
		for (LiveListInfo live : rows.datas) {
			shown.add(live.getName());
		}
		Set<String> expected = new HashSet<String>();
		// The expected set holds every es_lives row with recommend 1, so the screen must show all
		// of them and nothing more.
		for (Object row : server.store().findAll("es_lives", "recommend", "1")) {
			expected.add(((JSONObject) row).getString("name"));
		}
		assertEquals(expected, shown);

		LiveMoreActivity newest = Robolectric.buildActivity(LiveMoreActivity.class, intent(LiveMoreActivity.class)
				.putExtra("type", 2)).setup().get();
		HotLiveAdapter newRows = (HotLiveAdapter) ((RecyclerView) newest.findViewById(R.id.lv_live)).getAdapter();
		// The newest list must hold exactly ten rows.
		assertTrue(until(() -> newRows.getItemCount() == 10));
		// Starting from Long.MAX_VALUE lets the first row pass. Each following starttime must be
		// no later than the one before: 50 then 40 passes, 40 then 50 fails.
		long last = Long.MAX_VALUE;
		for (LiveListInfo live : newRows.datas) {
			long start = server.store().find("es_lives", "cid", live.getCid()).getLongValue("starttime");
			assertTrue(live.getName(), start <= last);
			last = start;
		}
	}

	/** Rankings: 人气 / 吸金 / 粉丝 show their podium; follow (and unfollow) from the podium. */
	@Test
	public void rankingsShowPodiumAndFollowFromIt() throws Exception {
		logIn("13800000001", "123456");
		String[] titles = {"人气排名", "吸金排名", "粉丝排名"};
		// Types 1 to 3 match titles[type - 1], and for each type the first podium name must belong
		// to a user with is_anchor 1.
		for (int type = 1; type <= 3; type++) {
			RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class,
					intent(RankingListActivity.class).putExtra("type", type)).setup().get();
			TextView first = (TextView) ranking.findViewById(R.id.tv_nickname_1);
			assertTrue(until(() -> first.getText().length() > 0));
			assertEquals(titles[type - 1], ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
			assertEquals("1", server.store().find("es_users", "nick_name", first.getText().toString()).getString("is_anchor"));
		}
		// 吸金: the anchors by coins received.
		RankingListActivity gold = Robolectric.buildActivity(RankingListActivity.class,
				intent(RankingListActivity.class).putExtra("type", 2)).setup().get();
		TextView second = (TextView) gold.findViewById(R.id.tv_nickname_2);
		assertTrue(until(() -> second.getText().length() > 0));
		assertEquals("川妹子辣辣", ((TextView) gold.findViewById(R.id.tv_nickname_1)).getText().toString());
		assertEquals("阿强吃播", second.getText().toString());
		// The seeds have 吃货小白 following 阿强吃播: the podium's button unfollows, then follows again.
		assertTrue(follows("20006", "20001"));
		// The same iv_add_follow_2 button toggles: the first tap removes the follow row and the
		// second adds it back. Each store change is polled with until.
		tap(gold.findViewById(R.id.iv_add_follow_2));
		assertTrue(until(() -> !follows("20006", "20001")));
		tap(gold.findViewById(R.id.iv_add_follow_2));
		assertTrue(until(() -> follows("20006", "20001")));
	}

	/** Topic list → topic page (videos, lives). */
	@Test
	public void topicListOpensTopicWithItsVideosAndLives() throws Exception {
		logIn("13800000001", "123456");
		TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, intent(TopicListActivity.class)).setup().get();
		TopicListAdapter topics = (TopicListAdapter) ((RecyclerView) list.findViewById(R.id.lv_topic)).getAdapter();
		assertTrue(until(() -> topics.getItemCount() > 0));
		// at stays -1 when no topic is named 火锅, and the last match wins if there are several.
		int at = -1;
		for (int i = 0; i < topics.datas.size(); i++) {
			if ("火锅".equals(topics.datas.get(i).getTag_name())) {
				at = i;
			}
		}
		// Click positions run one ahead of datas indexes, so datas index 2 is clicked as position
		// 3.
		list.onItemClick(null, at + 1);
		Intent next = nextStarted(list);
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, next).setup().get();
		assertEquals("火锅", ((TextView) topic.findViewById(R.id.tv_topic)).getText().toString());

		TopicHotFragment videos = fragment(topic, TopicHotFragment.class);
		JokeListAdapter videoRows = (JokeListAdapter) ((RecyclerView) videos.getView().findViewById(R.id.lv_topic)).getAdapter();
		assertTrue(until(() -> videoRows.getItemCount() > 0));
		List<String> videoNames = new ArrayList<String>();
		for (JokeListInfo video : videoRows.datas) {
			videoNames.add(video.getName());
		}
		// The videos tab is expected to be shown first, and it must list every es_vods row tagged
		// 火锅.
		assertEquals(names("es_vods", "火锅"), new HashSet<String>(videoNames));

		tap(topic.findViewById(R.id.ll_hot));
		TopicMainFragment[] lives = new TopicMainFragment[1];
		// The one-element array lets the lambda keep the fragment it finds. The wait also requires
		// the fragment's view, since tapping ll_hot adds the lives fragment but its view is
		// created later.
		assertTrue(until(() -> (lives[0] = fragment(topic, TopicMainFragment.class)) != null && lives[0].getView() != null));
		HotLiveAdapter liveRows = (HotLiveAdapter) ((RecyclerView) lives[0].getView().findViewById(R.id.lv_topic)).getAdapter();
		assertTrue(until(() -> liveRows.getItemCount() > 0));
		Set<String> liveNames = new HashSet<String>();
		for (LiveListInfo live : liveRows.datas) {
			liveNames.add(live.getName());
		}
		// The lives tab must list exactly the es_lives rows tagged 火锅.
		assertEquals(names("es_lives", "火锅"), liveNames);
	}

	/** Two topic pages open at once: each refreshes its own topic's videos and lives. */
	@Test
	public void eachOpenTopicRefreshesItsOwnTopic() throws Exception {
		logIn("13800000001", "123456");
		TopicActivity hotpot = Robolectric.buildActivity(TopicActivity.class, intent(TopicActivity.class)
				.putExtra("topic_name", "火锅").putExtra("join_count", "0")).setup().get();
		tap(hotpot.findViewById(R.id.ll_hot));
		TopicMainFragment[] lives = new TopicMainFragment[1];
		assertTrue(until(() -> (lives[0] = fragment(hotpot, TopicMainFragment.class)) != null && lives[0].getView() != null));
		TopicActivity dessert = Robolectric.buildActivity(TopicActivity.class, intent(TopicActivity.class)
				.putExtra("topic_name", "甜品").putExtra("join_count", "0")).setup().get();
		// A second topic page for 甜品 is opened after 火锅, so any shared topic state would now hold
		// 甜品.
		tap(dessert.findViewById(R.id.ll_hot));
		assertTrue(until(() -> fragment(dessert, TopicMainFragment.class) != null));
		settle();

		XRecyclerView videoList = (XRecyclerView) fragment(hotpot, TopicHotFragment.class).getView().findViewById(R.id.lv_topic);
		JokeListAdapter videoRows = (JokeListAdapter) videoList.getAdapter();
		// The rows are cleared first, so the count rising again can only come from the refresh,
		// and the names must still be 火锅's.
		videoRows.datas.clear();
		videoRows.notifyDataSetChanged();
		videoList.refresh();
		assertTrue(until(() -> videoRows.getItemCount() > 0));
		Set<String> videoNames = new HashSet<String>();
		for (JokeListInfo video : videoRows.datas) {
			videoNames.add(video.getName());
		}
		assertEquals(names("es_vods", "火锅"), videoNames);

		XRecyclerView liveList = (XRecyclerView) lives[0].getView().findViewById(R.id.lv_topic);
		HotLiveAdapter liveRows = (HotLiveAdapter) liveList.getAdapter();
		liveRows.datas.clear();
		liveRows.notifyDataSetChanged();
		// The same check on the lives list: after clearing, only the refresh can bring back rows,
		// and they must match 火锅.
		liveList.refresh();
		assertTrue(until(() -> liveRows.getItemCount() > 0));
		Set<String> liveNames = new HashSet<String>();
		for (LiveListInfo live : liveRows.datas) {
			liveNames.add(live.getName());
		}
		assertEquals(names("es_lives", "火锅"), liveNames);
	}

	/** Main screen: message polling starts with it; back once warns, back twice exits and stops it. */
	@Test
	public void backTwiceExitsAndStopsPolling() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// peekNextScheduledAlarm returns the pending alarm without removing it; its PendingIntent
		// must start TaskPullMsgService as a service.
		ShadowAlarmManager.ScheduledAlarm poll = alarms.peekNextScheduledAlarm();
		assertNotNull(poll);
		Intent service = shadowOf(poll.operation).getSavedIntent();
		assertEquals(TaskPullMsgService.class.getName(), service.getComponent().getClassName());
		assertTrue(shadowOf(poll.operation).isServiceIntent());

		// The first back press only shows the app_back_exit toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.app_back_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// After the second back press the activity is finishing and no alarm is scheduled, so
		// exiting cancels the polling.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Scans the fan's es_follows rows for one whose idol_user_no is the idol; no rows gives false.
	 */
	private static boolean follows(String fan, String idol) {
		for (Object row : server.store().findAll("es_follows", "user_no", fan)) {
			if (idol.equals(((JSONObject) row).getString("idol_user_no"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects the names of every row in the table with this tag_name.
	 */
	private static Set<String> names(String table, String tag) {
		Set<String> names = new HashSet<String>();
		for (Object row : server.store().findAll(table, "tag_name", tag)) {
			names.add(((JSONObject) row).getString("name"));
		}
		return names;
	}

	/**
	 * Returns the first fragment of the given type in the activity's manager, or null while none
	 * has been added, which lets callers poll on it.
	 */
	private static <T> T fragment(TopicActivity topic, Class<T> type) {
		for (Fragment fragment : topic.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}
}
