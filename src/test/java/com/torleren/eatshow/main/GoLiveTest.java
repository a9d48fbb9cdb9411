package com.torleren.eatshow.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.EatshowTestBase;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.PreviewLiveActivity;
import com.torleren.eatshow.find.TopicActivity;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.my.BangDingPhoneActivity;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.shortvideo.activity.ShortVideoActivity;
import com.torleren.eatshow.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The go-live chooser of the eatshow main screen (the button between the tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest extends EatshowTestBase {

	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION};

	/** Go-live chooser: logged out → login. */
	@Test
	public void loggedOutUserIsSentToLogin() throws Exception {
		MainActivity main = openMain();
		tap(chooser(main).findViewById(R.id.ll_live));
		assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}

	/** Go-live chooser: approved → pre-live; granting the permissions continues. */
	@Test
	public void approvedAnchorGoesToPreLiveOnceGranted() throws Exception {
		logIn("13700000001", "123456");
		MainActivity main = openMain();
		tap(chooser(main).findViewById(R.id.ll_live));
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
		assertNull(startedScreen(main));
		grant(main, asked);
		assertEquals(PreviewLiveActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}

	/** Go-live chooser: unbound phone → bind. */
	@Test
	public void unboundPhoneIsSentToBind() throws Exception {
		logIn("13800000001", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		MainActivity main = openMain();
		tap(chooser(main).findViewById(R.id.ll_live));
		assertEquals(BangDingPhoneActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}

	/** Go-live chooser: short video → recorder, once the permissions are granted. */
	@Test
	public void shortVideoOpensRecorderOnceGranted() throws Exception {
		MainActivity main = openMain();
		Dialog chooser = chooser(main);
		tap(chooser.findViewById(R.id.ll_joke));
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertNotNull(asked);
		assertNull(startedScreen(main));
		grant(main, asked);
		assertEquals(ShortVideoActivity.class.getName(), nextScreen(main).getComponent().getClassName());
		assertTrue(until(() -> !chooser.isShowing()));
	}

	/** Go-live chooser from a topic page: granting continues to pre-live with the topic. */
	@Test
	public void topicPageGoesLiveWithItsTopicOnceGranted() throws Exception {
		logIn("13700000001", "123456");
		openMain();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
				.putExtra("topic_name", "火锅").putExtra("join_count", "3");
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		tap(topic.findViewById(R.id.iv_live));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_live));
		ShadowActivity.PermissionsRequest asked = shadowOf(topic).getLastRequestedPermission();
		assertNull(startedScreen(topic));
		grant(topic, asked);
		Intent preLive = nextScreen(topic);
		assertEquals(PreviewLiveActivity.class.getName(), preLive.getComponent().getClassName());
		assertEquals("火锅", preLive.getStringExtra("topic_name"));
	}

	/** The next screen the activity starts, past the system's permission requests. */
	private static Intent nextScreen(Activity activity) throws Exception {
		Intent next;
		while ((next = nextStarted(activity)) != null && next.getComponent() == null) {
		}
		return next;
	}

	/** A screen the activity has started so far, if any (the permission requests aside). */
	private static Intent startedScreen(Activity activity) {
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
		}
		return next;
	}

	/** The main screen, once it has its location stored (the live row needs one). */
	private static MainActivity openMain() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(until(() -> !TextUtils.isEmpty(PreferencesUtil.getString(EatShowApp.getInstance(), HomeFragment.LATITUDE, ""))));
		return main;
	}

	/** Taps the go-live button and answers the chooser it shows. */
	private static Dialog chooser(MainActivity main) {
		tap(main.findViewById(R.id.iv_navigation_live));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The user grants what was asked: the system answers the activity. */
	private static void grant(Activity activity, ShadowActivity.PermissionsRequest asked) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		int[] results = new int[asked.requestedPermissions.length];
		java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
	}
}
