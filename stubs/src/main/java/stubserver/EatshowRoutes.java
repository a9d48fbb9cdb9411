/*
 * Registers the eatshow routes on the server and seeds their rows from eatshow.json; all handlers
 * read and change the shared Store tables, whose rows are JSONObjects holding numbers as strings
 * that num reads back, with unparseable values counting as 0. The caller is the es_users row
 * matching the user_token parameter (me), not the Call's userId header, and myNo or me(call, true)
 * refuse with 401 when no row matches. Listing routes enrich rows through live, vod or ranked,
 * order them with sorted and only then cut one page with Call.page. Counters such as view_count,
 * follows and room roles change the stored rows in place, so later calls see them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The eatshow generation's server (Retrofit ApiService, seed eatshow.json): lives, short videos,
 * topics, rankings, search, follows, businesses near a position, room viewers and roles, and the
 * version check. Tables: "es_users" (the caller is the row whose user_token the call carries),
 * "es_lives", "es_vods", "es_businesses", "es_follows" {user_no, idol_user_no}, "es_rewards"
 * {user_no, anchor_no, reward_money}, "es_views" {user_no, cid, room_id}, "es_room_roles",
 * "es_orders", "es_versions". Also "stub/amap/poi": places for the map SDK stand-in's search.
 */
class EatshowRoutes {

	private static final String B = "broadcast/broadcast/";

	static void register(StubServer server) {
		server.store().seed("eatshow.json");
		server.route(B + "getVersion", call -> first(call.store.table("es_versions")));
		// Lives.
		server.route(B + "getBroadcastList", call -> {
			String q = call.param("search_name");
			JSONArray rows = new JSONArray();
			for (JSONObject live : sorted(call.store.table("es_lives"), EatshowRoutes::liveOrder)) {
				JSONObject owner = user(call.store, live.getString("user_no"));
				if (q == null || contains(live.getString("name"), q) || contains(live.getString("tag_name"), q)
						|| (owner != null && contains(owner.getString("nick_name"), q))) {
					rows.add(live(call, live));
				}
			}
			return call.page(rows);
		});
		server.route(B + "recommendBroadcastList", call ->
				call.page(lives(call, call.store.findAll("es_lives", "recommend", "1"), EatshowRoutes::liveOrder)));
		server.route(B + "newBroadcastList", call ->
				call.page(lives(call, call.store.table("es_lives"), (a, b) -> num(b, "starttime") - num(a, "starttime"))));
		server.route(B + "myBroadcastList", call ->
				call.page(lives(call, call.store.findAll("es_lives", "user_no", myNo(call)), EatshowRoutes::liveOrder)));
		server.route(B + "otherLiveList", call ->
				call.page(lives(call, call.store.findAll("es_lives", "user_no", call.param("user_no")), EatshowRoutes::liveOrder)));
		server.route(B + "tagDetail", call ->
				call.page(lives(call, call.store.findAll("es_lives", "tag_name", call.param("tag_name")), EatshowRoutes::liveOrder)));
		server.route(B + "viewBroadcast", call -> {
			JSONObject live = call.store.require("es_lives", "cid", call.param("cid"), "直播不存在");
			live.put("view_count", String.valueOf(num(live, "view_count") + 1));
			JSONObject me = me(call);
			if (me != null) {
				call.store.insert("es_views", Call.row("user_no", me.getString("user_no"), "cid", live.getString("cid"),
						"room_id", live.getString("room_id"), "create_time", now()));
			}
			return null;
		});
		// Short videos: one user's ("user_no", empty = the caller's), a search, or type 1 recommended,
		// 2 most viewed, 3 newest.
		server.route(B + "getVodList", call -> {
			JSONArray vods = call.store.table("es_vods");
			String userNo = call.param("user_no");
			String q = call.param("search_name");
			if (userNo != null) {
				vods = call.store.findAll("es_vods", "user_no", userNo.isEmpty() ? myNo(call) : userNo);
			} else if (q != null) {
				vods = new JSONArray();
				for (Object v : call.store.table("es_vods")) {
					JSONObject vod = (JSONObject) v;
					if (contains(vod.getString("name"), q) || contains(vod.getString("tag_name"), q)) {
						vods.add(vod);
					}
				}
			} else if ("1".equals(call.param("type"))) {
				vods = call.store.findAll("es_vods", "recommend", "1");
			}
			Comparator<JSONObject> order = "2".equals(call.param("type"))
					? (a, b) -> num(b, "view_count") - num(a, "view_count")
					: (a, b) -> num(b, "create_time") - num(a, "create_time");
			JSONArray rows = new JSONArray();
			for (JSONObject vod : sorted(vods, order)) {
				rows.add(vod(call, vod));
			}
			return call.page(rows);
		});
		server.route(B + "brocastByTagDetail", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject vod : sorted(call.store.findAll("es_vods", "tag_name", call.param("tag_name")),
					(a, b) -> num(b, "create_time") - num(a, "create_time"))) {
				rows.add(vod(call, vod));
			}
			return call.page(rows);
		});
		// Topics are the tags of lives and videos; the busiest first.
		server.route(B + "hotBroadcastList", call -> {
			Map<String, JSONObject> topics = new LinkedHashMap<>();
			for (String table : new String[]{"es_lives", "es_vods"}) {
				for (Object r : call.store.table(table)) {
					JSONObject row = (JSONObject) r;
					JSONObject topic = topics.computeIfAbsent(row.getString("tag_name"), tag ->
							Call.row("tag_name", tag, "join_count", "0", "user_info", new JSONArray()));
					topic.put("join_count", String.valueOf(num(topic, "join_count") + 1));
					JSONArray users = topic.getJSONArray("user_info");
					JSONObject owner = user(call.store, row.getString("user_no"));
					if (owner != null && !hasUser(users, owner.getString("user_no"))) {
						users.add(ranked(call, owner, owner.getString("live_coin")));
					}
				}
			}
			return page(call, sorted(new JSONArray(new ArrayList<Object>(topics.values())),
					(a, b) -> num(b, "join_count") - num(a, "join_count")));
		});
		// Rankings of anchors; the ranked figure is in live_coin (views, coins received, fans).
		server.route(B + "popularityList", call -> ranking(call, anchor -> {
			int views = 0;
			for (Object live : call.store.findAll("es_lives", "user_no", anchor.getString("user_no"))) {
				views += num((JSONObject) live, "view_count");
			}
			return views;
		}));
		server.route(B + "suctionGoldList", call -> ranking(call, anchor -> num(anchor, "live_coin")));
		server.route(B + "fansList", call -> ranking(call, anchor ->
				call.store.findAll("es_follows", "idol_user_no", anchor.getString("user_no")).size()));
		// Those who gave the caller the most coins ("between" today / week / all).
		server.route(B + "fansTopList", call -> topGivers(call, myNo(call)));
		// Search.
		server.route(B + "searchUserList", call -> {
			String q = call.param("search_name");
			JSONArray rows = new JSONArray();
			for (Object r : call.store.table("es_users")) {
				JSONObject u = (JSONObject) r;
				if (contains(u.getString("nick_name"), q) || (q != null && q.equals(u.getString("user_no")))) {
					rows.add(Call.row("user_no", u.getString("user_no"), "acc_id", u.getString("acc_id"),
							"nick_name", u.getString("nick_name"), "user_logo", u.getString("user_logo"),
							"user_sign", u.getString("user_sign"), "is_idol", idol(call, u.getString("user_no"))));
				}
			}
			return call.page(rows);
		});
		server.route(B + "searchTagNameList", call -> call.page(distinct(call, "tag_name")));
		server.route(B + "searchAddressNameList", call -> call.page(distinct(call, "live_address")));
		// Follows.
		server.route("user/user/idolUser", call -> {
			String me = myNo(call);
			// The live room's quit dialog names the anchor by IM account (acc_id), other screens by user_no.
			JSONObject u = call.store.find("es_users", "acc_id", call.param("idol_user"));
			String idol = u != null ? u.getString("user_no") : call.param("idol_user");
			call.store.require("es_users", "user_no", idol, "用户不存在");
			if (idol.equals(me)) {
				throw Call.refuse(400, "不能关注自己");
			}
			if (follow(call.store, me, idol) == null) {
				call.store.insert("es_follows", Call.row("user_no", me, "idol_user_no", idol, "create_time", String.valueOf(now())));
			}
			return null;
		});
		server.route("user/user/cancelIdolUser", call -> {
			JSONObject follow = follow(call.store, myNo(call), call.param("idol_user"));
			if (follow != null) {
				call.store.table("es_follows").remove(follow);
			}
			return null;
		});
		// Users.
		server.route("user/user/getUserInfo", call -> {
			String accId = call.param("acc_id");
			JSONObject u = accId == null || accId.isEmpty() ? me(call) : call.store.find("es_users", "acc_id", accId);
			if (u == null) {
				throw Call.refuse(accId == null || accId.isEmpty() ? 401 : 404, "用户不存在");
			}
			String no = u.getString("user_no");
			JSONObject info = copy(u, "password", "user_token", "acc_token");
			info.put("live_coin", coins(u));
			info.put("is_idol", idol(call, no));
			info.put("fans_count", String.valueOf(call.store.findAll("es_follows", "idol_user_no", no).size()));
			info.put("idol_count", String.valueOf(call.store.findAll("es_follows", "user_no", no).size()));
			info.put("live_count", String.valueOf(call.store.findAll("es_lives", "user_no", no).size()));
			int sent = 0;
			for (Object r : call.store.findAll("es_rewards", "user_no", no)) {
				sent += num((JSONObject) r, "reward_money");
			}
			info.put("send_coin", String.valueOf(sent));
			info.put("is_auth", "2".equals(u.getString("auth_status")) ? "1" : "0");
			info.put("is_manager", role(call.store, call.param("room_id"), no, "1") != null ? "1" : "0");
			return info;
		});
		server.route("user/user/getAnchorStatus", call -> Call.row("auth_status", me(call, true).getString("auth_status")));
		// Live rooms: viewers and the roles the anchor's managers set.
		server.route(B + "onlineList", call -> {
			JSONArray rows = new JSONArray();
			List<String> seen = new ArrayList<>();
			for (Object r : call.store.findAll("es_views", "room_id", call.param("room_id"))) {
				JSONObject u = user(call.store, ((JSONObject) r).getString("user_no"));
				if (u != null && !seen.contains(u.getString("user_no"))) {
					seen.add(u.getString("user_no"));
					rows.add(Call.row("user_no", u.getString("user_no"), "user_logo", u.getString("user_logo"),
							"nickName", u.getString("nick_name"), "user_juli", "", "user_level", u.getString("user_level"),
							"anchor_level", u.getString("anchor_level")));
				}
			}
			return call.page(rows);
		});
		server.route(B + "setChatroomManager", call -> {
			me(call, true);
			JSONObject role = role(call.store, call.param("room_id"), call.param("admin_no"), call.param("type"));
			if (role == null) {
				role = call.store.insert("es_room_roles", Call.row("room_id", call.param("room_id"),
						"liver_no", call.param("liver_no"), "admin_no", call.param("admin_no"), "type", call.param("type")));
			}
			role.put("optvalue", call.param("optvalue"));
			return null;
		});
		server.route(B + "noSpeak", call -> {
			me(call, true);
			JSONObject muted = role(call.store, call.param("room_id"), call.param("admin_no"), "-2");
			if (muted != null) {
				call.store.table("es_room_roles").remove(muted);
			}
			return null;
		});
		// Businesses near a position; distance in km from the given longitude / latitude.
		server.route("business/business/getBusinessList", call -> {
			String q = call.param("name");
			JSONArray rows = new JSONArray();
			for (Object r : call.store.table("es_businesses")) {
				JSONObject biz = (JSONObject) r;
				if (q == null || contains(biz.getString("business_name"), q) || contains(biz.getString("business_address"), q)) {
					JSONObject row = copy(biz);
					double km = km(call, biz);
					row.put("km", km);
					row.put("distance", km < 0 ? "" : String.format("%.1fkm", km));
					row.put("pub_count", String.valueOf(call.store.findAll("es_vods", "business_id",
							biz.getString("business_id")).size()));
					rows.add(row);
				}
			}
			return page(call, sorted(rows, Comparator.comparingDouble(a -> a.getDoubleValue("km"))));
		});
		server.route("stub/amap/poi", call -> {
			String q = call.param("keywords");
			double radius = call.intParam("radius", 0) / 1000.0;
			JSONArray rows = new JSONArray();
			for (Object r : call.store.table("es_businesses")) {
				JSONObject biz = (JSONObject) r;
				double km = km(call, biz);
				if ((q == null || q.isEmpty() || contains(biz.getString("business_name"), q)
						|| contains(biz.getString("business_address"), q)) && (radius <= 0 || km <= radius)) {
					rows.add(Call.row("id", biz.getString("business_id"), "name", biz.getString("business_name"),
							"address", biz.getString("business_address"), "latitude", biz.getString("latitude"),
							"longitude", biz.getString("longitude")));
				}
			}
			return call.page(rows);
		});
		// WeChat pay: the order is made unpaid; the prepay fields go to the WeChat app.
		server.route("weixinpay/wxpay/index", call -> {
			JSONObject me = me(call, true);
			String orderId = call.store.newId();
			call.store.insert("es_orders", Call.row("order_id", orderId, "user_no", me.getString("user_no"),
					"order_price", call.param("order_price"), "live_coin_num", call.param("live_coin_num"),
					"status", "unpaid", "create_time", String.valueOf(now())));
			// The appid, partnerid and sign come back empty and the prepayid is made from the
			// order id, whereas WeChat's app payment takes a request signed with the merchant's
			// ids and a prepay id that WeChat issued, so the WeChat app cannot complete a payment
			// from this answer.
			return Call.row("appid", "", "partnerid", "", "prepayid", "wx" + orderId, "packages", "Sign=WXPay",
					"noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())),
					"timestamp", String.valueOf(now()), "sign", "");
		});
	}

	/** Those who gave the anchor the most coins ("between" today / week / all), most first. */
	static JSONArray topGivers(Call call, String anchorNo) {
		long since = "today".equals(call.param("between")) ? now() - 86400
				: "week".equals(call.param("between")) ? now() - 7 * 86400 : 0;
		Map<String, Integer> given = new LinkedHashMap<>();
		for (Object r : call.store.findAll("es_rewards", "anchor_no", anchorNo)) {
			JSONObject reward = (JSONObject) r;
			if (num(reward, "create_time") >= since) {
				given.merge(reward.getString("user_no"), num(reward, "reward_money"), Integer::sum);
			}
		}
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, Integer> e : given.entrySet()) {
			JSONObject giver = user(call.store, e.getKey());
			if (giver != null) {
				rows.add(Call.row("reward_user_no", e.getKey(), "reward_money", String.valueOf(e.getValue()),
						"live_coin", String.valueOf(e.getValue()), "nick_name", giver.getString("nick_name"),
						"user_logo", giver.getString("user_logo"), "user_level", giver.getString("user_level"),
						"anchor_level", giver.getString("anchor_level"), "isIdol", idol(call, e.getKey())));
			}
		}
		return page(call, sorted(rows, (a, b) -> num(b, "reward_money") - num(a, "reward_money")));
	}

	/** The calling user (row whose user_token the call carries), or null. */
	static JSONObject me(Call call) {
		String token = call.param("user_token");
		return token == null || token.isEmpty() ? null : call.store.find("es_users", "user_token", token);
	}

	static JSONObject me(Call call, boolean required) {
		JSONObject me = me(call);
		if (me == null && required) {
			throw Call.refuse(401, "请先登录");
		}
		return me;
	}

	static String myNo(Call call) {
		return me(call, true).getString("user_no");
	}

	static JSONObject user(Store store, String userNo) {
		return store.find("es_users", "user_no", userNo);
	}

	/** A user's live_coin as the app reads it: the coins to spend (the row's live_coin counts coins received as an anchor). */
	static String coins(JSONObject u) {
		return u.getString("balance") == null ? "0" : u.getString("balance");
	}

	/** "1" when the caller follows the user, else "0". */
	static String idol(Call call, String userNo) {
		JSONObject me = me(call);
		return me != null && follow(call.store, me.getString("user_no"), userNo) != null ? "1" : "0";
	}

	private static JSONObject follow(Store store, String userNo, String idolNo) {
		for (Object r : store.findAll("es_follows", "user_no", userNo)) {
			if (((JSONObject) r).getString("idol_user_no").equals(idolNo)) {
				return (JSONObject) r;
			}
		}
		return null;
	}

	private static JSONObject role(Store store, String roomId, String userNo, String type) {
		for (Object r : store.findAll("es_room_roles", "room_id", roomId)) {
			JSONObject role = (JSONObject) r;
			if (String.valueOf(userNo).equals(role.getString("admin_no")) && String.valueOf(type).equals(role.getString("type"))) {
				return role;
			}
		}
		return null;
	}

	/** A live as the app sees it: with its anchor, stream addresses and whether the caller follows. */
	static JSONObject live(Call call, JSONObject live) {
		JSONObject row = copy(live);
		JSONObject owner = user(call.store, live.getString("user_no"));
		if (owner != null) {
			row.put("nick_name", owner.getString("nick_name"));
			row.put("user_logo", owner.getString("user_logo"));
			row.put("user_sign", owner.getString("user_sign"));
			row.put("acc_id", owner.getString("acc_id"));
		}
		row.put("isIdol", idol(call, live.getString("user_no")));
		row.put("ctime", live.getString("starttime"));
		String stream = "rtmp://live.example/eatshow/" + live.getString("cid");
		row.put("push_url", stream);
		row.put("rtmp_pull_url", stream);
		row.put("orig_url", "http://live.example/eatshow/" + live.getString("cid") + ".mp4");
		return row;
	}

	private static JSONArray lives(Call call, JSONArray lives, Comparator<JSONObject> order) {
		JSONArray rows = new JSONArray();
		for (JSONObject live : sorted(lives, order)) {
			rows.add(live(call, live));
		}
		return rows;
	}

	/** Lives now on air first, then the newest. */
	private static int liveOrder(JSONObject a, JSONObject b) {
		int onAir = num(b, "live_status") - num(a, "live_status");
		return onAir != 0 ? onAir : num(b, "starttime") - num(a, "starttime");
	}

	/** A short video as the app sees it: with its author, its business's position and the video file. */
	static JSONObject vod(Call call, JSONObject vod) {
		JSONObject row = copy(vod);
		JSONObject owner = user(call.store, vod.getString("user_no"));
		if (owner != null) {
			row.put("nick_name", owner.getString("nick_name"));
			row.put("user_logo", owner.getString("user_logo"));
			row.put("acc_id", owner.getString("acc_id"));
		}
		JSONObject biz = call.store.find("es_businesses", "business_id", vod.getString("business_id"));
		if (biz != null) {
			row.put("business_longitude", biz.getString("longitude"));
			row.put("business_latitude", biz.getString("latitude"));
		}
		row.put("is_idol", idol(call, vod.getString("user_no")));
		if (!vod.containsKey("orig_url")) {
			row.put("orig_url", "http://vod.example/eatshow/" + vod.getString("vod_id") + ".mp4");
		}
		return row;
	}

	/** Anchors ranked by a figure, highest first. */
	private static JSONArray ranking(Call call, java.util.function.ToIntFunction<JSONObject> figure) {
		JSONArray rows = new JSONArray();
		for (Object r : call.store.findAll("es_users", "is_anchor", "1")) {
			JSONObject anchor = (JSONObject) r;
			rows.add(ranked(call, anchor, String.valueOf(figure.applyAsInt(anchor))));
		}
		return page(call, sorted(rows, (a, b) -> num(b, "live_coin") - num(a, "live_coin")));
	}

	private static JSONObject ranked(Call call, JSONObject u, String figure) {
		int views = 0;
		for (Object live : call.store.findAll("es_lives", "user_no", u.getString("user_no"))) {
			views += num((JSONObject) live, "view_count");
		}
		return Call.row("user_no", u.getString("user_no"), "acc_id", u.getString("acc_id"),
				"nick_name", u.getString("nick_name"), "user_logo", u.getString("user_logo"),
				"view_count", String.valueOf(views), "live_coin", figure, "is_idol", idol(call, u.getString("user_no")));
	}

	private static boolean hasUser(JSONArray users, String userNo) {
		for (Object u : users) {
			if (userNo.equals(((JSONObject) u).getString("user_no"))) {
				return true;
			}
		}
		return false;
	}

	/** Distinct values of a field of lives and videos that contain the searched text. */
	private static JSONArray distinct(Call call, String field) {
		String q = call.param("search_name");
		List<String> seen = new ArrayList<>();
		JSONArray rows = new JSONArray();
		for (String table : new String[]{"es_lives", "es_vods"}) {
			for (Object r : call.store.table(table)) {
				String value = ((JSONObject) r).getString(field);
				if (value != null && contains(value, q) && !seen.contains(value)) {
					seen.add(value);
					rows.add(Call.row(field, value));
				}
			}
		}
		return rows;
	}

	/** Great-circle distance (km) from the call's longitude / latitude to a row's; -1 without them. */
	static double km(Call call, JSONObject row) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(call.param("latitude")));
			double lng1 = Math.toRadians(Double.parseDouble(call.param("longitude")));
			double lat2 = Math.toRadians(row.getDoubleValue("latitude"));
			double lng2 = Math.toRadians(row.getDoubleValue("longitude"));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
			return 2 * 6371 * Math.asin(Math.sqrt(h));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static boolean contains(String text, String q) {
		return q == null || q.isEmpty() || (text != null && text.contains(q));
	}

	static int num(JSONObject row, String field) {
		try {
			return Integer.parseInt(row.getString(field));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static List<JSONObject> sorted(JSONArray rows, Comparator<JSONObject> order) {
		List<JSONObject> list = new ArrayList<>();
		for (Object r : rows) {
			list.add((JSONObject) r);
		}
		list.sort(order);
		return list;
	}

	static JSONArray page(Call call, List<JSONObject> rows) {
		return call.page(new JSONArray(new ArrayList<Object>(rows)));
	}

	static JSONObject copy(JSONObject row, String... leaveOut) {
		JSONObject copy = new JSONObject(true);
		copy.putAll(row);
		for (String key : leaveOut) {
			copy.remove(key);
		}
		return copy;
	}

	static Object first(JSONArray rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}
}
