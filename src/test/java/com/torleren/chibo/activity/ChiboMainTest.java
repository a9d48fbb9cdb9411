package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;
import com.torleren.testing.StandInServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The chibo main screen's five tabs against the stand-in server: each opens and shows what the
 * server holds for it; all but the first want a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChiboMainTest extends StandInServerTestBase {

	@Test
	public void homeTabListsAllVideos() throws Exception {
		// No user is set here: the set of every stored video's introduction must equal the set of
		// row titles in the home tab.
		assertEquals(column(server.store().table("videos"), "videoIntroduction"), rowTitles(open(R.id.video, "shouye")));
	}

	@Test
	public void anchorTabListsAnchors() throws Exception {
		logIn("101");
		Fragment anchor = open(R.id.anchor, "anchor");
		Fragment[] rank = new Fragment[1];
		// The ranking is a child fragment inside the anchor tab, so it is looked up in the tab's
		// own fragment manager and waited on until its view exists; the one-slot array lets the
		// lambda hand the found fragment out.
		until(() -> (rank[0] = anchor.getChildFragmentManager().findFragmentByTag("paihang")) != null && rank[0].getView() != null);
		assertEquals(column(server.store().findAll("users", "isHost", true), "nickName"),
				rowTitles(rank[0], R.id.paihang_list, R.id.user_nick));
	}

	@Test
	public void liveTabListsLives() throws Exception {
		logIn("101");
		assertEquals(column(server.store().table("lives"), "liveTitle"), rowTitles(open(R.id.zhibo, "zhibo")));
	}

	@Test
	public void recommendTabListsOpenActivities() throws Exception {
		logIn("101");
		// Expected rows are all activity titles less those in state "2": with titles A, B and C
		// and only B in state 2, the tab must show exactly {A, C}.
		Set<String> notPast = column(server.store().table("activities"), "activityTitle");
		notPast.removeAll(column(server.store().findAll("activities", "state", "2"), "activityTitle"));
		assertEquals(notPast, rowTitles(open(R.id.tuijian, "tuijian")));
	}

	@Test
	public void myTabShowsLoggedInUser() throws Exception {
		JSONObject user = logIn("102");
		Fragment my = open(R.id.my, "my");
		assertEquals(user.getString("nickName"), ((TextView) my.getView().findViewById(R.id.my_nickname)).getText().toString());
		assertEquals(my.getString(R.string.chibo_balance, user.getString("balance"), user.getString("coinBalance")),
				((TextView) my.getView().findViewById(R.id.my_balance)).getText().toString());
	}

	@Test
	public void tabNeedingLoginOpensLoginWhenLoggedOut() throws Exception {
		// This test sets no user before clicking the zhibo tab.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.zhibo).performClick();
		assertEquals(new ComponentName(main, LoginActivity.class), nextStarted(main).getComponent());
		// The home tab's button stays checked, so the refused tab never became the selected one.
		assertTrue(((RadioButton) main.findViewById(R.id.video)).isChecked());
	}

	/** Logs in (as the app keeps it) the server's user of that id. */
	private static JSONObject logIn(String userId) {
		JSONObject user = server.store().find("users", "userId", userId);
		EatShowApp.getInstance().setUserInfo(JSON.parseObject(user.toJSONString(), EatShowUserInfo.class));
		return user;
	}

	/** Opens the main screen and the tab, and answers the tab's fragment. */
	private static Fragment open(int tab, String tag) throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(tab).performClick();
		Fragment[] shown = new Fragment[1];
		// Waiting on isVisible as well as on the lookup means the returned fragment has been added
		// and shown, so its view can be searched at once.
		until(() -> (shown[0] = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && shown[0].isVisible());
		return shown[0];
	}

	/** The first lines of a list tab's rows, once the list has come. */
	private static Set<String> rowTitles(Fragment tab) throws Exception {
		return rowTitles(tab, R.id.tab_list, android.R.id.text1);
	}

	private static Set<String> rowTitles(Fragment tab, int listId, int titleId) throws Exception {
		ListView list = (ListView) tab.getView().findViewById(listId);
		// Headers and footers are left out by reading the wrapped adapter, so indexes 0 to count-1
		// are data rows only.
		ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// The list fills after the server answers, so reading waits until at least one row has
		// come.
		until(() -> adapter.getCount() > 0);
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with a null convert view and its title view read; the
			// HashSet drops duplicate titles, as column does on the expected side.
			titles.add(((TextView) adapter.getView(i, null, list).findViewById(titleId)).getText().toString());
		}
		return titles;
	}

	/**
	 * Collects one field of each store row into a set; each row is cast to JSONObject.
	 */
	private static Set<String> column(Iterable<Object> rows, String field) {
		Set<String> values = new HashSet<String>();
		for (Object row : rows) {
			values.add(((JSONObject) row).getString(field));
		}
		return values;
	}
}
