// Stand-in for the app's backend, which can't be had here: the six hosts that
// com.cytavia.webservice.HttpUrlManager names (api, reviews, alerts, content, parser and skilltests
// .careerhub.example / .example). Written from what the app sends and what HttpHandler and the screens
// parse. One process on 127.0.0.1; their paths don't collide, so it routes on the path alone. State is
// kept in memory; jobs, companies and master lists come from the data files under /stubserver/ on the
// class path. The app is pointed at it with the system property elderia.baseUrl.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

	/** One endpoint: returns a JsonElement (sent as JSON) or a String (sent as raw text). */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, Route> prefixRoutes = new HashMap<>();
	private final Accounts accounts;

	private StubServer(int port) throws IOException {
		Data data = new Data();
		accounts = new Accounts(data);
		Jobs jobs = new Jobs(data, accounts);
		accounts.jobs = jobs;
		new Masters(data).register(routes);
		accounts.register(routes);
		jobs.register(routes);
		Reviews reviews = new Reviews(data, accounts);
		jobs.reviews = reviews;
		reviews.register(routes);
		new Legacy(data, accounts, jobs).register(routes);
		new Content(data).register(routes, prefixRoutes);
		new Leads().register(routes);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT, the value for the app's elderia.baseUrl property. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** Publishes a newer build in the store: the version-check service answers its version code from now on. */
	public void publishVersion(int versionCode) {
		accounts.publishedVersion = versionCode;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println(s.baseUrl());
	}

	private Route find(String path) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Route r = routes.get(path);
		if (r != null) {
			return r;
		}
		for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
			if (path.startsWith(e.getKey())) {
				return e.getValue();
			}
		}
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		String type = "application/json; charset=utf-8";
		try {
			Req req = Req.read(ex);
			Route route = find(req.path);
			if (route == null) {
				status = 404;
				JsonObject o = new JsonObject();
				o.addProperty("status", "404");
				o.addProperty("message", "no such service: " + req.path);
				body = GSON.toJson(o);
			} else {
				Object out = route.handle(req);
				if (out instanceof JsonElement) {
					body = GSON.toJson((JsonElement) out);
				} else {
					body = String.valueOf(out);
					type = "text/plain; charset=utf-8";
				}
			}
		} catch (java.util.NoSuchElementException e) {
			// An id the server does not hold: the app's Volley client reports it as an error.
			status = 404;
			JsonObject o = new JsonObject();
			o.addProperty("status", "404");
			o.addProperty("message", e.getMessage());
			body = GSON.toJson(o);
		} catch (Exception e) {
			status = 500;
			JsonObject o = new JsonObject();
			o.addProperty("status", "500");
			o.addProperty("message", String.valueOf(e));
			body = GSON.toJson(o);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
