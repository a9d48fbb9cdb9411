/*
 * Sends real request objects through the app's request queue to the test server and records what
 * reaches an ApiCallback subclass. The cases are a refused login, paging, the logged-in user going
 * with a request, and two transport failures. send attaches an Answer, queues the request and
 * polls until onResult or onError has filled a field; the tests then assert on those fields. Two
 * tests point the server URL system property elsewhere and restore it in finally, so later tests
 * in the same JVM still reach the test server.
 */
package com.torleren.chibo.net.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.AnchorRankRequest;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.chibo.request.LoginRequest;
import com.torleren.chibo.request.VideoTypeRequest;
import com.torleren.chibo.util.AppConfig;
import com.torleren.testing.StandInServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the chibo screens' requests rest on: the queue's answers as they reach a screen's
 * ApiCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest extends StandInServerTestBase {

	@Test
	public void refusedRequestReachesOnErrorWithServersMessage() throws Exception {
		Answer answer = send(new LoginRequest("13800000001", "wrong", "", ""));
		// The refusal arrives as code 1 with the server's message, and the base onError shows that
		// same message as a toast.
		assertEquals(1, (int) answer.code);
		assertEquals("账号或密码错误", answer.msg);
		assertEquals(answer.msg, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagedListGivesNextPageUntilTheLast() throws Exception {
		int total = server.store().table("videos").size();
		// With a page size of total - 1, page 1 holds all but one video and gives 2 as the next
		// page. Page 2 holds the last one and gives 0, which marks the last page; with 5 videos
		// the pages hold 4 and 1.
		Answer first = send(new VideoTypeRequest(total - 1, 1, ""));
		assertEquals(2, (int) first.nextPage);
		assertEquals(total - 1, ((List<?>) first.data).size());
		Answer last = send(new VideoTypeRequest(total - 1, 2, ""));
		assertEquals(0, (int) last.nextPage);
		assertEquals(1, ((List<?>) last.data).size());
	}

	@Test
	public void loggedInUserGoesWithTheRequest() throws Exception {
		// Only userId 5004 is set on the app's user. The users returned by the rank request must
		// then match exactly the targets of 5004's follows rows.
		EatShowApp.getInstance().setUserInfo(JSON.parseObject("{\"userId\":\"5004\"}", EatShowUserInfo.class));
		Set<String> followed = new HashSet<String>();
		for (Object user : (List<?>) send(new AnchorRankRequest(10, 1, "", "2")).data) {
			followed.add(((EatShowUserInfo) user).getUserId());
		}
		Set<String> expected = new HashSet<String>();
		for (Object follow : server.store().findAll("follows", "userId", "5004")) {
			expected.add(((JSONObject) follow).getString("targetId"));
		}
		assertEquals(expected, followed);
	}

	@Test
	public void unreachableServerReachesOnError() throws Exception {
		String address = System.getProperty(AppConfig.SERVER_URL_SETTING);
		// Nothing listens on port 1 of the loopback address, so the connection fails, and that
		// must reach onError with code -1.
		System.setProperty(AppConfig.SERVER_URL_SETTING, "http://127.0.0.1:1/");
		try {
			assertEquals(-1, (int) send(new VideoTypeRequest(10, 1, "")).code);
		} finally {
			System.setProperty(AppConfig.SERVER_URL_SETTING, address);
		}
	}

	@Test
	public void emptyAnswerReachesOnError() throws Exception {
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A 200 status with length -1 sends headers and no body, so the queue gets an empty
			// answer, which must also end as code -1.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		String address = System.getProperty(AppConfig.SERVER_URL_SETTING);
		System.setProperty(AppConfig.SERVER_URL_SETTING, "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
		try {
			assertEquals(-1, (int) send(new VideoTypeRequest(10, 1, "")).code);
		} finally {
			System.setProperty(AppConfig.SERVER_URL_SETTING, address);
			empty.stop(0);
		}
	}

	/** Sends the request through the app's queue and waits for its answer. */
	private static Answer send(BaseRequest request) throws Exception {
		Answer answer = new Answer();
		request.setCallback(answer);
		EatShowApp.getInstance().getRequestQueue().add(request);
		// Either callback ends the wait: onResult sets nextPage and onError sets code, and both
		// stay null until then.
		until(() -> answer.nextPage != null || answer.code != null);
		return answer;
	}

	/** A screen's callback that keeps what reaches it. */
	private static class Answer extends ApiCallback {
		Integer nextPage;
		Object data;
		Integer code;
		String msg;

		Answer() {
			// The base callback is built on the app instance, and its onError shows the toast
			// checked in the refusal test.
			super(EatShowApp.getInstance());
		}

		@Override
		public void onResult(int requestId, int nextPage, Object data) {
			this.nextPage = nextPage;
			this.data = data;
		}

		@Override
		public void onError(int requestId, int code, String msg) {
			// super.onError runs first, so the toast appears just as it would for a screen.
			super.onError(requestId, code, msg);
			this.code = code;
			this.msg = msg;
		}
	}
}
