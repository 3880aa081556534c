// Part of the stand-in backend (see StubServer): the data files (jobs, companies, master lists, news) read from
// /stubserver/ on the class path, and small JSON helpers shared by the endpoint classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Data {

	final JsonArray jobs;
	final JsonArray companies;
	final JsonObject masters;
	final JsonArray news;

	Data() throws IOException {
		jobs = load("jobs.json").getAsJsonArray();
		companies = load("companies.json").getAsJsonArray();
		masters = load("masters.json").getAsJsonObject();
		news = load("news.json").getAsJsonArray();
	}

	private static JsonElement load(String name) throws IOException {
		InputStream in = Data.class.getResourceAsStream("/stubserver/" + name);
		if (in == null) {
			throw new IOException("data file /stubserver/" + name + " is not on the class path");
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r);
		}
	}

	/** A master list that is a flat {"id":"name"} object. */
	JsonObject flat(String key) {
		JsonElement e = masters.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** id to name of a list of {"id","name"} objects (functional areas, locations). */
	Map<String, String> named(String key) {
		Map<String, String> m = new LinkedHashMap<>();
		for (JsonElement e : masters.getAsJsonArray(key)) {
			m.put(str(e, "id"), str(e, "name"));
		}
		return m;
	}

	JsonObject company(int id) {
		for (JsonElement e : companies) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject companyByName(String name) {
		for (JsonElement e : companies) {
			if (str(e, "name").equalsIgnoreCase(name.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	// ---- JSON helpers ----

	/** An object from key/value pairs; values become JSON strings, numbers, booleans or elements. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add(String.valueOf(kv[i]), el(kv[i + 1]));
		}
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		}
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		if (v instanceof Iterable) {
			JsonArray a = new JsonArray();
			for (Object o : (Iterable<?>) v) {
				a.add(el(o));
			}
			return a;
		}
		if (v instanceof Map) {
			JsonObject o = new JsonObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				o.add(String.valueOf(e.getKey()), el(e.getValue()));
			}
			return o;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	static String str(JsonElement o, String key) {
		if (o == null || !o.isJsonObject()) {
			return "";
		}
		JsonElement e = o.getAsJsonObject().get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonElement o, String key) {
		try {
			return Integer.parseInt(str(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Case-insensitive "contains" used by the suggestion and search filters. */
	static boolean has(String text, String part) {
		return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
	}
}
