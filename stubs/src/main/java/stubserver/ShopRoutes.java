/*
 * Registers handlers for other users' profiles and follows, guards, votes, albums, videos, lives,
 * a seller's dishes, image uploads, activity orders, coupons, merchant bids and a city's foods,
 * working on in-memory tables seeded from shop.json. Rows that image/upload adds to "images" feed
 * user/photos/add, which takes only the caller's own images, and feed the dish logo in editDish.
 * Dishes and bids belong to the caller's business as businessOf resolves it. order/balance checks
 * the balance first, then marks any coupon used, deducts the fee, and stores the order with a
 * sign-up row, so a refused coupon leaves the balance unchanged.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static stubserver.Call.amount;
import static stubserver.Call.empty;
import static stubserver.Call.or;

/**
 * Profiles seen by others, follows, guards, votes, albums, videos and lives of users and sellers,
 * sellers' dishes, image uploads, activity sign-ups and their orders, coupons, merchants' bids
 * for activities, and a city's foods and trading areas (seed shop.json; users are the "users"
 * table of UserRoutes).
 */
class ShopRoutes {

	static void register(StubServer server) {
		server.store().seed("shop.json");
		// Users and their relations. The app's isFocus flag is false while the caller follows the
		// user; user/follow sends the flag's new value ("0" follow, "1" stop).
		server.route("user/profile", call -> {
			String userId = or(call.param("userId"), call.userIdOrNull());
			JSONObject user = UserRoutes.publicUser(user(call, userId));
			user.put("isFocus", call.mark("follows", "targetId", userId) == null);
			return user;
		});
		server.route("user/follow", call -> {
			String me = call.userId();
			JSONObject target = user(call, call.param("userId"));
			JSONObject row = call.mark("follows", "targetId", target.getString("userId"));
			boolean follow = "0".equals(call.param("isFocus"));
			if (follow && row == null) {
				call.store.insert("follows", Call.row("userId", me, "targetId", target.getString("userId")));
				ActivityRoutes.add(target, "fansNum", 1);
			} else if (!follow && row != null) {
				call.store.table("follows").remove(row);
				ActivityRoutes.add(target, "fansNum", -1);
			}
			return null;
		});
		server.route("user/fans", call -> {
			JSONArray fans = new JSONArray();
			for (Object row : call.store.findAll("follows", "targetId", call.param("userId"))) {
				JSONObject fan = call.store.find("users", "userId", ((JSONObject) row).getString("userId"));
				if (fan != null) {
					fans.add(UserRoutes.publicUser(fan));
				}
			}
			return call.page(fans);
		});
		server.route("anchor/guards", call -> {
			JSONArray guards = new JSONArray();
			for (Object row : call.store.findAll("guards", "anchorId", call.param("anchorId"))) {
				JSONObject user = call.store.find("users", "userId", ((JSONObject) row).getString("userId"));
				if (user != null) {
					JSONObject guard = UserRoutes.publicUser(user);
					guard.put("coinCount", ((JSONObject) row).getString("coinCount"));
					guards.add(guard);
				}
			}
			guards.sort((a, b) -> ((JSONObject) b).getIntValue("coinCount") - ((JSONObject) a).getIntValue("coinCount"));
			return call.page(guards);
		});
		server.route("anchor/vote", call -> {
			JSONObject target = user(call, call.param("userId"));
			call.store.insert("votes", Call.row("userId", call.userId(), "targetId", target.getString("userId"),
					"gameId", call.param("gameId")));
			return null;
		});
		server.route("user/photos", call -> call.page(call.store.findAll("photos", "userId", call.param("userId"))));
		server.route("user/photos/add", call -> {
			JSONArray added = new JSONArray();
			for (String imageId : or(call.param("imageIds"), "").split(",")) {
				JSONObject image = call.store.find("images", "imageId", imageId);
				if (image != null && call.userId().equals(image.getString("userId"))) {
					added.add(Call.row("imageId", imageId, "userId", call.userId(), "photoURL", image.getString("imageURL"),
							"zanNum", "0", "commentNum", "0", "isZan", false));
				}
			}
			if (added.isEmpty()) {
				throw Call.refuse(400, "请先上传图片");
			}
			call.store.table("photos").addAll(added);
			return null;
		});
		server.route("user/videos", call ->
				call.page(call.store.findAll("videos", "userId", or(call.param("userId"), call.userIdOrNull()))));
		server.route("video/business", call -> call.page(call.store.findAll("videos", "businessId", call.param("businessId"))));
		server.route("video/type", call -> {
			String typeId = call.param("typeId");
			return call.page(empty(typeId) ? call.store.table("videos") : call.store.findAll("videos", "typeId", typeId));
		});
		server.route("video/search", call -> {
			JSONArray found = new JSONArray();
			for (Object row : call.store.table("videos")) {
				String text = ((JSONObject) row).getString("videoIntroduction");
				if (text != null && text.contains(or(call.param("keyword"), ""))) {
					found.add(row);
				}
			}
			return call.page(found);
		});
		// Lives of a business (type 4), of a user (type 5), else all of them.
		server.route("live/list", call -> call.page("4".equals(call.param("type"))
				? call.store.findAll("lives", "businessId", call.param("businessId"))
				: "5".equals(call.param("type")) ? call.store.findAll("lives", "userId", call.param("userId"))
				: call.store.table("lives")));

		// Dishes of a seller; the caller's own are those of the business on the caller's user row.
		server.route("dish/list", call -> call.page(call.store.findAll("dishes", "businessId",
				empty(call.param("businessId")) ? businessOf(call) : call.param("businessId"))));
		server.route("dish/add", call -> {
			if (empty(call.param("dishName")) || empty(call.param("price"))) {
				throw Call.refuse(400, "请把信息填写完整");
			}
			JSONObject dish = Call.row("dishId", call.store.newId(), "businessId", businessOf(call));
			editDish(call, dish);
			return call.store.insert("dishes", dish);
		});
		server.route("dish/update", call -> {
			JSONObject dish = ownDish(call);
			editDish(call, dish);
			return dish;
		});
		server.route("dish/delete", call -> {
			call.store.table("dishes").remove(ownDish(call));
			return null;
		});
		server.route("image/upload", call -> {
			String data = call.param("image");
			if (empty(data)) {
				throw Call.refuse(400, "图片为空");
			}
			String id = call.store.newId();
			JSONObject image = Call.row("imageId", id, "userId", call.userId(),
					"imageURL", "images/" + id + "/" + or(call.param("fileName"), "image.jpg"), "data", data);
			call.store.insert("images", image);
			return Call.row("imageId", id, "imageURL", image.getString("imageURL"));
		});

		// Sign-ups for activities, their orders, and coupons.
		server.route("activity/signups", call -> call.store.findAll("signups", "activityId", call.param("activityId")));
		server.route("order/balance", call -> {
			JSONObject user = user(call, call.userId());
			BigDecimal fee = amount(call.param("fee"));
			BigDecimal balance = amount(user.getString("balance"));
			if (balance.compareTo(fee) < 0) {
				throw Call.refuse(5, "余额不足");
			}
			useCoupon(call);
			user.put("balance", balance.subtract(fee).toPlainString());
			JSONObject order = newOrder(call, "2", "1");
			call.store.insert("signups", Call.row("activityId", call.param("activityId"), "orderNo", order.get("orderNo"),
					"userId", user.get("userId"), "nickName", user.get("nickName"), "userLogo", user.get("userLogo"),
					"fee", order.get("fee")));
			return order;
		});
		server.route("order/create", call -> newOrder(call, call.param("payType"), "0"));
		server.route("coupon/list", call -> {
			JSONArray coupons = new JSONArray();
			for (Object row : call.store.findAll("coupons", "userId", call.userId())) {
				if (!"1".equals(call.param("type")) || !((JSONObject) row).getBooleanValue("used")) {
					coupons.add(row);
				}
			}
			return call.page(coupons);
		});
		server.route("activity/grab", call -> {
			if (empty(call.param("activityId")) || empty(call.param("dishIds"))) {
				throw Call.refuse(400, "请选择菜品");
			}
			return call.store.insert("grabs", Call.row("activityId", call.param("activityId"), "businessId", businessOf(call),
					"discount", call.param("discount"), "dishIds", call.param("dishIds"),
					"features", call.param("features"), "description", call.param("description")));
		});

		// A city's foods and trading areas.
		server.route("area/foods", call -> {
			JSONObject area = call.store.find("areas", "areaName", call.param("areaName"));
			JSONArray foods = area == null ? new JSONArray() : call.store.findAll("foods", "areaId", area.getString("areaId"));
			JSONObject answer = call.listPage(foods);
			answer.put("areaId", area == null ? null : area.getString("areaId"));
			return answer;
		});
		server.route("city/tradingAreas", call -> call.store.findAll("tradingAreas", "city", call.param("city")));
		server.route("shop/list", call -> {
			JSONArray foods = new JSONArray();
			for (Object row : call.store.findAll("foods", "city", call.param("city"))) {
				JSONObject food = (JSONObject) row;
				if (food.getString("recommendType").equals(call.param("recommendType"))
						&& (empty(call.param("tradingAreaId")) || call.param("tradingAreaId").equals(food.getString("tradingAreaId")))) {
					foods.add(food);
				}
			}
			return call.page(foods);
		});
	}

	private static JSONObject user(Call call, String userId) {
		return call.store.require("users", "userId", userId, "用户不存在");
	}

	/** The caller's business: businessId of the caller's user row, else the caller's user id. */
	private static String businessOf(Call call) {
		JSONObject user = user(call, call.userId());
		return or(user.getString("businessId"), user.getString("userId"));
	}

	private static JSONObject ownDish(Call call) {
		JSONObject dish = call.store.find("dishes", "dishId", call.param("dishId"));
		if (dish == null || !dish.getString("businessId").equals(businessOf(call))) {
			throw Call.refuse(404, "菜品不存在");
		}
		return dish;
	}

	private static void editDish(Call call, JSONObject dish) {
		JSONObject image = call.store.find("images", "imageId", call.param("imageId"));
		if (image != null) {
			dish.put("dishBigLogo", image.getString("imageURL"));
		}
		dish.put("dishName", call.param("dishName"));
		dish.put("price", call.param("price"));
		dish.put("dDescription", call.param("dDescription"));
	}

	/** Marks the caller's coupon (param couponId, if any) used; refuses one not theirs or used. */
	private static void useCoupon(Call call) {
		if (empty(call.param("couponId"))) {
			return;
		}
		JSONObject coupon = call.store.find("coupons", "couponId", call.param("couponId"));
		if (coupon == null || !call.userId().equals(coupon.getString("userId")) || coupon.getBooleanValue("used")) {
			throw Call.refuse(6, "优惠券不可用");
		}
		coupon.put("used", true);
	}

	private static JSONObject newOrder(Call call, String payChannel, String state) {
		if (empty(call.param("activityId"))) {
			throw Call.refuse(400, "活动不存在");
		}
		return call.store.insert("orders", Call.row("orderNo", "D" + System.currentTimeMillis() + call.store.newId(),
				"userId", call.userId(), "activityId", call.param("activityId"), "count", call.param("count"),
				"fee", amount(call.param("fee")).toPlainString(), "couponId", call.param("couponId"),
				"payChannel", payChannel, "state", state));
	}
}
