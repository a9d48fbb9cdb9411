/*
 * Opens the profile editor as a logged-in user, changes fields through the real views and checks
 * what the server store and the preferences hold once Finish is tapped. A second test feeds a crop
 * error straight into onActivityResult and reads the toast it produces.
 */
package com.torleren.eatshow.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.kevin.crop.UCrop;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile: the changes reach the server and the stored profile; fields left empty
 * keep their saved values.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoTest extends EatshowTestBase {

	@Test
	public void editedProfileIsSavedToServer() throws Exception {
		logIn("13700000002", "123456");
		EditInfoActivity edit = Robolectric.setupActivity(EditInfoActivity.class);
		((EditText) edit.findViewById(R.id.et_name)).setText("甜品七七");
		tap(edit.findViewById(R.id.btn_man));
		// Tapping tv_finish sends the edits; the test then waits for the screen to finish with
		// RESULT_OK before it reads the store.
		tap(edit.findViewById(R.id.tv_finish));
		assertTrue(until(edit::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		JSONObject me = server.store().find("es_users", "mobile", "13700000002");
		assertEquals("甜品七七", me.getString("nick_name"));
		// The signature is never typed in this test, so this value shows that an untouched field
		// is sent with its saved content.
		assertEquals("只吃甜的", me.getString("user_sign"));
		assertEquals("男", me.getString("user_sex"));
		// Both the server row and the user_name preference are checked, so a save that updates
		// only one of them fails.
		assertEquals("甜品七七", PreferencesUtil.getString(EatShowApp.getInstance(), "user_name", ""));
	}

	/** A crop that fails tells the user why. */
	@Test
	public void failedCropSaysWhy() throws Exception {
		logIn("13700000002", "123456");
		EditInfoActivity edit = Robolectric.setupActivity(EditInfoActivity.class);
		// Calling onActivityResult directly skips the crop screen. The request and result codes
		// are UCrop's, and the error travels as a Throwable in EXTRA_ERROR whose message the toast
		// must show.
		edit.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR,
				new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("图片无法读取")));
		assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
	}
}
