package com.torleren.eatshow;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.testing.StandInServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import rx.Subscriber;

/**
 * Base of the eatshow screens' tests: logs in through the login screen and waits for the
 * answers of the app's own server calls.
 */
public abstract class EatshowTestBase extends StandInServerTestBase {

	/** Logs in on the eatshow login screen with a phone and password. */
	protected static void logIn(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		tap(login.findViewById(R.id.iv_go_login));
		assertTrue(until(login::isFinishing));
		assertTrue(EatShowApp.isLogin());
	}

	/**
	 * Clicks a view, then runs the main looper once: ButterKnife's click listeners ignore every
	 * click until a task they post has run, and that flag outlives the test.
	 */
	protected static void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Lets the main looper and the request threads run for a short while. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/** The first value of one of the app's server calls (fails the test when none comes). */
	protected static <T> T fetch(Observable<T> call) throws Exception {
		Object[] value = new Object[1];
		Throwable[] error = new Throwable[1];
		call.subscribe(new Subscriber<T>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				error[0] = e;
			}

			@Override
			public void onNext(T t) {
				value[0] = t;
			}
		});
		until(() -> value[0] != null || error[0] != null);
		if (error[0] != null) {
			throw new AssertionError(error[0]);
		}
		@SuppressWarnings("unchecked")
		T result = (T) value[0];
		return result;
	}
}
