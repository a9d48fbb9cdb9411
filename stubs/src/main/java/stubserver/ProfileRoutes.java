package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.Call.contains;
import static stubserver.Call.empty;

/**
 * The caller's own profile (texts, password, avatar), album photos seen one at a time with their
 * likes and reports, the live search and the notices to anchors (seed profile.json; users are the
 * "users" table of UserRoutes, photos the "photos" table of ShopRoutes, lives its "lives").
 * As elsewhere, a photo's isZan flag is true while the caller has not liked it yet.
 */
class ProfileRoutes {

	static void register(StubServer server) {
		server.store().seed("profile.json");
		server.route("user/update", call -> {
			JSONObject user = me(call);
			if (empty(call.param("nickName"))) {
				throw Call.refuse(400, "昵称不能为空");
			}
			user.put("nickName", call.param("nickName"));
			user.put("userSign", call.param("userSign"));
			user.put("sex", call.param("sex"));
			return UserRoutes.publicUser(user);
		});
		server.route("user/updatePassword", call -> {
			JSONObject user = me(call);
			if (user.getString("password") == null || !user.getString("password").equals(call.param("oldPassword"))) {
				throw Call.refuse(1, "原密码错误");
			}
			if (empty(call.param("newPassword"))) {
				throw Call.refuse(400, "新密码不能为空");
			}
			user.put("password", call.param("newPassword"));
			return null;
		});
		server.route("user/uploadLogo", call -> {
			JSONObject user = me(call);
			if (empty(call.param("image"))) {
				throw Call.refuse(400, "图片为空");
			}
			String id = call.store.newId();
			String url = "images/" + id + "/" + (empty(call.param("fileName")) ? "logo.jpg" : call.param("fileName"));
			call.store.insert("images", Call.row("imageId", id, "userId", user.getString("userId"), "imageURL", url,
					"data", call.param("image")));
			user.put("userLogo", url);
			return Call.row("imageId", id, "imageURL", url);
		});
		server.route("photo/info", call -> {
			JSONObject photo = photo(call, "imageId", call.param("imageId"));
			JSONObject info = EatshowRoutes.copy(photo);
			info.put("isZan", call.mark("photoZans", "imageId", photo.getString("imageId")) == null);
			return info;
		});
		server.route("photo/zan", call -> {
			String me = call.userId();
			JSONObject photo = photo(call, "photoURL", call.param("photoURL"));
			if ("1".equals(call.param("zanType"))) {
				call.store.insert("photoReports", Call.row("imageId", photo.getString("imageId"), "userId", me));
				return null;
			}
			if (call.mark("photoZans", "imageId", photo.getString("imageId")) != null) {
				throw Call.refuse(7, "已经赞过了");
			}
			call.store.insert("photoZans", Call.row("imageId", photo.getString("imageId"), "userId", me));
			photo.put("zanNum", String.valueOf(photo.getIntValue("zanNum") + 1));
			return null;
		});
		server.route("live/search", call -> {
			String keyword = empty(call.param("keyword")) ? "" : call.param("keyword");
			JSONArray found = new JSONArray();
			for (Object row : call.store.table("lives")) {
				JSONObject live = (JSONObject) row;
				if (contains(live.getString("liveTitle"), keyword) || contains(live.getString("nickName"), keyword)) {
					found.add(live);
				}
			}
			return call.page(found);
		});
		server.route("notice/list", call -> call.page(call.store.table("notices")));
	}

	private static JSONObject me(Call call) {
		return call.store.require("users", "userId", call.userId(), "用户不存在");
	}

	/** An album photo (table "photos") or an activity photo ("activityPhotos") by a field's value. */
	static JSONObject photo(Call call, String field, String value) {
		JSONObject photo = empty(value) ? null : call.store.find("photos", field, value);
		if (photo == null && !empty(value)) {
			photo = call.store.find("activityPhotos", field, value);
		}
		if (photo == null) {
			throw Call.refuse(404, "图片不存在");
		}
		return photo;
	}
}
