/*
 * Checks each bottom tab of MainActivity by tapping its navigation view and finding the fragment
 * it shows by type. The live, discovery and video tabs are compared with rows in the server store.
 * The my tab, with no one logged in, must start LoginActivity and leave MyFragment hidden.
 */
package com.torleren.eatshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.R;
import com.torleren.eatshow.find.FindFragment;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.joke.JokeFragment2;
import com.torleren.eatshow.joke.VideoRecommendFragment;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.my.MyFragment;
import com.torleren.eatshow.EatshowTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The eatshow main screen's tabs against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EatshowMainTest extends EatshowTestBase {

	/**
	 * Rebuilt before every test, so each test starts on a fresh main screen.
	 */
	private MainActivity main;

	@Before
	public void openMain() {
		main = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void liveTabListsFirstPageOfLives() throws Exception {
		// ll_navigation_message opens HomeFragment, the live list.
		tap(main.findViewById(R.id.ll_navigation_message));
		HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
		RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerview);
		until(() -> list.getAdapter().getItemCount() > 0);
		assertTrue(home.isVisible());
		Set<String> cids = new HashSet<String>();
		for (LiveListInfo live : ((HotLiveAdapter) list.getAdapter()).datas) {
			// Every listed cid must exist in es_lives; the name is the failure message.
			assertTrue(live.getName(), server.store().find("es_lives", "cid", live.getCid()) != null);
			cids.add(live.getCid());
		}
		// Ten distinct cids means the first page shows ten lives with no repeats.
		assertEquals(10, cids.size());
	}

	@Test
	public void findTabShowsRecommendedLivesAndRanking() throws Exception {
		tap(main.findViewById(R.id.ll_navigation_find));
		FindFragment find = fragment(main.getSupportFragmentManager(), FindFragment.class);
		ViewGroup lives = (ViewGroup) find.getView().findViewById(R.id.ll_live);
		ViewGroup popular = (ViewGroup) find.getView().findViewById(R.id.ll_renqi);
		until(() -> lives.getChildCount() > 0 && popular.getChildCount() > 0);
		assertTrue(find.isVisible());
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < lives.getChildCount(); i++) {
			shown.add(((TextView) lives.getChildAt(i).findViewById(R.id.tv_live_name)).getText().toString());
		}
		// The recommended strip must show exactly the names of the es_lives rows with recommend 1.
		assertEquals(names(server.store().findAll("es_lives", "recommend", "1")), shown);
		// The popularity strip holds one child view per user with is_anchor 1.
		assertEquals(server.store().findAll("es_users", "is_anchor", "1").size(), popular.getChildCount());
	}

	@Test
	public void videoTabListsRecommendedVideos() throws Exception {
		// ll_navigation_home opens JokeFragment2, the video tab.
		tap(main.findViewById(R.id.ll_navigation_home));
		JokeFragment2 videos = fragment(main.getSupportFragmentManager(), JokeFragment2.class);
		VideoRecommendFragment[] page = new VideoRecommendFragment[1];
		// The recommended videos page is a child fragment, so it is looked up in JokeFragment2's
		// child manager and polled until it has been added.
		until(() -> (page[0] = fragment(videos.getChildFragmentManager(), VideoRecommendFragment.class)) != null);
		RecyclerView list = (RecyclerView) page[0].getView().findViewById(R.id.lv_topic);
		until(() -> list.getAdapter().getItemCount() > 0);
		assertTrue(videos.isVisible());
		Set<String> shown = new HashSet<String>();
		for (JokeListInfo video : ((JokeListAdapter) list.getAdapter()).datas) {
			shown.add(video.getName());
		}
		assertEquals(names(server.store().findAll("es_vods", "recommend", "1")), shown);
	}

	@Test
	public void myTabAsksLoggedOutUserToLogIn() throws Exception {
		tap(main.findViewById(R.id.ll_navigation_my));
		// This test never logs in, so the tab starts LoginActivity instead of showing the my page.
		assertEquals(new ComponentName(main, LoginActivity.class), nextStarted(main).getComponent());
		assertTrue(fragment(main.getSupportFragmentManager(), MyFragment.class).isHidden());
	}

	/**
	 * Returns the first fragment of the type in that manager, or null if there is none.
	 */
	private static <T> T fragment(FragmentManager manager, Class<T> type) {
		for (Fragment fragment : manager.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	/**
	 * Each row is cast to JSONObject and only its name is kept, so duplicate names count once.
	 */
	private static Set<String> names(Iterable<Object> rows) {
		Set<String> names = new HashSet<String>();
		for (Object row : rows) {
			names.add(((JSONObject) row).getString("name"));
		}
		return names;
	}
}
