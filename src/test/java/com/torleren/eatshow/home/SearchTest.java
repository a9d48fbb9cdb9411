/*
 * Tests SearchActivity and the screens it starts under Robolectric: recommendations before any
 * keyword, each kind of result for a keyword, the saved history across separate activity
 * instances, and the more-lives, topic-detail and business screens. Every search goes through
 * search(), which fills et_search, sets focus, fires the keyboard's search action and then
 * settles. The tests then read the result sections by visibility, child counts and adapter items,
 * often with until. Some checks look rows up in the server store to show why a result matched the
 * keyword.
 */
package com.torleren.eatshow.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.home.adapter.SearchBusinessAdapter;
import com.torleren.eatshow.home.adapter.SearchTextDetailAdapter;
import com.torleren.eatshow.model.BusinessSearchInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * The eatshow search (from the 首页 and 直播 tabs): recommendations, a keyword's results of each
 * kind, the kept history, and the "more" screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends EatshowTestBase {

	/** Search: recommendations, a keyword's users / lives / videos / businesses / topics / places. */
	@Test
	public void keywordShowsEachKindOfResult() throws Exception {
		ActivityController<SearchActivity> controller = open();
		SearchActivity search = controller.get();
		ListView users = (ListView) search.findViewById(R.id.lv_user);
		// With no keyword yet, the user list holds three recommended users.
		assertTrue(until(() -> users.getAdapter().getCount() == 3));
		assertEquals("推荐用户", text(search, R.id.tv_user));

		search(search, "烤鸭");
		View topics = search.findViewById(R.id.ll_topic);
		ViewGroup lives = (ViewGroup) search.findViewById(R.id.live_layout);
		ViewGroup videos = (ViewGroup) search.findViewById(R.id.video_layout);
		// The four conditions are polled together, so the check waits until every section has
		// changed. For 烤鸭 the user list shrinks from the three recommendations to one match.
		assertTrue(until(() -> topics.getVisibility() == View.VISIBLE && lives.getChildCount() == 2
				&& videos.getChildCount() == 2 && users.getAdapter().getCount() == 1));
		assertEquals("老王烤鸭", ((SearchUserInfo) users.getAdapter().getItem(0)).getNick_name());
		// The duck roast, and a live of the user 老王烤鸭.
		assertEquals("果木烤鸭出炉", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_live_name)).getText().toString());
		assertEquals("老北京炸酱面", ((TextView) lives.getChildAt(1).findViewById(R.id.tv_live_name)).getText().toString());
		assertEquals(Arrays.asList("烤鸭"), topicNames(((ListView) search.findViewById(R.id.lv_topic)).getAdapter()));
		// 烤鸭 shows no place section, while 北京 below shows places and hides topics and users, so a
		// section appears only when it has results.
		assertEquals(View.GONE, search.findViewById(R.id.ll_address).getVisibility());
		assertEquals("相关用户", text(search, R.id.tv_user));

		search(search, "北京");
		View places = search.findViewById(R.id.ll_address);
		ViewGroup businesses = (ViewGroup) search.findViewById(R.id.business_layout);
		// The main page shows four business views for 北京; the more screen later lists five for the
		// same word.
		assertTrue(until(() -> places.getVisibility() == View.VISIBLE && businesses.getChildCount() == 4
				&& topics.getVisibility() == View.GONE));
		ListAdapter placeRows = ((ListView) search.findViewById(R.id.lv_address)).getAdapter();
		assertEquals(3, placeRows.getCount());
		// Place rows are SearchTopicInfo items, and the first one's live_address must start with
		// 北京市.
		assertTrue(((SearchTopicInfo) placeRows.getItem(0)).getLive_address().startsWith("北京市"));
		assertEquals(View.GONE, search.findViewById(R.id.ll_user).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_address_more).getVisibility());
	}

	/** Search: history kept, each word once, and a search with a stored history goes on. */
	@Test
	public void historyKeepsEachSearchOnce() throws Exception {
		ActivityController<SearchActivity> first = open();
		search(first.get(), "火锅");
		search(first.get(), "甜品");
		// 火锅 is searched twice; the history expected later is 甜品 then 火锅, so repeating a word
		// moves it to the end instead of adding a second row.
		search(first.get(), "火锅");
		// The first instance is fully torn down, so the second can only get the history from
		// storage, not from memory.
		first.pause().resume().pause().stop().destroy();

		ActivityController<SearchActivity> second = open();
		ListView history = (ListView) second.get().findViewById(R.id.lv_history);
		assertEquals(View.VISIBLE, second.get().findViewById(R.id.ll_history).getVisibility());
		assertEquals(Arrays.asList("甜品", "火锅"), rows(history.getAdapter()));
		// A search on a screen that opened with a history must still load results, which the wait
		// on ll_topic confirms.
		search(second.get(), "烤鸭");
		assertTrue(until(() -> second.get().findViewById(R.id.ll_topic).getVisibility() == View.VISIBLE));
		second.pause().stop().destroy();

		ActivityController<SearchActivity> third = open();
		ListView kept = (ListView) third.get().findViewById(R.id.lv_history);
		// The third instance sees 烤鸭 after the earlier two, oldest first.
		assertEquals(Arrays.asList("甜品", "火锅", "烤鸭"), rows(kept.getAdapter()));
	}

	/** Search: more lives and more topics; a new search replaces what the earlier one showed. */
	@Test
	public void searchingAgainReplacesResults() throws Exception {
		logIn("13800000001", "123456");
		SearchActivity search = open().get();
		ViewGroup lives = (ViewGroup) search.findViewById(R.id.live_layout);
		search(search, "火锅");
		assertTrue(until(() -> lives.getChildCount() == 3));
		search(search, "烤");
		// 火锅 gave three lives and 烤 gives four; if the old rows were kept the count would be
		// seven, so four shows they were replaced.
		assertTrue(until(() -> lives.getChildCount() == 4));
		tap(search.findViewById(R.id.tv_live_more));
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_live).getVisibility());
		HotLiveAdapter more = (HotLiveAdapter) ((RecyclerView) search.findViewById(R.id.lv_live_more)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (LiveListInfo live : more.datas) {
			names.add(live.getName());
		}
		assertEquals(4, names.size());
		// Each of the four lives must match 烤 through its own name, its tag_name or its owner's
		// nick_name, all looked up in the store; the name is the failure message.
		for (String name : names) {
			JSONObject row = server.store().find("es_lives", "name", name);
			String owner = server.store().find("es_users", "user_no", row.getString("user_no")).getString("nick_name");
			assertTrue(name, name.contains("烤") || row.getString("tag_name").contains("烤") || owner.contains("烤"));
		}
		// Back leaves the more-lives panel, so the topic list below is read from the main results.
		tap(search.findViewById(R.id.iv_back));

		ListView topicRows = (ListView) search.findViewById(R.id.lv_topic);
		assertTrue(until(() -> topicRows.getAdapter().getCount() == 2));
		// The click passes a newly built row view, position 0 and id 0; the detail screen it
		// starts must carry searchType 2.
		topicRows.performItemClick(topicRows.getAdapter().getView(0, null, topicRows), 0, 0);
		Intent more2 = nextStarted(search);
		assertEquals(2, more2.getIntExtra("searchType", 0));
		SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, more2).setup().get();
		RecyclerView result = (RecyclerView) detail.findViewById(R.id.lv_search_result);
		assertTrue(until(() -> result.getAdapter().getItemCount() == 2));
		// Both sides are compared as sorted sets because the test does not fix the order of the
		// two topics.
		assertEquals(new TreeSet<String>(Arrays.asList("烤鸭", "烧烤")), new TreeSet<String>(detailRows(result)));
		search(detail, "火锅");
		// Searching 火锅 inside the detail screen replaces both topics with the single row 火锅.
		assertTrue(until(() -> detailRows(result).equals(Arrays.asList("火锅"))));
		((com.jcodecraeer.xrecyclerview.XRecyclerView) result).refresh();
		settle();
		// After a pull to refresh the list still holds only 火锅, so the refresh repeats the current
		// word rather than the word the screen was opened with.
		assertEquals(Arrays.asList("火锅"), detailRows(result));
	}

	/** Search: more businesses, and searching there again replaces them. */
	@Test
	public void moreBusinessesSearchAgain() throws Exception {
		logIn("13800000001", "123456");
		SearchActivity search = open().get();
		search(search, "北京");
		View more = search.findViewById(R.id.tv_business_more);
		assertTrue(until(() -> more.getVisibility() == View.VISIBLE));
		tap(more);
		Intent next = nextStarted(search);
		// The more link must start SearchBusinessActivity, which is then built from that same
		// intent.
		assertEquals(SearchBusinessActivity.class.getName(), next.getComponent().getClassName());
		SearchBusinessActivity businesses = Robolectric.buildActivity(SearchBusinessActivity.class, next).setup().get();
		RecyclerView list = (RecyclerView) businesses.findViewById(R.id.lv_search_result);
		SearchBusinessAdapter rows = (SearchBusinessAdapter) list.getAdapter();
		// The full list for 北京 has five businesses, one more than the main page showed.
		assertTrue(until(() -> rows.getItemCount() == 5));
		search(businesses, "火锅");
		// Searching again on this screen replaces the five rows with the one 火锅 match.
		assertTrue(until(() -> rows.getItemCount() == 1));
		BusinessSearchInfo shown = rows.datas.get(0);
		assertEquals("蜀香老火锅", shown.getBusiness_name());
	}

	/** More businesses: a pull to refresh searches the word it was opened with again. */
	@Test
	public void moreBusinessesRefreshKeepsTheWord() throws Exception {
		logIn("13800000001", "123456");
		// The screen is opened directly, with the searchName and searchType extras the business
		// more link is expected to pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBusinessActivity.class);
		intent.putExtra("searchName", "火锅");
		intent.putExtra("searchType", 1);
		SearchBusinessActivity businesses = Robolectric.buildActivity(SearchBusinessActivity.class, intent).setup().get();
		RecyclerView list = (RecyclerView) businesses.findViewById(R.id.lv_search_result);
		SearchBusinessAdapter rows = (SearchBusinessAdapter) list.getAdapter();
		assertTrue(until(() -> rows.getItemCount() == 1));
		((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
		settle();
		// The count staying at 1 after the refresh shows the rows are replaced with the same
		// word's result, not appended.
		assertEquals(1, rows.getItemCount());
		assertEquals("蜀香老火锅", rows.datas.get(0).getBusiness_name());
	}

	private static ActivityController<SearchActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		// Returns the controller, not the activity, so tests can drive its later lifecycle steps.
		return Robolectric.buildActivity(SearchActivity.class, intent).setup();
	}

	/** Types the word and presses the keyboard's search key. */
	private static void search(android.app.Activity screen, String word) throws Exception {
		EditText box = (EditText) screen.findViewById(R.id.et_search);
		box.setText(word);
		box.requestFocus();
		// Focus is set on both the box and the shadow activity's current focus before the search
		// action is fired on the box itself.
		org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// settle runs after the action, so a caller can read results at once or keep polling with
		// until.
		settle();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static List<String> rows(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The history adapter's items are plain strings; any other item type fails the cast.
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	private static List<String> topicNames(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((SearchTopicInfo) adapter.getItem(i)).getTag_name());
		}
		return rows;
	}

	/** The texts the detail list's rows show. */
	private static List<String> detailRows(RecyclerView list) {
		SearchTextDetailAdapter adapter = (SearchTextDetailAdapter) list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A holder is created and bound by hand for each position, so the texts are read
			// without the list laying out its rows.
			SearchTextDetailAdapter.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			rows.add(holder.tv_search_result.getText().toString());
		}
		return rows;
	}
}
