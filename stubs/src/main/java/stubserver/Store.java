package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's memory: named tables of JSON rows. A table starts as the array of the same
 * name in a seed file (resources/stubserver/NAME.json holds {"table": [rows…], …}).
 */
public class Store {

	private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
	private int lastId = 1000;
	/** The moment (seconds) the seeds' live start times ("starttime") are written as of. */
	private static final long SEEDS_DATED = 1700046800L;

	/** Loads every table of a seed file; called by a route group before it registers. */
	public synchronized void seed(String file) {
		InputStream in = Store.class.getResourceAsStream("/stubserver/" + file);
		if (in == null) {
			throw new IllegalStateException("seed file missing: " + file);
		}
		try {
			JSONObject seed = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
			for (String name : seed.keySet()) {
				table(name).addAll(seed.getJSONArray(name));
				// Seed start times count from the stand-in's start: one an hour before SEEDS_DATED is an hour before it.
				for (Object row : seed.getJSONArray(name)) {
					JSONObject r = (JSONObject) row;
					if (r.containsKey("starttime")) {
						r.put("starttime", String.valueOf(r.getLongValue("starttime") - SEEDS_DATED + System.currentTimeMillis() / 1000));
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized JSONArray table(String name) {
		JSONArray rows = tables.get(name);
		if (rows == null) {
			rows = new JSONArray();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row of a table whose field equals the value, or null. */
	public synchronized JSONObject find(String table, String field, Object value) {
		for (Object row : table(table)) {
			JSONObject r = (JSONObject) row;
			if (value != null && String.valueOf(value).equals(r.getString(field))) {
				return r;
			}
		}
		return null;
	}

	/** The first row of a table whose field equals the value; refuses the call (404, missing) when there is none. */
	public JSONObject require(String table, String field, Object value, String missing) {
		JSONObject row = find(table, field, value);
		if (row == null) {
			throw Call.refuse(404, missing);
		}
		return row;
	}

	/** All rows of a table whose field equals the value. */
	public synchronized JSONArray findAll(String table, String field, Object value) {
		JSONArray found = new JSONArray();
		for (Object row : table(table)) {
			JSONObject r = (JSONObject) row;
			if (value != null && String.valueOf(value).equals(r.getString(field))) {
				found.add(r);
			}
		}
		return found;
	}

	public synchronized JSONObject insert(String table, JSONObject row) {
		table(table).add(row);
		return row;
	}

	public synchronized String newId() {
		return String.valueOf(++lastId);
	}
}
