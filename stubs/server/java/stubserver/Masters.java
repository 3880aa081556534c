// Part of the stand-in backend (see StubServer): the master lists (functional areas, locations,
// qualifications, specialisations, employment status, roles, industries, degrees, courses, streams,
// institutes, countries, languages) from masters.json, and the auto-suggest built from them and the jobs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Masters {

	private static final String API = "/candidate/";

	private final Data data;

	Masters(Data data) {
		this.data = data;
	}

	void register(Map<String, StubServer.Route> routes) {
		routes.put(API + "funcareamaster.json", r -> functionalAreas());
		routes.put(API + "locationmaster.json", r -> Data.obj("locMaster", codeList(data.named("locations"), false)));
		routes.put(API + "getcategorisedmaster.json", r -> data.flat("qualifications"));
		routes.put(API + "getfunctionalaosmaster.json", r -> byFunctionalArea("specialisations", r.get("funcArea", "functionalAreaId")));
		routes.put(API + "getEmploymentStatus.json", r -> data.flat("employmentStatus"));
		routes.put(API + "getrolemaster.json", r -> roles(r.get("funcArea", "functionalAreaId")));
		routes.put(API + "getindustrymaster.json", r -> industries());
		routes.put(API + "getUgDegreeMaster.json", r -> data.flat("ugDegrees"));
		routes.put(API + "getPgDegreeMaster.json", r -> data.flat("pgDegrees"));
		routes.put(API + "getCourseTypeMaster.json", r -> data.flat("courseTypes"));
		routes.put(API + "getStreamMasterByCourse.json", r -> streams(r.get("degree", "courseId", "course")));
		routes.put(API + "getInstituteMaster.json", r -> data.flat("institutes"));
		routes.put(API + "countrymaster.json", r -> data.flat("countries"));
		routes.put(API + "languagemaster.json", r -> data.flat("languages"));
		routes.put(API + "getAutoSuggest.json", r -> autoSuggest(r.get("searchTerm", "term"), r.get("autoSuggDomain")));
		routes.put(API + "extractdata.json", r -> Data.obj("extractedData", extract(r.get("searchTerm", "text"))));
	}

	/** Magic search: skills, location code, years of experience and functional area found in free text; "NA" when absent. */
	private JsonObject extract(String text) {
		String t = " " + text.toLowerCase().replaceAll("[^a-z0-9+#. ]", " ") + " ";
		List<String> skills = new ArrayList<>();
		for (String s : skills()) {
			if (t.contains(" " + s.toLowerCase() + " ")) {
				skills.add(s);
			}
		}
		List<String> locs = new ArrayList<>();
		for (Map.Entry<String, String> e : data.named("locations").entrySet()) {
			if (t.contains(" " + e.getValue().toLowerCase() + " ")) {
				locs.add(e.getKey());
			}
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})\\s*\\+?\\s*(years?|yrs?)").matcher(t);
		String exp = m.find() ? m.group(1) : "NA";
		String fa = "NA";
		for (Map.Entry<String, String> e : data.named("functionalAreas").entrySet()) {
			if (t.contains(e.getValue().toLowerCase())) {
				fa = e.getKey();
			}
		}
		if ("NA".equals(fa)) {
			for (Map.Entry<String, JsonElement> e : data.flat("roles").entrySet()) {
				for (Map.Entry<String, JsonElement> role : e.getValue().getAsJsonObject().entrySet()) {
					if (t.contains(role.getValue().getAsString().toLowerCase())) {
						fa = e.getKey();
					}
				}
			}
		}
		return Data.obj("keyskill", skills.isEmpty() ? "NA" : String.join(",", skills), "location", locs.isEmpty() ? "NA" : String.join(" ", locs),
				"experince", exp, "functionalArea", fa);
	}

	/** Top-level array; the int fields are numbers. */
	private JsonArray functionalAreas() {
		return codeList(data.named("functionalAreas"), true);
	}

	private static JsonArray codeList(Map<String, String> items, boolean withParent) {
		JsonArray a = new JsonArray();
		int order = 1;
		for (Map.Entry<String, String> e : items.entrySet()) {
			JsonObject o = Data.obj("codeValue", e.getKey(), "dispCategoryId", 1, "displayName", e.getValue(),
					"displayOrder", order++, "isOther", "N", "selectable", "Y");
			if (withParent) {
				o.addProperty("parentCode", 0);
			}
			a.add(o);
		}
		return a;
	}

	/** The entries of the given functional areas (ids separated by commas or spaces); all of them when none is given. */
	private JsonObject byFunctionalArea(String key, String funcAreas) {
		JsonObject all = data.flat(key);
		JsonObject out = new JsonObject();
		Set<String> wanted = new LinkedHashSet<>();
		for (String id : funcAreas.replace("[", "").replace("]", "").replace("\"", "").split("[,\\s]+")) {
			if (!id.isEmpty()) {
				wanted.add(id);
			}
		}
		for (Map.Entry<String, JsonElement> e : all.entrySet()) {
			if (wanted.isEmpty() || wanted.contains(e.getKey())) {
				for (Map.Entry<String, JsonElement> item : e.getValue().getAsJsonObject().entrySet()) {
					out.add(item.getKey(), item.getValue());
				}
			}
		}
		return out;
	}

	/**
	 * The roles of the given functional areas as the current-role screen reads them: a heading per functional area
	 * ("<faId>": its name, not selectable) followed by its roles, keyed "<faId>-0-<roleId>" (three parts: selectable).
	 */
	private JsonObject roles(String funcAreas) {
		JsonObject out = new JsonObject();
		Map<String, String> names = data.named("functionalAreas");
		for (Map.Entry<String, JsonElement> role : byFunctionalArea("roles", funcAreas).entrySet()) {
			for (Map.Entry<String, JsonElement> fa : data.flat("roles").entrySet()) {
				if (fa.getValue().getAsJsonObject().has(role.getKey())) {
					if (!out.has(fa.getKey())) {
						out.addProperty(fa.getKey(), names.getOrDefault(fa.getKey(), fa.getKey()));
					}
					out.add(fa.getKey() + "-0-" + role.getKey(), role.getValue());
				}
			}
		}
		return out;
	}

	/** {"<group>":[[id, name, "no"], ...]}: rows of id, name and an "unselectable" flag, as the profile screens read them. */
	private JsonObject industries() {
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, JsonElement> e : data.flat("industries").entrySet()) {
			JsonArray row = new JsonArray();
			row.add(e.getKey());
			row.add(e.getValue().getAsString());
			row.add("no");
			rows.add(row);
		}
		return Data.obj("Industries", rows);
	}

	private JsonObject streams(String degree) {
		JsonObject all = data.flat("streams");
		JsonElement one = all.get(degree);
		if (one != null && one.isJsonObject()) {
			return one.getAsJsonObject();
		}
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> e : all.entrySet()) {
			for (Map.Entry<String, JsonElement> item : e.getValue().getAsJsonObject().entrySet()) {
				out.add(item.getKey(), item.getValue());
			}
		}
		return out;
	}

	/** ks skills, ls locations, pr roles: a list of strings; cm companies: the keys of the first object. */
	JsonObject autoSuggest(String term, String domain) {
		term = term.trim();
		if ("cm".equalsIgnoreCase(domain)) {
			JsonObject names = new JsonObject();
			for (JsonElement c : data.companies) {
				String name = Data.str(c, "name");
				if (Data.has(name, term)) {
					names.addProperty(name, Data.str(c, "id"));
				}
			}
			JsonArray a = new JsonArray();
			a.add(names);
			return Data.obj("autosuggest", a);
		}
		Set<String> pool = new LinkedHashSet<>();
		if ("ls".equalsIgnoreCase(domain)) {
			pool.addAll(data.named("locations").values());
		} else if ("pr".equalsIgnoreCase(domain)) {
			addValues(pool, data.flat("roles"));
		} else if ("ks".equalsIgnoreCase(domain)) {
			pool.addAll(skills());
		} else {
			pool.addAll(skills());
			addValues(pool, data.flat("roles"));
			for (JsonElement c : data.companies) {
				pool.add(Data.str(c, "name"));
			}
		}
		List<String> out = new ArrayList<>();
		for (String s : pool) {
			if (!term.isEmpty() && Data.has(s, term) && out.size() < 10) {
				out.add(s);
			}
		}
		return Data.obj("autosuggest", out);
	}

	private Set<String> skills() {
		Set<String> s = new LinkedHashSet<>();
		for (JsonElement j : data.jobs) {
			for (JsonElement k : j.getAsJsonObject().getAsJsonArray("skills")) {
				s.add(k.getAsString());
			}
		}
		return s;
	}

	private static void addValues(Set<String> pool, JsonObject grouped) {
		for (Map.Entry<String, JsonElement> e : grouped.entrySet()) {
			for (Map.Entry<String, JsonElement> item : e.getValue().getAsJsonObject().entrySet()) {
				pool.add(item.getValue().getAsString());
			}
		}
	}
}
