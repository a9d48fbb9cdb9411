package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.testing.StandInServerTestBase;

import org.robolectric.Robolectric;

/**
 * What the chibo job tests share: logging in a server user as the app keeps it, opening a screen
 * with its extras and reading a list screen's rows.
 */
abstract class ChiboJobTestBase extends StandInServerTestBase {

	/** Logs in (as the app keeps it) the server's user of that id. */
	static JSONObject logIn(String userId) {
		JSONObject user = server.store().find("users", "userId", userId);
		EatShowApp.getInstance().setUserInfo(JSON.parseObject(user.toJSONString(), EatShowUserInfo.class));
		return user;
	}

	/** Opens the screen the intent names (as started by another screen, or built here). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent intent(Class<? extends Activity> type) {
		return new Intent(EatShowApp.getInstance(), type);
	}

	/** The list's own adapter (headers and footers left out). */
	static BaseAdapter rows(Activity activity, int listId) {
		ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
		return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	static String field(String table, String key, Object value, String field) {
		return server.store().find(table, key, value).getString(field);
	}
}
