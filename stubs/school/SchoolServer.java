/*
 * Stand-in for the school's server, which can't be had. It serves the app's calls under
 * /school/mobile/ from the seed data in stubs/school/school.json, keeps what the calls store while it
 * runs, and serves the files under stubs/school/files (photos, card images, the APK) under /school/.
 * Each area's calls live in their own class (LoginApi, AccountApi, ...) and register their paths here.
 * Parameters are read from the query string and from a form body, for GET and POST alike.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=school.SchoolServer [-Dexec.args=PORT]
 */
package school;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolServer {

	/** One call of the app: answers with an object that is sent as JSON (null: an empty body). */
	public interface Api {
		Object call(Params params) throws Exception;
	}

	public static final String DEFAULT_DATA = "stubs/school/school.json";
	public static final String FILES = "stubs/school/files";

	public final SchoolData data;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	/** Files stored while running (uploads), by path under /school/. */
	private final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
	private HttpServer http;

	public SchoolServer(File dataFile) throws IOException {
		data = new SchoolData(JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()),
				StandardCharsets.UTF_8)));
		LoginApi.register(this);
		AccountApi.register(this);
		TeacherApi.register(this);
		RankingApi.register(this);
		CreditApi.register(this);
		CardApi.register(this);
		EvaluationApi.register(this);
		QueryApi.register(this);
		StudentApi.register(this);
	}

	/** Answers the call this one replaces, if any. */
	public Api register(String path, Api api) {
		return apis.put(path, api);
	}

	/** Keeps a file for the run, served at /school/ + path. */
	public void store(String path, byte[] bytes) {
		stored.put(path, bytes);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public SchoolServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/school/", this::handle);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the app takes as Constant.STATE_HOST. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/school";
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/school".length());
			Api api = apis.get(path);
			if (api != null) {
				Params params = new Params(ex.getRequestURI().getRawQuery(), readBody(ex));
				Object answer;
				synchronized (data) {
					answer = api.call(params);
				}
				byte[] body = answer == null ? new byte[0]
						: JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				send(ex, 200, body);
			} else {
				serveFile(ex, path.substring(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		byte[] bytes = stored.get(path);
		File file = new File(FILES, path);
		if (bytes == null && !path.contains("..") && file.isFile()) {
			bytes = Files.readAllBytes(file.toPath());
		}
		if (bytes == null) {
			send(ex, 404, new byte[0]);
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] se = range.substring(6).split("-", -1);
			int start = Integer.parseInt(se[0]);
			int end = se[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(se[1]), bytes.length - 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
			byte[] part = new byte[Math.max(0, end - start + 1)];
			System.arraycopy(bytes, start, part, 0, part.length);
			send(ex, 206, part);
		} else {
			send(ex, 200, bytes);
		}
	}

	private static String readBody(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return type != null && type.startsWith("application/x-www-form-urlencoded")
				? out.toString("UTF-8") : null;
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	/** The parameters of one call, from the query string and a form body. */
	public static class Params {
		private final Map<String, String> values = new HashMap<String, String>();
		private final Map<String, String> bodyValues = new HashMap<String, String>();

		Params(String query, String body) throws IOException {
			for (String part : new String[] { query, body }) {
				if (part == null || part.isEmpty()) {
					continue;
				}
				for (String pair : part.split("&")) {
					int eq = pair.indexOf('=');
					String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
					values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					if (part == body) {
						bodyValues.put(name, values.get(name));
					}
				}
			}
		}

		/** The value, or null when the parameter was not sent. */
		public String get(String name) {
			return values.get(name);
		}

		/** The value from the form body only (for secrets, which a URL would expose), or null. */
		public String body(String name) {
			return bodyValues.get(name);
		}

		/** The value as an int; 0 when absent or empty. */
		public int getInt(String name) {
			String v = values.get(name);
			return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
		SchoolServer server = new SchoolServer(new File(DEFAULT_DATA)).start(port);
		System.out.println("school stand-in at " + server.baseUrl());
	}
}
