// Stand-in for the app's backend server (api2/ServerUrls: baseUrl and the image hosts), which cannot
// be had. It listens on 127.0.0.1 only, keeps in memory what it is sent while it runs, and answers
// each path in the shape the api2 classes parse. Each area adds its paths in its own small file
// (UserPaths, Uploads, ...) through register(server).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StubServer {

	/** Answers one API path. */
	public interface Handler {
		JSONObject handle(Call call) throws Exception;
	}

	/** API paths ("user/login") to their handlers; every API call is a POST. */
	public final Map<String, Handler> paths = new HashMap<>();

	/** The paths called, in order. */
	public final List<String> calls = new ArrayList<>();

	/** Users by id, as the JSON the server sends plus "password" and "device", which are never sent. */
	public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	/** Login tokens to user ids. */
	public final Map<String, Integer> tokens = new HashMap<>();
	/** Zones by id; a user's zoneId points here (name, baiduX, baiduY, ...). */
	public final Map<Integer, JSONObject> zones = new LinkedHashMap<>();
	/** What GET serves, by path: uploads under "<kind>/<n>.jpg". */
	public final Map<String, byte[]> files = new LinkedHashMap<>();

	// Kept by one area and read by another: msg/getAllMsgs delivers them.
	/** Friend requests by id: {id, userId (the sender), targetUserId, time, comment}. */
	public final Map<Integer, JSONObject> friendRequests = new LinkedHashMap<>();
	/** Custom messages by id: {id, toUserId, userId, type, content (JSON text), createdTime}. */
	public final Map<Integer, JSONObject> customMsgs = new LinkedHashMap<>();
	/** System messages by id: {id, title, content, createdTime}. */
	public final Map<Integer, JSONObject> sysMsgs = new LinkedHashMap<>();
	/** Merchants by id, as merchant/ paths send them. */
	public final Map<Integer, JSONObject> merchants = new LinkedHashMap<>();
	/** Merchant messages (offers) by id, and the merchants' notices by id. */
	public final Map<Integer, JSONObject> merchantMsgs = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> merchantCustomMsgs = new LinkedHashMap<>();
	/** The last id handed out in the maps above and by the areas' own records. */
	public int lastId = 0;

	/** The current time in seconds, as the app's dates are. */
	public static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** Keeps a custom message for a user, as replies and accepted friend requests make them. */
	public void addCustomMsg(int toUserId, int fromUserId, int type, JSONObject content) throws Exception {
		int id = ++lastId;
		customMsgs.put(id, new JSONObject().put("id", id).put("toUserId", toUserId).put("userId", fromUserId)
				.put("type", type).put("content", content.toString()).put("createdTime", now()));
	}

	/** What app/getVersion reports. */
	public int version = 1;
	public String versionMsg = "";

	public int nextUserId = 1;
	public int nextUploadId = 1;

	/** Each area's paths, with what they keep. */
	public final ZonePaths zonePaths = new ZonePaths(this);
	public final PostPaths postPaths = new PostPaths(this);
	public final PeoplePaths peoplePaths = new PeoplePaths(this);
	public final MessagePaths messagePaths = new MessagePaths(this);
	public final ShopPaths shopPaths = new ShopPaths(this);

	private HttpServer http;

	public StubServer() {
		UserPaths.register(this);
		Uploads.register(this);
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port). */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::serve);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** A status reply: {"result": result, "msg": msg}. */
	public static JSONObject status(boolean result, Object msg) throws Exception {
		return new JSONObject().put("result", result).put("msg", msg);
	}

	// Requests are handled one at a time, holding the server's lock.
	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
		try {
			Handler handler = paths.get(path);
			if (ex.getRequestMethod().equals("POST") && handler != null) {
				calls.add(path);
				Call call = call(path, ex);
				reply(ex, 200, "application/json; charset=utf-8",
						handler.handle(call).toString().getBytes(StandardCharsets.UTF_8));
			} else if (ex.getRequestMethod().equals("GET")) {
				// Image URLs carry size suffixes such as "!post.small" or "!200".
				String name = path.replaceFirst("!.*", "");
				byte[] file = files.get(name);
				if (file == null)
					reply(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
				else
					reply(ex, 200, contentType(name), file);
			} else {
				System.err.println("StubServer: unknown path " + ex.getRequestMethod() + " " + path);
				reply(ex, 404, "application/json; charset=utf-8",
						status(false, "unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	// The form params of the body and the query (the query wins), and the user the token maps to.
	private Call call(String path, HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> params = new HashMap<>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.contains("x-www-form-urlencoded"))
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		parseForm(ex.getRequestURI().getRawQuery(), params);
		Integer me = tokens.get(params.get("token"));
		return new Call(path, params, me, body);
	}

	private static void parseForm(String text, Map<String, String> params) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				params.put(name, value);
			} catch (IllegalArgumentException e) {
				// Not form text (e.g. image bytes without a content type): skip it.
			}
		}
	}

	private static String contentType(String name) {
		String type = URLConnection.guessContentTypeFromName(name);
		// Pages such as "about" have no extension.
		return type != null ? type : name.indexOf('.') < 0 ? "text/html; charset=utf-8" : "application/octet-stream";
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// Helpers of the areas' paths.

	/** A test on a record. */
	public interface Test {
		boolean test(JSONObject record) throws Exception;
	}

	/** The records that pass the test, in order. */
	public static List<JSONObject> select(Map<Integer, JSONObject> records, Test test) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject record : records.values())
			if (test.test(record))
				found.add(record);
		return found;
	}

	/** The call's page (1-based "page", default 1) of the list. */
	public static List<JSONObject> page(List<JSONObject> all, Call call, int size) {
		int page = call.num("page") == null || call.num("page") < 1 ? 1 : call.num("page");
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	public static Double dbl(Call call, String name) {
		try {
			return Double.valueOf(call.opt(name));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** How far a place (baiduX, baiduY) lies from a point; unplaced ones lie farthest. */
	public static double distance(JSONObject place, double x, double y) {
		if (place.isNull("baiduX") || place.isNull("baiduY"))
			return Double.MAX_VALUE;
		return Math.hypot(place.optDouble("baiduX") - x, place.optDouble("baiduY") - y);
	}

	/** Port from args[0] (default 8080); runs until killed. */
	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
		Thread.currentThread().join();
	}
}
