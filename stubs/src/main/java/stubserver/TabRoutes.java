package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Lists of the chibo main screen's tabs not served by the other groups: the anchor ranking and
 * follow lists ("anchor/rank", tables "users" and "follows" {userId, targetId}) and the dining
 * activities ("activity/list", table "activities" of ActivityRoutes). The tabs' videos and lives
 * are ShopRoutes' "video/type" and "live/list".
 */
class TabRoutes {

	static void register(StubServer server) {
		server.route("anchor/rank", call -> {
			String type = call.param("type");
			if ("2".equals(type) || "3".equals(type)) {
				String userId = "2".equals(type) ? call.userId() : call.param("userId");
				JSONArray followed = new JSONArray();
				for (Object follow : call.store.findAll("follows", "userId", userId)) {
					JSONObject user = call.store.find("users", "userId", ((JSONObject) follow).getString("targetId"));
					if (user != null) {
						followed.add(UserRoutes.publicUser(user));
					}
				}
				return call.page(followed);
			}
			JSONArray anchors = new JSONArray();
			for (Object row : call.store.findAll("users", "isHost", true)) {
				anchors.add(UserRoutes.publicUser((JSONObject) row));
			}
			anchors.sort((a, b) -> Integer.compare(fans(b), fans(a)));
			return call.page(anchors);
		});
		server.route("activity/list", call -> {
			boolean past = "2".equals(call.param("type"));
			String city = call.param("city");
			JSONArray found = new JSONArray();
			for (Object row : call.store.table("activities")) {
				JSONObject activity = (JSONObject) row;
				if (past == "2".equals(activity.getString("state"))
						&& (Call.empty(city) || city.equals(activity.getString("city")))) {
					found.add(activity);
				}
			}
			return call.page(found);
		});
	}

	private static int fans(Object user) {
		try {
			return Integer.parseInt(((JSONObject) user).getString("fansNum"));
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
