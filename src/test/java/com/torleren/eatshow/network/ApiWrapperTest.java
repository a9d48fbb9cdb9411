package com.torleren.eatshow.network;

import static org.junit.Assert.assertEquals;

import com.torleren.testing.StandInServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscriber;

/**
 * What the eatshow screens' server calls rest on: a refused call's envelope reaches the
 * subscriber as an error with the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiWrapperTest extends StandInServerTestBase {

	@Test
	public void refusedCallReachesOnErrorWithServersMessage() throws Exception {
		Throwable[] error = new Throwable[1];
		ApiWrapper.getInstance().viewBroadcast("no-such-live").subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				error[0] = e;
			}

			@Override
			public void onNext(Object data) {
			}
		});
		until(() -> error[0] != null);
		assertEquals(404, ((ApiWrapper.ApiException) error[0]).getCode());
		assertEquals("直播不存在", error[0].getMessage());
	}
}
