package com.torleren.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torleren.chibo.util.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stand-in server: each test class gets its own
 * server on 127.0.0.1, set as the app's server address before the app starts.
 */
public abstract class StandInServerTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer();
		System.setProperty(AppConfig.SERVER_URL_SETTING, server.start(0));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper (the request threads working meanwhile) until the condition holds;
	 * gives up after 20 seconds and answers whether it held.
	 */
	protected static boolean until(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The next activity the given one starts, once it has (null if it starts none). */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
