// Stand-in for the JPush push SDK (cn.jpush.android), which no Maven registry serves.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (push notifications). No pushes arrive; the device's alias and tags
 * are recorded in memory and the callback is told of success on the caller's thread.
 */
public class JPushInterface {

	/** Intent extra holding a notification's custom JSON. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debugMode;
	private static boolean initialized;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = context != null;
		if (debugMode) {
			Log.d("JPush", "init: " + initialized);
		}
	}

	/** Records the alias and tags of this device. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			JPushInterface.alias = alias;
			JPushInterface.tags = tags == null ? Collections.<String>emptySet()
					: Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
		}
		if (debugMode) {
			Log.d("JPush", "alias " + alias + ", tags " + tags);
		}
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
