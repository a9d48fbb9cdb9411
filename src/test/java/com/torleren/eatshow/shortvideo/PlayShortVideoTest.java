/*
 * Plays short videos fetched from the vod list and checks what playing and liking do to the store
 * and the screen, and that an oversized recharge amount is not taken. Both tests log in as user
 * 20006, pick a video by vod_id from the list and build PlayShortVideoActivity with it under the
 * "info" extra.
 */
package com.torleren.eatshow.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a short video counts a view; a like counts once, however often it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayShortVideoTest extends EatshowTestBase {

	@Test
	public void playCountsViewAndLikeCountsOnce() throws Exception {
		logIn("13800000001", "123456");
		JokeListInfo video = null;
		// The first page of up to 20 videos near the given coordinates is fetched, and the loop
		// keeps the last row whose vod_id matches.
		for (JokeListInfo row : fetch(ApiWrapper.getInstance().getVodList("116.40", "39.90", 1, 1, 20))) {
			if ("50002".equals(row.getVod_id())) {
				video = row;
			}
		}
		assertNotNull(video);
		Intent intent = new Intent(EatShowApp.getInstance(), PlayShortVideoActivity.class)
				.putExtra("info", video).putExtra("liveaddress", video.getLive_address());
		PlayShortVideoActivity play = Robolectric.buildActivity(PlayShortVideoActivity.class, intent).setup().get();
		// Building the activity is enough to count a view; the store's view_count must reach 4201
		// for video 50002.
		assertTrue(until(() -> "4201".equals(server.store().find("es_vods", "vod_id", "50002").getString("view_count"))));

		TextView likes = (TextView) play.findViewById(R.id.short_video_like);
		// Before any tap, the like label shows the 210 likes the video holds, with 次 appended.
		assertEquals("210次", likes.getText().toString());
		tap(play.findViewById(R.id.like_layout));
		assertTrue(until(() -> "211次".equals(likes.getText().toString())));
		// A second tap after the first like has landed must change nothing.
		tap(play.findViewById(R.id.like_layout));
		settle();
		assertEquals("211次", likes.getText().toString());
		assertEquals("211", server.store().find("es_vods", "vod_id", "50002").getString("vod_admincount"));
		// Exactly one es_vod_admires row must exist for the video, showing the second tap sent no
		// second like.
		assertEquals(1, server.store().findAll("es_vod_admires", "vod_id", "50002").size());
	}

	@Test
	public void rechargeAmountTooLongForANumberIsNotTaken() throws Exception {
		logIn("13800000001", "123456");
		JokeListInfo video = null;
		for (JokeListInfo row : fetch(ApiWrapper.getInstance().getVodList("116.40", "39.90", 1, 1, 20))) {
			if ("50004".equals(row.getVod_id())) {
				video = row;
			}
		}
		Intent intent = new Intent(EatShowApp.getInstance(), PlayShortVideoActivity.class).putExtra("info", video);
		PlayShortVideoActivity play = Robolectric.buildActivity(PlayShortVideoActivity.class, intent).setup().get();
		((EditText) play.findViewById(R.id.et_buy_num)).setText("30000000000");
		// The amount label must stay at "0" instead of showing the oversized value.
		assertEquals("0", ((TextView) play.findViewById(R.id.tv_buy_num)).getText().toString());
	}
}
