/*
 * Covers the anchor's side of a live. The anchor fills in the preview and starts, ends the live
 * through the close dialog, then deletes the replay from the figures screen. Two smaller cases are
 * a start refused for lack of a title and an unfollow from a viewer's info card. Each step taps a
 * view, reads the next started intent and builds that activity from it. It then checks the
 * es_lives and es_follows tables on the server.
 */
package com.torleren.eatshow.eatlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.views.UserInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Hosting a live: preview → on air → end → the live's figures, whose replay can be deleted;
 * a live with no title does not go on air.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest extends EatshowTestBase {

	@Test
	public void liveGoesOnAirEndsAndShowsFigures() throws Exception {
		logIn("13700000001", "123456");
		PreviewLiveActivity preview = Robolectric.setupActivity(PreviewLiveActivity.class);
		((EditText) preview.findViewById(R.id.et_live_title)).setText("夜宵开播");
		((EditText) preview.findViewById(R.id.et_add_topic)).setText("#烧烤#");
		// Starting writes the es_lives row, found by its title, with live_status 1, before the
		// live screen is launched.
		tap(preview.findViewById(R.id.btn_start_live));
		Intent onAir = nextStarted(preview);
		assertEquals(StartLiveActivity.class.getName(), onAir.getComponent().getClassName());
		JSONObject live = server.store().find("es_lives", "name", "夜宵开播");
		assertEquals("1", live.getString("live_status"));
		// The topic typed as #烧烤# is stored without its hash signs.
		assertEquals("烧烤", live.getString("tag_name"));
		// The live screen gets the room_id that the server gave the new live.
		assertEquals(live.getString("room_id"), onAir.getStringExtra("room_id"));

		StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class, onAir).setup().get();
		tap(start.findViewById(R.id.iv_close));
		// The close icon opens a dialog. Its quit button ends the live, starts the figures screen
		// and finishes this one.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit));
		Intent over = nextStarted(start);
		assertEquals(LiveOverAnchorActivity.class.getName(), over.getComponent().getClassName());
		assertTrue(start.isFinishing());

		Activity figures = Robolectric.buildActivity(LiveOverAnchorActivity.class, over).setup().get();
		TextView ratio = (TextView) figures.findViewById(R.id.tv_ratio);
		// The ratio text is filled from a server answer, so any text there means the figures have
		// loaded.
		assertTrue(until(() -> ratio.getText().length() > 0));
		// Deleting the replay removes the live's row and closes the figures screen.
		tap(figures.findViewById(R.id.ll_delete_play));
		assertTrue(until(figures::isFinishing));
		assertNull(server.store().find("es_lives", "name", "夜宵开播"));
	}

	@Test
	public void liveWithoutTitleDoesNotGoOnAir() throws Exception {
		logIn("13700000001", "123456");
		PreviewLiveActivity preview = Robolectric.setupActivity(PreviewLiveActivity.class);
		// The live count is read after the preview opens, so only a row made by the tap could
		// change it.
		int lives = server.store().table("es_lives").size();
		tap(preview.findViewById(R.id.btn_start_live));
		assertEquals("请填写直播标题", ShadowToast.getTextOfLatestToast());
		// settle gives any request time to run before checking that no row was added.
		settle();
		assertFalse(preview.isFinishing());
		assertEquals(lives, server.store().table("es_lives").size());
	}

	@Test
	public void anchorUnfollowsAFollowedViewerWithTheArrow() throws Exception {
		logIn("13700000001", "123456");
		PreviewLiveActivity preview = Robolectric.setupActivity(PreviewLiveActivity.class);
		AudienceInfo viewer = new AudienceInfo();
		viewer.setAccid("es20004");
		// The card is opened with the anchor es20001 looking at viewer es20004.
		UserInfoDialog card = new UserInfoDialog(preview, 1, "", "");
		card.initData(viewer, null, "es20001", "");
		card.show();
		TextView id = (TextView) card.findViewById(R.id.tv_id);
		// The card's ID text comes from the server for the accid, giving ID 20004.
		assertTrue(until(() -> "ID 20004".equals(id.getText().toString())));
		tap(card.findViewById(R.id.iv_add_follow));
		// After the arrow tap, the wait expects 20001 to follow nobody.
		assertTrue(until(() -> server.store().findAll("es_follows", "user_no", "20001").size() == 0));
	}
}
