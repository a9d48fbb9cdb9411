/*
 * Drives the account screens end to end under Robolectric and checks the outcome in the server's
 * store tables and in the app preferences. The sign-up tests share one path. openRegister types a
 * new phone on the login screen, follows Next into the sign-up screen and requests an SMS code.
 * typeAccount fills in the password, the code and the nickname, and pickAvatar passes a picture
 * through the gallery and crop results so that an image is uploaded. Finish then creates the user.
 * The code typed is read back from the es_sms row that the request created, so each test uses its
 * own phone number to reach its own row.
 */
package com.torleren.eatshow.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The eatshow account: phone log-in, and sign-up with the SMS code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends EatshowTestBase {

	@Test
	public void phoneLoginLogsInAndGoesBack() throws Exception {
		// logIn leaves the session in the preferences. The token stored there is compared with the
		// one the server wrote on the es_users row for this phone, so a token made anywhere else
		// would fail the check.
		logIn("13800000001", "123456");
		JSONObject user = server.store().find("es_users", "mobile", "13800000001");
		assertEquals(user.getString("user_token"), PreferencesUtil.getString(EatShowApp.getInstance(), "user_token", ""));
		assertEquals("吃货小白", PreferencesUtil.getString(EatShowApp.getInstance(), "user_name", ""));
	}

	@Test
	public void newPhoneSignsUpWithSmsCode() throws Exception {
		RegisterActivity register = openRegister("15900000011");
		// The verify field of the phone's es_sms row holds the code the server generated, and
		// typing it is what lets the code check pass.
		typeAccount(register, server.store().find("es_sms", "mobile", "15900000011").getString("verify"));
		pickAvatar(register);
		tap(register.findViewById(R.id.btn_finish));
		assertTrue(until(register::isFinishing));
		JSONObject user = server.store().find("es_users", "mobile", "15900000011");
		assertEquals("新来的", user.getString("nick_name"));
		assertEquals("secret1", user.getString("password"));
		// Only the prefix is checked, because the test does not fix the rest of the uploaded
		// avatar's path.
		assertTrue(user.getString("user_logo").startsWith("images/"));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		RegisterActivity register = openRegister("15900000012");
		String code = server.store().find("es_sms", "mobile", "15900000012").getString("verify");
		// Picks a code that always differs from the real one: if the server sent 000000 the test
		// types 111111, otherwise it types 000000.
		typeAccount(register, code.equals("000000") ? "111111" : "000000");
		tap(register.findViewById(R.id.btn_finish));
		assertEquals(register.getString(R.string.sms_error), ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		// No es_users row for the phone shows that the refusal came before any sign-up was stored.
		assertNull(server.store().find("es_users", "mobile", "15900000012"));
	}

	@Test
	public void finishAsksForThePhonePermissionAndThenSignsUp() throws Exception {
		RegisterActivity register = openRegister("15900000013");
		typeAccount(register, server.store().find("es_sms", "mobile", "15900000013").getString("verify"));
		pickAvatar(register);
		// openRegister granted READ_PHONE_STATE, so denying it here makes the Finish tap stop at
		// the permission request instead of signing up, which the null row below confirms.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		tap(register.findViewById(R.id.btn_finish));
		assertNull(server.store().find("es_users", "mobile", "15900000013"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission reply is delivered by hand with request code 0, the code this test
		// expects the sign-up screen to use. Granting the permission in the shadow first keeps any
		// later permission check consistent with the reply.
		register.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(until(register::isFinishing));
		assertEquals("新来的", server.store().find("es_users", "mobile", "15900000013").getString("nick_name"));
	}

	/** Login screen: a new phone → Next → the sign-up screen, which asks for an SMS code. */
	private static RegisterActivity openRegister(String phone) throws Exception {
		// Granting these up front keeps the screens from stopping at permission prompts along the
		// way; one test later revokes a permission to exercise that prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		tap(login.findViewById(R.id.btn_next));
		Intent next = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		// The sign-up screen is built from the intent that Next produced, so any extras the login
		// screen put on it reach it as they would in the app.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		tap(register.findViewById(R.id.tv_get_test_num));
		// The wait is on the es_sms row, not on a view, because the code stored on the server is
		// what the later steps read.
		assertTrue(until(() -> server.store().find("es_sms", "mobile", phone) != null));
		return register;
	}

	private static void typeAccount(Activity register, String code) {
		((EditText) register.findViewById(R.id.et_login_password)).setText("secret1");
		((EditText) register.findViewById(R.id.et_login_test)).setText(code);
		((EditText) register.findViewById(R.id.et_login_nickname)).setText("新来的");
	}

	/** Avatar: gallery pick → crop screen → the cropped picture, uploaded. */
	private static void pickAvatar(RegisterActivity register) throws Exception {
		tap(register.findViewById(R.id.iv_head_change));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup is taken as the application's latest popup window; tv_photo is the option that
		// starts a pick for a result.
		tap(popup.getContentView().findViewById(R.id.tv_photo));
		ShadowActivity screen = shadowOf(register);
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		// A real 8x8 PNG on disk gives the screen a readable image, both as the gallery result and
		// as the crop output.
		File picture = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Answering the pick makes the screen start the crop screen for a result, which the next
		// lookup must find.
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertNotNull(crop);
		// The crop result names the same file as its output URI, so that picture is what gets
		// uploaded.
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
		// A row in es_images shows the upload finished; settle then lets the screen handle the
		// reply before Finish is tapped.
		assertTrue(until(() -> server.store().table("es_images").size() > 0));
		settle();
	}
}
