/*
 * Robolectric tests that drive the account screens the way a user would, typing into fields and
 * clicking views. They then check the resulting toast, the intent started, the app's current user
 * and rows in the test server's store. They lean on helpers from ChiboJobTestBase (logIn, open,
 * intent, nextStarted, until, field, server) and add their own. smsCode reads the code the server
 * stored for a phone, started skips starts until one names a given screen, broadcast scans what
 * the app sent, entry finds a labelled row, and photo and readAll supply a picked image and a page
 * body.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.util.AppConfig;
import com.torleren.chibo.wxapi.WXEntryActivity;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The chibo account jobs against the stand-in server: log-in refusals and third-party sign-in,
 * the agreement, a forgotten password, binding a phone and applying to be an anchor, and the
 * WeChat and Weibo callback screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ChiboJobTestBase {

	/** Login by phone and password (wrong password refused); QQ / WeChat sign-in end as their stand-ins answer. */
	@Test
	public void wrongPasswordAndThirdPartySignInLogNobodyIn() throws Exception {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_psw)).setText("654321");
		login.findViewById(R.id.login_btn).performClick();
		// Checked through until, which the test asserts true, so a toast that appears some time
		// after the click still counts.
		assertTrue(until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));

		login.findViewById(R.id.login_qq).performClick();
		login.findViewById(R.id.login_weixin).performClick();
		// Only the latest toast is read, so this checks the second tap. The first tap's outcome
		// shows only in the checks below that nothing started, finished or logged in.
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertNull(EatShowApp.getInstance().getUserInfo());
	}

	/** Register: agreement page (XieYiActivity). */
	@Test
	public void agreementPageShowsTheServersAgreement() throws Exception {
		Activity regist = Robolectric.setupActivity(RegistActivity.class);
		regist.findViewById(R.id.agree).performClick();
		Activity xieyi = open(nextStarted(regist));
		// Robolectric records the URL handed to the WebView without fetching it, so the test
		// fetches that URL itself over HTTP below.
		String url = shadowOf((WebView) xieyi.findViewById(R.id.xieyi)).getLastLoadedUrl();
		assertEquals(AppConfig.getServerUrl() + "useragreement.htm", url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType().startsWith("text/html"));
		try (InputStream in = page.getInputStream()) {
			// The body is decoded as UTF-8 before the agreement heading is searched for.
			assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("用户协议"));
		}
	}

	/** Forgot password: code, new password, then log in with it. */
	@Test
	public void forgottenPasswordIsResetAndLogsIn() throws Exception {
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login_forgetpsw).performClick();
		Activity forget = open(nextStarted(login));
		((EditText) forget.findViewById(R.id.forget_phone)).setText("13900000003");
		// The tap asks the server for a code; smsCode then reads it from the server's smsCodes
		// table.
		forget.findViewById(R.id.forget_code_button).performClick();
		((EditText) forget.findViewById(R.id.forget_code)).setText(smsCode("13900000003"));
		((EditText) forget.findViewById(R.id.forget_newpsw)).setText("newpass9");
		forget.findViewById(R.id.forget_btn).performClick();
		// The forgotten-password screen closing is the sign that the reset went through.
		assertTrue(until(forget::isFinishing));
		// The store keeps PasswordEncoder's output, not the plain password, so the expected value
		// is encoded the same way.
		assertEquals(PasswordEncoder.encode("newpass9"), field("users", "userId", "103", "password"));

		((EditText) login.findViewById(R.id.login_phone)).setText("13900000003");
		((EditText) login.findViewById(R.id.login_psw)).setText("newpass9");
		// The first login screen is reused. A good login starts MainActivity and makes user 103
		// the app's current user.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals("103", EatShowApp.getInstance().getUserInfo().getUserId());
	}

	/** Bind phone (BangDingPhoneActivity) and, from 申请主播, apply to be an anchor (ID photo, ID number check). */
	@Test
	public void boundPhoneLeadsToTheAnchorApplication() throws Exception {
		logIn("5004");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.my).performClick();
		Fragment[] my = new Fragment[1];
		// A one-slot array lets the lambda hand back the fragment it found, since a lambda may
		// only capture effectively final locals. The result of until is not asserted here.
		until(() -> (my[0] = main.getSupportFragmentManager().findFragmentByTag("my")) != null && my[0].getView() != null);
		entry((ViewGroup) my[0].getView().findViewById(R.id.my_entries), main.getString(R.string.chibo_entry_apply_anchor)).performClick();
		// For this user the apply entry first opens the phone-binding screen, and started passes
		// over any other start that comes before it.
		Activity bind = open(started(main, BangDingPhoneActivity.class));
		((EditText) bind.findViewById(R.id.bangding_phone)).setText("15800000321");
		// The binding screen's code button reuses the id of the forgotten-password one.
		bind.findViewById(R.id.forget_code_button).performClick();
		((EditText) bind.findViewById(R.id.bangding_code)).setText(smsCode("15800000321"));
		bind.findViewById(R.id.bangding_btn).performClick();
		Intent next = started(bind, ApplyToAnchorActivity.class);
		assertEquals(ApplyToAnchorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("15800000321", field("users", "userId", "5004", "phoneNum"));

		Activity apply = open(next);
		View ok = apply.findViewById(R.id.ok_btn);
		// The ok button is hidden at first and is only tapped once it turns visible.
		assertTrue(until(() -> ok.getVisibility() == View.VISIBLE));
		ok.performClick();
		// With no ID photo uploaded yet, ok only shows the upload prompt.
		assertEquals(apply.getString(R.string.please_upload_idcard_onyourhand), ShadowToast.getTextOfLatestToast());

		apply.findViewById(R.id.fengmian_layout).performClick();
		// The popup on top after the tap is dismissed. The popup reported as latest after that
		// must hold the choosephoto button.
		shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().dismiss();
		PopupWindow photos = shadowOf(EatShowApp.getInstance()).getLatestPopupWindow();
		photos.getContentView().findViewById(R.id.choosephoto).performClick();
		// The picker result is fed back for the intent the choice started: RESULT_OK with a file
		// URI for the JPEG that photo writes.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo(apply))));
		// The upload counts only when the server holds an image row for the user and the screen
		// shows the picture background.
		assertTrue(until(() -> server.store().find("images", "userId", "5004") != null
				&& apply.findViewById(R.id.fengmian_bg).getVisibility() == View.VISIBLE));

		((EditText) apply.findViewById(R.id.id_edit)).setText("5101011990010112");
		// The sixteen-character number is refused with a toast and leaves no application row. The
		// eighteen-character one ending in X is then accepted.
		ok.performClick();
		assertEquals(apply.getString(R.string.please_enter_correct_idnum), ShadowToast.getTextOfLatestToast());
		assertNull(server.store().find("anchorApplies", "userId", "5004"));
		((EditText) apply.findViewById(R.id.id_edit)).setText("51010119900101123X");
		ok.performClick();
		TextView result = (TextView) apply.findViewById(R.id.result);
		assertTrue(until(() -> "客服审核中，请耐心等待".equals(result.getText().toString())));
		JSONObject row = server.store().find("anchorApplies", "userId", "5004");
		assertEquals("51010119900101123X", row.getString("idNum"));
		// A new application is stored with state 1; the next test seeds states 3 and 2 instead.
		assertEquals(1, row.getIntValue("state"));
	}

	/** Apply to be an anchor: the state shown (refused with its reason → apply again; approved → 开始直播). */
	@Test
	public void applicationStateShowsResultAndNextStep() throws Exception {
		logIn("103");
		// The application row is put in the store before the screen opens, so the screen's first
		// load finds state 3 and its reason.
		server.store().insert("anchorApplies", new JSONObject().fluentPut("userId", "103").fluentPut("state", 3)
				.fluentPut("reason", "证件照不清晰"));
		Activity apply = open(intent(ApplyToAnchorActivity.class));
		TextView reason = (TextView) apply.findViewById(R.id.reason);
		assertTrue(until(() -> "证件照不清晰".equals(reason.getText().toString())));
		// On a refused application, the result button brings back the ID field and the ok button
		// for a new try.
		apply.findViewById(R.id.result_btn).performClick();
		assertEquals(View.VISIBLE, apply.findViewById(R.id.ok_btn).getVisibility());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.id_edit).getVisibility());

		// The row returned by find is changed in place with put. A newly opened screen then reads
		// state 2 and offers the start-live button.
		server.store().find("anchorApplies", "userId", "103").put("state", 2);
		Activity approved = open(intent(ApplyToAnchorActivity.class));
		TextView start = (TextView) approved.findViewById(R.id.result_btn);
		assertTrue(until(() -> approved.getString(R.string.start_live).equals(start.getText().toString())));
		start.performClick();
		assertEquals(YuZhiBoActivity.class.getName(), nextStarted(approved).getComponent().getClassName());
	}

	/** Apply to be an anchor: an approved state makes the logged-in user a host. */
	@Test
	public void approvedApplicationMakesTheUserAHost() throws Exception {
		logIn("6002");
		server.store().insert("anchorApplies", new JSONObject().fluentPut("userId", "6002").fluentPut("state", 2));
		Activity approved = open(intent(ApplyToAnchorActivity.class));
		TextView start = (TextView) approved.findViewById(R.id.result_btn);
		assertTrue(until(() -> approved.getString(R.string.start_live).equals(start.getText().toString())));
		// Loading an approved application also marks the current user as a host, with no tap
		// needed.
		assertTrue(EatShowApp.getInstance().getUserInfo().isHost());
	}

	/** WeChat and Weibo callback screens (WXEntryActivity, WbcallbackActivity) as their stand-ins deliver. */
	@Test
	public void callbackScreensEndAsTheStandInsDeliver() throws Exception {
		// This callback screen finishes during its start-up when the command-type extra is set.
		Activity weixin = open(intent(WXEntryActivity.class).putExtra("_wxapi_command_type", 1));
		assertTrue(weixin.isFinishing());
		Activity weiboCancelled = open(intent(WbcallbackActivity.class).putExtra("_weibo_resp_errcode", 1));
		assertTrue(weiboCancelled.isFinishing());
		assertEquals(weiboCancelled.getString(R.string.weibosdk_toast_share_canceled), ShadowToast.getTextOfLatestToast());
		// A cancelled share sends neither share-success broadcast. broadcast looks through every
		// broadcast the app has sent so far.
		assertFalse(broadcast("weixin_share_success_action") || broadcast("weibo_share_success_action"));

		Activity weiboShared = open(intent(WbcallbackActivity.class).putExtra("_weibo_resp_errcode", 0));
		assertTrue(weiboShared.isFinishing());
		assertEquals(weiboShared.getString(R.string.weibosdk_toast_share_success), ShadowToast.getTextOfLatestToast());
		// Error code 0 gives the success toast and the share-success broadcast.
		assertTrue(broadcast("weibo_share_success_action"));
	}

	/** The code the stand-in server made for the phone, once it has. */
	private static String smsCode(String phone) throws Exception {
		JSONObject[] sms = new JSONObject[1];
		// Waits until the smsCodes row for the phone exists and holds a code, keeping the row in
		// the one-slot array.
		assertTrue(until(() -> (sms[0] = server.store().find("smsCodes", "phone", phone)) != null && sms[0].getString("code") != null));
		return sms[0].getString("code");
	}

	/** The next start of that screen (a permission request may come first). */
	private static Intent started(Activity activity, Class<?> screen) throws Exception {
		Intent[] next = new Intent[1];
		// Each pass of until takes the next recorded start off Robolectric's queue, so starts for
		// other screens are dropped along the way.
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null
				&& screen.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	private static boolean broadcast(String action) {
		for (Intent sent : shadowOf(EatShowApp.getInstance()).getBroadcastIntents()) {
			// True as soon as any recorded broadcast has that action.
			if (action.equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private static View entry(ViewGroup entries, String label) {
		for (int i = 0; i < entries.getChildCount(); i++) {
			// Every child is read as a TextView, so a child of another type fails the cast.
			if (label.equals(((TextView) entries.getChildAt(i)).getText().toString())) {
				return entries.getChildAt(i);
			}
		}
		throw new AssertionError("no entry " + label);
	}

	/** A small JPEG in the app's files, as a picked photo. */
	static File photo(Activity activity) throws Exception {
		File file = new File(activity.getFilesDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 64 by 48 bitmap is compressed to JPEG at quality 90; each call writes over
			// the same file.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
