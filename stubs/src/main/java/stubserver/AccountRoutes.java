package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static stubserver.Call.amount;
import static stubserver.Call.empty;
import static stubserver.Call.or;

/**
 * The caller's account extras: app version, bound phone, anchor application, coins (balances,
 * recharge, spending, withdrawal), monthly performance, own activities; contests (ranking, entry);
 * star and campus anchors, cities and city videos (seed account.json; users, SMS codes, votes,
 * images, videos, sellers, activities and sign-ups are the shared tables of the other groups).
 * A coin costs a tenth of a yuan.
 */
class AccountRoutes {

	private static final BigDecimal COINS_PER_YUAN = BigDecimal.TEN;

	static void register(StubServer server) {
		server.store().seed("account.json");
		server.route("app/version", call -> {
			JSONArray versions = call.store.table("appVersions");
			return versions.isEmpty() ? null : versions.get(versions.size() - 1);
		});

		// Phone binding and the application to become an anchor.
		server.route("user/bindPhone", call -> {
			JSONObject user = me(call);
			String phone = call.param("phone");
			UserRoutes.checkCode(call, phone);
			JSONObject owner = call.store.find("users", "phoneNum", phone);
			if (owner != null && owner != user) {
				throw Call.refuse(3, "该手机号已被其他账号绑定");
			}
			user.put("phoneNum", phone);
			return null;
		});
		server.route("anchor/applyState", call -> {
			JSONObject apply = call.store.find("anchorApplies", "userId", call.userId());
			return apply == null ? Call.row("state", 0) : Call.row("state", apply.getIntValue("state"), "reason", apply.get("reason"));
		});
		server.route("anchor/apply", call -> {
			String me = call.userId();
			if (call.store.find("images", "imageId", call.param("imageId")) == null || empty(call.param("idNum"))) {
				throw Call.refuse(400, "请上传证件照并填写身份证号");
			}
			JSONObject apply = call.store.find("anchorApplies", "userId", me);
			if (apply == null) {
				apply = call.store.insert("anchorApplies", Call.row("userId", me));
			}
			apply.put("imageId", call.param("imageId"));
			apply.put("idNum", call.param("idNum"));
			apply.put("userNo", call.param("userNo"));
			apply.put("state", 1);
			apply.remove("reason");
			return null;
		});

		// Coins.
		server.route("user/coins", call -> {
			JSONObject user = user(call, or(call.param("userId"), call.userId()));
			return Call.row("coinBalance", or(user.getString("coinBalance"), "0"),
					"realLiveCoin", or(user.getString("realLiveCoin"), "0"), "familyCoin", or(user.getString("familyCoin"), "0"));
		});
		server.route("coin/recharge", call -> {
			JSONObject user = me(call);
			BigDecimal amount = amount(call.param("amount"));
			if (amount.signum() <= 0) {
				throw Call.refuse(400, "请选择充值金额");
			}
			if ("0".equals(call.param("payType"))) {
				BigDecimal balance = amount(user.getString("balance"));
				if (balance.compareTo(amount) < 0) {
					throw Call.refuse(5, "余额不足");
				}
				user.put("balance", balance.subtract(amount).toPlainString());
				user.put("coinBalance", amount(user.getString("coinBalance")).add(amount.multiply(COINS_PER_YUAN)).toPlainString());
				return null;
			}
			// Paid by WeChat: the order waits unpaid until WeChat reports the payment.
			String orderNo = "C" + System.currentTimeMillis() + call.store.newId();
			call.store.insert("coinRecharges", Call.row("orderNo", orderNo, "userId", user.get("userId"),
					"amount", amount.toPlainString(), "state", "0"));
			return orderNo;
		});
		server.route("coin/orders", call -> {
			JSONArray orders = call.store.findAll("coinOrders", "userId", call.userId());
			int bullets = 0;
			for (Object row : orders) {
				bullets += "danmu".equals(((JSONObject) row).getString("kind")) ? 1 : 0;
			}
			JSONObject answer = call.listPage(orders);
			answer.put("bulletScreen", String.valueOf(bullets));
			return answer;
		});
		server.route("coin/withdraw", call -> {
			JSONObject user = me(call);
			BigDecimal amount = amount(call.param("amount"));
			BigDecimal earned = amount(user.getString("realLiveCoin"));
			if (amount.signum() <= 0 || earned.compareTo(amount) < 0) {
				throw Call.refuse(5, "可提现金币不足");
			}
			user.put("realLiveCoin", earned.subtract(amount).toPlainString());
			user.put("coinBalance", amount(user.getString("coinBalance")).subtract(amount).max(BigDecimal.ZERO).toPlainString());
			return call.store.insert("coinWithdrawals", Call.row("userId", user.get("userId"), "amount", amount.toPlainString()));
		});
		server.route("user/performance", call -> {
			JSONArray rows = new JSONArray();
			for (Object row : call.store.findAll("performances", "userId", call.userId())) {
				if (((JSONObject) row).getString("type").equals(call.param("type"))) {
					rows.add(row);
				}
			}
			return call.page(rows);
		});

		// The caller's activities, and creating one.
		server.route("activity/mine", call -> {
			String me = call.userId();
			String type = call.param("type");
			JSONArray rows = new JSONArray();
			if ("2".equals(type)) {
				for (Object row : call.store.findAll("signups", "userId", me)) {
					JSONObject activity = call.store.find("activities", "activityId", ((JSONObject) row).getString("activityId"));
					if (activity != null && !rows.contains(activity)) {
						rows.add(activity);
					}
				}
			} else if ("3".equals(type)) {
				JSONObject user = user(call, me);
				rows = call.store.findAll("activities", "businessId", or(user.getString("businessId"), me));
			} else if ("4".equals(type)) {
				rows = call.store.findAll("tuancans", "userId", me);
			} else {
				rows = call.store.findAll("activities", "userId", me);
			}
			return call.page(rows);
		});
		server.route("activity/create", call -> {
			JSONObject user = me(call);
			if (empty(call.param("activityTitle")) || empty(call.param("city")) || empty(call.param("startTime"))) {
				throw Call.refuse(400, "请把活动信息填写完整");
			}
			// The invitees come as nicknames (SuperAnchorListActivity's picks) and are kept as user ids.
			JSONArray invites = new JSONArray();
			for (String invite : new String[] {call.param("firstInvite"), call.param("secondInvite")}) {
				JSONObject invitee = empty(invite) ? null : call.store.find("users", "nickName", invite);
				if (invitee != null) {
					invites.add(invitee.getString("userId"));
				}
			}
			JSONObject tradingArea = call.store.find("tradingAreas", "tradingAreaId", call.param("tradingAreaId"));
			BigDecimal fee = amount(call.param("fee"));
			return call.store.insert("activities", Call.row("activityId", call.store.newId(),
					"activityTitle", call.param("activityTitle"), "description", call.param("description"),
					"startTime", call.param("startTime"), "lastTime", call.param("lastTime"), "grabTime", call.param("grabTime"),
					"city", call.param("city"), "tradingAreaId", call.param("tradingAreaId"),
					"address", tradingArea == null ? null : tradingArea.getString("tradingAreaName"), "state", "0",
					"fee", fee.toPlainString(), "totalFee", fee.multiply(amount(call.param("maxCount"))).toPlainString(),
					"maxCount", call.param("maxCount"), "totalCount", call.param("maxCount"), "signCount", "0",
					"anchorCount", String.valueOf(invites.size()), "userId", user.get("userId"), "nickName", user.get("nickName"),
					"userLogo", user.get("userLogo"), "sexMLimit", call.intParam("sexMLimit", -1),
					"sexFLimit", call.intParam("sexFLimit", -1), "inviteIds", invites, "type", call.param("type")));
		});

		// Contests: ranking by votes, details, entering.
		server.route("game/detail", call -> game(call));
		server.route("game/rank", call -> {
			JSONObject game = game(call);
			JSONArray ranking = new JSONArray();
			for (Object row : call.store.findAll("gameEntries", "gameId", game.getString("gameId"))) {
				JSONObject entry = (JSONObject) row;
				int votes = 0;
				boolean voted = false;
				for (Object v : call.store.findAll("votes", "targetId", entry.getString("userId"))) {
					JSONObject vote = (JSONObject) v;
					if (game.getString("gameId").equals(vote.getString("gameId"))) {
						votes++;
						voted |= vote.getString("userId").equals(call.userIdOrNull());
					}
				}
				ranking.add(Call.row("anchorId", entry.get("userId"), "nickName", entry.get("nickName"),
						"anchorLogo", entry.get("userLogo"), "anchorSign", entry.get("userSign"),
						"anchorVote", String.valueOf(votes), "isVote", voted ? "1" : "0"));
			}
			ranking.sort((a, b) -> ((JSONObject) b).getIntValue("anchorVote") - ((JSONObject) a).getIntValue("anchorVote"));
			JSONObject answer = EatshowRoutes.copy(game);
			answer.putAll(call.listPage(ranking));
			answer.put("signCount", String.valueOf(ranking.size()));
			return answer;
		});
		server.route("game/signUp", call -> {
			JSONObject user = me(call);
			JSONObject game = game(call);
			for (Object row : call.store.findAll("gameEntries", "gameId", game.getString("gameId"))) {
				if (user.getString("userId").equals(((JSONObject) row).getString("userId"))) {
					throw Call.refuse(100, "您已报名过" + game.getString("gameName"));
				}
			}
			if ("1".equals(call.param("phoneVerifyState"))) {
				UserRoutes.checkCode(call, call.param("phone"));
				user.put("phoneNum", call.param("phone"));
			}
			JSONObject image = call.store.find("images", "imageId", call.param("imageId"));
			if (image != null) {
				user.put("userLogo", image.getString("imageURL"));
			}
			user.put("nickName", call.param("nickName"));
			user.put("userSign", call.param("userSign"));
			call.store.insert("gameEntries", Call.row("gameId", game.get("gameId"), "userId", user.get("userId"),
					"nickName", user.get("nickName"), "userLogo", user.get("userLogo"), "userSign", user.get("userSign"),
					"male", call.param("sex"), "age", call.param("age"), "phone", call.param("phone"),
					"school", call.param("school")));
			return Call.row("message", "报名成功，请到" + game.getString("gameName") + "榜单为自己拉票");
		});

		// Anchors, cities and city videos.
		server.route("anchor/stars", call -> {
			JSONArray stars = new JSONArray();
			for (Object row : call.store.table("users")) {
				if (((JSONObject) row).getBooleanValue("isHost")) {
					stars.add(UserRoutes.publicUser((JSONObject) row));
				}
			}
			stars.sort((a, b) -> ((JSONObject) b).getIntValue("fansNum") - ((JSONObject) a).getIntValue("fansNum"));
			return stars;
		});
		server.route("anchor/campus", call -> {
			JSONArray campus = new JSONArray();
			for (Object row : call.store.table("users")) {
				if (!empty(((JSONObject) row).getString("school"))) {
					campus.add(UserRoutes.publicUser((JSONObject) row));
				}
			}
			return call.page(campus);
		});
		server.route("city/list", call -> call.store.table("areas"));
		server.route("video/area", call -> {
			String city = call.param("city");
			JSONArray videos = new JSONArray();
			for (Object row : call.store.table("videos")) {
				JSONObject seller = call.store.find("sellers", "businessId", ((JSONObject) row).getString("businessId"));
				if (empty(city) || seller != null && city.equals(seller.getString("city"))) {
					videos.add(row);
				}
			}
			return call.page(videos);
		});
	}

	private static JSONObject me(Call call) {
		return user(call, call.userId());
	}

	private static JSONObject user(Call call, String userId) {
		return call.store.require("users", "userId", userId, "用户不存在");
	}

	private static JSONObject game(Call call) {
		return call.store.require("games", "gameId", call.param("gameId"), "比赛不存在");
	}
}
