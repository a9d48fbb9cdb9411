/*
 * Walks the start screens against the server's store. LoadingActivity routes by the saved guide
 * version and stored credentials. GudiePageActivity's last page opens MainActivity and saves the
 * version. LoginActivity logs in to an existing account, and RegistActivity creates one. Tests set
 * StorageHelper state before the first activity is set up, because the screens read it as they
 * start; versionName and storage read the installed version and the app's storage.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;
import com.torleren.testing.StandInServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chibo start path against the stand-in server: splash routing, guide, auto-login, log-in
 * and sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends StandInServerTestBase {

	@Test
	public void firstRunOpensGuide() throws Exception {
		// A null guide version makes LoadingActivity treat the start as a first run.
		storage().saveGuideVersion(null);
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(GudiePageActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
	}

	@Test
	public void guideLastPageOpensMainAndSavesVersion() throws Exception {
		storage().saveGuideVersion(null);
		Activity guide = Robolectric.setupActivity(GudiePageActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.gudiePage);
		// Jumps to the last page without animation, then idles the main looper so the pager lays
		// out its pages.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		ShadowLooper.idleMainLooper();
		// Several pages may be attached as children, so the start button is clicked only where it
		// is visible.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.startBtn);
			if (start.getVisibility() == View.VISIBLE) {
				start.performClick();
			}
		}
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertEquals(versionName(), storage().getSavedVersion());
	}

	@Test
	public void storedAccountLogsInAndOpensMain() throws Exception {
		storage().saveGuideVersion(versionName());
		storage().setAccount("13800000001");
		// The password is stored in PasswordEncoder's encoded form; LoadingActivity is expected to
		// log in with it as user 101.
		storage().setPassword(PasswordEncoder.encode("123456"));
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
		assertEquals("101", EatShowApp.getInstance().getUserInfo().getUserId());
	}

	@Test
	public void refusedLoginClearsCredentialsAndOpensMain() throws Exception {
		storage().saveGuideVersion(versionName());
		storage().setAccount("13800000001");
		// The server refuses a wrong password: MainActivity still opens, but the stored account,
		// password and app user are all cleared.
		storage().setPassword(PasswordEncoder.encode("wrong"));
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
		assertNull(storage().getAccount());
		assertNull(storage().getPassword());
		assertNull(EatShowApp.getInstance().getUserInfo());
	}

	@Test
	public void loginScreenLogsIn() throws Exception {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000002");
		((EditText) login.findViewById(R.id.login_psw)).setText("chibo888");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals("102", EatShowApp.getInstance().getUserInfo().getUserId());
		// A successful login saves the typed phone number as the stored account.
		assertEquals("13800000002", storage().getAccount());
	}

	@Test
	public void registerScreenSignsUp() throws Exception {
		Activity regist = Robolectric.setupActivity(RegistActivity.class);
		((EditText) regist.findViewById(R.id.register_phone)).setText("15800000009");
		// Requesting a code makes the server record one for this phone in smsCodes; the test polls
		// for that record and types its code back.
		regist.findViewById(R.id.code_button).performClick();
		JSONObject[] sms = new JSONObject[1];
		until(() -> (sms[0] = server.store().find("smsCodes", "phone", "15800000009")) != null
				&& sms[0].getString("code") != null);
		((EditText) regist.findViewById(R.id.register_code)).setText(sms[0].getString("code"));
		((EditText) regist.findViewById(R.id.register_psw)).setText("secret1");
		((EditText) regist.findViewById(R.id.regist_nickname)).setText("新吃货");
		regist.findViewById(R.id.register_btn).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(regist).getComponent().getClassName());
		assertEquals("新吃货", EatShowApp.getInstance().getUserInfo().getNickName());
		JSONObject user = server.store().find("users", "phoneNum", "15800000009");
		assertNotNull(user);
		// The server stores the password in PasswordEncoder's encoded form, not as typed.
		assertEquals(PasswordEncoder.encode("secret1"), user.getString("password"));
	}

	/**
	 * The installed app's versionName, the value the guide saves when it finishes.
	 */
	private static String versionName() throws Exception {
		EatShowApp app = EatShowApp.getInstance();
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
	}

	private static StorageHelper storage() {
		return StorageHelper.getInstance(EatShowApp.getInstance());
	}
}
