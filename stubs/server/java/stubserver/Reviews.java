// Part of the stand-in backend (see StubServer): the company reviews host (/companyreviews/...) and the
// home cards of the api host: companies from companies.json plus those users name, and the reviews,
// interview questions, answers, votes, follows, salaries and referral requests that users post.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Reviews {

	private static final String JB = "/companyreviews/";
	private static final String JAS = JB + "jb-out/jas/";

	private final Data data;
	private final Accounts accounts;
	/** Companies by id: the data file's, then those first named in a post (temporary). */
	private final Map<Integer, JsonObject> companies = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> reviews = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> answers = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> interviewPosts = new LinkedHashMap<>();
	private final Set<String> votes = new LinkedHashSet<>();
	private final Map<String, Set<String>> referrals = new LinkedHashMap<>();
	private int nextId = 1;
	private int nextCompany = 9001;

	Reviews(Data data, Accounts accounts) {
		this.data = data;
		this.accounts = accounts;
		for (JsonElement e : data.companies) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("temporary", false);
			companies.put(c.get("id").getAsInt(), c);
		}
	}

	void register(Map<String, StubServer.Route> routes) {
		routes.put(JB + "autoSuggestCompanies.json", this::companySuggest);
		routes.put(JB + "get-jbroles.json", r -> strings(roles(), r.get("term"), r.getInt(10, "limit")));
		routes.put(JB + "get-jblocations.json", r -> strings(data.named("locations").values(), r.get("term"), r.getInt(10, "limit")));
		routes.put(JB + "get-sal-jbcompanies.json", this::salaryCompanies);
		routes.put(JB + "getAllJBCount.json", r -> allCounts());
		routes.put(JB + "getKeywordsForSkillSearch.json", this::skillKeywords);
		routes.put(JB + "jas/getCompaniesInfo.json", this::cards);
		routes.put(JAS + "checkJBUserRegistration.json", r -> Data.obj("status",
				Data.obj("success", String.valueOf(accounts.byToken(r.token()) != null))));
		routes.put(JAS + "getCompanyDetailInfo.json", this::companyInfo);
		routes.put(JAS + "getCompanyReviewList.json", this::reviewList);
		routes.put(JAS + "getCompanyInterviewList.json", this::interviewList);
		routes.put(JAS + "getReviewFullDetails.json", this::reviewDetails);
		routes.put(JAS + "getInterviewFullDetails.json", this::interviewDetails);
		routes.put(JAS + "followUnfollow.json", this::follow);
		routes.put(JAS + "do-vote.json", this::vote);
		routes.put(JAS + "postInterviewComment.json", this::answer);
		routes.put(JAS + "postReview.json", this::postReview);
		routes.put(JAS + "getProsCons.json", r -> Data.obj("pros", data.flat("pros"), "cons", data.flat("cons")));
		routes.put(JAS + "postInterview.json", this::postInterview);
		routes.put(JAS + "interviewSearch.json", this::interviewSearch);
		routes.put(JAS + "salarySearch.json", this::salarySearch);
		routes.put(JAS + "makeReferralRequest.json", this::referral);
		routes.put(JAS + "getReferralPool.json", this::referralPool);
		routes.put("/candidate/getJbReview.json", this::reviewCards);
		routes.put("/candidate/getJbInterview.json", this::questionCards);
		routes.put("/candidate/getJbPotentialCompany.json", this::potentialCards);
	}

	// ---------------------------------------------------------------- helpers

	private static String now() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(System.currentTimeMillis());
	}

	private static String ago(long t) {
		long days = (System.currentTimeMillis() - t) / (24L * 60 * 60 * 1000);
		return days <= 0 ? "Today" : days + " day(s) ago";
	}

	private static String name(Accounts.User u) {
		String n = Data.str(u.profile, "firstName");
		return n.isEmpty() ? u.email.substring(0, u.email.indexOf('@')) : n;
	}

	private static String url(String kind, int id) {
		return "/companyreviews/" + kind + "/" + id;
	}

	/** The company's logo address (no logos are held, so the app shows its placeholder). */
	private static String logo(int id) {
		return url("logo", id) + ".png";
	}

	/** The company of that name, added as a temporary company when nobody named it before. */
	private JsonObject companyNamed(String name, String id) {
		try {
			JsonObject byId = companies.get(Integer.parseInt(id.trim()));
			if (byId != null) {
				return byId;
			}
		} catch (NumberFormatException ignored) {
			// Not an id: look the name up.
		}
		for (JsonObject c : companies.values()) {
			if (Data.str(c, "name").equalsIgnoreCase(name.trim())) {
				return c;
			}
		}
		if (name.trim().isEmpty()) {
			return null;
		}
		JsonObject c = Data.obj("id", nextCompany, "name", name.trim(), "industryId", "", "founded", "", "founders", "",
				"turnover", "", "headquarters", "", "employees", "", "website", "", "temporary", true);
		companies.put(nextCompany++, c);
		return c;
	}

	private static Set<Integer> idSet(String s) {
		Set<Integer> out = new LinkedHashSet<>();
		for (String p : s.split("[,\\s]+")) {
			try {
				out.add(Integer.parseInt(p.trim()));
			} catch (NumberFormatException ignored) {
				// Skip a non-numeric id.
			}
		}
		return out;
	}

	private List<JsonObject> reviewsOf(int companyId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : reviews.values()) {
			if (r.get("companyId").getAsInt() == companyId && !Data.str(r, "reviewTitle").isEmpty()) {
				out.add(r);
			}
		}
		return out;
	}

	synchronized int reviewCount(int companyId) {
		return reviewsOf(companyId).size();
	}

	private float[] ratings(int companyId) {
		float[] sum = new float[5];
		int n = 0;
		for (JsonObject r : reviewsOf(companyId)) {
			// In the order the screens read them: salary, work-life balance, culture, career growth.
			float[] one = {num(r, "rattingSalary"), num(r, "rattingWorkLife"), num(r, "rattingCulture"), num(r, "rattingCareer")};
			float all = 0;
			for (int i = 0; i < 4; i++) {
				sum[i + 1] += one[i];
				all += one[i];
			}
			sum[0] += all / 4;
			n++;
		}
		if (n > 0) {
			for (int i = 0; i < 5; i++) {
				sum[i] = Math.round(sum[i] / n * 10) / 10f;
			}
		}
		return sum;
	}

	synchronized float rating(int companyId) {
		return ratings(companyId)[0];
	}

	private static float num(JsonObject o, String k) {
		try {
			return Float.parseFloat(Data.str(o, k).replace("/5", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private int jobCount(int companyId) {
		int n = 0;
		for (JsonElement j : data.jobs) {
			if (j.getAsJsonObject().get("companyId").getAsInt() == companyId && j.getAsJsonObject().get("live").getAsBoolean()) {
				n++;
			}
		}
		return n;
	}

	private int questionCount(int companyId) {
		int n = 0;
		for (JsonObject q : questions.values()) {
			n += q.get("companyId").getAsInt() == companyId ? 1 : 0;
		}
		return n;
	}

	private int followers(int companyId) {
		return accounts.followerCount(companyId);
	}

	private List<JsonObject> salaries() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : reviews.values()) {
			if (num(r, "salary") > 0) {
				out.add(r);
			}
		}
		return out;
	}

	private int salaryCount(int companyId) {
		int n = 0;
		for (JsonObject s : salaries()) {
			n += s.get("companyId").getAsInt() == companyId ? 1 : 0;
		}
		return n;
	}

	private JsonObject counts(int id) {
		return Data.obj("job", jobCount(id), "interview", questionCount(id), "review", reviewsOf(id).size(), "follow", followers(id),
				"salary", salaryCount(id));
	}

	private JsonObject individualRatings(int id) {
		float[] r = ratings(id);
		return Data.obj("overAllRating", r[0], "rating1", r[1], "rating2", r[2], "rating3", r[3], "rating4", r[4]);
	}

	private Set<String> roles() {
		Set<String> out = new LinkedHashSet<>();
		for (Map.Entry<String, JsonElement> e : data.flat("roles").entrySet()) {
			for (Map.Entry<String, JsonElement> r : e.getValue().getAsJsonObject().entrySet()) {
				out.add(r.getValue().getAsString());
			}
		}
		for (JsonObject r : reviews.values()) {
			if (!Data.str(r, "role").isEmpty()) {
				out.add(Data.str(r, "role"));
			}
		}
		for (JsonObject q : questions.values()) {
			if (!Data.str(q, "role").isEmpty()) {
				out.add(Data.str(q, "role"));
			}
		}
		return out;
	}

	private static JsonArray strings(Iterable<String> pool, String term, int limit) {
		JsonArray a = new JsonArray();
		for (String s : pool) {
			if (Data.has(s, term.trim()) && a.size() < limit) {
				a.add(s);
			}
		}
		return a;
	}

	// ---------------------------------------------------------------- companies

	private synchronized Object companySuggest(Req r) {
		JsonArray a = new JsonArray();
		int limit = r.getInt(10, "limit");
		for (JsonObject c : companies.values()) {
			if (Data.has(Data.str(c, "name"), r.get("term", "searchTerm").trim()) && a.size() < limit) {
				a.add(Data.obj("name", Data.str(c, "name"), "id", Data.str(c, "id")));
			}
		}
		return a;
	}

	private synchronized Object salaryCompanies(Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject c : companies.values()) {
			int id = c.get("id").getAsInt();
			int n = salaryCount(id);
			if (n > 0 && Data.has(Data.str(c, "name"), r.get("term", "searchText").trim())) {
				a.add(Data.obj("companyId", String.valueOf(id), "companyName", Data.str(c, "name"),
						"companyNameDisplay", Data.str(c, "name"), "countString", n + " salaries", "totalCount", String.valueOf(n)));
			}
		}
		return a;
	}

	private synchronized Object allCounts() {
		int jobsLive = 0;
		for (JsonElement j : data.jobs) {
			jobsLive += j.getAsJsonObject().get("live").getAsBoolean() ? 1 : 0;
		}
		int withReview = 0;
		for (JsonObject r : reviews.values()) {
			withReview += Data.str(r, "reviewTitle").isEmpty() ? 0 : 1;
		}
		return Data.obj("companyCount", companies.size(), "jobCount", jobsLive, "reviewCount", withReview,
				"salaryCount", salaries().size(), "userCount", accounts.userCount(), "interviewQuestionCount", questions.size(),
				"interviewAnswerCount", answers.size());
	}

	private synchronized Object skillKeywords(Req r) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject q : questions.values()) {
			for (JsonElement s : q.getAsJsonArray("skills")) {
				counts.merge(s.getAsString(), 1, Integer::sum);
			}
		}
		for (JsonElement j : data.jobs) {
			for (JsonElement s : j.getAsJsonObject().getAsJsonArray("skills")) {
				counts.merge(s.getAsString(), 1, Integer::sum);
			}
		}
		JsonArray a = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			if (Data.has(e.getKey(), r.get("term", "searchText").trim()) && a.size() < r.getInt(10, "limit")) {
				a.add(Data.obj("count", String.valueOf(e.getValue()), "skillName", e.getKey()));
			}
		}
		return a;
	}

	private JsonObject card(JsonObject c, Accounts.User u) {
		int id = c.get("id").getAsInt();
		return Data.obj("companyId", String.valueOf(id), "companyLogoUrl", logo(id), "companyName", Data.str(c, "name"),
				"companyReviewUrl", url("reviews", id), "companyUrl", url("company", id),
				"followingCompany", String.valueOf(u != null && accounts.follows(u, id)), "jobUrl", url("jobs", id),
				"interviewUrl", url("interviews", id), "temporaryCompany", Data.str(c, "temporary"),
				"individualRatings", individualRatings(id), "counts", counts(id));
	}

	private synchronized Object cards(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonObject all = new JsonObject();
		for (JsonObject c : companies.values()) {
			if (!c.get("temporary").getAsBoolean()) {
				all.add(Data.str(c, "id"), card(c, u));
			}
		}
		return all;
	}

	private synchronized Object companyInfo(Req r) {
		JsonObject c = companies.get(r.getInt(-1, "compId", "companyId"));
		if (c == null) {
			return Data.obj("status", "404", "message", "Company not found");
		}
		int id = c.get("id").getAsInt();
		Accounts.User u = accounts.byToken(r.token());
		List<String> competitors = new ArrayList<>();
		for (JsonObject o : companies.values()) {
			if (o != c && !Data.str(c, "industryId").isEmpty() && Data.str(o, "industryId").equals(Data.str(c, "industryId"))) {
				competitors.add(Data.str(o, "name"));
			}
		}
		return Data.obj("companyId", id, "companyName", Data.str(c, "name"), "companyLogoUrl", logo(id), "companyUrl", url("company", id),
				"companyReviewUrl", url("reviews", id), "jobUrl", url("jobs", id), "interviewUrl", url("interviews", id),
				"followingCompany", u != null && accounts.follows(u, id), "temporaryCompany", c.get("temporary").getAsBoolean(),
				"industry", Data.str(data.masters.get("industries"), Data.str(c, "industryId")), "founded", Data.str(c, "founded"),
				"founders", Data.str(c, "founders"), "turnover", Data.str(c, "turnover"), "headquarters", Data.str(c, "headquarters"),
				"employees", Data.str(c, "employees"), "companyWebSite", Data.str(c, "website"), "backgroundImage", "",
				"competitor", competitors, "reviewQuestionAnswesSection", new JsonArray(), "individualRatings", individualRatings(id),
				"counts", counts(id));
	}

	private Object follow(Req r) throws Exception {
		Accounts.User u = accounts.byToken(r.token());
		int id = r.getInt(-1, "compId", "companyId");
		synchronized (this) {
			if (u == null || !companies.containsKey(id)) {
				return "false";
			}
		}
		accounts.setFollow(u, id, !"0".equals(r.get("fflag")));
		return "true";
	}

	// ---------------------------------------------------------------- reviews

	private JsonObject reviewItem(JsonObject rv, Accounts.User u) {
		int id = rv.get("reviewId").getAsInt();
		// The screens know "recommends", "mixed-feelings" and anything else as "does not recommend".
		float overall = (num(rv, "rattingSalary") + num(rv, "rattingCulture") + num(rv, "rattingWorkLife") + num(rv, "rattingCareer")) / 4;
		String rec = overall >= 3.5f ? "recommends" : overall >= 2.5f ? "mixed-feelings" : "does-not-recommend";
		JsonArray ratings = new JsonArray();
		for (String[] k : new String[][] {{"Salary", "rattingSalary"}, {"Work-life balance", "rattingWorkLife"}, {"Culture", "rattingCulture"},
				{"Career growth", "rattingCareer"}}) {
			ratings.add(Data.obj("name", k[0], "value", Data.str(rv, k[1])));
		}
		return Data.obj("reviewId", String.valueOf(id), "reviewHeading", Data.str(rv, "reviewTitle"), "employerType", Data.str(rv, "employerType"),
				"postTime", ago(rv.get("time").getAsLong()), "postedBy", Data.str(rv, "postedBy"), "ratings", ratings,
				"recommendMsg", rec, "reviewUrl", url("review", id),
				"upVoteCount", String.valueOf(voteCount("R", id)), "viewCount", Data.str(rv, "views"),
				"isUpVoted", u != null && votes.contains(u.email + ":R:" + id));
	}

	private int voteCount(String type, int id) {
		int n = 0;
		for (String v : votes) {
			n += v.endsWith(":" + type + ":" + id) ? 1 : 0;
		}
		return n;
	}

	private synchronized Object reviewList(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		List<JsonObject> list = reviewsOf(r.getInt(-1, "compId", "companyId"));
		list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
		int size = Math.max(1, r.getInt(10, "size"));
		int page = Math.max(0, r.getInt(0, "page")) + 1; // the app counts pages from 0
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			out.add(reviewItem(list.get(i), u));
		}
		return Data.obj("reviews", out, "totalCount", list.size());
	}

	private synchronized Object reviewDetails(Req r) {
		JsonObject rv = reviews.get(r.getInt(-1, "reviewId"));
		if (rv == null) {
			return Data.obj("status", "404", "message", "Review not found");
		}
		rv.addProperty("views", rv.get("views").getAsInt() + 1);
		Accounts.User u = accounts.byToken(r.token());
		int id = rv.get("reviewId").getAsInt();
		int cid = rv.get("companyId").getAsInt();
		JsonObject item = reviewItem(rv, u);
		JsonArray pros = new JsonArray();
		JsonArray cons = new JsonArray();
		for (JsonElement p : rv.getAsJsonArray("pros")) {
			pros.add(Data.str(data.masters.get("pros"), p.getAsString()).isEmpty() ? p.getAsString() : Data.str(data.masters.get("pros"), p.getAsString()));
		}
		for (JsonElement p : rv.getAsJsonArray("cons")) {
			cons.add(Data.str(data.masters.get("cons"), p.getAsString()).isEmpty() ? p.getAsString() : Data.str(data.masters.get("cons"), p.getAsString()));
		}
		float overall = (num(rv, "rattingSalary") + num(rv, "rattingCulture") + num(rv, "rattingWorkLife") + num(rv, "rattingCareer")) / 4;
		return Data.obj("reviewId", String.valueOf(id), "reviewTitle", Data.str(rv, "reviewTitle"), "companyId", String.valueOf(cid),
				"companyName", Data.str(companies.get(cid), "name"), "companyLogo", logo(cid), "overAllRating", String.valueOf(rating(cid)),
				"reviewOverAllRating", String.valueOf(Math.round(overall * 10) / 10f), "totalNoOfReview", String.valueOf(reviewsOf(cid).size()),
				"location", Data.str(rv, "locationName"), "typeOfEmployee", Data.str(rv, "employerType"), "employeeDesignation", Data.str(rv, "role"),
				"recoomendToJoin", num(rv, "rattingCareer") >= 3, "ratings", item.get("ratings"), "pros", pros, "cons", cons,
				"suggestionToEmployeer", Data.str(rv, "adviceForManagement"), "suggestionToEmployee", Data.str(rv, "adviceForEmployees"),
				"recommendMsg", Data.str(item, "recommendMsg"), "postedAgo", ago(rv.get("time").getAsLong()), "noOfViews", Data.str(rv, "views"),
				"upVoteCount", String.valueOf(voteCount("R", id)), "isUpVoted", u != null && votes.contains(u.email + ":R:" + id),
				"followStatus", String.valueOf(u != null && accounts.follows(u, cid)), "reviewURL", url("review", id),
				"companyURL", url("company", cid));
	}

	private static final String[] REVIEW_KEYS = {"employerType", "companyName", "role", "locationName", "rattingSalary",
			"rattingCulture", "rattingWorkLife", "rattingCareer", "reviewTitle", "pros", "cons", "adviceForEmployees",
			"adviceForManagement", "salary", "salaryCurrency", "marketStandard", "lastIncrement", "promotions", "trainings",
			"smartness", "punctual", "parties"};

	/** Three cards fill one review: card 1 creates it (a new reviewId), cards 2 and 3 add to it. */
	private Object postReview(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonObject body = r.json == null ? new JsonObject() : r.json;
		if (u == null) {
			return Data.obj("status", "failure", "cardNo", Data.str(body, "cardNo"), "message", "Please log in to post a review");
		}
		synchronized (this) {
			int reviewId = Data.num(body, "reviewId");
			JsonObject rv = reviews.get(reviewId);
			if (rv != null && !Data.str(rv, "author").equals(u.email)) {
				return Data.obj("status", "failure", "cardNo", Data.str(body, "cardNo"), "message", "This review belongs to another user");
			}
			if (rv == null) {
				JsonObject c = companyNamed(Data.str(body, "companyName"), Data.str(body, "companyId"));
				if (c == null) {
					return Data.obj("status", "failure", "cardNo", Data.str(body, "cardNo"), "message", "Please enter the company name");
				}
				reviewId = nextId++;
				rv = Data.obj("reviewId", reviewId, "companyId", c.get("id").getAsInt(), "author", u.email, "postedBy", name(u),
						"time", System.currentTimeMillis(), "views", 0, "pros", new JsonArray(), "cons", new JsonArray());
				reviews.put(reviewId, rv);
			}
			for (String k : REVIEW_KEYS) {
				JsonElement v = body.get(k);
				if (v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().isEmpty())) {
					rv.add(k, v.deepCopy());
				}
			}
			JsonObject out = new JsonObject();
			for (String k : REVIEW_KEYS) {
				out.add(k, rv.has(k) ? rv.get(k).deepCopy() : Data.el(""));
			}
			out.addProperty("companyId", String.valueOf(rv.get("companyId").getAsInt()));
			out.addProperty("companyName", Data.str(companies.get(rv.get("companyId").getAsInt()), "name"));
			out.addProperty("cardNo", Data.str(body, "cardNo"));
			out.addProperty("status", "1");
			out.addProperty("message", "Your review has been saved");
			out.addProperty("reviewId", reviewId);
			return out;
		}
	}

	// ---------------------------------------------------------------- interviews

	private Object postInterview(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonObject body = r.json == null ? new JsonObject() : r.json;
		if (u == null) {
			return Data.obj("status", "failure", "cardNo", Data.str(body, "cardNo"), "message", "Please log in to post an interview");
		}
		synchronized (this) {
			int postId = Data.num(body, "interviewPostId");
			JsonObject post = interviewPosts.get(postId);
			if (post == null) {
				JsonObject c = companyNamed(Data.str(body, "companyName"), Data.str(body, "companyId"));
				if (c == null) {
					return Data.obj("status", "failure", "cardNo", Data.str(body, "cardNo"), "message", "Please enter the company name");
				}
				postId = nextId++;
				post = Data.obj("interviewPostId", postId, "companyId", c.get("id").getAsInt(), "author", u.email,
						"role", Data.str(body, "role"), "locationName", Data.str(body, "locationName"), "questions", new JsonArray());
				interviewPosts.put(postId, post);
			}
			for (String k : new String[] {"role", "locationName"}) {
				if (!Data.str(body, k).isEmpty()) {
					post.addProperty(k, Data.str(body, k));
				}
			}
			JsonArray common = body.has("skills") && body.get("skills").isJsonArray() ? body.getAsJsonArray("skills") : new JsonArray();
			if (body.has("interviewQuestions") && body.get("interviewQuestions").isJsonArray()) {
				for (JsonElement q : body.getAsJsonArray("interviewQuestions")) {
					String text = q.isJsonObject() ? Data.str(q, "question") : q.getAsString();
					if (text.trim().isEmpty()) {
						continue;
					}
					JsonArray skills = q.isJsonObject() && q.getAsJsonObject().has("skills") && q.getAsJsonObject().get("skills").isJsonArray()
							? q.getAsJsonObject().getAsJsonArray("skills") : common;
					int qid = nextId++;
					questions.put(qid, Data.obj("questionId", qid, "question", text.trim(), "postId", postId,
							"companyId", post.get("companyId").getAsInt(), "role", Data.str(post, "role"), "skills", skills.deepCopy(),
							"author", u.email, "postedBy", name(u), "time", System.currentTimeMillis(), "views", 0));
					post.getAsJsonArray("questions").add(qid);
				}
			}
			int cid = post.get("companyId").getAsInt();
			JsonArray qs = new JsonArray();
			for (JsonElement id : post.getAsJsonArray("questions")) {
				qs.add(Data.obj("question", Data.str(questions.get(id.getAsInt()), "question")));
			}
			return Data.obj("status", "1", "cardNo", Data.str(body, "cardNo"), "companyId", String.valueOf(cid),
					"companyName", Data.str(companies.get(cid), "name"), "interviewPostId", String.valueOf(postId),
					"interviewQuestions", qs, "locationId", Data.str(post, "locationName"), "locationName", Data.str(post, "locationName"),
					"loginId", u.email, "mailSend", "false", "message", "Your interview has been saved", "role", Data.str(post, "role"),
					"skills", common, "interviewURL", url("interview", postId), "reviewURL", url("reviews", cid),
					"companyURL", url("company", cid), "companyReviewURL", url("reviews", cid));
		}
	}

	private List<JsonObject> answersOf(int questionId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : answers.values()) {
			if (a.get("parentId").getAsInt() == questionId) {
				out.add(a);
			}
		}
		return out;
	}

	private JsonObject interviewItem(JsonObject q, Accounts.User u) {
		int id = q.get("questionId").getAsInt();
		List<String> skills = new ArrayList<>();
		for (JsonElement s : q.getAsJsonArray("skills")) {
			skills.add(s.getAsString());
		}
		return Data.obj("questionId", id, "question", Data.str(q, "question"), "answersNo", answersOf(id).size(),
				"interviewUrl", url("interview", id), "postTime", ago(q.get("time").getAsLong()), "postedBy", Data.str(q, "postedBy"),
				"upVoteCount", voteCount("IQ", id), "viewCount", q.get("views").getAsInt(),
				"isUpVoted", u != null && votes.contains(u.email + ":IQ:" + id), "role", Data.str(q, "role"), "skills", skills);
	}

	private synchronized Object interviewList(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		int cid = r.getInt(-1, "compId", "companyId");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject q : questions.values()) {
			if (q.get("companyId").getAsInt() == cid) {
				list.add(0, q);
			}
		}
		int size = Math.max(1, r.getInt(10, "size"));
		int page = Math.max(0, r.getInt(0, "page")) + 1; // the app counts pages from 0
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			out.add(interviewItem(list.get(i), u));
		}
		return Data.obj("interviews", out, "totalCount", list.size());
	}

	private JsonObject answerItem(JsonObject a, Accounts.User u) {
		int id = a.get("commentId").getAsInt();
		return Data.obj("commentId", id, "commentText", Data.str(a, "commentText"), "username", Data.str(a, "username"),
				"fancyPostDate", ago(a.get("time").getAsLong()), "upVoteCount", voteCount("IA", id),
				"isUserVoted", u != null && votes.contains(u.email + ":IA:" + id));
	}

	private synchronized Object interviewDetails(Req r) {
		JsonObject q = questions.get(r.getInt(-1, "commentId", "questionId"));
		if (q == null) {
			return Data.obj("status", "404", "message", "Question not found");
		}
		q.addProperty("views", q.get("views").getAsInt() + 1);
		Accounts.User u = accounts.byToken(r.token());
		int id = q.get("questionId").getAsInt();
		int cid = q.get("companyId").getAsInt();
		List<JsonObject> all = answersOf(id);
		int size = Math.max(1, r.getInt(5, "size"));
		int page = Math.max(0, r.getInt(0, "page")) + 1; // the app counts pages from 0
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			list.add(answerItem(all.get(i), u));
		}
		JsonObject post = interviewPosts.get(q.get("postId").getAsInt());
		return Data.obj("interviewURL", url("interview", id), "reviewURL", url("reviews", cid), "companyURL", url("company", cid),
				"companyReviewURL", url("reviews", cid), "commentId", id, "commentText", Data.str(q, "question"),
				"interviewId", q.get("postId").getAsInt(), "viewCount", q.get("views").getAsInt(), "shareCount", 0,
				"upVoteCount", voteCount("IQ", id), "postDate", ago(q.get("time").getAsLong()), "totalAnswers", all.size(),
				"remaingAnswers", Math.max(0, all.size() - page * size), "loginId", Data.str(q, "author"), "username", Data.str(q, "postedBy"),
				"parentId", 0, "companyName", Data.str(companies.get(cid), "name"), "companyId", cid, "roleName", Data.str(q, "role"),
				"roleId", 0, "companyLogo", logo(cid), "isUserVoted", u != null && votes.contains(u.email + ":IQ:" + id), "commentType", "IQ",
				"jobTitle", Data.str(q, "role"), "interviewLocation", Data.str(post, "locationName"), "skills", q.get("skills").deepCopy(),
				"answers", list, "companyInterviewCount", questionCount(cid),
				"followStatus", String.valueOf(u != null && accounts.follows(u, cid)), "fancyPostDate", ago(q.get("time").getAsLong()));
	}

	private Object answer(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonObject body = r.json == null ? new JsonObject() : r.json;
		synchronized (this) {
			int parent = Data.num(body, "parentId");
			String text = Data.str(body, "commentText").trim();
			if (u == null || !questions.containsKey(parent) || text.isEmpty()) {
				return Data.obj("status", "failure", "message", u == null ? "Please log in" : text.isEmpty() ? "Please write an answer" : "Question not found");
			}
			int id = nextId++;
			JsonObject a = Data.obj("commentId", id, "parentId", parent, "commentText", text, "author", u.email, "username", name(u),
					"time", System.currentTimeMillis());
			answers.put(id, a);
			JsonObject out = answerItem(a, u);
			out.addProperty("status", "1");
			return out;
		}
	}

	/** objectType R review, IQ interview question, IA answer; voteStatus 1 up, 0 taken back. */
	private Object vote(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonObject body = r.json == null ? new JsonObject() : r.json;
		String type = Data.str(body, "objectType").isEmpty() ? r.get("objectType") : Data.str(body, "objectType");
		int id = Data.num(body, "objectId") != 0 ? Data.num(body, "objectId") : r.getInt(0, "objectId");
		String status = Data.str(body, "voteStatus").isEmpty() ? r.get("voteStatus") : Data.str(body, "voteStatus");
		synchronized (this) {
			boolean known = ("R".equals(type) && reviews.containsKey(id)) || ("IQ".equals(type) && questions.containsKey(id))
					|| ("IA".equals(type) && answers.containsKey(id));
			if (u == null || !known) {
				return Data.obj("status", "failure", "message", u == null ? "Please log in" : "Nothing to vote on", "voteStatus", "0");
			}
			String key = u.email + ":" + type + ":" + id;
			if ("0".equals(status)) {
				votes.remove(key);
			} else {
				votes.add(key);
			}
			return Data.obj("status", "success", "voteStatus", votes.contains(key) ? "1" : "0", "message", voteCount(type, id) + " vote(s)");
		}
	}

	private synchronized Object interviewSearch(Req r) {
		Set<Integer> comps = idSet(r.get("compids"));
		Set<String> skills = new LinkedHashSet<>();
		for (String s : r.get("skillnames").split(",")) {
			if (!s.trim().isEmpty()) {
				skills.add(s.trim().toLowerCase(Locale.ROOT));
			}
		}
		String roleFilter = r.get("roleids").trim();
		String text = r.get("searchText").trim();
		Accounts.User u = accounts.byToken(r.token());
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject q : questions.values()) {
			boolean ok = comps.isEmpty() || comps.contains(q.get("companyId").getAsInt());
			ok &= roleFilter.isEmpty() || Data.has(roleFilter, Data.str(q, "role"));
			// The text is a company or designation, or a skill picked from the suggestions.
			ok &= text.isEmpty() || Data.has(Data.str(q, "question") + " " + Data.str(q, "role") + " "
					+ Data.str(companies.get(q.get("companyId").getAsInt()), "name") + " " + Data.str(q, "skills"), text);
			if (!skills.isEmpty()) {
				boolean any = false;
				for (JsonElement s : q.getAsJsonArray("skills")) {
					any |= skills.contains(s.getAsString().toLowerCase(Locale.ROOT));
				}
				ok &= any;
			}
			if (ok) {
				found.add(0, q);
			}
		}
		// The filter screen sorts by jc_created_ts (newest first, as found is), jc_cnt_vote_up or jc_cnt_view.
		if ("popular".equalsIgnoreCase(r.get("sortBy")) || "jc_cnt_vote_up".equalsIgnoreCase(r.get("sortBy"))) {
			found.sort((a, b) -> voteCount("IQ", b.get("questionId").getAsInt()) - voteCount("IQ", a.get("questionId").getAsInt()));
		} else if ("jc_cnt_view".equalsIgnoreCase(r.get("sortBy"))) {
			found.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
		}
		int size = Math.max(1, r.getInt(10, "pageSize"));
		int page = Math.max(0, r.getInt(0, "pageIndex")) + 1; // the app counts pages from 0
		JsonArray results = new JsonArray();
		Map<Integer, Integer> compFacet = new LinkedHashMap<>();
		Map<String, Integer> skillFacet = new LinkedHashMap<>();
		Map<String, Integer> roleFacet = new LinkedHashMap<>();
		for (int i = 0; i < found.size(); i++) {
			JsonObject q = found.get(i);
			compFacet.merge(q.get("companyId").getAsInt(), 1, Integer::sum);
			for (JsonElement s : q.getAsJsonArray("skills")) {
				skillFacet.merge(s.getAsString(), 1, Integer::sum);
			}
			if (!Data.str(q, "role").isEmpty()) {
				roleFacet.merge(Data.str(q, "role"), 1, Integer::sum);
			}
			if (i >= (page - 1) * size && i < page * size) {
				int id = q.get("questionId").getAsInt();
				results.add(Data.obj("commentId", String.valueOf(id), "commentText", Data.str(q, "question"),
						"fancyPostDate", ago(q.get("time").getAsLong()), "interviewURL", url("interview", id),
						"isUserVoted", String.valueOf(u != null && votes.contains(u.email + ":IQ:" + id)), "roleName", Data.str(q, "role"),
						"totalAnswers", String.valueOf(answersOf(id).size()), "upVoteCount", String.valueOf(voteCount("IQ", id)),
						"username", Data.str(q, "postedBy"), "viewCount", Data.str(q, "views"), "skills", q.get("skills").deepCopy()));
			}
		}
		JsonArray cf = new JsonArray();
		compFacet.forEach((id, n) -> cf.add(Data.obj("id", String.valueOf(id), "name", Data.str(companies.get(id), "name"), "count", n)));
		JsonArray sf = new JsonArray();
		skillFacet.forEach((s, n) -> sf.add(Data.obj("name", s, "count", n)));
		JsonArray rf = new JsonArray();
		roleFacet.forEach((s, n) -> rf.add(Data.obj("id", s, "name", s, "count", n)));
		int pages = (found.size() + size - 1) / size;
		return Data.obj("results", results, "totalResultsCount", String.valueOf(found.size()), "currentPageIndex", String.valueOf(page - 1),
				"nextPageIndex", String.valueOf(page < pages ? page : -1), "previousPageIndex", String.valueOf(page > 1 ? page - 2 : -1),
				"companyFacets", cf, "skillFacets", sf, "roleFacets", rf, "interviewListURL", "/companyreviews/interviews");
	}

	/** Salaries that users gave in their reviews, grouped by company and role, in lakhs a year. */
	private synchronized Object salarySearch(Req r) {
		Set<Integer> comps = idSet(r.get("compids"));
		String roleFilter = r.get("roleids").trim();
		String text = r.get("searchText").trim();
		Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
		// The filter screen's choices: companies and roles among the salaries that match the text.
		Map<Integer, Integer> companyFacet = new LinkedHashMap<>();
		Map<String, Integer> roleFacet = new LinkedHashMap<>();
		for (JsonObject s : salaries()) {
			int cid = s.get("companyId").getAsInt();
			String role = Data.str(s, "role");
			if (!text.isEmpty() && !Data.has(role + " " + Data.str(companies.get(cid), "name"), text)) {
				continue;
			}
			companyFacet.merge(cid, 1, Integer::sum);
			if (!role.isEmpty()) {
				roleFacet.merge(role, 1, Integer::sum);
			}
			boolean ok = comps.isEmpty() || comps.contains(cid);
			ok &= roleFilter.isEmpty() || Data.has(roleFilter, role);
			if (ok) {
				groups.computeIfAbsent(cid + "|" + role.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(s);
			}
		}
		List<JsonObject> rows = new ArrayList<>();
		for (List<JsonObject> g : groups.values()) {
			int cid = g.get(0).get("companyId").getAsInt();
			float min = Float.MAX_VALUE;
			float max = 0;
			float sum = 0;
			for (JsonObject s : g) {
				float v = num(s, "salary");
				min = Math.min(min, v);
				max = Math.max(max, v);
				sum += v;
			}
			JsonObject c = companies.get(cid);
			String fa = "";
			for (Map.Entry<String, JsonElement> e : data.flat("roles").entrySet()) {
				for (Map.Entry<String, JsonElement> role : e.getValue().getAsJsonObject().entrySet()) {
					if (role.getValue().getAsString().equalsIgnoreCase(Data.str(g.get(0), "role"))) {
						fa = data.named("functionalAreas").getOrDefault(e.getKey(), "");
					}
				}
			}
			rows.add(Data.obj("companyId", cid, "companyName", Data.str(c, "name"), "companyLogo", logo(cid),
					"salaryTitle", Data.str(g.get(0), "role") + " salary", "employeeDesignation", Data.str(g.get(0), "role"),
					"cmpRating", ratings(cid)[0], "noRatedBy", reviewsOf(cid).size(), "companyURL", url("company", cid),
					"salaryMin", Math.round(min), "salaryMax", Math.round(max), "salaryMean", Math.round(sum / g.size() * 10) / 10f,
					"faName", fa, "roleGroupName", Data.str(g.get(0), "role"), "count", g.size()));
		}
		// The filter screen sorts by salaryMean or noRatedBy (how many gave a salary).
		if ("salary".equalsIgnoreCase(r.get("sortBy")) || "salaryMean".equalsIgnoreCase(r.get("sortBy"))) {
			rows.sort((a, b) -> Float.compare(b.get("salaryMean").getAsFloat(), a.get("salaryMean").getAsFloat()));
		} else if ("noRatedBy".equalsIgnoreCase(r.get("sortBy"))) {
			rows.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
		}
		int size = Math.max(1, r.getInt(10, "pageSize"));
		int page = Math.max(0, r.getInt(0, "pageIndex")) + 1; // the app counts pages from 0
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			out.add(rows.get(i));
		}
		JsonArray companyName = new JsonArray();
		companyFacet.forEach((id, n) -> companyName.add(Data.obj("id", String.valueOf(id), "name", Data.str(companies.get(id), "name"), "count", n)));
		JsonArray roleName = new JsonArray();
		roleFacet.forEach((role, n) -> roleName.add(Data.obj("id", role, "name", role, "count", n)));
		return Data.obj("results", out, "totalResults", String.valueOf(rows.size()), "filters", Data.obj("companyName", companyName,
				"roleName", roleName));
	}

	// ---------------------------------------------------------------- referrals

	private synchronized Object referral(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonElement job = null;
		for (JsonElement j : data.jobs) {
			if (Data.str(j, "adId").equals(r.get("jid").trim())) {
				job = j;
			}
		}
		if (u == null || job == null) {
			return "false";
		}
		referrals.computeIfAbsent(r.get("jid").trim(), k -> new LinkedHashSet<>()).add(u.email);
		// The referral request is the application: the job counts as applied for the user.
		accounts.jobs.applyFor(u, accounts.jobs.job(r.get("jid")));
		return "true";
	}

	private synchronized Object referralPool(Req r) {
		JsonObject job = null;
		for (JsonElement j : data.jobs) {
			if (Data.str(j, "adId").equals(r.get("jid").trim())) {
				job = j.getAsJsonObject();
			}
		}
		if (job == null) {
			return Data.obj("status", "failure", "message", "Job not found");
		}
		JsonObject c = companies.get(job.get("companyId").getAsInt());
		// ApplyByReferral reads referralUsersNo, status and the pool counted by designation and by experience.
		List<JsonObject> employees = accounts.employeesOf(Data.str(c, "name"));
		Map<String, Integer> designations = new LinkedHashMap<>();
		Map<String, Integer> experience = new LinkedHashMap<>();
		for (JsonObject p : employees) {
			String title = Data.str(p, "title");
			designations.merge(title.isEmpty() ? "Employee" : title, 1, Integer::sum);
			int years = Data.num(p, "workExpInYear");
			experience.merge(years < 2 ? "0-2 Yrs" : years < 5 ? "2-5 Yrs" : years < 10 ? "5-10 Yrs" : "10+ Yrs", 1, Integer::sum);
		}
		JsonObject designationMap = new JsonObject();
		designations.forEach((k, v) -> designationMap.addProperty(k, String.valueOf(v)));
		JsonObject experienceMap = new JsonObject();
		experience.forEach((k, v) -> experienceMap.addProperty(k, String.valueOf(v)));
		Accounts.User u = accounts.byToken(r.token());
		Set<String> asked = referrals.getOrDefault(Data.str(job, "adId"), Set.of());
		return Data.obj("status", "success", "companyName", Data.str(c, "name"), "referralUsersNo", String.valueOf(employees.size()),
				"designationMap", designationMap, "experienceMap", experienceMap, "requested", u != null && asked.contains(u.email));
	}

	// ---------------------------------------------------------------- home cards (api host)

	private synchronized Object reviewCards(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonArray cr = new JsonArray();
		List<JsonObject> list = new ArrayList<>(reviews.values());
		for (int i = list.size() - 1; i >= 0 && cr.size() < 10; i--) {
			JsonObject rv = list.get(i);
			if (Data.str(rv, "reviewTitle").isEmpty()) {
				continue;
			}
			int cid = rv.get("companyId").getAsInt();
			String date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(rv.get("time").getAsLong());
			cr.add(Data.obj("reviewId", Data.str(rv, "reviewId"), "reviewTitle", Data.str(rv, "reviewTitle"),
					"reviewLink", url("review", rv.get("reviewId").getAsInt()), "companyName", Data.str(companies.get(cid), "name"),
					"companyId", cid, "companyLink", url("company", cid), "creationDate", date, "date", date,
					"userLevel", Data.str(rv, "employerType"), "isFollowed", u != null && accounts.follows(u, cid)));
		}
		return Data.obj("cr", cr);
	}

	private synchronized Object questionCards(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		JsonArray iq = new JsonArray();
		List<JsonObject> list = new ArrayList<>(questions.values());
		for (int i = list.size() - 1; i >= 0 && iq.size() < 10; i--) {
			JsonObject q = list.get(i);
			int cid = q.get("companyId").getAsInt();
			List<String> skills = new ArrayList<>();
			for (JsonElement s : q.getAsJsonArray("skills")) {
				skills.add(s.getAsString());
			}
			String date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(q.get("time").getAsLong());
			iq.add(Data.obj("iqId", q.get("questionId").getAsInt(), "questionText", Data.str(q, "question"),
					"companyName", Data.str(companies.get(cid), "name"), "companyId", cid, "interviewPosition", Data.str(q, "role"),
					"interviewRoles", Data.str(q, "role"), "interviewSkills", String.join(", ", skills),
					"companyLink", url("company", cid), "interviewLink", url("interview", q.get("questionId").getAsInt()),
					"interviewId", q.get("postId").getAsInt(), "creationDate", date, "date", date,
					"isFollowed", u != null && accounts.follows(u, cid)));
		}
		return Data.obj("iq", iq);
	}

	/** Companies with live jobs in the user's functional areas that the user does not follow yet. */
	private synchronized Object potentialCards(Req r) {
		Accounts.User u = accounts.byToken(r.token());
		Set<Integer> ids = new LinkedHashSet<>();
		List<String> fa = u == null ? List.of() : Accounts.functionalAreas(u);
		for (JsonElement j : data.jobs) {
			JsonObject job = j.getAsJsonObject();
			if (job.get("live").getAsBoolean() && (fa.isEmpty() || fa.contains(Data.str(job, "faId")))) {
				ids.add(job.get("companyId").getAsInt());
			}
		}
		JsonArray pe = new JsonArray();
		for (Integer id : ids) {
			if (u != null && accounts.follows(u, id)) {
				continue;
			}
			pe.add(Data.obj("companyId", id, "companyName", Data.str(companies.get(id), "name"), "companyLogo", logo(id),
					"interviewCount", questionCount(id), "reviewCount", reviewsOf(id).size(), "isFollowed", false));
		}
		return Data.obj("pe", pe);
	}
}
