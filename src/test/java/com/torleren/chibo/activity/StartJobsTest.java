/*
 * Covers start-up and app-wide behaviour: a stored third-party login at start, push payloads
 * routed to their screens, permissions already granted, the exit prompt on Back, and cancelled
 * requests in the RequestQueue. storedVersion saves the installed versionName as the guide
 * version, so a later LoadingActivity goes on to log in instead of showing the guide; tests that
 * need this call it before any activity starts. pushed and screen read the intent a screen starts
 * and skip started intents without a component.
 */
package com.torleren.chibo.activity;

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
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.http.RequestQueue;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/**
 * The chibo start jobs not covered by StartPathTest: the stored third-party login, push extras
 * and leaving the main screen; and the cancel of the request queue that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends ChiboJobTestBase {

	/** Stored account logs in at start: a stored third-party login → quick login. */
	@Test
	public void storedThirdPartyLoginQuickLogsIn() throws Exception {
		// Stores a third-party login of type 0 with no account or password. After start, the store
		// must hold a user with this openId, nick name and union id, and that user's id becomes
		// the app's user.
		StorageHelper storage = storedVersion();
		storage.setOpenId("wx-open-77");
		storage.setNickName("微信吃货");
		storage.setUserLogo("logo.png");
		storage.setUnionId("union-77");
		storage.setLoginType(0);
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
		JSONObject user = server.store().find("users", "openId", "wx-open-77");
		assertEquals("微信吃货", user.getString("nickName"));
		assertEquals("union-77", user.getString("unionId"));
		assertEquals(user.getString("userId"), EatShowApp.getInstance().getUserInfo().getUserId());
	}

	/** Push extras (types 1–5) open video, merchant activity view, result, activity detail. */
	@Test
	public void pushExtrasOpenTheirScreens() throws Exception {
		StorageHelper storage = storedVersion();
		storage.setAccount("13800000001");
		storage.setPassword(PasswordEncoder.encode("123456"));
		// The payload reaches LoadingActivity as JPush's EXTRA_EXTRA string; with a stored account
		// it starts the next screen, which in turn starts the video detail with the payload's id
		// and anchorId.
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent().putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"type\":1,\"id\":\"v1\",\"anchorId\":\"5001\",\"path\":\"thumb-v1\"}")).setup().get();
		Intent video = screen(open(nextStarted(loading)));
		assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("v1", video.getStringExtra("videoid"));
		assertEquals("5001", video.getStringExtra("UID"));

		// Types 2 and 4 go straight to MainActivity; type 2 passes id and areaName on as ACTIVEID
		// and SHANGQUAN.
		Intent view = pushed("{\"type\":2,\"id\":\"a3\",\"anchorLogo\":\"l.png\",\"areaName\":\"春熙路\"}");
		assertEquals(YueFanSJDetailActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("a3", view.getStringExtra("ACTIVEID"));
		assertEquals("春熙路", view.getStringExtra("SHANGQUAN"));

		Intent detail = pushed("{\"type\":4,\"id\":\"a1\",\"anchorLogo\":\"l.png\",\"businessBigLogo\":\"b.png\"}");
		assertEquals(YuFanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a1", detail.getStringExtra("ACTIVEID"));
		assertEquals("b.png", detail.getStringExtra("SELLERLOGO"));

		// Types 3 and 5 both open ChuangJianChengGongActivity, told apart by FROM, which shows
		// resultContent as its text.
		for (String type : new String[] { "3", "5" }) {
			Intent result = pushed("{\"type\":" + type + ",\"resultContent\":\"活动审核结果" + type + "\"}");
			assertEquals(ChuangJianChengGongActivity.class.getName(), result.getComponent().getClassName());
			assertEquals("3".equals(type) ? "RESULT_SUCCESS" : "RESULT_FAIL", result.getStringExtra("FROM"));
			Activity shown = open(result);
			assertEquals("活动审核结果" + type, ((TextView) shown.findViewById(R.id.chenggong)).getText().toString());
		}
	}

	/** Start with the runtime permissions granted: nothing is asked again. */
	@Test
	public void grantedPermissionsAreNotAskedAgainAtStart() throws Exception {
		// With all three permissions granted up front, MainActivity must request none.
		shadowOf(EatShowApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertNull(shadowOf(main).getLastRequestedPermission());
	}

	/** Back on the main screen asks before exit. */
	@Test
	public void backOnMainScreenAsksBeforeExit() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// onKeyDown returns true, so Back is consumed and a dialog shows instead of the screen
		// finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.exit_app), shadowOf(dialog).getMessage().toString());
		assertFalse(main.isFinishing());
		// OK ends the process (System.exit), so only the cancel button is pressed here.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(until(() -> !dialog.isShowing()));
		assertFalse(main.isFinishing());
	}

	/** Requests the jobs rest on: a cancelled request's answer reaches no screen, whatever its id. */
	@Test
	public void cancelledRequestsAnswerReachesNoScreen() throws Exception {
		RequestQueue queue = EatShowApp.getInstance().getRequestManager();
		int[] answers = new int[1];
		// counter counts every onResult call across all requests; a one-element array lets the
		// lambda below read what the anonymous class changes.
		ApiCallback counter = new ApiCallback(EatShowApp.getInstance()) {
			@Override
			public void onResult(int requestId, int nextPage, Object data) {
				answers[0]++;
			}
		};
		int id = 0;
		// Each request is cancelled right after add returns its id, so none of these should
		// answer; the loop runs until an id of at least 130 comes back, covering many ids.
		while (id < 130) {
			VideoTypeRequest request = new VideoTypeRequest(1, 1, "");
			request.setCallback(counter);
			id = queue.add(request);
			queue.cancelRequest(id);
		}
		VideoTypeRequest last = new VideoTypeRequest(1, 1, "");
		last.setCallback(counter);
		queue.add(last);
		// Waits for the last request's answer, then runs ten rounds of 100 ms looper time plus a
		// 50 ms sleep, so a late answer to a cancelled request would arrive before the count is
		// checked.
		assertTrue(until(() -> answers[0] > 0));
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		// Exactly one answer is allowed: the last request's.
		assertEquals(1, answers[0]);
	}

	/** The screen MainActivity opens for a push payload. */
	private static Intent pushed(String payload) throws Exception {
		// Builds a fresh MainActivity with the payload as the JPush extra, bypassing
		// LoadingActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				intent(MainActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, payload)).setup().get();
		return screen(main);
	}

	/** The next screen the activity starts (the main screen's permission request left aside). */
	private static Intent screen(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		// Each poll takes the next started intent; one without a component is dropped and polling
		// goes on until an intent with a component turns up.
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
		return next[0];
	}

	private static StorageHelper storedVersion() throws Exception {
		EatShowApp app = EatShowApp.getInstance();
		StorageHelper storage = StorageHelper.getInstance(app);
		// Saving the installed versionName marks the guide as seen for this install.
		storage.saveGuideVersion(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
		return storage;
	}
}
