/*
 * Exercises profile and settings screens and checks each change on screen, in the app's current
 * user info and in the server's store. The profile tests pick sex and avatar through popup
 * windows, feed picker and crop results back by hand, and save. Other tests cover a signature with
 * a percent sign, unsaved edits surviving a stop and restart, and the signature and password
 * screens with their refusals. The rest cover cache size and clearing, the about screen's update
 * check against the appVersions table, and logout. popup reads the latest popup window, and type
 * fills and submits the password form.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chibo profile and settings jobs against the stand-in server: avatar, sex and save,
 * signature and password screens, cache, about with the update check, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ChiboJobTestBase {

	/** Profile (UserInfoActivity): avatar, sex, save. */
	@Test
	public void profileTakesAvatarAndSexAndSaves() throws Exception {
		// User 103 starts as 男, so choosing nv must switch the label to the sex_nv string.
		logIn("103");
		Activity profile = Robolectric.setupActivity(UserInfoActivity.class);
		TextView sex = (TextView) profile.findViewById(R.id.user_sex);
		assertEquals("男", sex.getText().toString());
		sex.performClick();
		popup().getContentView().findViewById(R.id.nv).performClick();
		assertEquals(profile.getString(R.string.sex_nv), sex.getText().toString());

		profile.findViewById(R.id.head_img_layout).performClick();
		popup().getContentView().findViewById(R.id.choosephoto).performClick();
		// Choosing a photo starts a picker. Its result is answered with a file Uri from
		// AccountJobsTest.photo, after which the profile starts a crop intent.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(AccountJobsTest.photo(profile))));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 36×36 bitmap under data. The upload counts as done once the
		// store has an image row whose URL is the user's userLogo and the app's user logo ends
		// with that value.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888)));
		JSONObject user = server.store().find("users", "userId", "103");
		assertTrue(until(() -> server.store().find("images", "imageURL", user.getString("userLogo")) != null
				&& EatShowApp.getInstance().getUserInfo().getUserLogo().endsWith(user.getString("userLogo"))));

		((EditText) profile.findViewById(R.id.person_signature)).setText("只吃辣的");
		profile.findViewById(R.id.saveinfo).performClick();
		assertTrue(until(profile::isFinishing));
		// Sex is stored as a string, and the female choice is saved as false in both the store and
		// the app's user info.
		assertEquals("false", user.getString("sex"));
		assertEquals("只吃辣的", user.getString("userSign"));
		assertEquals("false", EatShowApp.getInstance().getUserInfo().getSex());
	}

	/** Profile: a signature with a percent sign is kept as typed and shown so on reopening. */
	@Test
	public void profileKeepsASignatureWithAPercentSign() throws Exception {
		logIn("103");
		Activity profile = Robolectric.setupActivity(UserInfoActivity.class);
		((EditText) profile.findViewById(R.id.person_signature)).setText("好评100%");
		profile.findViewById(R.id.saveinfo).performClick();
		assertTrue(until(profile::isFinishing));
		assertEquals("好评100%", EatShowApp.getInstance().getUserInfo().getUserSign());
		Activity again = Robolectric.setupActivity(UserInfoActivity.class);
		assertEquals("好评100%", ((EditText) again.findViewById(R.id.person_signature)).getText().toString());
	}

	/** Profile: a sex and nickname changed but not saved stay after a trip to the photo picker. */
	@Test
	public void profileKeepsUnsavedEditsAfterThePhotoPicker() throws Exception {
		logIn("103");
		// A controller is kept so the screen can be paused, stopped and restarted around the
		// picker.
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		Activity profile = controller.get();
		TextView sex = (TextView) profile.findViewById(R.id.user_sex);
		// The opposite sex is picked whatever the current one is, so the label is sure to change.
		boolean male = "男".equals(sex.getText().toString());
		sex.performClick();
		popup().getContentView().findViewById(male ? R.id.nv : R.id.nan).performClick();
		String picked = sex.getText().toString();
		EditText nickname = (EditText) profile.findViewById(R.id.nickname);
		nickname.setText("新昵称");
		profile.findViewById(R.id.head_img_layout).performClick();
		popup().getContentView().findViewById(R.id.choosephoto).performClick();
		controller.pause().stop();
		// The picker is cancelled while the profile is stopped. After the restart, the picked sex
		// and the typed nickname must still show.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		controller.restart().start().resume();
		assertEquals(picked, sex.getText().toString());
		assertEquals("新昵称", nickname.getText().toString());
	}

	/** Profile: the signature screen (blank refused) saves the new signature. */
	@Test
	public void signatureScreenSavesAndRefusesBlank() throws Exception {
		logIn("103");
		Activity profile = Robolectric.setupActivity(UserInfoActivity.class);
		profile.findViewById(R.id.person_signature_layout).performClick();
		Activity signature = open(shadowOf(profile).getNextStartedActivity());
		EditText edit = (EditText) signature.findViewById(R.id.signature_edit);
		// Whitespace alone counts as blank and is refused with the sigature_not_null toast.
		edit.setText("   ");
		signature.findViewById(R.id.save).performClick();
		assertEquals(signature.getString(R.string.sigature_not_null), ShadowToast.getTextOfLatestToast());
		edit.setText("周末探店");
		signature.findViewById(R.id.save).performClick();
		assertTrue(until(signature::isFinishing));
		assertEquals("周末探店", field("users", "userId", "103", "userSign"));
		assertEquals("周末探店", EatShowApp.getInstance().getUserInfo().getUserSign());
	}

	/** Profile: the password screen (wrong old password, unequal repeat refused) changes the password. */
	@Test
	public void passwordScreenChangesPasswordAndRefusesWrongInput() throws Exception {
		logIn("103");
		Activity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.updatepsw_layout).performClick();
		Activity change = open(shadowOf(settings).getNextStartedActivity());
		String old = field("users", "userId", "103", "password");
		// Unequal new and repeat passwords are refused at once, with no wait. Matching ones with a
		// wrong old password are refused by the server, and the stored password and the open
		// screen stay as they were.
		type(change, "999999", "abc123", "abc124");
		assertEquals(change.getString(R.string.Two_input_password), ShadowToast.getTextOfLatestToast());
		type(change, "999999", "abc123", "abc123");
		assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(old, field("users", "userId", "103", "password"));
		assertFalse(change.isFinishing());
		type(change, "123456", "abc123", "abc123");
		assertTrue(until(change::isFinishing));
		// The store holds the encoded form, so the expected value is PasswordEncoder.encode of the
		// new password.
		assertEquals(PasswordEncoder.encode("abc123"), field("users", "userId", "103", "password"));
	}

	/** Settings: cache size and clear. */
	@Test
	public void settingsShowAndClearTheCache() throws Exception {
		EatShowApp app = EatShowApp.getInstance();
		// A 3 × 1024-byte file in the cache folder shows as 3.00KB, since 3072 / 1024 = 3 to two
		// decimals. Clearing deletes the file and empties the size label.
		File cached = new File(StorageHelper.getInstance(app).getDirectory("chibo/cache"), "page.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[3 * 1024]);
		}
		Activity settings = Robolectric.setupActivity(SettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.huancun);
		assertEquals("3.00KB", size.getText().toString());
		settings.findViewById(R.id.clearcache_layout).performClick();
		assertFalse(cached.exists());
		assertTrue(until(() -> size.getText().length() == 0));
		assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
	}

	/** Settings: about + update check. */
	@Test
	public void aboutChecksTheServersLatestVersion() throws Exception {
		Activity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.about_layout).performClick();
		Activity about = open(shadowOf(settings).getNextStartedActivity());
		// The about screen shows version 2.7.2. With no newer row in appVersions, the check
		// answers app_no_update and opens no dialog.
		assertEquals(about.getString(R.string.version_code, "2.7.2"),
				((TextView) about.findViewById(R.id.app_version)).getText().toString());
		about.findViewById(R.id.checkupdate_layout).performClick();
		assertTrue(until(() -> about.getString(R.string.app_no_update).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Adding a 2.8.0 row makes the next check find a newer version and open a dialog with the
		// client_has_update message.
		server.store().table("appVersions").add(new JSONObject().fluentPut("latestVersion", "2.8.0")
				.fluentPut("downloadUrl", "download/eatshow-2.8.0.apk"));
		about.findViewById(R.id.checkupdate_layout).performClick();
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(about.getString(R.string.client_has_update),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Settings: logout. */
	@Test
	public void logoutForgetsTheUserAndOpensLogin() throws Exception {
		logIn("101");
		StorageHelper storage = StorageHelper.getInstance(EatShowApp.getInstance());
		// Saved credentials are planted first so the test can show that confirming the dialog
		// clears them along with the user info.
		storage.setAccount("13800000001");
		storage.setPassword(PasswordEncoder.encode("123456"));
		Activity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.exit_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertNull(EatShowApp.getInstance().getUserInfo());
		assertNull(storage.getAccount());
		assertNull(storage.getPassword());
	}

	private static PopupWindow popup() {
		return shadowOf(EatShowApp.getInstance()).getLatestPopupWindow();
	}

	/**
	 * Fills the old, new and repeat fields and presses submit. Callers check the toast or whether
	 * the screen is finishing afterwards.
	 */
	private static void type(Activity change, String old, String fresh, String repeat) {
		((EditText) change.findViewById(R.id.updatepsw_yuan)).setText(old);
		((EditText) change.findViewById(R.id.updatepsw_xin)).setText(fresh);
		((EditText) change.findViewById(R.id.updatepsw_repeat)).setText(repeat);
		change.findViewById(R.id.submit_btn).performClick();
	}
}
