/*
 * Drives the video screens of the chibo part of the app under Robolectric against the test server
 * from ChiboJobTestBase, and checks both what each screen shows and what the server's store holds
 * afterwards. Each test logs in where needed and opens an activity through open or buildActivity.
 * It then polls with until, because answers arrive on request threads. nextStarted captures the
 * intent that a click launches, so the test can open that screen next. The reply test and the
 * counts test assume the starting comments, likes, votes and collects of videos v2 and v3.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleren.chibo.data.CommentInfo;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The chibo video jobs against the stand-in server: the video detail's reply, play count, like,
 * collect and vote, and the video grids (all, search, a seller's, mine) whose cells open the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends ChiboJobTestBase {

	/** Video detail: comments (reply through PublishCommentActivity). */
	@Test
	public void commentRowRepliesAndTheReplyTopsTheComments() throws Exception {
		logIn("5004");
		// The controller is kept, not just the activity, so the detail can later be cycled through
		// stop and restart to make it load its comments again.
		ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
				intent(VideoDetailActivity.class).putExtra("videoid", "v2").putExtra("UID", "5001")).setup();
		VideoDetailActivity detail = controller.get();
		BaseAdapter comments = rows(detail, R.id.comment_list);
		// The test expects v2 to start with exactly one comment, and waiting for that count also
		// waits for the list request to finish.
		assertTrue(until(() -> comments.getCount() == 1));
		CommentInfo comment = (CommentInfo) comments.getItem(0);
		// The row view built by getView is clicked directly. Its click handler launches the reply
		// screen, so the next started intent must be PublishCommentActivity.
		comments.getView(0, null, (ListView) detail.findViewById(R.id.comment_list)).performClick();
		Intent reply = nextStarted(detail);
		assertEquals(new ComponentName(detail, PublishCommentActivity.class), reply.getComponent());
		assertEquals("v2", reply.getStringExtra("VideoId"));
		assertEquals(comment.getUserId(), reply.getStringExtra("UserId"));
		// On this reply path the type extra is 1, and the publish screen prefills the reback_to
		// text with the commenter's nickname.
		assertEquals(1, reply.getIntExtra("type", 0));

		PublishCommentActivity publish = open(reply);
		EditText edit = (EditText) publish.findViewById(R.id.comment_edit);
		// The expected prefix comes from the same string resource, so the check holds whatever
		// text the resource has.
		String prefix = publish.getString(R.string.reback_to, comment.getNickName());
		assertEquals(prefix, edit.getText().toString());
		edit.append("同意");
		publish.findViewById(R.id.submit_btn).performClick();
		// Waiting on isFinishing lets the submit request run before the store is read.
		assertTrue(until(publish::isFinishing));
		// The new comment row is found by its full content, prefix plus the appended text. It must
		// carry the commenter as toUserId and the logged-in 5004 as userId.
		assertEquals(comment.getUserId(), field("comments", "content", prefix + "同意", "toUserId"));
		assertEquals("5004", field("comments", "content", prefix + "同意", "userId"));

		// Going through pause, stop, restart, start and resume makes the detail fetch its comments
		// again. The new reply must then come first, so the list is newest first.
		controller.pause().stop().restart().start().resume();
		assertTrue(until(() -> comments.getCount() == 2));
		assertEquals(prefix + "同意", ((CommentInfo) comments.getItem(0)).getContent());
	}

	/** Video detail: plays, counts the view, like, vote, collect (and collect again undoes it). */
	@Test
	public void detailCountsThePlayAndTakesLikeVoteAndCollect() throws Exception {
		logIn("5004");
		// The play count is read from the store before opening, so the test works with whatever
		// the data holds; opening the detail must add exactly one.
		int plays = Integer.parseInt(field("videos", "videoId", "v3", "playNum"));
		VideoDetailActivity detail = open(intent(VideoDetailActivity.class).putExtra("videoid", "v3").putExtra("UID", "5002")
				.putExtra("YOUKUVIDEOID", "XMTY2MDAwMDAwMg=="));
		TextView playCount = (TextView) detail.findViewById(R.id.bofangliang);
		// For example, a stored playNum of 120 must show as 121次播放 and be stored as 121.
		assertTrue(until(() -> playCount.getText().toString().equals((plays + 1) + "次播放")));
		assertEquals(String.valueOf(plays + 1), field("videos", "videoId", "v3", "playNum"));
		WebView player = (WebView) detail.findViewById(R.id.webview);
		// The player page URL ends with the YOUKUVIDEOID extra as its vid parameter.
		assertTrue(until(() -> "http://www.videoshare.example/yzb/yk.html?vid=XMTY2MDAwMDAwMg=="
				.equals(shadowOf(player).getLastLoadedUrl())));

		TextView zan = (TextView) detail.findViewById(R.id.zan);
		zan.performClick();
		// One like takes v3's stored zanNum to 32 and makes the view unclickable, so this screen
		// cannot like the video a second time.
		assertTrue(until(() -> zan.getText().toString().equals("32")));
		assertEquals("32", field("videos", "videoId", "v3", "zanNum"));
		assertFalse(zan.isClickable());

		// Votes go to the video's owner, 5002 from the UID extra, not to the video, so they are
		// counted by targetId before and after the click.
		int votes = server.store().findAll("votes", "targetId", "5002").size();
		TextView vote = (TextView) detail.findViewById(R.id.toupiao);
		vote.performClick();
		assertTrue(until(() -> vote.getText().toString().equals("4")));
		assertEquals(votes + 1, server.store().findAll("votes", "targetId", "5002").size());

		TextView collect = (TextView) detail.findViewById(R.id.detail_shoucang);
		// Collect toggles: the first click adds a videoCollects row and shows 5, the second
		// removes it and shows 4, and the stored collectNum ends at 4.
		collect.performClick();
		assertTrue(until(() -> collect.getText().toString().equals("5")));
		assertNotNull(server.store().find("videoCollects", "videoId", "v3"));
		collect.performClick();
		assertTrue(until(() -> collect.getText().toString().equals("4")));
		assertNull(server.store().find("videoCollects", "videoId", "v3"));
		assertEquals("4", field("videos", "videoId", "v3", "collectNum"));
	}

	/** Video grids: all videos; a cell opens the video. */
	@Test
	public void allVideosCellOpensTheVideo() throws Exception {
		AllVideoListActivity all = open(intent(AllVideoListActivity.class));
		// The grid sits inside a PullToRefreshGridView, so its adapter is reached through
		// getRefreshableView.
		GridView grid = ((PullToRefreshGridView) all.findViewById(R.id.allvideo_list)).getRefreshableView();
		BaseAdapter cells = (BaseAdapter) grid.getAdapter();
		// All videos must be listed here, so the cell count has to equal the size of the store's
		// videos table.
		assertTrue(until(() -> cells.getCount() == server.store().table("videos").size()));
		// Position 1 rather than 0 checks that the extras come from the clicked cell's own item,
		// not from the first one.
		VideoInfo video = (VideoInfo) cells.getItem(1);
		cells.getView(1, null, grid).performClick();
		Intent detail = nextStarted(all);
		assertEquals(new ComponentName(all, VideoDetailActivity.class), detail.getComponent());
		assertEquals(video.getVideoId(), detail.getStringExtra("videoid"));
		assertEquals(video.getUserId(), detail.getStringExtra("UID"));
		// The stored path travels as YOUKUVIDEOID, the extra the detail puts into its player URL.
		assertEquals(video.getPath(), detail.getStringExtra("YOUKUVIDEOID"));
	}

	/** Video grids: search → results (a blank keyword refused). */
	@Test
	public void searchListsTheMatchingVideos() throws Exception {
		SearchActivity search = open(intent(SearchActivity.class));
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		// A keyword of only spaces counts as blank: the screen toasts search_no_null, starts
		// nothing and stays open.
		keyword.setText("  ");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(search.getString(R.string.search_no_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		assertFalse(search.isFinishing());

		keyword.setText("烤鸭");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Results open in MoreVideoListActivity, and two videos match this keyword, v1 then v3.
		MoreVideoListActivity results = open(nextStarted(search));
		BaseAdapter cells = (BaseAdapter) ((PullToRefreshGridView) results.findViewById(R.id.more_list))
				.getRefreshableView().getAdapter();
		assertTrue(until(() -> cells.getCount() == 2));
		assertEquals("v1", ((VideoInfo) cells.getItem(0)).getVideoId());
		assertEquals("v3", ((VideoInfo) cells.getItem(1)).getVideoId());
	}

	/** Video grids: by seller (a seller page's more), my videos. */
	@Test
	public void sellerAndOwnGridsListTheirVideos() throws Exception {
		// With more_from set to 3 and a BUSINESSID, the grid lists that business's videos; for b1
		// these are v1 then v3.
		MoreVideoListActivity seller = open(intent(MoreVideoListActivity.class).putExtra("BUSINESSID", "b1")
				.putExtra("more_from", "3"));
		BaseAdapter sellerCells = (BaseAdapter) ((PullToRefreshGridView) seller.findViewById(R.id.more_list))
				.getRefreshableView().getAdapter();
		assertTrue(until(() -> sellerCells.getCount() == 2));
		assertEquals("v1", ((VideoInfo) sellerCells.getItem(0)).getVideoId());
		assertEquals("v3", ((VideoInfo) sellerCells.getItem(1)).getVideoId());

		// My videos follows the logged-in user, so logging in as 5002 narrows the grid to v3, the
		// video whose UID is 5002 in the counts test.
		logIn("5002");
		MyVideoListActivity mine = open(intent(MyVideoListActivity.class));
		BaseAdapter cells = (BaseAdapter) ((PullToRefreshGridView) mine.findViewById(R.id.myvideo_list))
				.getRefreshableView().getAdapter();
		assertTrue(until(() -> cells.getCount() == 1));
		assertEquals("v3", ((VideoInfo) cells.getItem(0)).getVideoId());
	}
}
