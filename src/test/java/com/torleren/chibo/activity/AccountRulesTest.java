/*
 * Robolectric tests of the sign-up and log-in rules. A wrong SMS code and an already registered
 * phone are refused and leave no trace in the server's store. A log-in made on the login screen is
 * restored by the loading screen after the in-memory user is cleared.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules sign-up and log-in rest on: codes the server refuses, and what the log-in screen
 * stores being what the next start logs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends ChiboJobTestBase {

	@Test
	public void wrongSmsCodeSignsNobodyUp() throws Exception {
		Activity regist = Robolectric.setupActivity(RegistActivity.class);
		((EditText) regist.findViewById(R.id.register_phone)).setText("15800000077");
		regist.findViewById(R.id.code_button).performClick();
		JSONObject[] sms = new JSONObject[1];
		assertTrue(until(() -> (sms[0] = server.store().find("smsCodes", "phone", "15800000077")) != null
				&& sms[0].getString("code") != null));
		// A wrong code is the real one plus one, wrapped at a million and padded to six digits:
		// 123456 gives 123457, and 999999 gives 000000. parseInt throws if the stored code is not
		// a number.
		String wrong = String.format("%06d", (Integer.parseInt(sms[0].getString("code")) + 1) % 1000000);
		((EditText) regist.findViewById(R.id.register_code)).setText(wrong);
		((EditText) regist.findViewById(R.id.register_psw)).setText("secret1");
		((EditText) regist.findViewById(R.id.regist_nickname)).setText("错码人");
		regist.findViewById(R.id.register_btn).performClick();
		assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(regist).getNextStartedActivity());
		assertNull(EatShowApp.getInstance().getUserInfo());
		// No user row was created for the phone.
		assertNull(server.store().find("users", "phoneNum", "15800000077"));
	}

	@Test
	public void registeredPhoneGetsNoCodeAndTheButtonComesBack() throws Exception {
		Activity regist = Robolectric.setupActivity(RegistActivity.class);
		((EditText) regist.findViewById(R.id.register_phone)).setText("13800000001");
		TextView codeButton = (TextView) regist.findViewById(R.id.code_button);
		codeButton.performClick();
		assertTrue(until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal, the code button is enabled again with its original label, and no code
		// was stored.
		assertTrue(codeButton.isEnabled());
		assertEquals(regist.getString(R.string.get_vfcode), codeButton.getText().toString());
		assertNull(server.store().find("smsCodes", "phone", "13800000001"));
	}

	@Test
	public void loginScreensCredentialsLogInAtTheNextStart() throws Exception {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13900005004");
		((EditText) login.findViewById(R.id.login_psw)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		// The login's start is taken so that login has gone through before the session is reset.
		nextStarted(login);

		EatShowApp app = EatShowApp.getInstance();
		// With the current user cleared, any user the loading screen finds can only come from what
		// the login screen stored.
		app.setUserInfo((com.torleren.chibo.data.EatShowUserInfo) null);
		// The guide version is set to the installed version name first; the test then expects the
		// loading screen to go straight to MainActivity.
		StorageHelper.getInstance(app).saveGuideVersion(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
		assertEquals("5004", app.getUserInfo().getUserId());
	}
}
