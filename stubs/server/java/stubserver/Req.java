// Part of the stand-in backend (see StubServer): one incoming request with its parameters gathered from
// the query string, a url-encoded form, a multipart/form-data body (fields and file parts) and a JSON body.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {

	/** A file part of a multipart body. */
	static final class Part {
		final String fileName;
		final String contentType;
		final byte[] data;

		Part(String fileName, String contentType, byte[] data) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	final String method;
	final String path;
	final Map<String, String> params = new LinkedHashMap<>();
	final Map<String, Part> files = new LinkedHashMap<>();
	/** The JSON body when the body is a JSON object, else null. */
	JsonObject json;
	String rawBody = "";
	/** The Host header: the host and port that the client reached this server on. */
	String host = "";

	private Req(String method, String path) {
		this.method = method;
		this.path = path;
	}

	static Req read(HttpExchange ex) throws IOException {
		String rawPath = ex.getRequestURI().getRawPath();
		Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), decode(rawPath == null ? "/" : rawPath));
		r.addQuery(ex.getRequestURI().getRawQuery());
		r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		String lower = type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/")) {
			r.readMultipart(body, type);
		} else if (body.length > 0) {
			r.rawBody = new String(body, StandardCharsets.UTF_8);
			String trimmed = r.rawBody.trim();
			if (trimmed.startsWith("{")) {
				r.readJson(trimmed);
			} else if (lower.startsWith("application/x-www-form-urlencoded") || trimmed.contains("=")) {
				r.addQuery(trimmed);
			}
		}
		return r;
	}

	/** The first non-empty value among the names, or "" when none is given. */
	String get(String... names) {
		for (String n : names) {
			String v = params.get(n);
			if (v != null && !v.isEmpty()) {
				return v;
			}
		}
		return "";
	}

	int getInt(int def, String... names) {
		try {
			return Integer.parseInt(get(names).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The token the app sends under one of its names (tokenId, token, T, t, loginId). */
	String token() {
		String t = get("tokenId", "token", "T", "t", "loginId");
		if (t.isEmpty() && json != null) {
			// Bodies such as {"profileDetails":{"tokenId":..}} carry it one level down.
			for (Map.Entry<String, JsonElement> en : json.entrySet()) {
				JsonElement inner = en.getValue().isJsonObject() ? en.getValue().getAsJsonObject().get("tokenId") : null;
				if (inner != null && inner.isJsonPrimitive() && !inner.getAsString().isEmpty()) {
					return inner.getAsString();
				}
			}
		}
		return t;
	}

	private void readJson(String text) {
		try {
			JsonElement e = JsonParser.parseString(text);
			if (!e.isJsonObject()) {
				return;
			}
			json = e.getAsJsonObject();
			for (Map.Entry<String, JsonElement> en : json.entrySet()) {
				if (en.getValue().isJsonPrimitive()) {
					params.putIfAbsent(en.getKey(), en.getValue().getAsString());
				}
			}
		} catch (RuntimeException ignored) {
			// Not JSON after all: the raw body stays available.
		}
	}

	private void addQuery(String raw) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!k.isEmpty()) {
				params.put(k, v);
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private void readMultipart(byte[] body, String contentType) {
		String boundary = null;
		for (String piece : contentType.split(";")) {
			piece = piece.trim();
			if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				boundary = piece.substring(9).trim();
				if (boundary.length() > 1 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
					boundary = boundary.substring(1, boundary.length() - 1);
				}
			}
		}
		if (boundary == null) {
			return;
		}
		// ISO-8859-1 maps each byte to one char, so file bytes survive the string handling.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delim, start);
			if (next < 0) {
				next = all.indexOf(delim, start);
				if (next < 0) {
					break;
				}
			}
			readPart(all.substring(start, next));
			pos = all.indexOf(delim, next);
		}
	}

	private void readPart(String part) {
		if (part.startsWith("\r\n")) {
			part = part.substring(2);
		} else if (part.startsWith("\n")) {
			part = part.substring(1);
		}
		int headerEnd = part.indexOf("\r\n\r\n");
		int skip = 4;
		if (headerEnd < 0) {
			headerEnd = part.indexOf("\n\n");
			skip = 2;
		}
		if (headerEnd < 0) {
			return;
		}
		String headers = part.substring(0, headerEnd);
		String content = part.substring(headerEnd + skip);
		String name = null;
		String fileName = null;
		String type = "application/octet-stream";
		for (String line : headers.split("\r?\n")) {
			String lower = line.toLowerCase(Locale.ROOT);
			if (lower.startsWith("content-disposition:")) {
				name = attribute(line, "name");
				fileName = attribute(line, "filename");
			} else if (lower.startsWith("content-type:")) {
				type = line.substring(13).trim();
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
		if (fileName != null) {
			files.put(name, new Part(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), type, data));
		} else {
			params.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String header, String attr) {
		for (String piece : header.split(";")) {
			piece = piece.trim();
			int eq = piece.indexOf('=');
			if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(attr)) {
				String v = piece.substring(eq + 1).trim();
				if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
