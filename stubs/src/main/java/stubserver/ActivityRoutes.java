package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubserver.Call.contains;
import static stubserver.Call.empty;
import static stubserver.Call.or;
import static stubserver.Call.same;

/**
 * Dining activities (table "activities", shared with TabRoutes, which lists them) and their
 * photos, sellers, video details with likes and collects, and comments (seed activities.json).
 * Users, follows, sign-ups and uploaded images are the tables "users", "follows", "signups" and
 * "images" of UserRoutes and ShopRoutes. As there, the flags isFocus, isZan and isCollect are false
 * while the caller follows, has liked or has collected.
 */
class ActivityRoutes {

	static void register(StubServer server) {
		server.store().seed("activities.json");

		// Activities: search, detail, photos.
		server.route("activity/search", call -> {
			String keyword = or(call.param("keyword"), "");
			JSONArray found = new JSONArray();
			for (Object row : call.store.table("activities")) {
				JSONObject activity = (JSONObject) row;
				JSONObject seller = call.store.find("sellers", "businessId", activity.getString("businessId"));
				if (contains(activity.getString("activityTitle"), keyword)
						|| contains(activity.getString("description"), keyword)
						|| seller != null && contains(seller.getString("businessName"), keyword)) {
					found.add(activity);
				}
			}
			return call.page(found);
		});
		server.route("activity/detail", call -> {
			JSONObject activity = activity(call, call.param("activityId"));
			JSONObject detail = EatshowRoutes.copy(activity);
			JSONObject host = call.store.find("users", "userId", activity.getString("userId"));
			if (host != null) {
				detail.put("nickName", host.getString("nickName"));
				detail.put("userLogo", host.getString("userLogo"));
				detail.put("userSign", host.getString("userSign"));
			}
			JSONObject seller = call.store.find("sellers", "businessId", activity.getString("businessId"));
			if (seller != null) {
				detail.put("businessName", seller.getString("businessName"));
				detail.put("businessLogo", seller.getString("businessLogo"));
				detail.put("telephone", seller.getString("telephone"));
			}
			JSONArray signups = call.store.findAll("signups", "activityId", activity.getString("activityId"));
			detail.put("signCount", String.valueOf(Math.max(signups.size(), activity.getIntValue("signCount"))));
			boolean joined = false;
			for (Object row : signups) {
				joined |= same(((JSONObject) row).getString("userId"), call.userIdOrNull());
			}
			detail.put("ifJoin", joined ? "1" : "0");
			detail.put("isFocus", !follows(call, activity.getString("userId")));
			JSONArray invited = new JSONArray();
			JSONArray inviteIds = activity.getJSONArray("inviteIds");
			for (int i = 0; inviteIds != null && i < inviteIds.size(); i++) {
				JSONObject user = call.store.find("users", "userId", inviteIds.getString(i));
				if (user != null) {
					invited.add(UserRoutes.publicUser(user));
				}
			}
			detail.remove("inviteIds");
			detail.put("list", invited);
			return detail;
		});
		server.route("activity/photos", call -> call.page(call.store.findAll("activityPhotos", "activityId",
				call.param("activityId"))));
		server.route("activity/photos/add", call -> {
			JSONObject activity = activity(call, call.param("activityId"));
			// The app offers the upload on the activities the user joined (MyHuoDongActivity's joined list).
			boolean joined = call.userId().equals(activity.getString("userId"));
			for (Object row : call.store.findAll("signups", "activityId", activity.getString("activityId"))) {
				joined |= call.userId().equals(((JSONObject) row).getString("userId"));
			}
			if (!joined) {
				throw Call.refuse(403, "只有参加者可以上传照片");
			}
			JSONArray added = new JSONArray();
			for (String imageId : or(call.param("imageIds"), "").split(",")) {
				JSONObject image = call.store.find("images", "imageId", imageId);
				if (image != null && call.userId().equals(image.getString("userId"))) {
					added.add(Call.row("activityId", activity.getString("activityId"), "imageId", imageId,
							"photoURL", image.getString("imageURL"), "zanNum", "0", "commentNum", "0"));
				}
			}
			if (added.isEmpty()) {
				throw Call.refuse(400, "请先上传图片");
			}
			call.store.table("activityPhotos").addAll(added);
			return null;
		});

		// Sellers.
		server.route("business/search", call -> {
			String keyword = or(call.param("keyword"), "");
			JSONArray found = new JSONArray();
			for (Object row : call.store.table("sellers")) {
				JSONObject seller = (JSONObject) row;
				if (contains(seller.getString("businessName"), keyword) || contains(seller.getString("businessType"), keyword)
						|| contains(seller.getString("address"), keyword)) {
					found.add(seller);
				}
			}
			return call.page(found);
		});
		server.route("business/mine", call -> {
			JSONObject user = call.store.find("users", "userId", call.userId());
			return call.store.findAll("sellers", "businessId", user == null ? null : user.getString("businessId"));
		});
		server.route("business/detail", call -> seller(call));
		server.route("business/share", call -> {
			add(seller(call), "shareNum", 1);
			return null;
		});
		server.route("business/zan", call -> {
			JSONObject seller = seller(call);
			if (call.mark("sellerZans", "businessId", seller.getString("businessId")) != null) {
				throw Call.refuse(409, "已经赞过了");
			}
			call.store.insert("sellerZans", Call.row("businessId", seller.getString("businessId"), "userId", call.userId()));
			add(seller, "zanNum", 1);
			return null;
		});

		// Videos: detail (counts a play), like and share, collect.
		server.route("video/detail", call -> {
			JSONObject video = video(call);
			add(video, "playNum", 1);
			JSONObject data = EatshowRoutes.copy(video);
			data.put("isZan", call.mark("videoZans", "videoId", video.getString("videoId")) == null);
			data.put("isCollect", call.mark("videoCollects", "videoId", video.getString("videoId")) == null);
			JSONObject seller = call.store.find("sellers", "businessId", video.getString("businessId"));
			return Call.row("data", data, "business", seller == null ? "" : seller);
		});
		server.route("video/interact", call -> {
			JSONObject video = video(call);
			if ("0".equals(call.param("type"))) {
				if (call.mark("videoZans", "videoId", video.getString("videoId")) != null) {
					throw Call.refuse(409, "已经赞过了");
				}
				call.store.insert("videoZans", Call.row("videoId", video.getString("videoId"), "userId", call.userId()));
				add(video, "zanNum", 1);
			} else if ("2".equals(call.param("type"))) {
				add(video, "shareNum", 1);
			} else {
				throw Call.refuse(400, "未知操作");
			}
			return null;
		});
		// action "0" collects, "1" stops collecting (the app sends the flag's new value).
		server.route("video/collect", call -> {
			JSONObject video = video(call);
			JSONObject row = call.mark("videoCollects", "videoId", video.getString("videoId"));
			boolean collect = "0".equals(call.param("action"));
			if (collect && row == null) {
				call.store.insert("videoCollects", Call.row("videoId", video.getString("videoId"), "userId", call.userId()));
				add(video, "collectNum", 1);
			} else if (!collect && row != null) {
				call.store.table("videoCollects").remove(row);
				add(video, "collectNum", -1);
			}
			return null;
		});

		// Comments on videos (videoId) and photos (imageId), newest first.
		server.route("comment/list", call -> {
			boolean photo = !empty(call.param("imageId"));
			JSONArray comments = new JSONArray();
			for (Object row : call.store.findAll("comments", photo ? "imageId" : "videoId",
					photo ? call.param("imageId") : call.param("videoId"))) {
				JSONObject comment = EatshowRoutes.copy((JSONObject) row);
				JSONObject user = call.store.find("users", "userId", comment.getString("userId"));
				if (user != null) {
					comment.put("nickName", user.getString("nickName"));
					comment.put("userLogo", user.getString("userLogo"));
				}
				comments.add(0, comment);
			}
			return call.page(comments);
		});
		server.route("comment/post", call -> {
			String userId = call.userId();
			if (empty(call.param("content"))) {
				throw Call.refuse(400, "评论内容不能为空");
			}
			video(call);
			return call.store.insert("comments", Call.row("commentId", call.store.newId(), "videoId", call.param("videoId"),
					"userId", userId, "toUserId", call.param("toUserId"), "content", call.param("content"),
					"extra", call.param("extra"),
					"createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
		});
	}

	private static JSONObject activity(Call call, String activityId) {
		return call.store.require("activities", "activityId", activityId, "活动不存在");
	}

	private static JSONObject seller(Call call) {
		return call.store.require("sellers", "businessId", call.param("businessId"), "商家不存在");
	}

	private static JSONObject video(Call call) {
		return call.store.require("videos", "videoId", call.param("videoId"), "视频不存在");
	}

	private static boolean follows(Call call, String targetId) {
		return call.mark("follows", "targetId", targetId) != null;
	}

	/** Adds to a count kept as a numeric string, not below 0. */
	static void add(JSONObject row, String field, int change) {
		row.put(field, String.valueOf(Math.max(0, row.getIntValue(field) + change)));
	}
}
