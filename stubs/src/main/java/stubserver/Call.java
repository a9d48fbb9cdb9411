package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * One request to the stand-in server: its path, form parameters and the caller's user id
 * (header "userId", sent once logged in).
 */
public class Call {

	/** Thrown by a route to answer with an error code and message. */
	public static class Refused extends RuntimeException {
		final int code;

		public Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public final Store store;
	public final String path;
	private final Map<String, String> params;
	private final String userId;
	private int nextPage;

	Call(Store store, String path, Map<String, String> params, String userId) {
		this.store = store;
		this.path = path;
		this.params = params;
		this.userId = userId;
	}

	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int byDefault) {
		try {
			return Integer.parseInt(params.get(name));
		} catch (RuntimeException e) {
			return byDefault;
		}
	}

	/** The logged-in caller's id; refuses the call (code 401) when there is none. */
	public String userId() {
		if (userId == null || userId.isEmpty()) {
			throw new Refused(401, "not logged in");
		}
		return userId;
	}

	public String userIdOrNull() {
		return userId;
	}

	/** The caller's row in a table of (key, userId) marks, e.g. likes; null if none or not logged in. */
	public JSONObject mark(String table, String key, String value) {
		for (Object row : store.findAll(table, key, value)) {
			if (same(((JSONObject) row).getString("userId"), userId)) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	public int nextPage() {
		return nextPage;
	}

	/**
	 * One page of rows (params "page" from 1, "pageSize" default 10); sets the answer's next page,
	 * 0 when this is the last.
	 */
	public JSONArray page(JSONArray rows) {
		int page = Math.max(1, intParam("page", 1));
		int size = Math.max(1, intParam("pageSize", 10));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			out.add(rows.get(i));
		}
		nextPage = page * size < rows.size() ? page + 1 : 0;
		return out;
	}

	/** One page of rows (see page) as {"list", "currentPage", "pageCount"}. */
	public JSONObject listPage(JSONArray rows) {
		int size = Math.max(1, intParam("pageSize", 10));
		return row("currentPage", Math.max(1, intParam("page", 1)), "pageCount", (rows.size() + size - 1) / size,
				"list", page(rows));
	}

	public static Refused refuse(int code, String msg) {
		return new Refused(code, msg);
	}

	public static JSONObject row(Object... keysAndValues) {
		JSONObject row = new JSONObject(true);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			row.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return row;
	}

	static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	static String or(String value, String byDefault) {
		return empty(value) ? byDefault : value;
	}

	static boolean same(String a, String b) {
		return a != null && a.equals(b);
	}

	static boolean contains(String text, String part) {
		return text != null && text.contains(part);
	}

	/** A money amount kept as a string; 0 when it is not a number. */
	static BigDecimal amount(String value) {
		try {
			return new BigDecimal(value);
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}
}
