package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubserver.Call.amount;
import static stubserver.Call.empty;
import static stubserver.Call.or;
import static stubserver.Call.same;

/**
 * The caller's own things and the pickers around them (seed mine.json): orders, balance and its
 * records, cash recharges, WeChat binding and withdrawals, subordinate anchors, system messages,
 * photo comments, user and anchor search, sellers by food, trading area, type and filters, the
 * sellers' bids on an activity and the group meals. Users, orders, comments, sellers, foods, trading
 * areas, activities, sign-ups, grabs, dishes and performances are the tables of the other groups;
 * "tuancans" lists the group meals (AccountRoutes), which are also activities so that their
 * detail and sign-ups work.
 */
class MineRoutes {

	static void register(StubServer server) {
		server.store().seed("mine.json");

		// Orders, balance, recharge, withdrawal.
		server.route("order/list", call -> call.page(newestFirst(call.store.findAll("orders", "userId", call.userId()))));
		server.route("user/balance", call -> {
			JSONObject user = me(call);
			JSONArray records = newestFirst(call.store.findAll("balanceRecords", "userId", user.getString("userId")));
			JSONObject answer = Call.row("nowBalance", or(user.getString("balance"), "0"),
					"userPerformance", performance(call, user.getString("userId"), "0", null),
					"userEarnings", performance(call, user.getString("userId"), "1", null),
					"groupPerformance", performance(call, user.getString("userId"), "2", null),
					"groupEarnings", performance(call, user.getString("userId"), "3", null));
			answer.putAll(call.listPage(records));
			return answer;
		});
		server.route("recharge/rates", call -> {
			JSONArray rates = call.store.table("rechargeRates");
			return rates.isEmpty() ? "0" : ((JSONObject) rates.get(rates.size() - 1)).getString("rate");
		});
		// The order waits unpaid until the payment service reports it paid.
		server.route("recharge/create", call -> {
			String me = call.userId();
			if (amount(call.param("amount")).signum() <= 0) {
				throw Call.refuse(400, "请输入金额");
			}
			if (!"0".equals(call.param("payChannel")) && !"1".equals(call.param("payChannel"))) {
				throw Call.refuse(400, "请选择支付方式");
			}
			return call.store.insert("rechargeOrders", Call.row("orderNo", "R" + System.currentTimeMillis() + call.store.newId(),
					"userId", me, "fee", amount(call.param("amount")).toPlainString(), "payChannel", call.param("payChannel"),
					"state", "0"));
		});
		server.route("user/bindWeixin", call -> {
			JSONObject user = me(call);
			if (empty(call.param("openId"))) {
				throw Call.refuse(400, "微信授权失败");
			}
			user.put("weixinOpenId", call.param("openId"));
			user.put("oldNickname", call.param("nickName"));
			user.put("haveBindPay", true);
			return null;
		});
		// Type 0 takes the amount from the balance; type 1 exchanges ten live coins for each yuan.
		server.route("user/withdraw", call -> {
			JSONObject user = me(call);
			if (!user.getBooleanValue("haveBindPay")) {
				throw Call.refuse(7, "请先绑定微信");
			}
			BigDecimal amount = amount(call.param("amount"));
			if (amount.compareTo(BigDecimal.ONE) < 0) {
				throw Call.refuse(400, "提现金额不能小于1元");
			}
			String field = "1".equals(call.param("type")) ? "realLiveCoin" : "balance";
			BigDecimal cost = "realLiveCoin".equals(field) ? amount.multiply(BigDecimal.TEN) : amount;
			BigDecimal have = amount(user.getString(field));
			if (have.compareTo(cost) < 0) {
				throw Call.refuse(5, "realLiveCoin".equals(field) ? "可兑换直播币不足" : "余额不足");
			}
			user.put(field, have.subtract(cost).toPlainString());
			String orderNo = "W" + System.currentTimeMillis() + call.store.newId();
			if ("balance".equals(field)) {
				call.store.insert("balanceRecords", Call.row("userId", user.get("userId"), "orderNo", orderNo,
						"fee", amount.negate().toPlainString()));
			}
			return call.store.insert("withdrawals", Call.row("orderNo", orderNo, "userId", user.get("userId"),
					"amount", amount.toPlainString(), "type", call.param("type"), "realName", call.param("realName"),
					"account", or(call.param("account"), user.getString("weixinOpenId"))));
		});
		server.route("user/logout", call -> {
			call.userId();
			return null;
		});

		// Anchors under a user and their earnings in a month ("" = this month).
		server.route("anchor/subordinates", call -> {
			String leaderId = or(call.param("userId"), call.userId());
			String month = empty(call.param("month")) ? new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date())
					: call.param("month").replace("年", "-").replace("月", "");
			JSONArray anchors = new JSONArray();
			for (Object row : call.store.findAll("subordinates", "leaderId", leaderId)) {
				JSONObject user = call.store.find("users", "userId", ((JSONObject) row).getString("userId"));
				if (user != null) {
					JSONObject anchor = UserRoutes.publicUser(user);
					anchor.put("amount", performance(call, user.getString("userId"), "1", month));
					anchors.add(anchor);
				}
			}
			return call.listPage(anchors);
		});
		server.route("anchor/super", call -> {
			JSONArray names = new JSONArray();
			for (Object row : call.store.table("users")) {
				JSONObject user = (JSONObject) row;
				if (user.getBooleanValue("isHost") && !same(user.getString("userId"), call.userIdOrNull())) {
					names.add(user.getString("nickName"));
				}
			}
			return names;
		});

		// Search of users and of anchors (users who are hosts or have videos or lives).
		server.route("user/search", call -> call.page(users(call, false)));
		server.route("anchor/search", call -> call.page(users(call, true)));

		// System messages; their content goes out URL-encoded.
		server.route("message/list", call -> call.page(call.store.table("sysMessages")));
		server.route("message/detail", call -> {
			JSONObject message = call.store.require("sysMessages", "msgId", call.param("msgId"), "消息不存在");
			JSONObject answer = EatshowRoutes.copy(message);
			try {
				answer.put("msgContent", URLEncoder.encode(or(message.getString("msgContent"), ""), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			return answer;
		});

		// A comment on a photo, addressed to a user.
		server.route("comment/reply", call -> {
			String me = call.userId();
			if (empty(call.param("content"))) {
				throw Call.refuse(400, "评论内容不能为空");
			}
			JSONObject photo = ProfileRoutes.photo(call, "imageId", call.param("imageId"));
			photo.put("commentNum", String.valueOf(photo.getIntValue("commentNum") + 1));
			return call.store.insert("comments", Call.row("commentId", call.store.newId(), "imageId", call.param("imageId"),
					"userId", me, "toUserId", or(call.param("toUserId"), photo.getString("userId")),
					"content", call.param("content"), "extra", "",
					"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
		});

		// Sellers: of a food, of a trading area, their types, and filtered lists.
		server.route("food/sellers", call -> {
			JSONObject food = call.store.require("foods", "foodId", call.param("foodId"), "美食不存在");
			JSONArray sellers = new JSONArray();
			for (Object row : call.store.findAll("foodSellers", "foodId", food.getString("foodId"))) {
				JSONObject seller = call.store.find("sellers", "businessId", ((JSONObject) row).getString("businessId"));
				if (seller != null && (empty(call.param("areaId")) || same(call.param("areaId"), food.getString("areaId")))) {
					sellers.add(seller);
				}
			}
			JSONObject answer = Call.row("foodName", food.get("foodName"), "foodBigLogo", food.get("foodBigLogo"),
					"foodIntroduction", food.get("foodIntroduction"));
			answer.putAll(call.listPage(sellers));
			return answer;
		});
		server.route("business/byArea", call -> {
			JSONArray sellers = new JSONArray();
			for (Object row : call.store.table("sellers")) {
				JSONObject seller = (JSONObject) row;
				JSONObject area = call.store.find("sellerAreas", "businessId", seller.getString("businessId"));
				if (empty(call.param("tradingAreaId")) ? same(call.param("city"), seller.getString("city"))
						: area != null && same(call.param("tradingAreaId"), area.getString("tradingAreaId"))) {
					sellers.add(seller);
				}
			}
			return call.page(sellers);
		});
		server.route("business/types", call -> {
			JSONArray types = new JSONArray();
			JSONArray names = new JSONArray();
			for (Object row : call.store.findAll("sellers", "city", call.param("city"))) {
				String type = ((JSONObject) row).getString("businessType");
				if (!empty(type) && !names.contains(type)) {
					names.add(type);
					types.add(Call.row("typeName", type));
				}
			}
			return types;
		});
		// recommendType 0 = verified by anchors, 1 = recommended by users; sort 1 = best score first,
		// 2 = lowest average spend first.
		server.route("business/filter", call -> {
			JSONArray sellers = new JSONArray();
			for (Object row : call.store.findAll("sellers", "city", call.param("city"))) {
				JSONObject seller = (JSONObject) row;
				JSONObject area = call.store.find("sellerAreas", "businessId", seller.getString("businessId"));
				String recommendType = area == null ? "0" : or(area.getString("recommendType"), "0");
				if (recommendType.equals(or(call.param("recommendType"), "0"))
						&& (empty(call.param("tradingAreaId")) || area != null && same(call.param("tradingAreaId"), area.getString("tradingAreaId")))
						&& (empty(call.param("cuisineType")) || same(call.param("cuisineType"), seller.getString("businessType")))) {
					sellers.add(seller);
				}
			}
			if ("1".equals(call.param("sort"))) {
				sellers.sort((a, b) -> amount(((JSONObject) b).getString("businessScore")).compareTo(amount(((JSONObject) a).getString("businessScore"))));
			} else if ("2".equals(call.param("sort"))) {
				sellers.sort((a, b) -> amount(((JSONObject) a).getString("averageSpend")).compareTo(amount(((JSONObject) b).getString("averageSpend"))));
			}
			return call.page(sellers);
		});

		// The sellers' bids on an activity, and its creator's pick.
		server.route("activity/grabs", call -> {
			JSONObject activity = activity(call);
			JSONArray bids = new JSONArray();
			for (Object row : call.store.findAll("grabs", "activityId", activity.getString("activityId"))) {
				JSONObject grab = (JSONObject) row;
				JSONObject seller = call.store.find("sellers", "businessId", grab.getString("businessId"));
				JSONObject bid = EatshowRoutes.copy(activity);
				bid.put("businessId", grab.get("businessId"));
				bid.put("businessName", seller == null ? grab.get("businessId") : seller.get("businessName"));
				bid.put("businessLogo", seller == null ? null : seller.get("businessLogo"));
				bid.put("address", seller == null ? null : seller.get("address"));
				bid.put("telephone", seller == null ? null : seller.get("telephone"));
				bid.put("promiseDish", dishNames(call, grab.getString("dishIds")));
				bid.put("facility", grab.get("features"));
				bid.put("backup", grab.get("description"));
				bids.add(bid);
			}
			return call.page(bids);
		});
		server.route("activity/choose", call -> {
			JSONObject activity = activity(call);
			if (!call.userId().equals(activity.getString("userId"))) {
				throw Call.refuse(403, "只有发起人可以选择商家");
			}
			JSONObject chosen = null;
			for (Object row : call.store.findAll("grabs", "activityId", activity.getString("activityId"))) {
				if (same(call.param("businessId"), ((JSONObject) row).getString("businessId"))) {
					chosen = (JSONObject) row;
				}
			}
			if (chosen == null) {
				throw Call.refuse(404, "该商家没有抢单");
			}
			JSONObject seller = call.store.find("sellers", "businessId", chosen.getString("businessId"));
			activity.put("businessId", chosen.get("businessId"));
			activity.put("promiseDish", dishNames(call, chosen.getString("dishIds")));
			activity.put("facility", chosen.get("features"));
			if (seller != null) {
				activity.put("address", seller.get("address"));
			}
			activity.put("state", "1");
			return null;
		});

		// A group meal: its poster leads it and is its first sign-up.
		server.route("tuancan/create", call -> {
			JSONObject user = me(call);
			int maxCount = call.intParam("maxCount", 0);
			BigDecimal fee = amount(call.param("fee"));
			if (empty(call.param("title")) || empty(call.param("city")) || empty(call.param("startTime"))
					|| maxCount < 1 || fee.signum() <= 0) {
				throw Call.refuse(400, "请把团餐信息填写完整");
			}
			JSONObject area = call.store.find("tradingAreas", "tradingAreaId", call.param("tradingAreaId"));
			JSONObject meal = Call.row("activityId", call.store.newId(), "activityTitle", call.param("title"),
					"description", call.param("description"), "startTime", call.param("startTime"), "city", call.param("city"),
					"tradingAreaId", call.param("tradingAreaId"), "address", area == null ? null : area.get("tradingAreaName"),
					"state", "1", "fee", fee.toPlainString(), "totalFee", fee.multiply(BigDecimal.valueOf(maxCount)).toPlainString(),
					"maxCount", String.valueOf(maxCount), "totalCount", String.valueOf(maxCount), "signCount", "1",
					"anchorCount", "0", "userId", user.get("userId"), "nickName", user.get("nickName"),
					"userLogo", user.get("userLogo"), "inviteIds", new JSONArray(), "type", "tuancan");
			call.store.insert("activities", meal);
			call.store.insert("tuancans", meal);
			call.store.insert("signups", Call.row("activityId", meal.get("activityId"), "orderNo", null,
					"userId", user.get("userId"), "nickName", user.get("nickName"), "userLogo", user.get("userLogo"), "fee", "0"));
			return meal;
		});
	}

	/** The names of the dishes of a bid's dish ids (one a line, as the app sends them), one a line. */
	private static String dishNames(Call call, String dishIds) {
		StringBuilder names = new StringBuilder();
		for (String dishId : or(dishIds, "").split("\n")) {
			JSONObject dish = call.store.find("dishes", "dishId", dishId);
			if (dish != null) {
				names.append(names.length() == 0 ? "" : "\n").append(dish.getString("dishName"));
			}
		}
		return names.toString();
	}

	/** Users whose nickname holds the keyword; with anchorsOnly, only hosts or users with videos or lives. */
	private static JSONArray users(Call call, boolean anchorsOnly) {
		JSONArray found = new JSONArray();
		String keyword = or(call.param("keyword"), "");
		for (Object row : call.store.table("users")) {
			JSONObject user = (JSONObject) row;
			String id = user.getString("userId");
			if (user.getString("nickName") != null && user.getString("nickName").contains(keyword)
					&& (!anchorsOnly || user.getBooleanValue("isHost") || !call.store.findAll("videos", "userId", id).isEmpty()
							|| !call.store.findAll("lives", "userId", id).isEmpty())) {
				found.add(UserRoutes.publicUser(user));
			}
		}
		return found;
	}

	/** Sum of a user's performances of a type (0/1 own performance/earnings, 2/3 the group's), in a month or all. */
	private static String performance(Call call, String userId, String type, String month) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object row : call.store.findAll("performances", "userId", userId)) {
			JSONObject p = (JSONObject) row;
			if (type.equals(p.getString("type")) && (month == null || month.equals(p.getString("month")))) {
				sum = sum.add(amount(p.getString("amount")));
			}
		}
		return sum.toPlainString();
	}

	private static JSONObject me(Call call) {
		return call.store.require("users", "userId", call.userId(), "用户不存在");
	}

	private static JSONObject activity(Call call) {
		return call.store.require("activities", "activityId", call.param("activityId"), "活动不存在");
	}

	private static JSONArray newestFirst(JSONArray rows) {
		JSONArray out = new JSONArray();
		for (Object row : rows) {
			out.add(0, row);
		}
		return out;
	}
}
