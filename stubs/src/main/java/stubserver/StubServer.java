package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server (it can't be had here): an HTTP server on 127.0.0.1 that answers
 * each path the app posts to from an in-memory Store, seeded from the JSON files in
 * resources/stubserver/, and keeps what the app sends. Every answer is
 * {"code": 0 | error, "msg": text, "data": value, "nextPage": n (0 = no more)}.
 * The route groups (one class per area of the app) register their paths in the constructor.
 * Pictures are kept as addresses relative to the server ("images/…" for uploads, "photos/…" for
 * the seeds' placeholder files in resources/stubserver/files/): answers carry them absolute, on
 * this server, which serves their bytes; addresses on this server sent back are read relative.
 */
public class StubServer {

	/** One path's work: reads the call, changes or reads the store, returns the answer's data. */
	public interface Route {
		Object handle(Call call);
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Set<String> ownEnvelope = new HashSet<String>();
	private final Store store = new Store();
	private HttpServer server;
	private String base;

	/** The folders of the pictures this server serves. */
	private static final String[] PICTURE_FOLDERS = {"images/", "photos/"};

	public StubServer() {
		UserRoutes.register(this);
		EatshowRoutes.register(this);
		LiveRoutes.register(this);
		MyRoutes.register(this);
		TabRoutes.register(this);
		ShopRoutes.register(this);
		ActivityRoutes.register(this);
		ProfileRoutes.register(this);
		AccountRoutes.register(this);
		MineRoutes.register(this);
	}

	public Store store() {
		return store;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A path whose route answers with the whole reply (a service with an envelope of its own). */
	public void routeWhole(String path, Route route) {
		ownEnvelope.add(path);
		routes.put(path, route);
	}

	/** Starts on 127.0.0.1 (port 0 = any free port); returns the base address, ending in "/". */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return base;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		// Pages the app shows in a web view (the user agreement) are plain HTML among the resources.
		InputStream page = path.endsWith(".htm") ? StubServer.class.getResourceAsStream("/stubserver/" + path) : null;
		if (page != null) {
			byte[] html = readAll(page);
			page.close();
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, html.length);
			exchange.getResponseBody().write(html);
			exchange.close();
			return;
		}
		if (!routes.containsKey(path) && picture(path)) {
			servePicture(exchange, path);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.contains("json") && body.length > 0) {
			JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			for (String key : json.keySet()) {
				params.put(key, json.getString(key));
			}
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null && param.getValue().startsWith(base) && picture(param.getValue().substring(base.length()))) {
				param.setValue(param.getValue().substring(base.length()));
			}
		}
		Call call = new Call(store, path, params, exchange.getRequestHeaders().getFirst("userId"));
		JSONObject answer = new JSONObject();
		Route route = routes.get(path);
		if (route == null) {
			answer.put("code", 404);
			answer.put("msg", "no such path: " + path);
		} else {
			try {
				Object data = route.handle(call);
				if (ownEnvelope.contains(path)) {
					answer.putAll((JSONObject) absolute(data));
				} else {
					answer.put("code", 0);
					answer.put("msg", "ok");
					answer.put("data", absolute(data));
					answer.put("nextPage", call.nextPage());
				}
			} catch (Call.Refused e) {
				answer.put("code", e.code);
				answer.put("msg", e.getMessage());
			}
		}
		byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static boolean picture(String path) {
		for (String folder : PICTURE_FOLDERS) {
			if (path.startsWith(folder)) {
				return true;
			}
		}
		return false;
	}

	/** A copy of an answer's data with the picture addresses made absolute. */
	private Object absolute(Object data) {
		if (data instanceof String && picture((String) data)) {
			return base + data;
		}
		if (data instanceof JSONObject) {
			JSONObject copy = new JSONObject(true);
			for (Map.Entry<String, Object> field : ((JSONObject) data).entrySet()) {
				copy.put(field.getKey(), absolute(field.getValue()));
			}
			return copy;
		}
		if (data instanceof JSONArray) {
			JSONArray copy = new JSONArray();
			for (Object item : (JSONArray) data) {
				copy.add(absolute(item));
			}
			return copy;
		}
		return data;
	}

	/** The bytes of an uploaded picture or of a seed's placeholder file; 404 when there are none. */
	private void servePicture(HttpExchange exchange, String path) throws IOException {
		byte[] out = null;
		JSONObject upload = store.find("images", "imageURL", path);
		if (upload == null && path.matches("images/[^/]+\\.jpg")) {
			upload = store.find("es_images", "image_id", path.substring(7, path.length() - 4));
		}
		if (upload != null) {
			out = Base64.getMimeDecoder().decode(upload.getString("data"));
		} else {
			InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + path);
			if (in != null) {
				out = readAll(in);
				in.close();
			}
		}
		if (out == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", out.length > 3 && out[1] == 'P' && out[2] == 'N' && out[3] == 'G'
				? "image/png" : "image/jpeg");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the stand-in alone: java stubserver.StubServer [port]. */
	public static void main(String[] args) throws IOException {
		System.out.println(new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8096));
	}
}
