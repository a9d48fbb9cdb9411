// Stand-in for the JPush push SDK (cn.jpush.android), which no Maven registry serves.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's result callback of setting alias and tags (code 0 = success).
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
