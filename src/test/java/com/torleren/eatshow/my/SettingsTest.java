package com.torleren.eatshow.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The eatshow account beyond log-in and sign-up: forgotten password, bind phone, settings
 * (logout, blacklist), feedback, and the refusals of their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends EatshowTestBase {

	/** Login: a wrong password is refused and nothing is stored. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
		tap(login.findViewById(R.id.iv_go_login));
		settle();
		assertFalse(login.isFinishing());
		assertFalse(EatShowApp.isLogin());
		assertEquals("", PreferencesUtil.getString(EatShowApp.getInstance(), "user_token", ""));
	}

	/** Forgot password: code, new password, then log in with it. */
	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		tap(login.findViewById(R.id.tv_forget));
		Intent next = nextStarted(login);
		assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
		String code = sms(forget, "13700000003");
		((EditText) forget.findViewById(R.id.et_login_password)).setText("newpass8");
		((EditText) forget.findViewById(R.id.et_login_test)).setText(code);
		tap(forget.findViewById(R.id.btn_finish));
		assertTrue(until(forget::isFinishing));
		assertEquals("newpass8", server.store().find("es_users", "mobile", "13700000003").getString("password"));
		logIn("13700000003", "newpass8");
	}

	/** Bind phone: a wrong code is refused; the right one binds the phone to the account. */
	@Test
	public void bindPhoneWithSmsCode() throws Exception {
		logIn("13700000005", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BangDingPhoneActivity bind = Robolectric.buildActivity(BangDingPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BangDingPhoneActivity.class)).setup().get();
		String code = sms(bind, "15900000021");
		((EditText) bind.findViewById(R.id.et_login_test)).setText(code.equals("000000") ? "111111" : "000000");
		tap(bind.findViewById(R.id.btn_finish));
		assertEquals(bind.getString(R.string.sms_error), ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
		((EditText) bind.findViewById(R.id.et_login_test)).setText(code);
		tap(bind.findViewById(R.id.btn_finish));
		assertTrue(until(bind::isFinishing));
		assertEquals("15900000021", server.store().find("es_users", "user_no", "20005").getString("mobile"));
	}

	/** Settings logout: the server forgets the token and the app its login. */
	@Test
	public void settingsLogout() throws Exception {
		logIn("13800000001", "123456");
		FunctionSettingActivity settings = Robolectric.setupActivity(FunctionSettingActivity.class);
		tap(settings.findViewById(R.id.tv_login_out));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(until(settings::isFinishing));
		assertFalse(EatShowApp.isLogin());
		assertNull(server.store().find("es_users", "user_no", "20006").getString("user_token"));
	}

	/** Blacklist: the list shows the blocked user; tapping removes them on the server. */
	@Test
	public void blacklistRemovesUser() throws Exception {
		logIn("13800000001", "123456");
		FunctionSettingActivity settings = Robolectric.setupActivity(FunctionSettingActivity.class);
		tap(settings.findViewById(R.id.ll_blacklist));
		Intent next = nextStarted(settings);
		MyManagerActivity blacklist = Robolectric.buildActivity(MyManagerActivity.class, next).setup().get();
		RecyclerView rows = (RecyclerView) blacklist.findViewById(R.id.lv_user);
		assertTrue(until(() -> rows.getAdapter().getItemCount() == 1));
		blacklist.onItemClick(null, 1);
		assertTrue(until(() -> server.store().findAll("es_blacks", "user_no", "20006").isEmpty()));
		assertTrue(until(() -> rows.getAdapter().getItemCount() == 0));
	}

	/** Feedback: empty is refused (the button stays off); a typed text reaches the server. */
	@Test
	public void feedbackNeedsText() throws Exception {
		logIn("13800000001", "123456");
		OpinionBackActivity feedback = Robolectric.setupActivity(OpinionBackActivity.class);
		EditText text = (EditText) feedback.findViewById(R.id.et_tickling);
		assertFalse(feedback.findViewById(R.id.btn_ok).isEnabled());
		text.setText("x");
		text.setText("");
		assertFalse(feedback.findViewById(R.id.btn_ok).isEnabled());
		assertTrue(server.store().table("es_feedbacks").isEmpty());

		text.setText("直播总是卡");
		tap(feedback.findViewById(R.id.btn_ok));
		assertTrue(until(feedback::isFinishing));
		JSONObject sent = (JSONObject) server.store().table("es_feedbacks").get(0);
		assertEquals("直播总是卡", sent.getString("content"));
		assertEquals("20006", sent.getString("user_no"));
	}

	/** Types the phone, asks for the SMS code and answers the code the server made. */
	private static String sms(Activity screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
		tap(screen.findViewById(R.id.tv_get_test_num));
		assertTrue(until(() -> server.store().find("es_sms", "mobile", phone) != null));
		settle();
		return server.store().find("es_sms", "mobile", phone).getString("verify");
	}
}
