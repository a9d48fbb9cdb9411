/*
 * Runs the app outside a test suite. main runs the one JUnit test under Robolectric and exits 0 on
 * success, 1 otherwise. start starts a StubServer with port 0 and sets the address it returns as
 * the app's server setting. It then launches activities one after another from the intent the
 * previous one started. The launcher property picks either the eatshow main screen alone or the
 * chibo path loading → guide → main. After each launch, settle lets replies arrive, and show
 * prints visible texts and writes a 480×800 PNG.
 */
package com.torleren.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.chibo.util.AppConfig;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start (not a test): runs the app in its host, Robolectric, against the stand-in server.
 * java ... com.torleren.start.AppStart, with -Dlauncher=chibo (LoadingActivity → guide → main
 * screen) or -Dlauncher=eatshow (eatshow MainActivity), -Dshots=DIR for the screenshots.
 * Prints each foreground activity with its visible texts and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.torleren.chibo.EatShowApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static void main(String[] args) {
		// Going through JUnitCore lets the Robolectric runner build the Android environment that
		// start needs.
		Result result = JUnitCore.runClasses(AppStart.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		// Set before any activity launches, so the app reads this server's address from the start.
		System.setProperty(AppConfig.SERVER_URL_SETTING, server.start(0));
		try {
			if ("eatshow".equals(System.getProperty("launcher"))) {
				// The early return still passes through finally, so the server is stopped on
				// either path.
				show(launch(new Intent().setClassName("com.torleren.eatshow", "com.torleren.eatshow.main.MainActivity")), "eatshow-main");
				return;
			}
			Activity loading = launch(new Intent().setClassName("com.torleren.eatshow", "com.torleren.chibo.activity.LoadingActivity"));
			show(loading, "loading");
			Activity guide = launch(Shadows.shadowOf(loading).getNextStartedActivity());
			show(guide, "guide");
			// Past the guide: its last page's start button opens the main screen.
			ViewPager pager = (ViewPager) guide.findViewById(R.id.gudiePage);
			// Jumps straight, without smooth scrolling, to the last page: with 3 pages, item 2.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			settle();
			View startButton = null;
			// The pager holds neighbouring pages too, so each child is checked for a visible start
			// button; if none is found, performClick throws.
			for (int i = 0; i < pager.getChildCount(); i++) {
				View button = pager.getChildAt(i).findViewById(R.id.startBtn);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					startButton = button;
				}
			}
			startButton.performClick();
			show(launch(Shadows.shadowOf(guide).getNextStartedActivity()), "main");
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets the main looper and the request threads run for a while. */
	private static void settle() throws InterruptedException {
		// Twenty rounds idle the main looper for 100 ms each, about 2 s in all, with 1 s of real
		// sleep for request threads.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("Foreground activity: " + activity.getClass().getName());
		System.out.println("Visible texts: " + texts);
		// No real display exists, so the root is measured and laid out at a fixed 480×800 before
		// drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file goes to the shots directory, or to target by default, as start-<name>.png.
		String file = System.getProperty("shots", "target") + "/start-" + name + ".png";
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file);
	}

	private static void collectTexts(View view, List<String> texts) {
		// A view that is not visible skips its whole subtree, whether it is INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
