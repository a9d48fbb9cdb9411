/*
 * Registers the handlers for the app's account and "my" screens, working on in-memory tables
 * seeded from my.json. Each handler reads request params from the Call, then finds or changes JSON
 * rows in tables it shares with EatshowRoutes. It answers with a row, a page or null, or throws
 * Call.refuse with a code and a message. Register, forget-password, bind-mobile and the real-name
 * phone step all need an earlier sendMsg for that mobile, because checkSms compares against the
 * stored code and token and clears the code when it matches. Each login stores fresh tokens on the
 * user row. List handlers sort rows newest first through newest, and addPerson drops a user who is
 * already listed.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The eatshow "my" screens' server calls (seed my.json): sign-up, log-in (phone or third party),
 * SMS codes, passwords, profile edits and avatar uploads, phone binding, real-name steps, fans,
 * follows, blacklist and room managers, watch history, gift bills, recharge records, coupons,
 * system notices, help questions and feedback. Users, follows, gifts ("es_rewards"), views,
 * room roles and orders are EatshowRoutes' tables; the caller is found as there, by user_token.
 * Own tables: "es_sms" {mobile, verify, verify_token}, "es_images", "es_blacks" {user_no,
 * black_user_no}, "es_coupons" (card_status "0" unused, "1" used), "es_notices", "es_questions",
 * "es_feeds", "es_feedbacks", "es_weibo_login" {is_open}.
 */
class MyRoutes {

	private static final String U = "user/user/";
	private static final String B = "broadcast/broadcast/";
	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		server.store().seed("my.json");
		// SMS codes: made here and printed (no SMS is sent); the app compares the code itself and
		// sends the typed code with verify_token to the call that needs it, which checks both.
		server.route("user/verify/sendMsg", call -> {
			String mobile = call.param("mobile");
			JSONObject sms = call.store.find("es_sms", "mobile", mobile);
			if (sms == null) {
				sms = call.store.insert("es_sms", Call.row("mobile", mobile));
			}
			sms.put("verify", String.format("%06d", RANDOM.nextInt(1000000)));
			sms.put("verify_token", UUID.randomUUID().toString());
			System.out.println("stubserver: SMS code for " + mobile + ": " + sms.getString("verify"));
			return Call.row("verify", sms.getString("verify"), "verify_token", sms.getString("verify_token"));
		});
		// Accounts.
		server.route(U + "isRegister", call ->
				Call.row("is_register", call.store.find("es_users", "mobile", call.param("mobile")) != null ? "1" : "0"));
		server.route(U + "do_login", call -> {
			JSONObject u = call.store.find("es_users", "mobile", call.param("mobile"));
			if (u == null || !String.valueOf(u.getString("password")).equals(call.param("password"))) {
				throw Call.refuse(1, "账号或密码错误");
			}
			return login(u);
		});
		server.route(U + "third_login", call -> {
			String openId = call.param("user_source") + ":" + call.param("open_id");
			JSONObject u = call.store.find("es_users", "open_id", openId);
			if (u == null) {
				u = newUser(call, null, call.param("nick_name"), call.param("user_logo"), null);
				u.put("open_id", openId);
			}
			return login(u);
		});
		server.route("user/register/do_register", call -> {
			String mobile = call.param("mobile");
			checkSms(call, mobile);
			if (call.store.find("es_users", "mobile", mobile) != null) {
				throw Call.refuse(3, "该手机号已注册");
			}
			newUser(call, mobile, call.param("nick_name"), call.param("user_logo"), call.param("sex"))
					.put("password", call.param("password"));
			return null;
		});
		server.route(U + "forgetPass", call -> {
			String mobile = call.param("mobile");
			checkSms(call, mobile);
			JSONObject u = call.store.find("es_users", "mobile", mobile);
			if (u == null) {
				throw Call.refuse(4, "该手机号未注册");
			}
			u.put("password", call.param("password"));
			return null;
		});
		server.route(U + "loginOut", call -> {
			EatshowRoutes.me(call, true).remove("user_token");
			return null;
		});
		server.route(B + "isWeiboOpen", call -> EatshowRoutes.first(call.store.table("es_weibo_login")));
		// Profile.
		server.route(U + "upUserAvatar", call -> {
			String url = image(call, call.param("user_logo"));
			return Call.row("user_logo", url, "live_cover", url);
		});
		server.route(U + "editMyInfo", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			putIfGiven(me, "user_logo", call.param("user_logo"));
			putIfGiven(me, "nick_name", call.param("nick_name"));
			putIfGiven(me, "user_sign", call.param("user_sign"));
			putIfGiven(me, "user_sex", sex(call.param("sex")));
			return null;
		});
		server.route(U + "otherUserInfo", call -> {
			JSONObject u = call.store.require("es_users", "user_no", call.param("user_no"), "用户不存在");
			String no = u.getString("user_no");
			JSONObject info = EatshowRoutes.copy(u, "password", "user_token", "acc_token", "open_id");
			info.put("live_coin", EatshowRoutes.coins(u));
			info.put("is_idol", EatshowRoutes.idol(call, no));
			info.put("fans_count", String.valueOf(call.store.findAll("es_follows", "idol_user_no", no).size()));
			info.put("idol_count", String.valueOf(call.store.findAll("es_follows", "user_no", no).size()));
			return info;
		});
		server.route(U + "bindMobile", call -> {
			String mobile = call.param("mobile");
			checkSms(call, mobile);
			JSONObject u = call.store.require("es_users", "user_no", call.param("user_no"), "用户不存在");
			JSONObject owner = call.store.find("es_users", "mobile", mobile);
			if (owner != null && owner != u) {
				throw Call.refuse(3, "该手机号已绑定其他账号");
			}
			u.put("mobile", mobile);
			return null;
		});
		// Real-name steps: phone, then name and ID card, then the two ID photos (then under review).
		server.route(U + "authIdentityMobile", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			checkSms(call, call.param("mobile"));
			me.put("auth_mobile", call.param("mobile"));
			return null;
		});
		server.route(U + "authIdentityName", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			if (me.getString("auth_mobile") == null) {
				throw Call.refuse(5, "请先验证手机号");
			}
			me.put("identification_type", call.param("identification_type"));
			me.put("real_name", call.param("real_name"));
			me.put("identification_card", call.param("identification_card"));
			return null;
		});
		server.route(U + "upIdentityImg", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			if (me.getString("real_name") == null) {
				throw Call.refuse(5, "请先填写身份信息");
			}
			me.put("identity_img1", image(call, call.param("identity_img1")));
			me.put("identity_img2", image(call, call.param("identity_img2")));
			me.put("auth_status", "5");
			return null;
		});
		// People: fans, follows, users not yet followed, blacklist, room managers, watch history.
		server.route(B + "getMyFansList", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject f : newest(call.store.findAll("es_follows", "idol_user_no", EatshowRoutes.myNo(call)))) {
				addPerson(call, rows, EatshowRoutes.user(call.store, f.getString("user_no")), f.getString("create_time"));
			}
			return call.page(rows);
		});
		server.route(B + "myIdolList", call -> call.page(idols(call, false)));
		server.route(B + "myIdolAnchorList", call -> call.page(idols(call, true)));
		server.route(B + "myUnIdolList", call -> {
			String me = EatshowRoutes.myNo(call);
			JSONArray rows = new JSONArray();
			for (Object r : call.store.table("es_users")) {
				JSONObject u = (JSONObject) r;
				if (!me.equals(u.getString("user_no")) && "0".equals(EatshowRoutes.idol(call, u.getString("user_no")))) {
					addPerson(call, rows, u, null);
				}
			}
			return call.page(rows);
		});
		server.route(B + "myBlackList", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject b : newest(call.store.findAll("es_blacks", "user_no", EatshowRoutes.myNo(call)))) {
				addPerson(call, rows, blacked(call, b), b.getString("create_time"));
			}
			return call.page(rows);
		});
		server.route(B + "delBlankUser", call -> {
			for (Object b : call.store.findAll("es_blacks", "user_no", EatshowRoutes.myNo(call))) {
				JSONObject u = blacked(call, (JSONObject) b);
				if (u != null && u.getString("user_no").equals(call.param("user_no"))) {
					call.store.table("es_blacks").remove(b);
				}
			}
			return null;
		});
		// Managers the caller (as anchor) named in a live room: role type 1 switched on.
		server.route(B + "myChatroomManagerList", call -> {
			String accId = EatshowRoutes.me(call, true).getString("acc_id");
			JSONArray rows = new JSONArray();
			for (Object r : call.store.findAll("es_room_roles", "liver_no", accId)) {
				JSONObject role = (JSONObject) r;
				if ("1".equals(role.getString("type")) && "true".equals(role.getString("optvalue"))) {
					JSONObject row = addPerson(call, rows, call.store.find("es_users", "acc_id", role.getString("admin_no")), null);
					if (row != null) {
						row.put("acc_id", role.getString("admin_no"));
						row.put("room_id", role.getString("room_id"));
						row.put("liver_no", accId);
					}
				}
			}
			return call.page(rows);
		});
		// The anchors whose lives the caller watched, last watched first.
		server.route(B + "viewBroadcastHistory", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject view : newest(call.store.findAll("es_views", "user_no", EatshowRoutes.myNo(call)))) {
				JSONObject live = call.store.find("es_lives", "cid", view.getString("cid"));
				if (live != null) {
					addPerson(call, rows, EatshowRoutes.user(call.store, live.getString("user_no")), view.getString("create_time"));
				}
			}
			return call.page(rows);
		});
		// Gifts received (the caller is the anchor) and sent.
		server.route(B + "myReceiveBillList", call -> bill(call, "anchor_no", "user_no"));
		server.route(B + "mySendBillList", call -> bill(call, "user_no", "anchor_no"));
		// Coin purchases: the paid orders, and one order's details.
		server.route(U + "rechargeRecordList", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject order : newest(call.store.findAll("es_orders", "user_no", EatshowRoutes.myNo(call)))) {
				if ("paid".equals(order.getString("status"))) {
					Date time = new Date(order.getLongValue("create_time") * 1000);
					rows.add(Call.row("order_id", order.getString("order_id"), "month", new SimpleDateFormat("yyyy-MM").format(time),
							"day", new SimpleDateFormat("MM-dd").format(time), "money", order.getString("order_price"),
							"coin_num", order.getString("live_coin_num"), "pay_type", "1"));
				}
			}
			return call.page(rows);
		});
		server.route("business/business/paymentDetail", call -> {
			JSONObject order = call.store.find("es_orders", "order_id", call.param("id"));
			if (order == null || !EatshowRoutes.myNo(call).equals(order.getString("user_no"))) {
				throw Call.refuse(404, "订单不存在");
			}
			return Call.row("order_id", order.getString("order_id"), "live_coin_num", order.getString("live_coin_num"),
					"actual_price", order.getString("order_price"), "pay_type", "1",
					"create_time", order.getLongValue("create_time") * 1000);
		});
		// Coupons the caller holds, with their business.
		server.route("business/business/myUnUseCouponList", call -> call.page(coupons(call, "0")));
		server.route("business/business/myUseCouponList", call -> call.page(coupons(call, "1")));
		// Notices, help and feedback.
		server.route(B + "getSysNotice", call -> call.page(call.store.table("es_notices")));
		server.route(B + "hotQuestionList", call -> questions(call.store.findAll("es_questions", "hot", "1")));
		server.route(B + "helpQuestionByCate", call ->
				call.page(questions(call.store.findAll("es_questions", "cate_name", call.param("cate_name")))));
		server.route(B + "helpQuestionDetail", call -> {
			JSONObject q = call.store.require("es_questions", "id", call.param("id"), "问题不存在");
			return Call.row("help_title", q.getString("help_title"), "help_content", q.getString("help_content"));
		});
		server.route(B + "fastFeedList", call -> call.store.table("es_feeds"));
		server.route(B + "feedback", call -> {
			String content = call.param("content");
			if (content == null || content.trim().isEmpty()) {
				throw Call.refuse(400, "请填写反馈内容");
			}
			JSONObject me = EatshowRoutes.me(call);
			call.store.insert("es_feedbacks", Call.row("user_no", me == null ? null : me.getString("user_no"),
					"content", content, "create_time", String.valueOf(EatshowRoutes.now())));
			return null;
		});
	}

	/** Refuses the call unless it carries the last code sent to the phone and its token; a code serves once. */
	private static void checkSms(Call call, String mobile) {
		JSONObject sms = call.store.find("es_sms", "mobile", mobile);
		if (sms == null || sms.getString("verify") == null || !sms.getString("verify").equals(call.param("verify"))
				|| !sms.getString("verify_token").equals(call.param("verify_token"))) {
			throw Call.refuse(2, "验证码错误");
		}
		sms.remove("verify");
	}

	private static JSONObject newUser(Call call, String mobile, String nickName, String logo, String sex) {
		String no = call.store.newId();
		return call.store.insert("es_users", Call.row("user_no", no, "acc_id", "es" + no, "nick_name", nickName,
				"user_logo", logo, "user_sign", "", "mobile", mobile, "user_sex", sex(sex), "user_level", "1",
				"anchor_level", "0", "is_anchor", "0", "auth_status", "1", "live_coin", "0", "balance", "0"));
	}

	/** Starts a session: new app and IM tokens; the answer is the login info the app stores. */
	private static JSONObject login(JSONObject u) {
		u.put("user_token", UUID.randomUUID().toString());
		u.put("acc_token", UUID.randomUUID().toString());
		if (u.getString("vod_accid") == null) {
			u.put("vod_accid", "vod" + u.getString("user_no"));
			u.put("vod_token", UUID.randomUUID().toString());
		}
		JSONObject info = EatshowRoutes.copy(u, "password", "open_id");
		String mobile = u.getString("mobile");
		info.put("is_bind", mobile == null || mobile.isEmpty() ? "0" : "1");
		info.put("total_live_coin", u.getString("live_coin"));
		return info;
	}

	/** Sex as the app reads it ("男" / "女"); the profile editor sends "1" / "2". */
	private static String sex(String sex) {
		return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex;
	}

	/** Keeps an uploaded picture (base64) and answers its address. */
	private static String image(Call call, String data) {
		if (data == null || data.isEmpty()) {
			throw Call.refuse(400, "图片为空");
		}
		String id = call.store.newId();
		call.store.insert("es_images", Call.row("image_id", id, "data", data));
		return "images/" + id + ".jpg";
	}

	/** The user a blacklist row names: by user_no, or by acc_id as the live room's doBlack stores it. */
	private static JSONObject blacked(Call call, JSONObject black) {
		JSONObject u = EatshowRoutes.user(call.store, black.getString("black_user_no"));
		return u != null ? u : call.store.find("es_users", "acc_id", black.getString("black_user_no"));
	}

	/** The people the caller follows (only anchors when asked). */
	private static JSONArray idols(Call call, boolean anchorsOnly) {
		JSONArray rows = new JSONArray();
		for (JSONObject f : newest(call.store.findAll("es_follows", "user_no", EatshowRoutes.myNo(call)))) {
			JSONObject idol = EatshowRoutes.user(call.store, f.getString("idol_user_no"));
			if (idol != null && (!anchorsOnly || "1".equals(idol.getString("is_anchor")))) {
				JSONObject row = addPerson(call, rows, idol, f.getString("create_time"));
				if (row != null) {
					row.put("idol_user_no", idol.getString("user_no"));
				}
			}
		}
		return rows;
	}

	/**
	 * Adds a user as a list row (FansListInfo) and answers it; a user already listed, or unknown,
	 * is left out (null).
	 */
	private static JSONObject addPerson(Call call, JSONArray rows, JSONObject u, String time) {
		if (u == null) {
			return null;
		}
		for (Object r : rows) {
			if (u.getString("user_no").equals(((JSONObject) r).getString("user_no"))) {
				return null;
			}
		}
		JSONObject row = Call.row("user_no", u.getString("user_no"), "user_logo", u.getString("user_logo"),
				"nick_name", u.getString("nick_name"), "user_sign", u.getString("user_sign"),
				"is_idol", EatshowRoutes.idol(call, u.getString("user_no")), "create_time", time);
		rows.add(row);
		return row;
	}

	/** A page of the caller's gifts (field = the caller) with the totals of all of them. */
	private static JSONObject bill(Call call, String field, String otherField) {
		JSONArray rows = new JSONArray();
		int count = 0;
		int total = 0;
		for (JSONObject gift : newest(call.store.findAll("es_rewards", field, EatshowRoutes.myNo(call)))) {
			JSONObject other = EatshowRoutes.user(call.store, gift.getString(otherField));
			int giftCount = gift.containsKey("gift_count") ? gift.getIntValue("gift_count") : 1;
			count += giftCount;
			total += gift.getIntValue("reward_money");
			rows.add(Call.row("gift_count", String.valueOf(giftCount), "gift_money", gift.getString("reward_money"),
					"gift_type", gift.containsKey("gift_type") ? gift.getString("gift_type") : "0",
					"reward_user_no", gift.getString(otherField), "create_time", gift.getString("create_time"),
					"user_logo", other == null ? null : other.getString("user_logo"),
					"nick_name", other == null ? null : other.getString("nick_name")));
		}
		return Call.row("giftNum", String.valueOf(count), "giftTotal", String.valueOf(total), "datas", call.page(rows));
	}

	private static JSONArray coupons(Call call, String status) {
		JSONArray rows = new JSONArray();
		for (JSONObject c : newest(call.store.findAll("es_coupons", "user_no", EatshowRoutes.myNo(call)))) {
			if (status.equals(c.getString("card_status"))) {
				JSONObject row = EatshowRoutes.copy(c);
				JSONObject biz = call.store.find("es_businesses", "business_id", c.getString("business_id"));
				if (biz != null) {
					row.put("business_name", biz.getString("business_name"));
					row.put("business_logo", biz.getString("business_logo"));
					row.put("business_longitude", biz.getString("longitude"));
					row.put("business_latitude", biz.getString("latitude"));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static JSONArray questions(JSONArray found) {
		JSONArray rows = new JSONArray();
		for (Object q : found) {
			rows.add(Call.row("id", ((JSONObject) q).getString("id"), "help_title", ((JSONObject) q).getString("help_title")));
		}
		return rows;
	}

	/** Rows by create_time, newest first. */
	private static List<JSONObject> newest(JSONArray rows) {
		return EatshowRoutes.sorted(rows, (a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
	}

	private static void putIfGiven(JSONObject row, String field, String value) {
		if (value != null && !value.isEmpty()) {
			row.put(field, value);
		}
	}
}
