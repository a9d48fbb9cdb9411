/*
 * Registers the eatshow live, store and short-video routes and seeds live.json into the same
 * Store, reusing EatshowRoutes' helpers for the caller (me, myNo), number parsing, sorting, paging
 * and the live and video views. Coin moves edit rows in place: reward takes gift_money from the
 * caller's balance, adds it to the anchor's live_coin and logs an es_rewards row, while
 * rechangeCoupon takes count × card_coin from the balance and lowers the store's usable_num. The
 * uploader needs nos/init before nos/put, because put looks up the upload row and token that init
 * stored. createVod takes the playing address from the caller's last upload whose file name equals
 * vod_url. Routes registered with routeWhole build their own envelope through whole.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * The eatshow live, business and short-video screens' server calls (seed live.json): going on
 * air (channel, chat room), gifts to lives and videos, the anchor's givers, a live's ranking and
 * deletion, the coin balance; store details, nearby stores and coupon exchange; video views,
 * comments, likes, publishing, reports and blacklist; the background music list; and the video
 * uploader's two steps ("nos/init", "nos/put"). Lives, videos, users, gifts ("es_rewards"),
 * businesses are EatshowRoutes' tables, coupons ("es_coupons") and blacklist ("es_blacks")
 * MyRoutes'. Own tables: "es_business_info" {business_id, business_hours, business_desc},
 * "es_business_coupons" (the coupons a store offers, by card_type), "es_vod_comments",
 * "es_vod_admires" {user_no, vod_id}, "es_reports", "es_sounds", "es_uploads".
 * The music and like calls answer in their own envelope {code: 200, msg, results}.
 */
class LiveRoutes {

	private static final String B = "broadcast/broadcast/";
	private static final String Z = "business/business/";

	static void register(StubServer server) {
		server.store().seed("live.json");
		server.route("user/user/getUserCoin", call -> Call.row("live_coin", balance(EatshowRoutes.me(call, true))));
		server.route(B + "tagList", call -> {
			List<String> tags = new ArrayList<>();
			for (String table : new String[]{"es_lives", "es_vods"}) {
				for (Object r : call.store.table(table)) {
					String tag = ((JSONObject) r).getString("tag_name");
					if (tag != null && !tag.isEmpty() && !tags.contains(tag)) {
						tags.add(tag);
					}
				}
			}
			return tags;
		});
		// Going on air: the anchor's earlier lives end; the new one gets its stream addresses.
		server.route(B + "createChannel", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			if ("1".equals(me.getString("auth_status"))) {
				throw Call.refuse(403, "请先绑定手机号");
			}
			if (call.param("name") == null || call.param("name").isEmpty()) {
				throw Call.refuse(400, "请填写直播标题");
			}
			for (Object r : call.store.findAll("es_lives", "user_no", me.getString("user_no"))) {
				((JSONObject) r).put("live_status", "0");
			}
			String id = call.store.newId();
			JSONObject live = call.store.insert("es_lives", Call.row("live_id", id, "cid", "c" + id,
					"user_no", me.getString("user_no"), "name", call.param("name"), "tag_name", call.param("tag_name"),
					"live_cover", call.param("live_cover"), "live_status", "1", "recommend", "0",
					"live_address", call.param("live_address"), "latitude", call.param("latitude"),
					"longitude", call.param("longitude"), "view_count", "0", "live_coin", "0",
					"starttime", String.valueOf(EatshowRoutes.now()), "duration", "0"));
			JSONObject row = EatshowRoutes.live(call, live);
			return Call.row("live_id", id, "cid", live.getString("cid"), "push_url", row.getString("push_url"),
					"rtmp_pull_url", row.getString("rtmp_pull_url"));
		});
		server.route(B + "createChatroom", call -> {
			JSONObject live = myLive(call);
			live.put("room_id", "r" + live.getString("live_id"));
			return Call.row("room_id", live.getString("room_id"));
		});
		server.route(B + "delBroadcast", call -> {
			call.store.table("es_lives").remove(myLive(call));
			return null;
		});
		// How many other lives had fewer viewers, in percent.
		server.route(B + "beatDetail", call -> {
			int audience = call.intParam("audience_num", 0);
			int others = 0;
			int beaten = 0;
			for (Object r : call.store.table("es_lives")) {
				JSONObject live = (JSONObject) r;
				if (!live.getString("cid").equals(call.param("cid"))) {
					others++;
					beaten += EatshowRoutes.num(live, "view_count") < audience ? 1 : 0;
				}
			}
			return Call.row("score", String.valueOf(others == 0 ? 100 : beaten * 100 / others));
		});
		// Gifts: the giver pays from the balance, the anchor (and the live or video) receives.
		server.route(B + "rewardBroadcast", call -> {
			JSONObject live = call.store.require("es_lives", "cid", call.param("cid"), "直播不存在");
			reward(call, live.getString("user_no"), "cid", live.getString("cid"));
			add(live, "live_coin", call.intParam("gift_money", 0));
			return null;
		});
		server.route(B + "rewardVod", call -> {
			JSONObject vod = vod(call);
			reward(call, vod.getString("user_no"), "vod_id", vod.getString("vod_id"));
			add(vod, "reward_count", 1);
			return null;
		});
		server.route(B + "rewardTopList", call -> EatshowRoutes.topGivers(call, call.param("anchor_no")));
		// Short videos.
		server.route(B + "createVod", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			String id = call.store.newId();
			String business = call.param("business_id");
			// The video plays from the caller's upload of that file (the uploader's object address).
			JSONObject upload = null;
			for (Object r : call.store.findAll("es_uploads", "user_no", me.getString("user_no"))) {
				upload = Call.same(((JSONObject) r).getString("file_name"), call.param("vod_url")) ? (JSONObject) r : upload;
			}
			call.store.insert("es_vods", Call.row("vod_id", id, "user_no", me.getString("user_no"),
					"name", call.param("vod_name"), "tag_name", call.param("tag_name"), "vod_url", call.param("vod_url"),
					"orig_url", upload == null ? null : "http://nos.netease.com/" + upload.getString("bucket") + "/" + upload.getString("object"),
					"live_cover", call.param("vod_cover"), "live_address", call.param("live_address"),
					"latitude", call.param("latitude"), "longitude", call.param("longitude"), "city", call.param("city"),
					"privilege_type", call.param("status"), "business_id", "0".equals(business) ? "" : business,
					"recommend", "0", "view_count", "0", "vod_admincount", "0", "comment_count", "0",
					"reward_count", "0", "vod_coin", "0", "create_time", String.valueOf(EatshowRoutes.now())));
			return Call.row("vod_id", id);
		});
		server.route(B + "vodView", call -> {
			add(vod(call), "view_count", 1);
			return null;
		});
		server.route(B + "vodCommentList", call -> {
			List<JSONObject> comments = EatshowRoutes.sorted(call.store.findAll("es_vod_comments", "vod_id", call.param("vod_id")),
					(a, b) -> EatshowRoutes.num(b, "create_time") - EatshowRoutes.num(a, "create_time"));
			JSONArray rows = new JSONArray();
			for (JSONObject comment : comments) {
				JSONObject u = EatshowRoutes.user(call.store, comment.getString("user_no"));
				rows.add(Call.row("nick_name", u == null ? null : u.getString("nick_name"),
						"user_logo", u == null ? null : u.getString("user_logo"),
						"content", comment.getString("content"), "create_time", comment.getString("create_time")));
			}
			return call.page(rows);
		});
		server.route(B + "vodComment", call -> {
			JSONObject vod = vod(call);
			String content = call.param("content");
			if (content == null || content.trim().isEmpty()) {
				throw Call.refuse(400, "评论内容不能为空");
			}
			call.store.insert("es_vod_comments", Call.row("vod_id", vod.getString("vod_id"),
					"user_no", EatshowRoutes.myNo(call), "content", content, "create_time", String.valueOf(EatshowRoutes.now())));
			add(vod, "comment_count", 1);
			return null;
		});
		server.routeWhole(B + "getVodThumbUrl", call -> {
			JSONObject vod = vod(call);
			return whole(Call.row("is_idol", EatshowRoutes.idol(call, vod.getString("user_no")),
					"is_admire", admire(call, vod) == null ? "0" : "1"));
		});
		server.routeWhole(B + "vodAdmire", call -> {
			JSONObject vod = vod(call);
			if (admire(call, vod) != null) {
				return Call.row("code", 400, "msg", "已经赞过了");
			}
			call.store.insert("es_vod_admires", Call.row("user_no", EatshowRoutes.myNo(call), "vod_id", vod.getString("vod_id")));
			add(vod, "vod_admincount", 1);
			return whole(null);
		});
		server.routeWhole(B + "vodSoundList", call -> whole(call.page(call.store.table("es_sounds"))));
		// Reports and the blacklist.
		server.route(B + "reportAnchor", call -> {
			call.store.insert("es_reports", Call.row("user_no", EatshowRoutes.myNo(call), "report_user_no", call.param("acc_id"),
					"report_reason", call.param("report_reason"), "create_time", String.valueOf(EatshowRoutes.now())));
			return null;
		});
		server.route(B + "doBlack", call -> {
			String me = EatshowRoutes.myNo(call);
			for (Object r : call.store.findAll("es_blacks", "user_no", me)) {
				if (call.param("acc_id").equals(((JSONObject) r).getString("black_user_no"))) {
					return null;
				}
			}
			call.store.insert("es_blacks", Call.row("user_no", me, "black_user_no", call.param("acc_id"),
					"create_time", String.valueOf(EatshowRoutes.now())));
			return null;
		});
		// Stores and their coupons.
		server.route(Z + "businessDetail", call -> {
			JSONObject biz = call.store.require("es_businesses", "business_id", call.param("business_id"), "商家不存在");
			JSONObject info = call.store.find("es_business_info", "business_id", biz.getString("business_id"));
			JSONArray coupons = new JSONArray();
			for (Object c : call.store.findAll("es_business_coupons", "business_id", biz.getString("business_id"))) {
				JSONObject coupon = EatshowRoutes.copy((JSONObject) c);
				coupon.put("business_name", biz.getString("business_name"));
				coupon.put("business_logo", biz.getString("business_logo"));
				coupons.add(coupon);
			}
			JSONArray banner = new JSONArray();
			if (biz.getString("business_logo") != null) {
				banner.add(biz.getString("business_logo"));
			}
			JSONObject me = EatshowRoutes.me(call);
			return Call.row("business_name", biz.getString("business_name"), "business_address", biz.getString("business_address"),
					"business_hours", info == null ? null : info.getString("business_hours"),
					"business_desc", info == null ? null : info.getString("business_desc"),
					"business_banner", banner,
					"user_coin", me == null ? "0" : balance(me), "coupon_data", coupons);
		});
		server.route(Z + "rankBusinessList", call -> {
			List<JSONObject> vods = EatshowRoutes.sorted(call.store.findAll("es_vods", "business_id", call.param("business_id")),
					(a, b) -> EatshowRoutes.num(b, "view_count") - EatshowRoutes.num(a, "view_count"));
			JSONArray rows = new JSONArray();
			for (JSONObject vod : vods) {
				rows.add(EatshowRoutes.vod(call, vod));
			}
			return call.page(rows);
		});
		server.route(Z + "nearbyBusinessList", call -> {
			JSONArray rows = new JSONArray();
			for (Object r : call.store.table("es_businesses")) {
				JSONObject biz = (JSONObject) r;
				double km = EatshowRoutes.km(call, biz);
				rows.add(Call.row("business_id", biz.getString("business_id"), "business_name", biz.getString("business_name"),
						"business_logo", biz.getString("business_logo"), "latitude", biz.getString("latitude"),
						"longitude", biz.getString("longitude"), "km", km,
						"distance", km < 0 ? "" : String.format("%.1fkm", km),
						"send_coin", String.valueOf(call.store.findAll("es_coupons", "business_id", biz.getString("business_id")).size())));
			}
			return EatshowRoutes.page(call, EatshowRoutes.sorted(rows, (a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km"))));
		});
		// Exchanging coins for coupons: the store's coupon of that card_type, coupon_num of them.
		server.route(Z + "rechangeCoupon", call -> {
			JSONObject me = EatshowRoutes.me(call, true);
			JSONObject kind = null;
			for (Object c : call.store.findAll("es_business_coupons", "business_id", call.param("business_id"))) {
				if (((JSONObject) c).getString("card_type").equals(call.param("card_type"))) {
					kind = (JSONObject) c;
				}
			}
			if (kind == null) {
				throw Call.refuse(404, "优惠券不存在");
			}
			int count = call.intParam("coupon_num", 0);
			int cost = count * EatshowRoutes.num(kind, "card_coin");
			if (count < 1 || count > EatshowRoutes.num(kind, "usable_num")) {
				throw Call.refuse(400, "兑换数量不对");
			}
			if (cost > Integer.parseInt(balance(me))) {
				throw Call.refuse(402, "吃豆不足");
			}
			me.put("balance", String.valueOf(Integer.parseInt(balance(me)) - cost));
			add(kind, "usable_num", -count);
			for (int i = 0; i < count; i++) {
				String id = call.store.newId();
				call.store.insert("es_coupons", Call.row("id", id, "user_no", me.getString("user_no"),
						"business_id", kind.getString("business_id"), "card_id", kind.getString("card_type"),
						"card_no", "QJ" + id, "card_name", kind.getString("card_name"), "card_coin", kind.getString("card_coin"),
						"card_ext", kind.getString("card_ext"), "vacations_desc", kind.getString("vacations_desc"),
						"card_starttime", kind.getString("card_starttime"), "card_endtime", kind.getString("card_endtime"),
						"card_status", "0", "create_time", String.valueOf(EatshowRoutes.now())));
			}
			return null;
		});
		server.route(Z + "rechangeCouponList", call -> {
			JSONArray rows = new JSONArray();
			for (JSONObject coupon : EatshowRoutes.sorted(call.store.findAll("es_coupons", "user_no", EatshowRoutes.myNo(call)),
					(a, b) -> EatshowRoutes.num(b, "create_time") - EatshowRoutes.num(a, "create_time"))) {
				rows.add(withBusiness(call, coupon));
			}
			return call.page(rows);
		});
		server.route(Z + "couponDetail", call -> {
			JSONObject coupon = call.store.find("es_coupons", "id", call.param("id"));
			if (coupon == null || !coupon.getString("user_no").equals(EatshowRoutes.myNo(call))) {
				throw Call.refuse(404, "优惠券不存在");
			}
			JSONObject row = withBusiness(call, coupon);
			row.put("create_time", coupon.getLongValue("create_time") * 1000);
			return row;
		});
		// The video uploader: an upload token for the account's file, then the file itself.
		server.route("nos/init", call -> {
			JSONObject u = call.store.find("es_users", "vod_accid", call.param("accid"));
			if (u == null || !String.valueOf(call.param("token")).equals(u.getString("vod_token"))) {
				throw Call.refuse(401, "鉴权失败");
			}
			String token = UUID.randomUUID().toString();
			String object = call.store.newId() + "_" + call.param("originFileName");
			call.store.insert("es_uploads", Call.row("bucket", "eatshow-vod", "object", object, "token", token,
					"user_no", u.getString("user_no"), "file_name", call.param("originFileName")));
			return Call.row("token", token, "bucket", "eatshow-vod", "object", object);
		});
		server.route("nos/put", call -> {
			JSONObject upload = call.store.find("es_uploads", "object", call.param("object"));
			if (upload == null || !upload.getString("token").equals(call.param("token"))) {
				throw Call.refuse(403, "上传凭证无效");
			}
			byte[] content = Base64.getDecoder().decode(String.valueOf(call.param("content")));
			upload.put("size", content.length);
			return Call.row("object", upload.getString("object"), "size", content.length);
		});
	}

	/** The caller's coins to spend. */
	private static String balance(JSONObject me) {
		String balance = me.getString("balance");
		return balance == null ? "0" : balance;
	}

	private static void add(JSONObject row, String field, int amount) {
		row.put(field, String.valueOf(EatshowRoutes.num(row, field) + amount));
	}

	/** The caller pays gift_money to the anchor; the gift is kept with the live's or video's id. */
	private static void reward(Call call, String anchorNo, String key, String id) {
		JSONObject me = EatshowRoutes.me(call, true);
		int money = call.intParam("gift_money", 0);
		if (money <= 0) {
			throw Call.refuse(400, "请选择礼物");
		}
		if (money > Integer.parseInt(balance(me))) {
			throw Call.refuse(402, "余额不足，请充值");
		}
		me.put("balance", String.valueOf(Integer.parseInt(balance(me)) - money));
		JSONObject anchor = EatshowRoutes.user(call.store, anchorNo);
		if (anchor != null) {
			add(anchor, "live_coin", money);
		}
		call.store.insert("es_rewards", Call.row("user_no", me.getString("user_no"), "anchor_no", anchorNo,
				"reward_money", String.valueOf(money), "gift_type", call.param("gift_type"),
				"gift_count", call.param("gift_count"), key, id, "create_time", String.valueOf(EatshowRoutes.now())));
	}

	/** The caller's live of the call's cid. */
	private static JSONObject myLive(Call call) {
		JSONObject live = call.store.find("es_lives", "cid", call.param("cid"));
		if (live == null || !live.getString("user_no").equals(EatshowRoutes.myNo(call))) {
			throw Call.refuse(404, "直播不存在");
		}
		return live;
	}

	private static JSONObject vod(Call call) {
		return call.store.require("es_vods", "vod_id", call.param("vod_id"), "视频不存在");
	}

	private static JSONObject admire(Call call, JSONObject vod) {
		JSONObject me = EatshowRoutes.me(call);
		if (me != null) {
			for (Object r : call.store.findAll("es_vod_admires", "vod_id", vod.getString("vod_id"))) {
				if (me.getString("user_no").equals(((JSONObject) r).getString("user_no"))) {
					return (JSONObject) r;
				}
			}
		}
		return null;
	}

	private static JSONObject withBusiness(Call call, JSONObject coupon) {
		JSONObject row = EatshowRoutes.copy(coupon);
		JSONObject biz = call.store.find("es_businesses", "business_id", coupon.getString("business_id"));
		if (biz != null) {
			row.put("business_name", biz.getString("business_name"));
			row.put("business_logo", biz.getString("business_logo"));
			row.put("business_longitude", biz.getString("longitude"));
			row.put("business_latitude", biz.getString("latitude"));
		}
		return row;
	}

	/** The music and like calls' own envelope: success with the results. */
	private static JSONObject whole(Object results) {
		return Call.row("code", 200, "msg", "ok", "results", results);
	}
}
