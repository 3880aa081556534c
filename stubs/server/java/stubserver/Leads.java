// Part of the stand-in backend (see StubServer): what users send to be contacted or heard: the feedback
// form of the contact screen (alerts host, node/userFeedback) and the call-back requests of the career
// services screens (captureCsLead.html). Both are kept in memory; /stubserver/feedback and
// /stubserver/cs-leads list what was stored (the backend's own read side, for tests).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Leads {

	private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
	private static final String MOBILE = "[6789]\\d{9}";

	private final JsonArray feedback = new JsonArray();
	private final JsonArray csLeads = new JsonArray();

	void register(Map<String, StubServer.Route> routes) {
		routes.put("/naf/node/userFeedback", this::saveFeedback);
		routes.put("/candidate/captureCsLead.html", this::captureCsLead);
		routes.put("/stubserver/feedback", r -> list(feedback));
		routes.put("/stubserver/cs-leads", r -> list(csLeads));
	}

	/** Body {"d":{"l":token (logged in only),"e":email,"m":mobile,"s":source,"f":text}}; result "1" when stored. */
	private Object saveFeedback(Req r) {
		JsonObject d = r.json != null && r.json.has("d") && r.json.get("d").isJsonObject() ? r.json.getAsJsonObject("d") : null;
		String email = Data.str(d, "e").trim();
		String text = Data.str(d, "f").trim();
		if (!email.matches(EMAIL) || text.isEmpty()) {
			return Data.obj("result", "0");
		}
		synchronized (this) {
			feedback.add(Data.obj("token", Data.str(d, "l"), "email", email, "mobile", Data.str(d, "m").trim(),
					"source", Data.str(d, "s"), "feedback", text));
		}
		return Data.obj("result", "1");
	}

	/** A GET with p (service, sent URL-encoded once more by the app), n (name) and m (mobile); answers the text true when stored. */
	private Object captureCsLead(Req r) {
		String name = r.get("n");
		String mobile = r.get("m").trim();
		if (name.isEmpty() || !mobile.matches(MOBILE)) {
			return "false";
		}
		synchronized (this) {
			csLeads.add(Data.obj("service", URLDecoder.decode(r.get("p"), StandardCharsets.UTF_8), "name", name, "mobile", mobile,
					"source", r.get("s", "source")));
		}
		return "true";
	}

	private synchronized Object list(JsonArray items) {
		return Data.obj("count", items.size(), "items", items.deepCopy());
	}
}
