// Part of the stand-in backend (see StubServer): the other hosts that HttpUrlManager names: the content
// host's news lists and articles (news.json; each with a plain picture in its category's colour, sent
// inline as a data: URL), the resume parser's check of an uploaded file, and the skill-test list built
// from the skills that the jobs ask for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Content {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final long MAX_RESUME = 2L * 1024 * 1024;
	private static final Set<String> RESUME_TYPES = Set.of("doc", "docx", "pdf", "rtf", "txt", "odt");

	private final Data data;
	private final long loaded = System.currentTimeMillis();
	private final Map<String, String> pictures = new HashMap<>();

	Content(Data data) {
		this.data = data;
	}

	void register(Map<String, StubServer.Route> routes, Map<String, StubServer.Route> prefixRoutes) {
		prefixRoutes.put("/json_news-list/", this::newsList);
		prefixRoutes.put("/json_articleshow/", this::article);
		routes.put("/doc-extractor/streamextractor.html", this::checkResume);
		routes.put("/generateHttpWebService-v1.php", this::skillTests);
	}

	/** The number in ".../<id>.cms". */
	private static String idOf(String path) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		return last.endsWith(".cms") ? last.substring(0, last.length() - 4) : last;
	}

	/** A plain 160x90 PNG in the colour of the news item's category, as a data: URL. */
	private synchronized String picture(JsonElement n) {
		String category = Data.str(n, "category");
		return pictures.computeIfAbsent(category, c -> {
			Color color = "IT".equals(c) ? new Color(0x1565C0) : "NON_IT".equals(c) ? new Color(0x2E7D32) : new Color(0xEF6C00);
			BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(color);
			g.fillRect(0, 0, 160, 90);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(image, "png", png);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
		});
	}

	private String pubDate(JsonElement n) {
		return new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.ENGLISH).format(loaded - Data.num(n, "daysAgo") * DAY);
	}

	private Object newsList(Req r) {
		String feed = idOf(r.path);
		int page = Math.max(1, r.getInt(1, "curpg"));
		int size = 10;
		JsonArray all = new JsonArray();
		for (JsonElement n : data.news) {
			if (Data.str(n, "feed").equals(feed)) {
				all.add(n);
			}
		}
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			JsonElement n = all.get(i);
			out.add(Data.obj("news_id", Data.str(n, "id"), "title", Data.str(n, "title"), "category", Data.str(n, "category"),
					"image", picture(n), "news_url", "/json_articleshow/" + Data.str(n, "id") + ".cms", "pubDate", pubDate(n)));
		}
		return Data.obj("response", out, "error", all.size() == 0 ? "1" : "0");
	}

	private Object article(Req r) {
		String id = idOf(r.path);
		for (JsonElement n : data.news) {
			if (Data.str(n, "id").equals(id)) {
				return Data.obj("response", Data.obj("title", Data.str(n, "title"), "category", Data.str(n, "category"), "image", picture(n),
						"feed_description", n.getAsJsonObject().get("body").deepCopy(), "pubDate", pubDate(n)));
			}
		}
		return Data.obj("status", "0", "error", "1");
	}

	/** A resume is a non-empty document of a known type, at most 2 MB, with some readable text. */
	private Object checkResume(Req r) {
		Req.Part file = r.files.get("upfile");
		if (file == null || file.data.length == 0) {
			return Data.obj("status", "failure", "message", "No file was received");
		}
		String name = file.fileName.toLowerCase(Locale.ROOT);
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		if (!RESUME_TYPES.contains(ext)) {
			return Data.obj("status", "failure", "message", "Please upload a doc, docx, pdf, rtf or txt file");
		}
		if (file.data.length > MAX_RESUME) {
			return Data.obj("status", "failure", "message", "The file is larger than 2 MB");
		}
		int letters = 0;
		for (byte b : file.data) {
			letters += (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') ? 1 : 0;
		}
		if (letters < 20) {
			return Data.obj("status", "failure", "message", "The file does not read as a resume");
		}
		String text = new String(file.data, StandardCharsets.ISO_8859_1);
		return Data.obj("status", "success", "message", "Resume accepted", "email",
				text.matches("(?s).*[\\w.+-]+@[\\w-]+\\.[\\w.]+.*") ? "found" : "");
	}

	/** One test per skill asked, or per skill that the jobs ask for, grouped under "recommended". */
	private Object skillTests(Req r) {
		Set<String> skills = new LinkedHashSet<>();
		String asked = r.get("skillName", "skills");
		if (asked.matches(".*%[0-9A-Fa-f]{2}.*")) {
			// The home screen encodes the skills before its client encodes the query again.
			asked = java.net.URLDecoder.decode(asked, java.nio.charset.StandardCharsets.UTF_8);
		}
		for (String s : asked.split(",")) {
			if (!s.trim().isEmpty()) {
				skills.add(s.trim());
			}
		}
		int count = 0;
		JsonArray list = new JsonArray();
		for (JsonElement j : data.jobs) {
			for (JsonElement s : j.getAsJsonObject().getAsJsonArray("skills")) {
				String skill = s.getAsString();
				boolean wanted = skills.isEmpty() || skills.stream().anyMatch(w -> w.equalsIgnoreCase(skill));
				if (wanted && list.size() < 10 && !contains(list, skill)) {
					count = 0;
					for (JsonElement k : data.jobs) {
						for (JsonElement t : k.getAsJsonObject().getAsJsonArray("skills")) {
							count += t.getAsString().equalsIgnoreCase(skill) ? 1 : 0;
						}
					}
					String slug = skill.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
					// No images are held: the card shows its placeholder for the image address.
					// The test opens in a WebView, which takes a whole URL: here, on this server's host.
					list.add(Data.obj("name", skill, "url", "http://" + r.host + "/skilltest/" + slug,
							"total_submission", String.valueOf(count * 40), "total_developers", String.valueOf(count * 25),
							"image_url", "/skilltest/" + slug + ".png"));
				}
			}
		}
		JsonObject groups = new JsonObject();
		groups.add("recommended", list);
		return Data.obj("response", groups);
	}

	private static boolean contains(JsonArray list, String name) {
		for (JsonElement e : list) {
			if (Data.str(e, "name").equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
