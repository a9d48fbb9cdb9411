/*
 * Walks the account screens beyond log-in and sign-up under Robolectric. Each test taps the real
 * views and checks the server store tables, the preferences and the login flag. Screens that need
 * an SMS code share the sms helper, which types a phone and requests the code. It then waits for
 * the phone's es_sms row and returns the verify value the server stored, so each test types the
 * exact code it was sent.
 */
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
 * (logout, blacklist), real-name steps, about, help, feedback, and the refusals of their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends EatshowTestBase {

	/** Login: a wrong password is refused and nothing is stored. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
		// iv_go_login sends the phone and password; settle lets the refusing reply arrive before
		// the checks.
		tap(login.findViewById(R.id.iv_go_login));
		settle();
		assertFalse(login.isFinishing());
		assertFalse(EatShowApp.isLogin());
		// Neither the login flag nor the stored token changes after the refusal.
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
		// The code comes from the server's es_sms row for this phone, as the sms helper returns
		// it.
		String code = sms(forget, "13700000003");
		((EditText) forget.findViewById(R.id.et_login_password)).setText("newpass8");
		((EditText) forget.findViewById(R.id.et_login_test)).setText(code);
		tap(forget.findViewById(R.id.btn_finish));
		assertTrue(until(forget::isFinishing));
		// The new password is checked in the store and then used for a real log-in, so a password
		// that is saved but cannot log in still fails.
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
		// The binding is checked on the row of user 20005, the user logged in with 13700000005.
		assertEquals("15900000021", server.store().find("es_users", "user_no", "20005").getString("mobile"));
	}

	/** Bind phone: a code sent to one phone does not bind another typed in after it. */
	@Test
	public void bindPhoneRefusesAPhoneChangedAfterTheCode() throws Exception {
		logIn("13700000004", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BangDingPhoneActivity bind = Robolectric.buildActivity(BangDingPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BangDingPhoneActivity.class)).setup().get();
		String code = sms(bind, "15900000022");
		((EditText) bind.findViewById(R.id.et_login_phone)).setText("15900000023");
		((EditText) bind.findViewById(R.id.et_login_test)).setText(code);
		tap(bind.findViewById(R.id.btn_finish));
		// The failure toast follows a server reply, so it is awaited and matched only by its
		// prefix.
		assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败")));
		assertFalse(bind.isFinishing());
		assertNull(server.store().find("es_users", "mobile", "15900000023"));
	}

	/** Settings logout: the server forgets the token and the app its login. */
	@Test
	public void settingsLogout() throws Exception {
		logIn("13800000001", "123456");
		FunctionSettingActivity settings = Robolectric.setupActivity(FunctionSettingActivity.class);
		tap(settings.findViewById(R.id.tv_login_out));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Here the negative button is the one that confirms logout: after it the screen finishes
		// and the login ends.
		tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(until(settings::isFinishing));
		assertFalse(EatShowApp.isLogin());
		// A null user_token on the user's row shows that the server dropped the token.
		assertNull(server.store().find("es_users", "user_no", "20006").getString("user_token"));
	}

	/** Feedback: empty is refused (the button stays off); a typed text reaches the server. */
	@Test
	public void feedbackNeedsText() throws Exception {
		logIn("13800000001", "123456");
		OpinionBackActivity feedback = Robolectric.setupActivity(OpinionBackActivity.class);
		EditText text = (EditText) feedback.findViewById(R.id.et_tickling);
		assertFalse(feedback.findViewById(R.id.btn_ok).isEnabled());
		// Typing and then clearing the text runs the change handling, so the button is checked
		// after an edit back to empty and not only in its first state.
		text.setText("x");
		text.setText("");
		assertFalse(feedback.findViewById(R.id.btn_ok).isEnabled());
		// No feedback row means nothing was sent while the button was off.
		assertTrue(server.store().table("es_feedbacks").isEmpty());

		text.setText("直播总是卡");
		tap(feedback.findViewById(R.id.btn_ok));
		assertTrue(until(feedback::isFinishing));
		// The first feedback row is taken as this test's because the table was empty before.
		JSONObject sent = (JSONObject) server.store().table("es_feedbacks").get(0);
		assertEquals("直播总是卡", sent.getString("content"));
		assertEquals("20006", sent.getString("user_no"));
	}

	/** Real-name steps: phone and code, name and ID number (a wrong one refused), then the photos. */
	@Test
	public void realNameSteps() throws Exception {
		logIn("13700000002", "123456");
		RealnameActivity realname = Robolectric.buildActivity(RealnameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RealnameActivity.class)).setup().get();
		((EditText) realname.findViewById(R.id.et_phone)).setText("13700000002");
		tap(realname.findViewById(R.id.btn_get_sms));
		// The code request is awaited on the server, and settle lets the screen finish handling it
		// before the code is typed.
		assertTrue(until(() -> server.store().find("es_sms", "mobile", "13700000002") != null));
		settle();
		((EditText) realname.findViewById(R.id.et_sms)).setText(server.store().find("es_sms", "mobile", "13700000002").getString("verify"));
		tap(realname.findViewById(R.id.btn_next));
		// The ID section appearing shows that the phone step passed, and auth_mobile on the user's
		// row records the verified phone.
		assertTrue(until(() -> realname.findViewById(R.id.ll_user_idcard).getVisibility() == View.VISIBLE));
		JSONObject me = server.store().find("es_users", "user_no", "20002");
		assertEquals("13700000002", me.getString("auth_mobile"));

		((EditText) realname.findViewById(R.id.et_name)).setText("张小七");
		((EditText) realname.findViewById(R.id.et_idcard)).setText("110105194912310021");
		tap(realname.findViewById(R.id.btn_next));
		assertEquals("您输入的身份证号有误，请重新输入。", ((TextView) realname.findViewById(R.id.tv_error)).getText().toString());
		assertNull(me.getString("real_name"));
		((EditText) realname.findViewById(R.id.et_idcard)).setText("11010519491231002X");
		tap(realname.findViewById(R.id.btn_next));
		// A valid ID saves the name and number to the user's row and starts the identity photo
		// screen.
		assertEquals(CheckIdentityActicity.class.getName(), nextStarted(realname).getComponent().getClassName());
		assertEquals("张小七", me.getString("real_name"));
		assertEquals("11010519491231002X", me.getString("identification_card"));
	}

	/** About + agreements: the about page opens the user agreement and the convention. */
	@Test
	public void aboutOpensAgreements() throws Exception {
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		// titles and rows are paired by index, and the index also picks the page: 0 is the
		// agreement and 1 is the convention.
		String[] titles = {"用户协议", "文明公约"};
		int[] rows = {R.id.rl_user_agree, R.id.rl_serve_agree};
		for (int i = 0; i < rows.length; i++) {
			tap(about.findViewById(rows[i]));
			Intent next = nextStarted(about);
			assertEquals(AgreeActivity.class.getName(), next.getComponent().getClassName());
			AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, next).setup().get();
			assertEquals(titles[i], ((TextView) agree.findViewById(R.id.tv_title)).getText().toString());
			// The web view's last loaded URL must end with that page's file name.
			assertTrue(shadowOf((WebView) agree.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(i == 0 ? "agreement.html" : "convention.html"));
		}
	}

	/** Help and questions: a category lists its questions; a question shows its answer. */
	@Test
	public void helpShowsQuestionAndAnswer() throws Exception {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		tap(help.findViewById(R.id.ll_recharge_question));
		QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, nextStarted(help)).setup().get();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_question);
		// The expected row count is the number of stored questions in the recharge category.
		int count = server.store().findAll("es_questions", "cate_name", "充值问题").size();
		assertTrue(until(() -> rows.getAdapter().getItemCount() == count));
		// Calls the list's item handler directly for position 1; the details screen is then built
		// from the intent it started.
		list.onItemClick(null, 1);
		QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class, nextStarted(list)).setup().get();
		TextView question = (TextView) details.findViewById(R.id.tv_question);
		assertTrue(until(() -> question.getText().length() > 0));
		// The shown question text is used to find its stored row, whose category and content the
		// screen must match.
		JSONObject asked = server.store().find("es_questions", "help_title", question.getText().toString());
		assertEquals("充值问题", asked.getString("cate_name"));
		assertEquals(asked.getString("help_content"), ((TextView) details.findViewById(R.id.tv_answer)).getText().toString());
	}

	/** Types the phone, asks for the SMS code and answers the code the server made. */
	private static String sms(Activity screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
		tap(screen.findViewById(R.id.tv_get_test_num));
		// The es_sms row appears once the server has handled the request; settle then lets the
		// screen process the reply before the caller types.
		assertTrue(until(() -> server.store().find("es_sms", "mobile", phone) != null));
		settle();
		return server.store().find("es_sms", "mobile", phone).getString("verify");
	}
}
