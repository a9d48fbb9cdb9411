package com.torleren.chibo.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store (SharedPreferences) for the live/statistics session: app key, session
 * id, user name, nickname.
 */
public class EventTracker {

	private static EventTracker instance;
	private final SharedPreferences prefs;

	private EventTracker(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("chibo_tracker", Context.MODE_PRIVATE);
	}

	public static synchronized EventTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EventTracker(context);
		}
		return instance;
	}

	/** Stores the value as text; null removes the key. */
	public void put(String key, Object value) {
		if (value == null) {
			remove(key);
		} else {
			prefs.edit().putString(key, String.valueOf(value)).apply();
		}
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}
}
