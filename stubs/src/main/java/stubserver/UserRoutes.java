package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Accounts: sign-up, log-in and profiles (table "users", seed users.json). Passwords are kept as
 * the app sends them (already encoded). SMS codes (table "smsCodes") are made here and printed,
 * since no SMS is sent.
 */
class UserRoutes {

	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		server.store().seed("users.json");
		server.route("user/login", call -> {
			JSONObject user = call.store.find("users", "phoneNum", call.param("account"));
			if (user == null || user.getString("password") == null
					|| !user.getString("password").equals(call.param("password"))) {
				throw Call.refuse(1, "账号或密码错误");
			}
			return publicUser(user);
		});
		server.route("user/quickLogin", call -> {
			JSONObject user = call.store.find("users", "openId", call.param("openId"));
			if (user == null) {
				user = call.store.insert("users", Call.row("userId", call.store.newId(), "openId", call.param("openId"),
						"nickName", call.param("nickName"), "userLogo", call.param("userLogo"), "sex", call.param("sex"),
						"fansNum", "0", "userLevel", "1", "isHost", false, "tagList", new JSONArray()));
			}
			user.put("unionId", call.param("unionId"));
			user.put("loginType", call.param("loginType"));
			return publicUser(user);
		});
		server.route("user/checkOpenId", call ->
				Call.row("isHaveOpenId", call.store.find("users", "openId", call.param("openId")) != null));
		server.route("user/sendCode", call -> {
			String phone = call.param("phone");
			boolean registered = call.store.find("users", "phoneNum", phone) != null;
			if ("0".equals(call.param("type")) && registered) {
				throw Call.refuse(3, "该手机号已注册");
			}
			if ("1".equals(call.param("type")) && !registered) {
				throw Call.refuse(4, "该手机号未注册");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			JSONObject row = call.store.find("smsCodes", "phone", phone);
			if (row == null) {
				row = call.store.insert("smsCodes", Call.row("phone", phone));
			}
			row.put("code", code);
			System.out.println("stubserver: SMS code for " + phone + ": " + code);
			return null;
		});
		server.route("user/register", call -> {
			String phone = call.param("phone");
			checkCode(call, phone);
			if (call.store.find("users", "phoneNum", phone) != null) {
				throw Call.refuse(3, "该手机号已注册");
			}
			return publicUser(call.store.insert("users", Call.row("userId", call.store.newId(), "phoneNum", phone,
					"password", call.param("password"), "nickName", call.param("nickName"), "sex", call.param("sex"),
					"fansNum", "0", "userLevel", "1", "balance", "0", "coinBalance", "0", "isHost", false,
					"tagList", new JSONArray())));
		});
		server.route("user/resetPassword", call -> {
			String phone = call.param("phone");
			checkCode(call, phone);
			JSONObject user = call.store.find("users", "phoneNum", phone);
			if (user == null) {
				throw Call.refuse(4, "该手机号未注册");
			}
			user.put("password", call.param("password"));
			return null;
		});
	}

	/** Refuses the call unless its "code" is the last one sent to the phone; a code serves once. */
	static void checkCode(Call call, String phone) {
		JSONObject row = call.store.find("smsCodes", "phone", phone);
		if (row == null || row.getString("code") == null || !row.getString("code").equals(call.param("code"))) {
			throw Call.refuse(2, "验证码错误");
		}
		row.remove("code");
	}

	/** A user row as the app may see it: all but the password. */
	static JSONObject publicUser(JSONObject user) {
		return EatshowRoutes.copy(user, "password");
	}
}
