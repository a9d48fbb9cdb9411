/*
 * Tests the short video recorder and publishing flow screen by screen: the recorder's filter and
 * music popups, a timed recording sent to processing, processing handing on to the edit screen,
 * and publishing that writes a vod row and opens the player. Each screen is built from the intent
 * the previous one started, and a result from the place search is fed back into the edit screen by
 * hand. Smaller tests cover a retaken recording's cover path, the pictures tab across recreation,
 * refreshing the place search, and the local pictures adapter with a header. The row, has, write
 * and popup helpers find views by text, create the recorded files and fetch the showing popup.
 */
package com.torleren.eatshow.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.SearchPositionActivity;
import com.torleren.eatshow.shortvideo.activity.AudioListActivity;
import com.torleren.eatshow.shortvideo.activity.EditVideoActivity;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.shortvideo.activity.ShortVideoActivity;
import com.torleren.eatshow.shortvideo.activity.VideoProcessingActivity;
import com.torleren.eatshow.shortvideo.adapter.LoclPicturesAdapter;
import com.torleren.eatshow.shortvideo.model.PicturesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Recording a short video and publishing it: the recorder's filters and music rows, a recording
 * taken to processing, the edit screen (title, place, tag, privacy) and the published video played.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPublishTest extends EatshowTestBase {

	/** Record (filters, music: none / local) → processing → edit and publish (title needed, place, tag, privacy) → play. */
	@Test
	public void recordedVideoIsPublishedAndPlays() throws Exception {
		logIn("13800000001", "123456");
		// Location permissions are granted up front so the edit screen can offer nearby places
		// later.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		ShortVideoActivity recorder = Robolectric.setupActivity(ShortVideoActivity.class);

		tap(recorder.findViewById(R.id.meiyan_icon));
		RecyclerView filters = (RecyclerView) popup().getContentView().findViewById(R.id.filter_recyclerview);
		// The filter popup must offer 9 filters; the second child is tapped once it has been laid
		// out.
		assertEquals(9, filters.getAdapter().getItemCount());
		assertTrue(until(() -> filters.getChildCount() > 1));
		tap(filters.getChildAt(1));
		tap(recorder.findViewById(R.id.audio_music));
		ViewGroup music = (ViewGroup) popup().getContentView().findViewById(R.id.audio_recyclerview);
		// The music popup must lay out exactly two rows, no music and local music.
		assertTrue(until(() -> music.getChildCount() == 2));
		assertEquals("无音乐", ((TextView) music.getChildAt(0).findViewById(R.id.audio_name)).getText().toString());
		assertEquals("本地音乐", ((TextView) music.getChildAt(1).findViewById(R.id.audio_name)).getText().toString());
		tap(music.getChildAt(0));
		// Choosing no music must start no activity, while local music below must open
		// AudioListActivity.
		assertNull(shadowOf(recorder).getNextStartedActivity());
		tap(music.getChildAt(1));
		assertEquals(AudioListActivity.class.getName(), nextStarted(recorder).getComponent().getClassName());
		tap(recorder.findViewById(R.id.audio_music));

		tap(recorder.findViewById(R.id.start_video_btn));
		// Advancing the main looper clock by 3 seconds between the two taps gives the recording a
		// length before it is stopped.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		tap(recorder.findViewById(R.id.start_video_btn));
		View finish = recorder.findViewById(R.id.merecord_finshed);
		// The finish button appears only once the stopped recording is ready, so the test waits
		// for it before tapping.
		assertTrue(until(() -> finish.getVisibility() == View.VISIBLE));
		tap(finish);
		Intent processing = nextStarted(recorder);
		assertEquals(VideoProcessingActivity.class.getName(), processing.getComponent().getClassName());
		// The camera stand-in writes no file: the test puts the recording where the recorder named it.
		write(processing.getStringExtra("videoPath"), "recorded video");
		write(processing.getStringExtra("coverPath"), "first frame");

		// Building the processing screen with the recorder's intent makes it hand on to the edit
		// screen straight away.
		Activity processor = Robolectric.buildActivity(VideoProcessingActivity.class, processing).setup().get();
		Intent editIntent = nextStarted(processor);
		assertEquals(EditVideoActivity.class.getName(), editIntent.getComponent().getClassName());
		// The image count is taken before the edit screen exists, so its growth shows that the
		// cover was uploaded.
		int images = server.store().table("es_images").size();
		EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, editIntent).setup().get();
		String file = new File(processing.getStringExtra("videoPath")).getName();
		// The wait ends only when the cover image row exists and the video's upload row, found by
		// file name, has a size.
		assertTrue(until(() -> server.store().table("es_images").size() > images
				&& server.store().find("es_uploads", "file_name", file) != null
				&& server.store().find("es_uploads", "file_name", file).containsKey("size")));

		int vods = server.store().table("es_vods").size();
		tap(edit.findViewById(R.id.tv_release));
		// Publishing with no title shows the 请输入小视频标题 toast, and after settling no vod row may
		// have been added.
		assertEquals("请输入小视频标题", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(vods, server.store().table("es_vods").size());

		((EditText) edit.findViewById(R.id.et_video_title)).setText("前门吃烤鸭");
		// Tapping tv_only sets the privacy that the store records as privilege_type "2".
		tap(edit.findViewById(R.id.tv_only));
		tap(edit.findViewById(R.id.tv_position));
		Intent placeIntent = nextStarted(edit);
		assertEquals(SearchPositionActivity.class.getName(), placeIntent.getComponent().getClassName());
		Activity places = Robolectric.buildActivity(SearchPositionActivity.class, placeIntent).setup().get();
		ViewGroup placeList = (ViewGroup) places.findViewById(R.id.lv_search_result);
		View[] place = new View[1];
		// The one-element array lets the lambda hand the found row out; the search ends when a row
		// reads 前门全聚德.
		assertTrue(until(() -> (place[0] = row(placeList, "前门全聚德")) != null));
		tap(place[0]);
		assertTrue(places.isFinishing());
		// The place screen's result is passed to the edit screen by hand, since Robolectric does
		// not deliver it on its own.
		shadowOf(edit).receiveResult(placeIntent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		ViewGroup tags = (ViewGroup) edit.findViewById(R.id.ll_video_topic);
		// Tags load after the place is chosen, and the first tag's text is kept to compare with
		// the stored vod.
		assertTrue(until(() -> tags.getChildCount() > 0));
		String tag = ((TextView) tags.getChildAt(0)).getText().toString();
		tap(tags.getChildAt(0));

		tap(edit.findViewById(R.id.tv_release));
		Intent playIntent = nextStarted(edit);
		assertEquals(PlayShortVideoActivity.class.getName(), playIntent.getComponent().getClassName());
		JSONObject vod = server.store().find("es_vods", "name", "前门吃烤鸭");
		assertEquals("20006", vod.getString("user_no"));
		assertEquals("前门全聚德", vod.getString("live_address"));
		assertEquals(tag, vod.getString("tag_name"));
		assertEquals("2", vod.getString("privilege_type"));
		JSONObject upload = server.store().find("es_uploads", "file_name", file);
		// The stored video URL is built from the upload row's bucket and object, and the player
		// intent must carry the same URL.
		assertEquals("http://nos.netease.com/" + upload.getString("bucket") + "/" + upload.getString("object"), vod.getString("orig_url"));
		assertEquals(vod.getString("orig_url"), playIntent.getStringExtra("videoPath"));
		assertEquals(vod.getString("vod_id"), playIntent.getStringExtra("live_id"));
		// Publishing must finish the edit screen after starting the player.
		assertTrue(edit.isFinishing());

		PlayShortVideoActivity play = Robolectric.buildActivity(PlayShortVideoActivity.class, playIntent).setup().get();
		assertEquals(View.VISIBLE, play.findViewById(R.id.videoview).getVisibility());
		// The player shows the publisher as "ID 20006" and must not finish on its own.
		assertEquals("ID 20006", ((TextView) play.findViewById(R.id.live_id)).getText().toString());
		assertFalse(play.isFinishing());
	}

	/** A recording cancelled and taken again sends the cover of the new recording, not the cancelled one. */
	@Test
	public void retakenRecordingSendsItsOwnCover() throws Exception {
		logIn("13800000001", "123456");
		ShortVideoActivity recorder = Robolectric.setupActivity(ShortVideoActivity.class);
		View start = recorder.findViewById(R.id.start_video_btn);
		View finish = recorder.findViewById(R.id.merecord_finshed);
		// The first recording is taken and then cancelled, so the second one must get a cover of
		// its own.
		tap(start);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		tap(start);
		assertTrue(until(() -> finish.getVisibility() == View.VISIBLE));
		tap(recorder.findViewById(R.id.merecord_cancel));

		tap(start);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		tap(start);
		assertTrue(until(() -> finish.getVisibility() == View.VISIBLE));
		tap(finish);
		Intent processing = nextStarted(recorder);
		// The cover path must be the new video path with .mp4 replaced by .jpg, tying the cover to
		// this recording and not the cancelled one.
		assertEquals(processing.getStringExtra("videoPath").replace(".mp4", ".jpg"), processing.getStringExtra("coverPath"));
	}

	/** The pictures tab comes back when the system recreates the screen. */
	@Test
	public void picturesTabSurvivesRecreation() throws Exception {
		logIn("13800000001", "123456");
		ActivityController<ShortVideoActivity> controller = Robolectric.buildActivity(ShortVideoActivity.class).setup();
		tap(controller.get().findViewById(R.id.image_pictures));
		// settle lets the pictures tab finish loading before the activity is recreated.
		settle();
		// recreate destroys the activity and builds a new one from saved state; the new instance
		// must not finish itself.
		controller.recreate();
		assertFalse(controller.get().isFinishing());
	}

	/** Place search: a pull-down refresh shows the nearby places again, from the first page. */
	@Test
	public void placeSearchRefreshShowsTheFirstPage() throws Exception {
		// The place search gets a Beijing position and city from its extras, with no login needed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPositionActivity.class)
				.putExtra("latitude", "39.8986").putExtra("longitude", "116.3975").putExtra("city", "北京");
		Activity places = Robolectric.buildActivity(SearchPositionActivity.class, intent).setup().get();
		XRecyclerView list = (XRecyclerView) places.findViewById(R.id.lv_search_result);
		assertTrue(until(() -> row(list, "前门全聚德") != null));
		boolean[] reloaded = {false};
		// The observer flags any full data change, which is how the refresh's reload is detected.
		list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				reloaded[0] = true;
			}
		});
		list.refresh();
		assertTrue(until(() -> reloaded[0]));
		assertEquals(View.VISIBLE, list.getVisibility());
		// After the refresh the list must be visible again and still show 前门全聚德 from the first
		// page.
		assertNotNull(row(list, "前门全聚德"));
	}

	/** Below the header, the local list shows every item, a video as a video row. */
	@Test
	public void localListUnderItsHeaderShowsEveryItemAsItsKind() {
		PicturesModel picture = new PicturesModel();
		picture.setImagePath("/sdcard/DCIM/a.jpg");
		PicturesModel video = new PicturesModel();
		video.setImagePath("/sdcard/DCIM/b.mp4");
		LoclPicturesAdapter adapter = new LoclPicturesAdapter();
		// The data is set before the header, and the count must be the two items plus the header,
		// 3.
		adapter.setData(Arrays.asList(picture, video));
		adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
		assertEquals(3, adapter.getItemCount());
		ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// Position 2 is the video (header 0, picture 1, video 2), and the holder built for its
		// view type must contain the video size view.
		assertNotNull(adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)).itemView.findViewById(R.id.video_size));
	}

	/**
	 * Only the list's direct children are searched, so a row must be laid out to be found; with no
	 * match this returns null.
	 */
	private static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (has(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Searches depth-first and returns true on the first TextView whose whole text equals the
	 * given text; other views count as no match.
	 */
	private static boolean has(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (has(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void write(String path, String content) throws Exception {
		// FileOutputStream creates the file or truncates it, so the content replaces anything
		// already at the path.
		FileOutputStream out = new FileOutputStream(path);
		out.write(content.getBytes("UTF-8"));
		out.close();
	}

	private static PopupWindow popup() {
		// The latest popup from the application shadow must exist and be showing, or the test
		// fails here.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		return popup;
	}
}
