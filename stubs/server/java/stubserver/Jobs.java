// Part of the stand-in backend (see StubServer): the jobs of jobs.json, search with its filters and
// clusters (25 a page), job details with view and apply counts, apply (once per user), the company
// intervention form, shortlists, applied jobs, recommended and similar jobs from the profile, and the
// job counts per functional area.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Jobs {

	private static final String API = "/candidate/";
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Jobs of these industries (banking, insurance) ask for experience and salary before an apply. */
	private static final Set<String> INTERVENTION_INDUSTRIES = Set.of("202", "207");

	private final Data data;
	private final Accounts accounts;
	Reviews reviews;
	/** The jobs as the app sees them, by adId, in file order. */
	private final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
	private final Map<Integer, Integer> views = new java.util.concurrent.ConcurrentHashMap<>();
	private final long loaded = System.currentTimeMillis();

	Jobs(Data data, Accounts accounts) {
		this.data = data;
		this.accounts = accounts;
		Map<String, String> locations = data.named("locations");
		Map<String, String> areas = data.named("functionalAreas");
		for (JsonElement e : data.jobs) {
			JsonObject j = e.getAsJsonObject().deepCopy();
			JsonObject c = data.company(j.get("companyId").getAsInt());
			j.addProperty("companyName", Data.str(c, "name"));
			List<String> names = new ArrayList<>();
			for (JsonElement l : j.getAsJsonArray("locationIds")) {
				names.add(locations.getOrDefault(l.getAsString(), ""));
			}
			j.addProperty("jobLocation", String.join(", ", names));
			j.addProperty("experience", j.get("expMin").getAsInt() + "-" + j.get("expMax").getAsInt() + " Yrs");
			j.addProperty("salary", j.get("salaryMin").getAsInt() + "-" + j.get("salaryMax").getAsInt() + " Lacs");
			j.addProperty("jobFunction", areas.getOrDefault(Data.str(j, "faId"), ""));
			j.addProperty("industryValue", Data.str(data.masters.get("industries"), Data.str(j, "industryId")));
			j.addProperty("roleName", Data.str(data.flat("roles").get(Data.str(j, "faId")), Data.str(j, "roleId")));
			jobs.put(j.get("adId").getAsInt(), j);
		}
	}

	static List<String> skills(JsonObject j) {
		List<String> out = new ArrayList<>();
		for (JsonElement s : j.getAsJsonArray("skills")) {
			out.add(s.getAsString());
		}
		return out;
	}

	/** The live jobs, in file order. */
	List<JsonObject> live() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject j : jobs.values()) {
			if (live(j)) {
				out.add(j);
			}
		}
		return out;
	}

	private static boolean live(JsonObject j) {
		return j.get("live").getAsBoolean();
	}

	private long posted(JsonObject j) {
		return loaded - j.get("postedDaysAgo").getAsLong() * DAY;
	}

	/** Another live opening of the job's company that the user has not applied to, or null. */
	JsonObject otherOpening(Accounts.User u, JsonObject job) {
		for (JsonObject j : jobs.values()) {
			if (live(j) && j != job && j.get("companyId").getAsInt() == job.get("companyId").getAsInt()
					&& !u.applied.containsKey(j.get("adId").getAsInt())) {
				return j;
			}
		}
		return null;
	}

	private String postDate(JsonObject j) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(posted(j));
	}

	private int appliedCount(int adId) {
		return accounts.countApplied(adId);
	}

	JsonObject job(String id) {
		try {
			return jobs.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	void register(Map<String, StubServer.Route> routes) {
		routes.put(API + "parametricSearchResult.html", this::search);
		routes.put(API + "jobdetails.json", this::details);
		routes.put(API + "applyjob.json", this::apply);
		routes.put(API + "company-intervention-required.json", this::interventionRequired);
		routes.put(API + "updateProfApplyInterverntion.json", this::interventionApply);
		routes.put(API + "shortlistjobs.json", this::shortlist);
		routes.put(API + "shortlistedjobs.json", r -> accounts.withUser(r, u -> jobList(new ArrayList<>(u.shortlisted), r, -1)));
		routes.put(API + "appliedjobs.json", r -> accounts.withUser(r, u -> jobList(new ArrayList<>(u.applied.keySet()), r, u.applied.size())));
		routes.put(API + "getrecojobs.json", r -> accounts.withUser(r, u -> jobList(ids(near(matching(u, 50), r.get("gpsLocation"))), r, -1)));
		routes.put(API + "getsimilarprofileappliedjobs.json", r -> accounts.withUser(r, u -> jobList(accounts.appliedBySimilar(u), r, -1)));
		routes.put(API + "getsimilarjobs.json", this::similar);
		routes.put(API + "getjobscountdata.json", this::counts);
	}

	// ---------------------------------------------------------------- search

	/** Utility.fromCodes escapes # + & % ' " in the keywords; this reverses it. */
	static String fromCodes(String s) {
		return s.replace("0HASH0", "#").replace("0PLUS0", "+").replace("0AMP0", "&").replace("0PER0", "%")
				.replace("0SQT0", "'").replace("0DQT0", "\"");
	}

	private static Set<String> split(String s, String regex) {
		Set<String> out = new LinkedHashSet<>();
		for (String p : s.split(regex)) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim().toLowerCase(Locale.ROOT));
			}
		}
		return out;
	}

	private boolean keywordMatch(JsonObject j, Set<String> words) {
		if (words.isEmpty()) {
			return true;
		}
		String text = (Data.str(j, "title") + " " + String.join(" ", skills(j)) + " " + Data.str(j, "companyName") + " "
				+ Data.str(j, "jobFunction") + " " + Data.str(j, "roleName")).toLowerCase(Locale.ROOT);
		for (String w : words) {
			if (text.contains(w)) {
				return true;
			}
		}
		return false;
	}

	private List<JsonObject> filter(Req r, String skip) {
		Set<String> words = split(fromCodes(r.get("txtKeywords")), ",");
		Set<String> locNames = split(r.get("txtLocation"), ",");
		Set<String> locCodes = split(r.get("locationCombo"), "[,\\s]+");
		Set<String> areas = split(r.get("cboPresFuncArea"), "[,\\s]+");
		Set<String> industries = split(r.get("cboIndustry"), "[,\\s]+");
		String comp = r.get("compId").trim();
		int expFrom = r.getInt(-1, "cboWorkExp1");
		int expTo = r.getInt(expFrom, "cboWorkExpTo");
		int low = lacs(r.getInt(-1, "txtLowSalary"));
		int high = lacs(r.getInt(-1, "txtHighSalary"));
		int week = r.getInt(-1, "postWeek");
		String remote = r.get("remoteJob");
		String bc = r.get("bc");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject j : jobs.values()) {
			if (!live(j) || !keywordMatch(j, words)) {
				continue;
			}
			if (!"location".equals(skip) && (!locNames.isEmpty() || !locCodes.isEmpty())) {
				boolean hit = false;
				for (JsonElement l : j.getAsJsonArray("locationIds")) {
					String name = data.named("locations").getOrDefault(l.getAsString(), "").toLowerCase(Locale.ROOT);
					hit |= locCodes.contains(l.getAsString()) || locNames.contains(name);
				}
				if (!hit) {
					continue;
				}
			}
			if (!comp.isEmpty() && !comp.equals(Data.str(j, "companyId")) && !comp.equalsIgnoreCase(Data.str(j, "companyName"))) {
				continue;
			}
			if (!"exp".equals(skip) && expFrom >= 0 && (j.get("expMax").getAsInt() < expFrom || j.get("expMin").getAsInt() > expTo)) {
				continue;
			}
			if (!"fa".equals(skip) && !areas.isEmpty() && !areas.contains(Data.str(j, "faId"))) {
				continue;
			}
			if (!industries.isEmpty() && !industries.contains(Data.str(j, "industryId"))) {
				continue;
			}
			if (!"ctc".equals(skip) && low >= 0 && j.get("salaryMax").getAsInt() < low) {
				continue;
			}
			if (!"ctc".equals(skip) && high >= 0 && j.get("salaryMin").getAsInt() > high) {
				continue;
			}
			if (week > 0 && j.get("postedDaysAgo").getAsInt() > week) {
				continue;
			}
			if (!"remote".equals(skip) && !remote.isEmpty() && ("Y".equalsIgnoreCase(remote) || "true".equalsIgnoreCase(remote) || "1".equals(remote))
					&& !j.get("remote").getAsBoolean()) {
				continue;
			}
			if ("EXT".equalsIgnoreCase(bc) != j.get("external").getAsBoolean() && !bc.isEmpty()) {
				continue;
			}
			out.add(j);
		}
		out.sort(Comparator.comparingInt(j -> j.get("postedDaysAgo").getAsInt()));
		return out;
	}

	/** The salary clusters send lacs; the older advanced search sends rupees (100000 a lac). */
	private static int lacs(int salary) {
		return salary >= 1000 ? salary / 100000 : salary;
	}

	private Object search(Req r) {
		List<JsonObject> found = filter(r, "");
		int count = Math.max(1, r.getInt(25, "count"));
		int page = Math.max(1, r.getInt(1, "sequence"));
		JsonArray result = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
			JsonObject j = found.get(i);
			result.add(Data.obj("adId", j.get("adId").getAsInt(), "title", Data.str(j, "title"), "companyName", Data.str(j, "companyName"),
					"companyLogo", "", "detailURL", "/job/" + Data.str(j, "adId"), "experience", Data.str(j, "experience"),
					"jobFunction", Data.str(j, "jobFunction"), "industryValue", Data.str(j, "industryValue"), "roleMapId", Data.str(j, "roleId"),
					"jobLocation", Data.str(j, "jobLocation"), "metaDescription", Data.str(j, "description"), "salary", Data.str(j, "salary"),
					"skills", String.join(", ", skills(j)), "postdate", postDate(j),
					"extJobApplyUrl", j.get("external").getAsBoolean() ? "https://careers." + Data.str(data.company(j.get("companyId").getAsInt()), "website") + "/apply/" + Data.str(j, "adId") : "",
					"companyInterventionApplicable", INTERVENTION_INDUSTRIES.contains(Data.str(j, "industryId")),
					"remoteJob", j.get("remote").getAsBoolean() ? "Y" : "N"));
		}
		JsonObject cluster = new JsonObject();
		cluster.add("Location", cluster(filter(r, "location"), j -> {
			Map<String, String> m = new LinkedHashMap<>();
			for (JsonElement l : j.getAsJsonArray("locationIds")) {
				m.put(l.getAsString(), data.named("locations").get(l.getAsString()));
			}
			return m;
		}, false));
		cluster.add("FunctionSpecialisation", cluster(filter(r, "fa"), j -> Map.of(Data.str(j, "faId"), Data.str(j, "jobFunction")), true));
		JsonObject exp = new JsonObject();
		for (int[] b : new int[][] {{0, 2}, {2, 5}, {5, 10}, {10, 30}}) {
			int n = 0;
			for (JsonObject j : filter(r, "exp")) {
				if (j.get("expMax").getAsInt() >= b[0] && j.get("expMin").getAsInt() <= b[1]) {
					n++;
				}
			}
			if (n > 0) {
				exp.add(b[0] + "-" + b[1] + " Yrs", Data.obj("code", String.valueOf(b[0]), "code1", String.valueOf(b[1]), "count", String.valueOf(n)));
			}
		}
		cluster.add("WorkExperience", exp);
		JsonObject ctc = new JsonObject();
		for (int[] b : new int[][] {{0, 5}, {5, 10}, {10, 20}, {20, 50}}) {
			int n = 0;
			for (JsonObject j : filter(r, "ctc")) {
				if (j.get("salaryMax").getAsInt() >= b[0] && j.get("salaryMin").getAsInt() <= b[1]) {
					n++;
				}
			}
			if (n > 0) {
				ctc.add(b[0] + "-" + b[1] + " Lacs", Data.obj("code", String.valueOf(b[0]), "code1", String.valueOf(b[1]), "count", String.valueOf(n)));
			}
		}
		cluster.add("CTC", ctc);
		int remote = 0;
		for (JsonObject j : filter(r, "remote")) {
			remote += j.get("remote").getAsBoolean() ? 1 : 0;
		}
		JsonObject rem = new JsonObject();
		if (remote > 0) {
			rem.add("Remote", Data.obj("code", "Y", "count", String.valueOf(remote)));
		}
		cluster.add("remoteJob", rem);
		return Data.obj("resultCount", String.valueOf(found.size()), "refineTxtKeywords", fromCodes(r.get("txtKeywords")),
				"resultCluster", cluster, "resultData", result);
	}

	private static JsonObject cluster(List<JsonObject> list, Function<JsonObject, Map<String, String>> keys, boolean actual) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		Map<String, String> labels = new HashMap<>();
		for (JsonObject j : list) {
			for (Map.Entry<String, String> e : keys.apply(j).entrySet()) {
				counts.merge(e.getKey(), 1, Integer::sum);
				labels.put(e.getKey(), e.getValue());
			}
		}
		JsonObject o = new JsonObject();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject c = Data.obj("code", e.getKey(), "count", String.valueOf(e.getValue()));
			if (actual) {
				c.addProperty("actualName", labels.get(e.getKey()));
			}
			o.add(labels.get(e.getKey()), c);
		}
		return o;
	}

	// ---------------------------------------------------------------- details and apply

	Object details(Req r) {
		JsonObject j = job(r.get("jobId", "adId"));
		if (j == null) {
			throw new java.util.NoSuchElementException("Job not found");
		}
		Accounts.User u = accounts.byToken(r.token());
		int id = j.get("adId").getAsInt();
		int vc = views.merge(id, 1, Integer::sum);
		JsonObject c = data.company(j.get("companyId").getAsInt());
		boolean applied = u != null && accounts.hasApplied(u, id);
		boolean shortlisted = u != null && accounts.hasShortlisted(u, id);
		JsonObject bean = Data.obj("title", Data.str(j, "title"), "location", Data.str(j, "jobLocation"),
				"jobDescComment", Data.str(j, "description"), "adId", String.valueOf(id), "bc", j.get("external").getAsBoolean() ? "EXT" : "INT",
				"titleSend", Data.str(j, "title"), "compNameComentSend", Data.str(j, "companyName"),
				"net_status", live(j) ? "11" : "-1", "compNameComent", Data.str(j, "companyName"),
				"locationCount", String.valueOf(j.getAsJsonArray("locationIds").size()), "country", "India", "zone", "",
				"industry", Data.str(j, "industryValue"), "level", j.get("expMin").getAsInt() >= 5 ? "Senior" : j.get("expMax").getAsInt() <= 2 ? "Entry" : "Mid",
				"jobTitleComment", Data.str(j, "title"), "jobFunction", Data.str(j, "jobFunction"), "funcRole", Data.str(j, "roleName"),
				"lowSalary", Data.str(j, "salaryMin"), "highSalary", Data.str(j, "salaryMax"), "salaryDisplay", Data.str(j, "salary"),
				"ctcOpt", "Lacs", "field1", "Y", "skill", String.join(", ", skills(j)), "unformateSkill", String.join(",", skills(j)),
				"funcAreaSpecification", Data.str(data.flat("specialisations").get(Data.str(j, "faId")), Data.str(j, "specId")),
				"logo", "", "formattedJobDesc", "<p>" + Data.str(j, "description") + "</p>", "tgApplyURL", "",
				"postingDate", postDate(j), "workExp", Data.str(j, "expMin"), "workExp2", Data.str(j, "expMax"),
				"hiringComp", Data.str(j, "companyName"), "qualification1", Data.str(j, "qualification"), "othrEdu", "",
				"specialization1", "", "otherQualSpecialization", "", "secondQualification", "", "otherSecQualification", "",
				"specialization2", "", "otherSecQualSpecialization", "", "appliedStatus", applied ? "Y" : "N",
				"hiringCompDetail", Data.str(c, "name") + ", founded " + Data.str(c, "founded") + ", " + Data.str(c, "headquarters") + ".",
				"extApplyURL", j.get("external").getAsBoolean() ? "https://careers." + Data.str(c, "website") + "/apply/" + id : "",
				"extJobType", j.get("external").getAsBoolean() ? "EXT" : "", "industryName", Data.str(j, "industryValue"),
				"employmentType", Data.str(j, "employmentType"), "remoteJob", j.get("remote").getAsBoolean() ? "Y" : "N",
				"employeeStrength", Data.str(c, "employees"), "marketCapitalization", Data.str(c, "turnover").replace(" Cr", ""),
				"companyWebsite", Data.str(c, "website"), "companyLogo", "", "isShortListed", shortlisted,
				"compId", String.valueOf(j.get("companyId").getAsInt()));
		JsonObject details = Data.obj("eJobId", String.valueOf(id), "jobDetailBean", bean,
				"jobInsight", Data.obj("data", Data.obj("vc", vc, "ac", appliedCount(id))),
				"reviewCount", reviews == null ? 0 : reviews.reviewCount(j.get("companyId").getAsInt()),
				"applyReferral", accounts.employeesOf(Data.str(c, "name")).isEmpty() ? "" : "referral",
				"compOverAllRating", reviews == null ? 0 : reviews.rating(j.get("companyId").getAsInt()),
				"companyInterventionApplicable", INTERVENTION_INDUSTRIES.contains(Data.str(j, "industryId")));
		return Data.obj("jobDetails", details);
	}

	private Object apply(Req r) throws Exception {
		return accounts.withUser(r, u -> applyFor(u, job(r.get("jobId", "adId", "jobTxtAdId"))));
	}

	JsonObject applyFor(Accounts.User u, JsonObject j) {
		if (j == null || !live(j)) {
			return Data.obj("id", "-1", "extJobUrl", "", "message", j == null ? "Job not found" : "This job has expired");
		}
		int id = j.get("adId").getAsInt();
		String ext = j.get("external").getAsBoolean()
				? "https://careers." + Data.str(data.company(j.get("companyId").getAsInt()), "website") + "/apply/" + id : "";
		if (u.applied.containsKey(id)) {
			return Data.obj("id", "1", "extJobUrl", ext, "message", "You have already applied to this job",
					"actualCount", String.valueOf(u.applied.size()), "itjob", String.valueOf("1".equals(Data.str(j, "faId"))),
					"job", Data.str(j, "title"), "jobPostedLoginId", "hr@" + Data.str(j, "companyId"));
		}
		u.applied.put(id, System.currentTimeMillis());
		accounts.onApplied(u, j);
		return Data.obj("id", "0", "extJobUrl", ext, "message", "Applied", "actualCount", String.valueOf(u.applied.size()),
				"itjob", String.valueOf("1".equals(Data.str(j, "faId"))), "job", Data.str(j, "title"),
				"jobPostedLoginId", "hr@" + Data.str(j, "companyId"));
	}

	private static boolean missing(JsonObject p, String key) {
		JsonElement e = p.get(key);
		return e == null || e.isJsonNull() || e.getAsString().isEmpty();
	}

	private Object interventionRequired(Req r) throws Exception {
		return accounts.withUser(r, u -> {
			JsonObject j = job(r.get("jobId", "adId"));
			boolean needs = j != null && INTERVENTION_INDUSTRIES.contains(Data.str(j, "industryId"))
					&& (missing(u.profile, "workExpInYear") || missing(u.profile, "lacSalary") || !u.profile.has("resumeUploaded"));
			JsonArray elements = new JsonArray();
			if (needs) {
				elements.add(Data.obj("fieldName", "workExpInYear", "fieldLabel", "Total experience", "fieldHints", "Years",
						"fieldValue", Data.str(u.profile, "workExpInYear"), "validation", Data.obj("mandatory", true)));
				elements.add(Data.obj("fieldName", "lacSalary", "fieldLabel", "Current salary", "fieldHints", "Lacs",
						"fieldValue", Data.str(u.profile, "lacSalary"), "validation", Data.obj("mandatory", true)));
				elements.add(Data.obj("fieldName", "upfile", "fieldLabel", "Resume", "fieldHints", "Upload your resume",
						"fieldValue", "", "validation", Data.obj("mandatory", !u.profile.has("resumeUploaded"))));
			}
			return Data.obj("companyInterventionRequired", needs, "transcribedJobAutoApply", false,
					"companyId", j == null ? "" : Data.str(j, "companyId"), "tokenId", r.token(),
					"companyInterventionForm", Data.obj("elementsList", elements));
		});
	}

	private Object interventionApply(Req r) throws Exception {
		return accounts.withUser(r, u -> {
			JsonObject p = u.profile;
			if (!r.get("workExpInYear").isEmpty()) {
				p.addProperty("workExpInYear", r.getInt(0, "workExpInYear"));
				p.addProperty("workExpInMonth", r.getInt(0, "workExpInMonth"));
			}
			if (!r.get("lacSalary").isEmpty()) {
				p.addProperty("lacSalary", r.get("lacSalary"));
				p.addProperty("thousandSalary", r.get("thousandSalary"));
			}
			if (r.files.containsKey("upfile")) {
				accounts.keepResume(u, r);
				p.addProperty("resumeUploaded", true);
			}
			// Only the profile is updated here: on success the app sends the apply itself (TJ_APPLY).
			boolean ok = job(r.get("jobTxtAdId", "jobId")) != null;
			return Data.obj("status", ok ? "success" : "failure", "message", ok ? "Profile updated" : "Job not found",
					"basicInfo", accounts.basicInfo(u), "profileDetails", p.deepCopy());
		});
	}

	// ---------------------------------------------------------------- lists

	private Object shortlist(Req r) throws Exception {
		return accounts.withUser(r, u -> {
			List<String> added = new ArrayList<>();
			JsonElement arr = r.json != null ? r.json.get("jobIdArray") : null;
			List<String> raw = new ArrayList<>();
			if (arr != null && arr.isJsonArray()) {
				for (JsonElement e : arr.getAsJsonArray()) {
					raw.add(e.getAsString());
				}
			} else {
				raw.add(r.get("jobIdArray", "jobId"));
			}
			for (String one : raw) {
				for (String id : one.split(",")) {
					JsonObject j = job(id);
					if (j != null) {
						u.shortlisted.add(j.get("adId").getAsInt());
						added.add(id.trim());
					}
				}
			}
			return Data.obj("result", added.isEmpty() ? "failure" : "success", "jobIdArray", added, "tokenId", r.token());
		});
	}

	/** Jobs around you: given the device's city (gpsLocation), only the jobs in that city. */
	private static List<JsonObject> near(List<JsonObject> list, String city) {
		if (city.trim().isEmpty()) {
			return list;
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject j : list) {
			if (Data.str(j, "jobLocation").toLowerCase(Locale.ROOT).contains(city.trim().toLowerCase(Locale.ROOT))) {
				out.add(j);
			}
		}
		return out;
	}

	private static List<Integer> ids(List<JsonObject> list) {
		List<Integer> out = new ArrayList<>();
		for (JsonObject j : list) {
			out.add(j.get("adId").getAsInt());
		}
		return out;
	}

	/** A page (sequence, count) of jobs in the shape of jobInbox.ListRecommendedJobs. */
	private JsonObject jobList(List<Integer> ids, Req r, int totalApplied) {
		int count = Math.max(1, r.getInt(10, "count"));
		int page = Math.max(1, r.getInt(1, "sequence"));
		Accounts.User u = accounts.byToken(r.token());
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(ids.size(), page * count); i++) {
			JsonObject j = jobs.get(ids.get(i));
			int id = j.get("adId").getAsInt();
			list.add(Data.obj("addId", String.valueOf(id), "title", Data.str(j, "title"), "hfCompany", Data.str(j, "companyName"),
					"description", Data.str(j, "description"), "location", Data.str(j, "jobLocation"), "experience", Data.str(j, "experience"),
					"keySkill", String.join(", ", skills(j)), "link", "/job/" + id, "bc", j.get("external").getAsBoolean() ? "EXT" : "INT",
					"locationCurrentMas", Data.str(j, "jobLocation"), "funcAreaSpec", Data.str(j, "jobFunction"), "jobPostDate", postDate(j),
					"industryValue", Data.str(j, "industryValue"), "minSalary", Data.str(j, "salaryMin"), "maxSalary", Data.str(j, "salaryMax"),
					"salaryFormat", "Lacs", "companyName", Data.str(j, "companyName"), "resultCount", ids.size(),
					"newlyPosted", j.get("postedDaysAgo").getAsInt() <= 3, "externalJobs", j.get("external").getAsBoolean(),
					"clippedAdid", u != null && accounts.hasShortlisted(u, id), "viewedJobs", views.containsKey(id), "companyLogo", "", "roleMapId", Data.str(j, "roleId"),
					"jobFunction", Data.str(j, "jobFunction"), "isClosingToday", !live(j), "isBestTimeToApply", j.get("postedDaysAgo").getAsInt() <= 7));
		}
		// No results at all come without a jobList, which is how the screens tell an empty inbox.
		JsonObject out = Data.obj("jobsResultBean", ids.isEmpty() ? Data.obj("listSize", 0) : Data.obj("jobList", list, "listSize", ids.size()));
		if (totalApplied >= 0) {
			out.addProperty("totalAppliedJobs", String.valueOf(totalApplied));
		}
		return out;
	}

	/** Live jobs not yet applied to, best first: functional area, location, experience and skills of the profile. */
	List<JsonObject> matching(Accounts.User u, int max) {
		List<String> fa = Accounts.functionalAreas(u);
		String loc = Data.str(u.profile, "curLocationId");
		String pref = Data.str(u.profile, "prefLocationId");
		int exp = Data.num(u.profile, "workExpInYear");
		boolean hasExp = u.profile.has("workExpInYear");
		Set<String> have = split(Data.str(u.profile, "skillSet"), ",");
		List<Object[]> scored = new ArrayList<>();
		for (JsonObject j : jobs.values()) {
			if (!live(j) || u.applied.containsKey(j.get("adId").getAsInt())) {
				continue;
			}
			int score = 0;
			if (fa.contains(Data.str(j, "faId"))) {
				score += 4;
			}
			for (JsonElement l : j.getAsJsonArray("locationIds")) {
				if (l.getAsString().equals(loc) || (!pref.isEmpty() && pref.contains(l.getAsString()))) {
					score += 2;
					break;
				}
			}
			if (hasExp && exp >= j.get("expMin").getAsInt() && exp <= j.get("expMax").getAsInt()) {
				score += 2;
			}
			for (String s : skills(j)) {
				if (have.contains(s.toLowerCase(Locale.ROOT))) {
					score += 1;
				}
			}
			if (score >= 3) {
				scored.add(new Object[] {score, j});
			}
		}
		scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		List<JsonObject> out = new ArrayList<>();
		for (Object[] s : scored) {
			if (out.size() < max) {
				out.add((JsonObject) s[1]);
			}
		}
		return out;
	}

	Object similar(Req r) {
		JsonObject base = job(r.get("jobId", "adId"));
		if (base == null) {
			return Data.obj("recSearchResult", new JsonArray());
		}
		Set<String> baseSkills = new LinkedHashSet<>();
		for (String s : skills(base)) {
			baseSkills.add(s.toLowerCase(Locale.ROOT));
		}
		Accounts.User u = accounts.byToken(r.token());
		JsonArray out = new JsonArray();
		for (JsonObject j : jobs.values()) {
			if (j == base || !live(j)) {
				continue;
			}
			boolean same = Data.str(j, "faId").equals(Data.str(base, "faId"));
			for (String s : skills(j)) {
				same |= baseSkills.contains(s.toLowerCase(Locale.ROOT));
			}
			if (same && out.size() < 10) {
				out.add(Data.obj("adId", String.valueOf(j.get("adId").getAsInt()), "Title2", Data.str(j, "title"),
						"companyName", Data.str(j, "companyName"), "hfCompany", Data.str(j, "companyName"),
						"externalJobs", j.get("external").getAsBoolean(), "Postdate", postDate(j), "Experience", Data.str(j, "experience"),
						"Location", Data.str(j, "jobLocation"), "clippedAdid", u != null && accounts.hasShortlisted(u, j.get("adId").getAsInt()),
						"KeySkill", String.join(", ", skills(j))));
			}
		}
		return Data.obj("recSearchResult", out);
	}

	private Object counts(Req r) {
		Map<String, Integer> perArea = new LinkedHashMap<>();
		Map<String, Integer> perIndustry = new LinkedHashMap<>();
		int total = 0;
		for (JsonObject j : jobs.values()) {
			if (live(j)) {
				perArea.merge(Data.str(j, "faId"), 1, Integer::sum);
				perIndustry.merge(Data.str(j, "industryId"), 1, Integer::sum);
				total++;
			}
		}
		if ("allIndustry".equalsIgnoreCase(r.get("type"))) {
			// Keyed by industry id: the app sends the key back as cboIndustry (come_from "alljobs").
			JsonObject all = new JsonObject();
			for (Map.Entry<String, JsonElement> a : data.masters.getAsJsonObject("industries").entrySet()) {
				String name = a.getValue().getAsString();
				all.add(a.getKey(), Data.obj("name", name, "count", String.valueOf(perIndustry.getOrDefault(a.getKey(), 0)),
						"actualName", name));
			}
			return Data.obj("allIndustryJobsCount", all);
		}
		String[][] names = {{"it", "1"}, {"sales", "2"}, {"bank", "3"}, {"manufacturing", "4"}, {"operations", "5"}};
		JsonObject fa = new JsonObject();
		for (String[] n : names) {
			fa.addProperty(n[0] + "_Count", perArea.getOrDefault(n[1], 0));
			fa.addProperty(n[0] + "_faId", n[1]);
		}
		return Data.obj("totalJobsCount", total, "faClusterCounts", fa);
	}
}
