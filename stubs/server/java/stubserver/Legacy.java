// Part of the stand-in backend (see StubServer): the /mobile/*.html paths that the older screens build
// themselves (SplashScreen, SignInActivity, ManagePasswordActivity, RegistrationActivity, the old home,
// menu, job detail and message centre) and the forgot-password form of the older sign-in. They work on
// the same users, tokens, jobs, shortlists and applications as the keyed API of Accounts and Jobs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Legacy {

	private static final String M = "/mobile/";
	/** The newest app version code; SplashScreen gets the store link when it sends an older one. */
	static final int LATEST_APP_VERSION = 1;
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.cytavia.elderia";
	/** Whether the older splash sends a user who never signed in to the sign-in screen first. */
	static final boolean SHOW_REGISTRATION = true;
	/** The key of the app's com.util.EncDec, which encrypts the login of the older forgot-password form. */
	private static final String ENC_KEY = "YOUR_DES_KEY";

	private static final String[] PROFILE_KEYS = {"address1", "areaOfSpec", "bc", "birthDay", "birthMonth", "birthYear", "blog",
			"curEmpEndMonth", "curEmpEndYear", "curEmpStartMonth", "curEmpStartYear", "curIndustry", "degree2", "degree2Spec",
			"description", "docArray", "email3", "employmentType", "error", "experience", "gender", "googleDocs", "gtalk",
			"highestQualSpec", "indiatimesUser", "indusChild", "indusSel", "inst2Other", "institute", "institute2", "linkedin",
			"locOther", "locOther1", "msn", "nationality", "otherAreaOfSpec", "otherFuncArea", "otherIndus", "otherInst",
			"otherRole", "password", "peerPower", "prefLoc", "presLevel", "religion", "resulstSize", "roleSel", "slideshare",
			"smsCheck", "source", "status", "telCode", "telNumber", "telStdCode", "website", "yahoo", "yearOfPass1",
			"yearOfPass2", "youtube"};

	private final Data data;
	private final Accounts accounts;
	private final Jobs jobs;

	Legacy(Data data, Accounts accounts, Jobs jobs) {
		this.data = data;
		this.accounts = accounts;
		this.jobs = jobs;
	}

	void register(Map<String, StubServer.Route> routes) {
		routes.put(M + "upgrade", r -> r.getInt(0, "version") < LATEST_APP_VERSION ? STORE_URL + "\n" : "0\n");
		routes.put(M + "showRegistrationScreen.html", r -> SHOW_REGISTRATION + "\n");
		routes.put(M + "saveMobileTrackData.html", r -> Data.obj("status", r.get("uniqueId").isEmpty() ? "false" : "true"));
		routes.put(M + "validateUser.html", this::validateUser);
		routes.put(M + "getUserProfileSecure.html", this::profile);
		routes.put(M + "logoutUser.html", this::logout);
		routes.put(M + "changePasswordAPI.html", this::changePassword);
		routes.put(M + "getFunctionalAreaMaster.html", r -> Data.el(data.named("functionalAreas")));
		routes.put(M + "getFunctionalAreaOfSpecMaster.html", this::specialisations);
		routes.put(M + "tjMobileRegisterUser.html", this::registerUser);
		routes.put(M + "setEmploymentDetailsSecure.html", r -> saveSteps(r, false));
		routes.put(M + "setRegistrationStep3.html", r -> saveSteps(r, true));
		routes.put(M + "saveJobSecure.html", r -> onUser(r, u -> saveJob(u, r)));
		routes.put(M + "deleteSavedjobsSecure.html", r -> onUser(r, u -> u.shortlisted.remove(r.getInt(-1, "adId"))
				? Data.obj("status", "1", "message", "Job Successfully deleted") : Data.obj("status", "0", "message", "Job was not saved")));
		routes.put(M + "getSavedJobsSecure.html", r -> onUser(r, u -> jobPage(u, new java.util.ArrayList<>(u.shortlisted), r.getInt(1, "pageNo"),
				r.getInt(20, "resultperPage"), "appliedStatus")));
		routes.put(M + "getAppliedJobsSecure.html", r -> onUser(r, u -> jobPage(u, new java.util.ArrayList<>(u.applied.keySet()), r.getInt(1, "pageNo"),
				r.getInt(20, "count"), "appliedJobStatus")));
		routes.put(M + "getListResumeSecure.html", r -> onUser(r, this::resumes));
		routes.put(M + "applyJobSecure.html", r -> onUser(r, u -> applyJob(u, r)));
		routes.put(M + "getJobDetails.html", this::jobDetails);
		routes.put(M + "getSimilarJobsSecure.html", this::similarJobs);
		routes.put(M + "getRecommendedJobsSecure.html", r -> onUser(r, u -> recommended(u, r)));
		routes.put(M + "getCluster.html", this::industryCluster);
		routes.put("/naf/getGroupingByFolder.html", r -> onUser(r, this::folderCounts));
		routes.put("/naf/getFolderNotifications.html", r -> onUser(r, u -> folderPage(u, r)));
		routes.put("/naf/getParticularNotificationForAFolder.html", r -> onUser(r, u -> {
			for (Accounts.Message m : u.messages) {
				if (m.id.equals(r.get("id"))) {
					m.read = true;
					return note(m, -1, true);
				}
			}
			return Data.obj("error", "No such message");
		}));
		routes.put("/naf/deleteNotification.html", r -> accounts.byToken(r.token()) == null ? "false"
				: String.valueOf(accounts.withUser(r, u -> u.messages.removeIf(m -> m.id.equals(r.get("id"))))));
		routes.put("/candidate/forgetMobPassWord.html", r -> accounts.forgotPassword(accounts.byEmail(decrypt(r.get("login")))));
	}

	private Object validateUser(Req r) {
		Accounts.User u = accounts.byEmail(r.get("userId"));
		if (u == null || !u.password.equals(Accounts.plus(r.get("password")))) {
			return Data.obj("agent", "N", "validUser", "false", "token", "", "activeResumeId", "");
		}
		synchronized (accounts) {
			u.lastLogin = System.currentTimeMillis();
			return Data.obj("agent", "N", "validUser", "true", "token", accounts.newToken(u), "activeResumeId", String.valueOf(u.adId));
		}
	}

	private Object profile(Req r) throws Exception {
		if (accounts.byToken(r.token()) == null) {
			return Data.obj("error", "Invalid or expired token");
		}
		return accounts.withUser(r, this::legacyProfile);
	}

	/** The profile as the older screens' ProfileItem reads it: every key present, dates as date objects. */
	JsonObject legacyProfile(Accounts.User u) {
		JsonObject p = u.profile;
		JsonObject o = new JsonObject();
		for (String k : PROFILE_KEYS) {
			o.addProperty(k, Data.str(p, k));
		}
		for (int i = 1; i <= 4; i++) {
			for (String k : new String[] {"prevEmpDesignation", "prevEmpEndMonth", "prevEmpEndYear", "prevEmpName", "prevEmpStartMonth", "prevEmpStartYear"}) {
				o.addProperty(k + i, Data.str(p, k + i));
			}
		}
		// The older profile sends the preferred locations as the text of a JSON array.
		o.addProperty("prefLoc", Data.str(p, "prefLoc").isEmpty() ? "[]" : Data.str(p, "prefLoc"));
		String fa = Accounts.functionalAreas(u).isEmpty() ? "" : Accounts.functionalAreas(u).get(0);
		String mobile = Data.str(p, "mobileNumber");
		JsonObject emp = p.has("employmentDetailList") ? p.getAsJsonArray("employmentDetailList").get(0).getAsJsonObject() : new JsonObject();
		String[][] values = {{"adId", String.valueOf(u.adId)}, {"firstName", Data.str(p, "firstName")}, {"lastName", Data.str(p, "lastName")},
				{"emailAdd", u.email}, {"loginName", u.email}, {"loginSrlNo", String.valueOf(u.loginSrl)},
				{"cboWorkExpYear", Data.str(p, "workExpInYear").isEmpty() ? "0" : Data.str(p, "workExpInYear")},
				{"cboWorkExpMonth", Data.str(p, "workExpInMonth").isEmpty() ? "0" : Data.str(p, "workExpInMonth")},
				{"curLocation", Data.str(p, "curLocationName")}, {"funcArea", fa}, {"keySkills", Data.str(p, "skillSet")},
				{"lacSalary", Data.str(p, "lacSalary").isEmpty() ? "0" : Data.str(p, "lacSalary")},
				{"thousandSalary", Data.str(p, "thousandSalary").isEmpty() ? "0" : Data.str(p, "thousandSalary")},
				{"mobCountCode", Data.str(p, "mobileCountryCode")}, {"mobNumber", mobile},
				{"telOther", mobile.isEmpty() ? "" : Data.str(p, "mobileCountryCode") + "-" + mobile},
				{"resumeTitle", Data.str(p, "title")}, {"curEmpDesignation", Data.str(p, "currentRole")},
				{"curEmpName", Data.str(emp, "organizationName")}, {"highestQual", Data.str(p, "highestQualification")},
				{"dbNetStatus", u.netStatus}, {"netStatus", u.netStatus}};
		for (String[] kv : values) {
			o.addProperty(kv[0], kv[1]);
		}
		o.add("lastLoginDate", date(u.lastLogin));
		o.add("lastModifiedTime", date(u.resumeTime > 0 ? u.resumeTime : u.lastLogin));
		return o;
	}

	/** A date in the fields of java.util.Date's JSON form (year from 1900, month from 0). */
	static JsonObject date(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return Data.obj("date", String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "day", String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1),
				"hours", String.valueOf(c.get(Calendar.HOUR_OF_DAY)), "minutes", String.valueOf(c.get(Calendar.MINUTE)),
				"month", String.valueOf(c.get(Calendar.MONTH)), "seconds", String.valueOf(c.get(Calendar.SECOND)),
				"time", String.valueOf(millis), "timezoneOffset", String.valueOf(-c.getTimeZone().getOffset(millis) / 60000),
				"year", String.valueOf(c.get(Calendar.YEAR) - 1900));
	}

	private Object logout(Req r) {
		if (accounts.byToken(r.token()) == null) {
			return Data.obj("0", "Invalid or expired token");
		}
		accounts.logout(r.token());
		return Data.obj("0", "Successfully Logged out");
	}

	private Object changePassword(Req r) throws Exception {
		if (accounts.byToken(r.token()) == null) {
			return Data.obj("success", "false", "error", "Invalid or expired token");
		}
		return accounts.withUser(r, u -> {
			String password = Accounts.plus(r.get("newPassword"));
			if (password.length() < 6 || password.contains(" ")) {
				return Data.obj("success", "false", "error", "Password must be at least 6 characters long");
			}
			u.password = password;
			return Data.obj("success", "true");
		});
	}

	/** The areas of specialisation of the functional area; with no known area ("Select" sends -1), those of all areas. */
	private JsonObject specialisations(Req r) {
		JsonObject all = data.flat("specialisations");
		if (all.has(r.get("funcArea"))) {
			return all.getAsJsonObject(r.get("funcArea"));
		}
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> e : all.entrySet()) {
			for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
				out.add(s.getKey(), s.getValue());
			}
		}
		return out;
	}

	/** Runs the call for the user of the token; without one, the older screens' session error. */
	private Object onUser(Req r, Accounts.UserCall call) throws Exception {
		if (accounts.byToken(r.token()) == null) {
			return Data.obj("status", "-1", "message", "Invalid or expired token", "0", "Invalid or expired token");
		}
		return accounts.withUser(r, call);
	}

	private JsonObject saveJob(Accounts.User u, Req r) {
		JsonObject j = jobs.job(r.get("adId"));
		if (j == null) {
			return Data.obj("status", "1", "message", "Job not found");
		}
		// The screens take a saved job's message as a notice, so a new save answers none.
		if (!u.shortlisted.add(j.get("adId").getAsInt())) {
			return Data.obj("status", "1", "message", "Sorry, this Ad cannot be clipped. It has already been clipped.");
		}
		return Data.obj("status", "0", "message", "");
	}

	/** Every resume of the user, oldest first; until one is uploaded, the profile's own (no file). */
	private Object resumes(Accounts.User u) {
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (Accounts.Resume c : u.resumes) {
			list.add(resume(u, c.adId, "resume_" + c.adId + ".txt", c.title));
		}
		if (list.size() == 0) {
			list.add(resume(u, u.adId, "", ""));
		}
		return list;
	}

	private static JsonObject resume(Accounts.User u, int adId, String path, String title) {
		String t = !title.isEmpty() ? title : !Data.str(u.profile, "title").isEmpty() ? Data.str(u.profile, "title") : "Resume " + adId;
		return Data.obj("adId", String.valueOf(adId), "netStatus", Integer.parseInt(u.netStatus), "savedResumePath", path,
				"descriptionComment", Data.str(u.profile, "title"), "title", t);
	}

	private JsonObject applyJob(Accounts.User u, Req r) {
		JsonObject j = jobs.job(r.get("jobid", "jobId", "adId"));
		if (j != null && u.applied.containsKey(j.get("adId").getAsInt())) {
			return Data.obj("actualCount", "0", "JobClosed", "Job Already Applied");
		}
		JsonObject out = jobs.applyFor(u, j);
		if (!"0".equals(Data.str(out, "id"))) {
			return Data.obj("actualCount", "0", "JobClosed", "JobClosed");
		}
		u.appliedWith.put(j.get("adId").getAsInt(), r.getInt(u.adId, "resumeId"));
		return Data.obj("actualCount", "1", "message", Data.str(out, "message"));
	}

	/** A page of saved or applied jobs: [{"totalJobcount", "secureJobList"}], or [] when there are none. */
	private Object jobPage(Accounts.User u, java.util.List<Integer> ids, int page, int perPage, String statusKey) {
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		perPage = Math.max(1, perPage);
		for (int i = Math.max(0, (page - 1) * perPage); i < Math.min(ids.size(), page * perPage); i++) {
			JsonObject j = jobs.job(String.valueOf(ids.get(i)));
			boolean applied = u.applied.containsKey(ids.get(i));
			list.add(Data.obj("adId", String.valueOf(ids.get(i)), "title", Data.str(j, "title"), "companyName", Data.str(j, "companyName"),
					"locationStr", Data.str(j, "jobLocation"), "skill", String.join(", ", Jobs.skills(j)), "workExp", Data.str(j, "expMin"),
					"workExp2", Data.str(j, "expMax"), statusKey, "appliedJobStatus".equals(statusKey) ? "Applied" : applied ? "Y" : "N"));
			if (u.appliedWith.containsKey(ids.get(i))) {
				list.get(list.size() - 1).getAsJsonObject().addProperty("resumeId", String.valueOf(u.appliedWith.get(ids.get(i))));
			}
		}
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		if (!ids.isEmpty()) {
			out.add(Data.obj("totalJobcount", String.valueOf(ids.size()), "secureJobList", list));
		}
		return out;
	}

	/** The job's details flat, under the names the older job detail screen reads. */
	private Object jobDetails(Req r) {
		r.params.put("jobId", r.get("jobid", "jobId", "adId"));
		JsonObject out = (JsonObject) jobs.details(r);
		if (!out.has("jobDetails")) {
			return Data.obj("error", Data.str(out, "message"));
		}
		JsonObject bean = out.getAsJsonObject("jobDetails").getAsJsonObject("jobDetailBean").deepCopy();
		bean.addProperty("salaryFormat", Data.str(bean, "salaryDisplay"));
		bean.addProperty("compDescComment", Data.str(bean, "hiringCompDetail"));
		bean.addProperty("postdate", Data.str(bean, "postingDate"));
		bean.addProperty("encLink", Data.str(bean, "adId"));
		bean.addProperty("lblTelOff", "");
		bean.addProperty("lblTelOther", "");
		return bean;
	}

	/** Jobs like the given one, as the older job detail screen's similar jobs list reads them. */
	private Object similarJobs(Req r) {
		r.params.put("jobId", r.get("jobid", "jobId"));
		Accounts.User u = accounts.byToken(r.token());
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (JsonElement e : ((JsonObject) jobs.similar(r)).getAsJsonArray("recSearchResult")) {
			JsonObject s = e.getAsJsonObject();
			boolean applied = u != null && u.applied.containsKey(Integer.parseInt(Data.str(s, "adId")));
			list.add(Data.obj("addId", Data.str(s, "adId"), "title", Data.str(s, "Title2"), "companyName", Data.str(s, "companyName"),
					"location", Data.str(s, "Location"), "keySkill", Data.str(s, "KeySkill"), "appliedStatus", applied ? "Y" : "N"));
		}
		return Data.obj("errorCode", list.size() == 0 ? 1 : 0, "totalJobcount", list.size(), "recommendedJobsList", list);
	}

	/** The jobs matching the profile, a page (pageNo from 0, resultSize) at a time. */
	private JsonObject recommended(Accounts.User u, Req r) {
		java.util.List<JsonObject> all = jobs.matching(u, 100);
		int size = Math.max(1, r.getInt(10, "resultSize"));
		int page = Math.max(0, r.getInt(0, "pageNo"));
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			JsonObject j = all.get(i);
			list.add(Data.obj("addId", Data.str(j, "adId"), "title", Data.str(j, "title"), "companyName", Data.str(j, "companyName"),
					"experience", Data.str(j, "experience"), "keySkill", String.join(", ", Jobs.skills(j)), "link", "/job/" + Data.str(j, "adId"),
					"location", Data.str(j, "jobLocation"), "appliedStatus", "N"));
		}
		return Data.obj("totalJobcount", String.valueOf(all.size()), "recommendedJobsList", list);
	}

	/** The live jobs counted per industry, in the key/value entry form of the older home's cluster list. */
	private JsonObject industryCluster(Req r) {
		Map<String, Integer> counts = new java.util.LinkedHashMap<>();
		for (JsonObject j : jobs.live()) {
			counts.merge(Data.str(j, "industryId"), 1, Integer::sum);
		}
		com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			String name = Data.str(data.masters.get("industries"), e.getKey());
			com.google.gson.JsonArray inner = new com.google.gson.JsonArray();
			inner.add(Data.obj("key", "count", "value", String.valueOf(e.getValue())));
			inner.add(Data.obj("key", "name", "value", name));
			inner.add(Data.obj("key", "actualName", "value", name));
			entries.add(Data.obj("key", e.getKey(), "value", Data.obj("entry", inner)));
		}
		return Data.obj("faCluster", Data.obj("entry", entries));
	}

	/** The older message centre's folders, each {"folder": count}, for the user's messages. */
	private Object folderCounts(Accounts.User u) {
		Map<String, Integer> counts = new java.util.LinkedHashMap<>();
		for (String f : new String[] {"j", "ja", "jas", "cs", "rv", "broadcast"}) {
			counts.put(f, 0);
		}
		for (Accounts.Message m : u.messages) {
			counts.computeIfPresent(m.folder, (k, v) -> v + 1);
		}
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			out.add(Data.obj(e.getKey(), e.getValue()));
		}
		return out;
	}

	/** One page (p from 1, pc a page) of a folder's messages, newest first, inside an outer array. */
	private Object folderPage(Accounts.User u, Req r) {
		java.util.List<Accounts.Message> in = new java.util.ArrayList<>();
		for (Accounts.Message m : u.messages) {
			if (m.folder.equals(r.get("folder"))) {
				in.add(0, m);
			}
		}
		int size = Math.max(1, r.getInt(15, "pc"));
		int page = Math.max(1, r.getInt(1, "p"));
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		for (int i = (page - 1) * size; i < Math.min(in.size(), page * size); i++) {
			list.add(note(in.get(i), in.size(), false));
		}
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		out.add(list);
		return out;
	}

	private JsonObject note(Accounts.Message m, int total, boolean withContent) {
		JsonObject o = Data.obj("id_", m.id, "rf", m.read ? "y" : "n", "s", m.subject, "fo", m.folder, "ct", accounts.ct(m.time),
				"en", m.company, "ji", m.job != null ? Data.str(m.job, "adId") : "");
		if (total >= 0) {
			o.addProperty("nc", String.valueOf(total));
		}
		if (withContent) {
			o.addProperty("co", m.text);
		}
		return o;
	}

	/** The older failure form: {"1":{"entry":[{"key":field,"value":message}]}}. */
	private static JsonObject failure(String key, String message) {
		return Data.obj("1", Data.obj("entry", Data.el(java.util.List.of(Data.obj("key", key, "value", message)))));
	}

	/** Step one of the older registration: the form's key JSON, funcArea and resumeText, as the keyed registration takes them. */
	private Object registerUser(Req r) {
		JsonObject k;
		try {
			k = JsonParser.parseString(r.get("key")).getAsJsonObject();
		} catch (RuntimeException e) {
			return failure("key", "Invalid registration data");
		}
		String location = Data.str(k, "location").trim();
		String locId = "";
		for (Map.Entry<String, String> e : data.named("locations").entrySet()) {
			locId = e.getValue().equalsIgnoreCase(location) ? e.getKey() : locId;
		}
		String[][] map = {{"emailAdd", "email"}, {"password", "password"}, {"retypePassword", "password"}, {"mobCountCode", "tel_code"},
				{"mobNumber", "mobile"}, {"firstName", "first_name"}, {"cboWorkExpYear", "exp_yrs"}, {"cboWorkExpMonth", "exp_months"},
				{"skillSet", "key_skills"}};
		for (String[] m : map) {
			r.params.put(m[0], Data.str(k, m[1]).trim());
		}
		r.params.put(locId.isEmpty() ? "curLocOther" : "curLocation", locId.isEmpty() ? location : locId);
		r.params.put("lacSalary", String.valueOf(Data.num(k, "salary_lacs") / 100000));
		r.params.put("thousandSalary", String.valueOf(Data.num(k, "salary_thousand") / 1000));
		if (!r.get("resumeText").isEmpty()) {
			r.files.put("upfile", new Req.Part("resume.txt", "text/plain", r.get("resumeText").getBytes(StandardCharsets.UTF_8)));
		}
		JsonObject out = (JsonObject) accounts.registerUser(r);
		if (!out.has("tokenId")) {
			Map.Entry<String, JsonElement> e = out.entrySet().iterator().next();
			return failure(e.getKey(), e.getValue().getAsString());
		}
		Accounts.User u = accounts.byToken(out.get("tokenId").getAsString());
		synchronized (accounts) {
			u.profile.addProperty("lastName", Data.str(k, "last_name").trim());
		}
		return Data.obj("status", "success", "tokenValue", out.get("tokenId").getAsString(), "activeResumeId", u.adId);
	}

	/** Steps two (employers, under the older profile's names) and three (education, headline, area, preferred location). */
	private Object saveSteps(Req r, boolean three) throws Exception {
		if (accounts.byToken(r.token()) == null) {
			return failure("token", "Invalid or expired token");
		}
		JsonObject k;
		try {
			k = JsonParser.parseString(r.get("key")).getAsJsonObject();
		} catch (RuntimeException e) {
			return failure("key", "Invalid registration data");
		}
		return accounts.withUser(r, u -> {
			if (!three) {
				if (Data.str(k, "curEmpName").trim().isEmpty()) {
					return failure("curEmpName", "Company name cannot be left blank");
				}
				for (Map.Entry<String, JsonElement> e : k.entrySet()) {
					if (e.getKey().startsWith("curEmp") || e.getKey().startsWith("prevEmp")) {
						u.profile.addProperty(e.getKey(), e.getValue().getAsString());
					}
				}
				r.params.put("currCompName", Data.str(k, "curEmpName"));
				r.params.put("curEmpDesignation", Data.str(k, "curEmpDesignation"));
				r.params.put("currentRole", Data.str(k, "curEmpDesignation"));
			} else {
				if (Data.str(k, "resume_headline").trim().isEmpty()) {
					return failure("resume_headline", "Resume headline cannot be left blank");
				}
				if (r.getInt(-1, "funcArea") < 0) {
					return failure("funcArea", "Please select a functional area");
				}
				r.params.put("title", Data.str(k, "resume_headline").trim());
				r.params.put("highestQualification", Data.str(k, "high_education"));
				r.params.put("funcAreaSpecId", r.get("aos"));
				u.profile.addProperty("yearOfPass1", Data.str(k, "year_of_passing"));
				java.util.List<String> pref = new java.util.ArrayList<>();
				for (String l : r.get("prefLoc").split(",")) {
					if (!l.trim().isEmpty()) {
						pref.add(l.trim());
					}
				}
				u.profile.addProperty("prefLoc", Data.el(pref).toString());
				u.profile.addProperty("areaOfSpec", Data.str(data.flat("specialisations").get(r.get("funcArea")), r.get("aos")));
			}
			accounts.applyRegistrationFields(u, r);
			return Data.obj("status", "success");
		});
	}

	/** Reverses com.util.EncDec.encrypt with Utility.encryptWithSlashAndPlus's replacements. */
	static String decrypt(String text) {
		try {
			String b64 = text.replace("__NEWLINE__", "").replace("__SLASH__", "/").replace("__PLUS__", "+").replace(" ", "+");
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(ENC_KEY.replace("-", "").getBytes(StandardCharsets.UTF_8))));
			return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
		} catch (Exception | Error e) {
			return "";
		}
	}
}
