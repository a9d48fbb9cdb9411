/*
 * Robolectric tests of the anchor lists. Each test opens a screen as a logged-in user, waits until
 * its adapter has rows, compares them with nicknames read from the server's users table, then taps
 * a row or cell and checks the intent started. rows, nicknames and detail read adapters and build
 * row views directly. tapFirstRow walks the anchor tab's sub-lists, and search types a keyword and
 * fires the search action. Expected lists name user ids in the order the screens must show them.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.MessageInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The chibo anchor lists against the stand-in server: the anchor tab's lists, anchor and chi-ban
 * search, my follows, the super-anchor picker, subordinate anchors by month and anchor notices.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobsTest extends ChiboJobTestBase {

	/** Tabs 主播 (排行, 星星, 校园): a row opens the anchor page; 校园 through its own item listener. */
	@Test
	public void anchorTabRowsOpenTheAnchor() throws Exception {
		logIn("103");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.anchor).performClick();
		Fragment[] anchor = new Fragment[1];
		assertTrue(until(() -> (anchor[0] = main.getSupportFragmentManager().findFragmentByTag("anchor")) != null
				&& anchor[0].isVisible()));
		assertEquals("102", tapFirstRow(main, R.id.anchor_paihang, "paihang", R.id.paihang_list, false));
		assertEquals("102", tapFirstRow(main, R.id.anchor_xingxing, "xingxing", R.id.xingxing_list, false));
		// The campus list's rows carry no click listener of their own, so its tap goes through the
		// list's item click instead.
		assertEquals("6001", tapFirstRow(main, R.id.anchor_xiaoyuan, "xiaoyuan", R.id.listView, true));
	}

	/** Anchor page: a tap on chat after the anchor's info failed to load leaves the page open. */
	@Test
	public void chatTappedWithoutTheAnchorInfoKeepsThePage() throws Exception {
		logIn("103");
		AnchorActivity page = open(intent(AnchorActivity.class).putExtra("userId", "999"));
		// User 999 is not in the store, so the page's info load fails with a toast.
		assertTrue(until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
		page.findViewById(R.id.liaotian).performClick();
		assertFalse(page.isFinishing());
	}

	/** Anchor search: a keyword lists the anchors whose nickname has it; a row opens the anchor. */
	@Test
	public void anchorSearchListsMatchingAnchorsAndOpensOne() throws Exception {
		logIn("103");
		SearchAnchorActivity search = open(intent(SearchAnchorActivity.class));
		SearchAnchorListActivity results = open(search(search, "阿"));
		BaseAdapter rows = rows(results, R.id.search_anchor_pull_list);
		assertTrue(until(() -> rows.getCount() > 0));
		assertEquals(nicknames("102", "5001"), nicknames(rows));
		ListView list = (ListView) results.findViewById(R.id.search_anchor_pull_list);
		// Position counts header views, so header count plus one is the second data row, here user
		// 5001, matching the expected order.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		Intent page = nextStarted(results);
		assertEquals(new ComponentName(results, AnchorActivity.class), page.getComponent());
		assertEquals("5001", page.getStringExtra("userId"));
	}

	/** Chi-ban search: a keyword lists every user whose nickname has it (a blank one refused). */
	@Test
	public void chiBanSearchListsMatchingUsers() throws Exception {
		logIn("103");
		SearchChiBanActivity search = open(intent(SearchChiBanActivity.class));
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		keyword.setText(" ");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A blank keyword leaves the search screen open.
		assertFalse(search.isFinishing());
		SearchChiBanListActivity results = open(search(search, "小"));
		BaseAdapter rows = rows(results, R.id.search_chiban_pull_list);
		assertTrue(until(() -> rows.getCount() > 0));
		assertEquals(nicknames("101", "5002", "6001"), nicknames(rows));
	}

	/** My follows: the followed users; a cell opens the anchor. */
	@Test
	public void myFollowsListTheFollowedUsers() throws Exception {
		logIn("5004");
		MyAttentionActivity follows = open(intent(MyAttentionActivity.class));
		// The pull-to-refresh wrapper holds the real GridView, whose adapter is read directly as a
		// BaseAdapter.
		GridView grid = ((PullToRefreshGridView) follows.findViewById(R.id.myattention_list)).getRefreshableView();
		BaseAdapter cells = (BaseAdapter) grid.getAdapter();
		assertTrue(until(() -> cells.getCount() > 0));
		assertEquals(nicknames("5001", "5002"), nicknames(cells));
		// Position 1 is the second cell, user 5002.
		grid.performItemClick(null, 1, 1);
		assertEquals("5002", nextStarted(follows).getStringExtra("userId"));
	}

	/** Super-anchor picker: lists the other anchors; the checked ones go back to the caller. */
	@Test
	public void superAnchorPickerReturnsTheCheckedAnchors() throws Exception {
		logIn("101");
		SuperAnchorListActivity picker = open(intent(SuperAnchorListActivity.class));
		BaseAdapter rows = rows(picker, R.id.superanchor_list);
		assertTrue(until(() -> rows.getCount() > 0));
		assertEquals(1, rows.getCount());
		// This adapter's items are nickname strings rather than user objects; the only other
		// anchor listed is user 102.
		assertEquals(field("users", "userId", "102", "nickName"), rows.getItem(0));
		// Clicking a freshly built view for row 0 checks that anchor before confirming.
		rows.getView(0, null, (ListView) picker.findViewById(R.id.superanchor_list)).performClick();
		picker.findViewById(R.id.sure_btn).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(rows.getItem(0), shadowOf(picker).getResultIntent().getStringExtra("SELECTCAIPIN"));
		// The result carries the checked nickname and a count line for the one checked anchor.
		assertEquals("已选择1位好友", shadowOf(picker).getResultIntent().getStringExtra("SELECT_ALREADY"));
	}

	/** Super-anchor picker: the list is unpaged, so reaching its end lists no anchor twice. */
	@Test
	public void superAnchorPickerLoadMoreAddsNoDuplicates() throws Exception {
		logIn("101");
		SuperAnchorListActivity picker = open(intent(SuperAnchorListActivity.class));
		BaseAdapter rows = rows(picker, R.id.superanchor_list);
		assertTrue(until(() -> rows.getCount() > 0));
		picker.onLoadMore();
		// This relies on until answering false when the condition never holds; a second row would
		// mean a duplicate.
		assertFalse(until(() -> rows.getCount() > 1));
	}

	/** Subordinate anchors by month: earnings of the picked month; a row opens that anchor's own. */
	@Test
	public void subordinatesShowTheEarningsOfThePickedMonth() throws Exception {
		logIn("102");
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		server.store().insert("performances", new JSONObject().fluentPut("userId", "5001").fluentPut("type", "1")
				.fluentPut("month", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(last.getTime())).fluentPut("amount", "66.00"));
		SubordinateAnchorActivity subordinates = open(intent(SubordinateAnchorActivity.class));
		ListView list = (ListView) subordinates.findViewById(R.id.listview);
		BaseAdapter rows = rows(subordinates, R.id.listview);
		assertTrue(until(() -> rows.getCount() == 3));
		// Before a month is picked, user 5001 shows earnings of 0.
		assertEquals(subordinates.getString(R.string.earnings, "0"), detail(rows, list, "5001"));

		subordinates.findViewById(R.id.choose_month_btn).performClick();
		ListView months = (ListView) subordinates.findViewById(R.id.riqi_list);
		// Row 1 of the month list is picked; the title check below shows it is last month.
		months.getAdapter().getView(1, null, months).performClick();
		assertTrue(until(() -> subordinates.getString(R.string.earnings, "66.00").equals(detail(rows, list, "5001"))));
		assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(last.getTime()),
				((TextView) subordinates.findViewById(R.id.time_textview)).getText().toString());

		rows.getView(0, null, list).performClick();
		Intent under = nextStarted(subordinates);
		assertEquals(new ComponentName(subordinates, SubordinateAnchorActivity.class), under.getComponent());
		// A row opens the same screen for that anchor, with the extra from set to 1 and that
		// anchor's user id.
		assertEquals(1, under.getIntExtra("from", 0));
		assertEquals(((EatShowUserInfo) rows.getItem(0)).getUserId(), under.getStringExtra("userId"));
	}

	/** Anchor notices: the server's notices; a row opens its detail. */
	@Test
	public void anchorNoticeRowOpensItsDetail() throws Exception {
		logIn("101");
		ZhuBoGongGaoListActivity notices = open(intent(ZhuBoGongGaoListActivity.class));
		BaseAdapter rows = rows(notices, R.id.zhuboggonggao_list);
		// Waits until every notice in the store is listed.
		assertTrue(until(() -> rows.getCount() == server.store().table("notices").size()));
		ListView list = (ListView) notices.findViewById(R.id.zhuboggonggao_list);
		// A position equal to the header count is the first data row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ZhuBoGongGaoDetailActivity detail = open(nextStarted(notices));
		MessageInfo first = (MessageInfo) rows.getItem(0);
		assertEquals(first.getMsgTitle(), ((TextView) detail.findViewById(R.id.sys_title)).getText().toString());
		// The detail body is loaded with loadDataWithBaseURL, and its data must be the notice
		// content.
		assertEquals(first.getMsgContent(), shadowOf((android.webkit.WebView) detail.findViewById(R.id.gonggao_content))
				.getLastLoadDataWithBaseURL().data);
	}

	/** Shows the anchor tab's sub-list, taps its first row and answers the user id the opened page gets. */
	private static String tapFirstRow(MainActivity main, int tab, String tag, int listId, boolean ownListener) throws Exception {
		Fragment anchor = main.getSupportFragmentManager().findFragmentByTag("anchor");
		anchor.getView().findViewById(tab).performClick();
		Fragment[] shown = new Fragment[1];
		// The sub-list fragment is found by its tag in the anchor fragment's child manager, not
		// the activity's.
		assertTrue(until(() -> (shown[0] = anchor.getChildFragmentManager().findFragmentByTag(tag)) != null
				&& shown[0].getView() != null));
		ListView list = (ListView) shown[0].getView().findViewById(listId);
		// These lists have header views, so the adapter is a HeaderViewListAdapter and the rows
		// are read from the adapter it wraps.
		BaseAdapter rows = (BaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(until(() -> rows.getCount() > 0));
		View row = rows.getView(0, null, list);
		// The row must have its own click listener exactly when ownListener is false.
		assertEquals(!ownListener, row.hasOnClickListeners());
		if (ownListener) {
			list.performItemClick(row, list.getHeaderViewsCount(), 0);
		} else {
			row.performClick();
		}
		// Each tap must open AnchorActivity; its userId extra is the value returned.
		Intent page = nextStarted(main);
		assertEquals(new ComponentName(main, AnchorActivity.class), page.getComponent());
		return page.getStringExtra("userId");
	}

	/** Types the keyword into a search screen, searches and answers the results screen's intent. */
	private static Intent search(Activity search, String text) throws Exception {
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		keyword.setText(text);
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The results screen is whatever the search action starts next.
		return nextStarted(search);
	}

	private static List<String> nicknames(String... userIds) {
		List<String> names = new ArrayList<String>();
		for (String userId : userIds) {
			// Expected nicknames come from the users table, in the order of the ids given.
			names.add(field("users", "userId", userId, "nickName"));
		}
		return names;
	}

	private static List<String> nicknames(BaseAdapter rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Every item is cast to EatShowUserInfo.
			names.add(((EatShowUserInfo) rows.getItem(i)).getNickName());
		}
		return names;
	}

	/** The detail line of the row of that user. */
	private static String detail(BaseAdapter rows, ListView list, String userId) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (userId.equals(((EatShowUserInfo) rows.getItem(i)).getUserId())) {
				// A fresh row view is built to read the detail line; the method returns null when
				// the user is not listed.
				return ((TextView) rows.getView(i, null, list).findViewById(R.id.user_detail)).getText().toString();
			}
		}
		return null;
	}
}
