// Part of the stand-in backend (see StubServer): users and their tokens (register, complete registration,
// log in with the password checked, forgot and change password, hibernate), the profile that every widget
// update changes, profile progress, e-mail and mobile verification, inbox and recruiter messages,
// notifications and their read marks, mailer settings, the version check and the small account services.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Keeps every account in memory, with users keyed by lower-cased e-mail and each issued token
 * mapped to its user, and answers the app's account routes, which register() puts into the
 * server's route table by path. Most handlers reach their user through withUser (by token) or
 * withProfile (by loginId and adId). Both run the call while holding this object's lock, the same
 * lock the synchronized methods take, so user fields, counters and maps change under one monitor.
 * Each user's messages are stored newest first, and the inbox, count and notification routes pick
 * them out by folder code. Matching jobs and other openings come from the jobs field, which is not
 * set by the constructor and must be assigned before jobAlerts, inboxCounts, notifications or
 * onApplied run.
 */
final class Accounts {

	private static final String API = "/candidate/";
	private static final String NAF = "/naf/";
	/** The version code published in the store: 0 until a newer build is published (StubServer.publishVersion). */
	volatile int publishedVersion = 0;
	private static final long DAY = 24L * 60 * 60 * 1000;
	/**
	 * These are the labels that gethibernatestatus pairs with the modes Y and N; setHibernate
	 * stores only the Y/N mode, never these texts.
	 */
	static final String HIBERNATE_ON = "On: my profile is hidden from recruiters";
	static final String HIBERNATE_OFF = "Off: my profile is visible";

	/** One message, profile view or notification of a user. */
	static final class Message {
		final String id;
		/**
		 * The folder code: j is a recruiter mail, ja an application sent, rv a resume view, pb a
		 * bookmark, sys a code or reset mail, and sent a reply. The sys and sent folders are
		 * listed by none of this class's routes.
		 */
		final String folder;
		/**
		 * Epoch milliseconds; every route sends it out through ct, not as is.
		 */
		final long time;
		/**
		 * Null for sys mails and sent replies, so every reader checks it before taking the job's
		 * adId, title, location or experience.
		 */
		final JsonObject job;
		final String company;
		final String subject;
		final String text;
		/**
		 * Set by opening the message in the inbox, by showInterest and by markRead; nothing in
		 * this class sets it back to false.
		 */
		boolean read;
		/** The mail template of a recruiter mail: a reply is asked for, or (ForJob) an opening to apply to. */
		String template = "ContactTJCandidate.vm";
		/**
		 * Sent as target in the show-interest link and its parameters; onApplied switches an
		 * invite to ApplyNow.
		 */
		String target = "RecruiterReply";

		Message(String id, String folder, long time, JsonObject job, String company, String subject, String text) {
			this.id = id;
			this.folder = folder;
			this.time = time;
			this.job = job;
			this.company = company;
			this.subject = subject;
			this.text = text;
		}
	}

	static final class User {
		final String email;
		String password;
		final int adId;
		/**
		 * "20" from registration until completeRegistration sets "11". Only "11" counts as a
		 * complete profile in userProfile and loginAnswer.
		 */
		String netStatus = "20";
		/**
		 * Raised by every newToken. The registration token carries 1 and the first login 2, which
		 * is why loginAnswer treats loginSrl <= 2 as a first login.
		 */
		int loginSrl;
		boolean emailVerified;
		boolean mobileVerified;
		boolean fakeEmail;
		String verificationCode = "";
		String otp = "";
		/**
		 * Counts OTP sends. At 5, sendOtp refuses, and nothing in this class lowers it.
		 */
		int otpSent;
		/**
		 * Counts verify attempts since the last send; sendOtp resets it to 0.
		 */
		int otpTried;
		/**
		 * "Y" while hibernating, "N" otherwise; any login sets it back to "N".
		 */
		String hibernate = "N";
		String hibernateUntil = "";
		/**
		 * Empty means no reset is pending, and changePassword rejects a reset by code while it is
		 * empty.
		 */
		String resetCode = "";
		/**
		 * Empty until userPics stores a relative path for the uploaded photo.
		 */
		String profileUrl = "";
		byte[] photo;
		byte[] resume;
		/**
		 * 0 means no resume was ever uploaded. userProfile and resumeDetails both test for that
		 * value.
		 */
		long resumeTime;
		/**
		 * "" until answered, then "Y" or "N" (upper-cased by covidSave).
		 */
		String covid = "";
		boolean fraudBannerSeen;
		long lastLogin;
		/**
		 * Holds the profile JSON that the app reads. Registration, widget updates and the granular
		 * widgets write into it, and userProfile hands out a copy.
		 */
		final JsonObject profile = new JsonObject();
		/**
		 * Every alert starts as "1". updateMailer overwrites single keys with any non-empty value
		 * sent.
		 */
		final JsonObject mailer = Data.obj("cd", "1", "promo", "1", "cs", "1", "hrd", "1", "mobalert", "1",
				"jobalert", "1", "careerUpdate", "1");
		/**
		 * Keyed by job ad id and kept in insertion order. Here it is read by countApplied,
		 * hasApplied and appliedBySimilar.
		 */
		final Map<Integer, Long> applied = new LinkedHashMap<>();
		final Set<Integer> shortlisted = new LinkedHashSet<>();
		final List<Message> messages = new ArrayList<>();
		/**
		 * Ids of the form "a" + job adId, which markRead adds; they mark generated job alerts as
		 * read.
		 */
		final Set<String> readAlerts = new LinkedHashSet<>();
		/**
		 * Company ids the user follows; setFollow adds and removes them.
		 */
		final Set<Integer> followed = new LinkedHashSet<>();
		/** Every resume uploaded, oldest first; the first is the profile's own ad (adId), each further one an ad of its own. */
		final List<Resume> resumes = new ArrayList<>();
		/** The resume (ad id) each application of the older apply went out with, by job. */
		final Map<Integer, Integer> appliedWith = new LinkedHashMap<>();

		/**
		 * The e-mail is stored as given; registerUser passes it lower-cased so it matches the
		 * users key.
		 */
		User(String email, int adId) {
			this.email = email;
			this.adId = adId;
		}
	}

	/** An uploaded resume: its ad id, the title it was sent with, the file. */
	static final class Resume {
		final int adId;
		final String title;
		final byte[] data;

		Resume(int adId, String title, byte[] data) {
			this.adId = adId;
			this.title = title;
			this.data = data;
		}
	}

	private final Data data;
	Jobs jobs;
	/**
	 * Keyed by trimmed, lower-cased e-mail in registration order. Scans such as socialLogin and
	 * followerCount therefore visit users oldest first.
	 */
	private final Map<String, User> users = new LinkedHashMap<>();
	/**
	 * A token maps to its user until logout removes it. One user can hold several tokens, one per
	 * registration or login.
	 */
	private final Map<String, User> tokens = new HashMap<>();
	/**
	 * One counter shared by profiles and by every resume after a user's first. The two kinds of id
	 * therefore interleave, e.g. 100001 for a user, 100002 for that user's second resume, and
	 * 100003 for the next user.
	 */
	private int nextAdId = 100001;
	/**
	 * Message ids "m1", "m2" and so on are unique across all users. message() and markRead look
	 * them up by that text.
	 */
	private int nextMessage = 1;
	private final long epoch2011;

	Accounts(Data data) {
		this.data = data;
		long e;
		try {
			// The pattern matches this fixed text, so the catch only satisfies the checked
			// ParseException. The parse uses the JVM's default time zone, so the epoch follows the
			// server's zone.
			e = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).parse("01/01/2011 00:00:01").getTime();
		} catch (ParseException ex) {
			e = 1293840001000L;
		}
		epoch2011 = e;
	}

	/** Times in messages and notifications count milliseconds from 01/01/2011 00:00:01 local time. */
	String ct(long millis) {
		// A message stored at epoch2011 + 5000 ms is sent as "5000"; earlier times give negative
		// numbers.
		return String.valueOf(millis - epoch2011);
	}

	synchronized void logout(String token) {
		// Removes only this token; the user's other tokens stay valid.
		tokens.remove(token);
	}

	synchronized User byToken(String token) {
		// Null and empty tokens give null without touching the map.
		return token == null || token.isEmpty() ? null : tokens.get(token);
	}

	synchronized User byEmail(String email) {
		return email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT));
	}

	/** The token is Base64 of "loginId:loginSrlNo:expiryMillis", the layout Utility.decodeToken reads. */
	String newToken(User u) {
		u.loginSrl++;
		long expiry = System.currentTimeMillis() + 30 * DAY;
		String t = Base64.getEncoder().encodeToString((u.email + ":" + u.loginSrl + ":" + expiry).getBytes(StandardCharsets.UTF_8));
		tokens.put(t, u);
		return t;
	}

	/** The app pre-encodes '+' as the text %2B in passwords and country codes. */
	static String plus(String v) {
		// Only that escape is decoded: "%2B91" becomes "+91", while "%20" is left as it is.
		return v.replace("%2B", "+").replace("%2b", "+");
	}

	/**
	 * Each route is the prefix plus an endpoint name mapped to its handler. Routes that take no
	 * token (email check, master version, link decoding, social harvest, career lead) answer
	 * anyone.
	 */
	void register(Map<String, StubServer.Route> routes) {
		routes.put(API + "registeruser.json", this::registerUser);
		routes.put(API + "completeregistration.json", this::completeRegistration);
		routes.put(API + "userloginsecure.json", this::login);
		routes.put(API + "socialloginsecure.json", this::socialLogin);
		routes.put(API + "forgetpassword.json", this::forgotPassword);
		routes.put(API + "changepassword.json", this::changePassword);
		// Answers the text "true" or "false", looking up emailId or emailAdd.
		routes.put(API + "checkEmailAvailability.json", r -> Data.obj("emailExist", String.valueOf(byEmail(r.get("emailId", "emailAdd")) != null)));
		routes.put(API + "getuserprofile.json", this::userProfile);
		routes.put(API + "basicinfo.json", r -> withUser(r, u -> Data.obj("basicInfo", basicInfo(u))));
		routes.put(API + "userwidget.json", this::userWidget);
		routes.put(API + "userpics.json", this::userPics);
		routes.put(API + "savegranularwidget.json", this::granularWidget);
		routes.put(API + "getwidgetstatusdetails.json", r -> withUser(r, this::progress));
		routes.put(API + "skillGapWidget.html", r -> withUser(r, this::skillGap));
		routes.put(API + "getresumedetailsbyadid.json", r -> withUser(r, this::resumeDetails));
		routes.put(API + "fake-email-update.json", this::fakeEmailUpdate);
		routes.put(API + "verifyemail.json", this::verifyEmail);
		routes.put(API + "sendverificationemail.json", this::sendVerification);
		routes.put(API + "sendotpsms.json", this::sendOtp);
		routes.put(API + "otpverify.json", this::verifyOtp);
		routes.put(API + "mobver.html", this::trueCallerNumber);
		routes.put(API + "updatelogindate.json", this::loginDate);
		routes.put(API + "update-user-modified-time.json", r -> withUser(r, u -> Data.obj("message", "success")));
		// "9" once the availability question was answered Y or N, "0" before.
		routes.put(API + "user-availablity.json", r -> withUser(r, u -> Data.obj("status", "Y".equals(u.covid) || "N".equals(u.covid) ? "9" : "0")));
		routes.put(API + "create-user-availablity.json", this::covidSave);
		// Looked up by loginId and adId, not a token; the banner shows until
		// updateFraudBannerStatusForMobile marks it seen.
		routes.put(API + "getFraudBannerShowStatusForMobile.json", r -> withProfile(r, u -> Data.obj("showfraudbanner", !u.fraudBannerSeen)));
		routes.put(API + "updateFraudBannerStatusForMobile.json", r -> withProfile(r, u -> {
			u.fraudBannerSeen = true;
			return Data.obj("updatebannertracker", true);
		}));
		// A deep copy, so later changes to the answer cannot reach the stored settings.
		routes.put(API + "getmailersetting.json", r -> withUser(r, u -> Data.obj("userSubscriptionDetail", u.mailer.deepCopy())));
		routes.put(API + "updatemailersetting.json", this::updateMailer);
		// The modes the user can choose: key = the hibernateMode that sethibernatemode takes, value = its label.
		routes.put(API + "gethibernatestatus.json", r -> withUser(r, u -> Data.obj("Y", HIBERNATE_ON, "N", HIBERNATE_OFF)));
		routes.put(API + "sethibernatemode.json", this::setHibernate);
		routes.put(API + "getmasterdataversion.json", r -> Data.obj("version", String.valueOf(publishedVersion)));
		routes.put(API + "inbox-message.html", this::inbox);
		routes.put(API + "getinboxmessagecount.json", r -> withUser(r, this::inboxCounts));
		routes.put(API + "showinterest.json", this::showInterest);
		routes.put(API + "replyMassMail.json", this::reply);
		routes.put(API + "autologinparser.json", this::decodeLink);
		// Only checks that the JSON body has a "d" key; nothing is stored.
		routes.put(API + "savesocialprofileharvest.json", r -> Data.obj("saved", r.json != null && r.json.has("d") ? "true" : "false"));
		routes.put(API + "careerleads.json", this::careerLead);
		routes.put(NAF + "inbox/getGroupingByFolderForApp.html", this::notifications);
		routes.put(NAF + "inbox/markMessagesAsRead.html", this::markRead);
		routes.put(NAF + "subscription.html", this::subscription);
	}

	/**
	 * Lets a handler lambda throw checked exceptions through withUser and withProfile.
	 */
	interface UserCall {
		Object call(User u) throws Exception;
	}

	/** Runs the call for the user of the request's token, or answers the session error. */
	Object withUser(Req r, UserCall call) throws Exception {
		// The lookup takes the lock on its own. The handler then runs under a second hold of the
		// lock, which is reentrant, so calls inside it that synchronize again (byEmail, jobs
		// lookups back into this class) do not block.
		User u = byToken(r.token());
		if (u == null) {
			// The session error is an ordinary response body with status "401" in it.
			return Data.obj("status", "401", "message", "Invalid or expired token", "errMsg", "Invalid or expired token");
		}
		synchronized (this) {
			return call.call(u);
		}
	}

	/** For calls that name the profile (adId and loginId, as CheckFraudHelper sends them) instead of a token. */
	Object withProfile(Req r, UserCall call) throws Exception {
		User u = byEmail(r.get("loginId"));
		// The adId is compared as text, so "100001" matches and " 100001" does not. A missing
		// loginId or a wrong adId gives the same 401 body.
		if (u == null || !String.valueOf(u.adId).equals(r.get("adId"))) {
			return Data.obj("status", "401", "message", "No such profile", "errMsg", "No such profile");
		}
		synchronized (this) {
			return call.call(u);
		}
	}

	// ---------------------------------------------------------------- identity

	synchronized Object registerUser(Req r) {
		String email = r.get("emailAdd", "emailId").trim();
		String password = plus(r.get("password"));
		String retype = plus(r.get("retypePassword"));
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return Data.obj("emailAdd", "Please enter a valid email address");
		}
		if (byEmail(email) != null) {
			return Data.obj("emailAdd", "Email already registered");
		}
		if (password.length() < 6) {
			return Data.obj("password", "Password must be at least 6 characters long");
		}
		// An empty retype skips this check; a sent one must equal the password after '+' decoding.
		if (!retype.isEmpty() && !retype.equals(password)) {
			return Data.obj("password", "Passwords do not match");
		}
		String code = plus(r.get("mobCountCode"));
		String mobile = r.get("mobNumber", "mobileNumber").trim();
		// For +91 or no code, "9876543210" passes and "5876543210" fails. For "+44", any 6 to 15
		// digits pass.
		if (!mobile.matches("\\d{6,15}") || (("+91".equals(code) || code.isEmpty()) && !mobile.matches("[6789]\\d{9}"))) {
			return Data.obj("telNumber", "Invalid mobile number");
		}
		// A resume is needed unless a file, a degree or qualification is sent, or the path starts
		// with /mobile/.
		if (!r.files.containsKey("upfile") && r.get("highestQualification", "categorisedDegree").isEmpty() && !r.path.startsWith("/mobile/")) {
			return Data.obj("resume", "Resume cannot be left blank");
		}
		// The adId is taken before the fields are applied. A resume uploaded with the registration
		// then keeps this id, because the user has no resumes yet.
		User u = new User(email.toLowerCase(Locale.ROOT), nextAdId++);
		u.password = password;
		users.put(u.email, u);
		JsonObject p = u.profile;
		p.addProperty("adId", u.adId);
		p.addProperty("loginId", u.email);
		p.addProperty("loginEmail", email);
		p.addProperty("communicationEmail", email);
		p.addProperty("mobileNumber", mobile);
		p.addProperty("lastName", r.get("lastName"));
		// Defaults to +91 when no code is sent. applyRegistrationFields writes the code again only
		// when one is sent, so the default survives.
		p.addProperty("mobileCountryCode", code.isEmpty() ? "+91" : code);
		// Not asked at registration; the profile always carries it (the home tab reads it unchecked).
		p.addProperty("gender", "");
		applyRegistrationFields(u, r);
		p.addProperty("usrAdNetStatus", u.netStatus);
		// Six digits, from 100000 to 999999. It is kept for verifyEmail, and sendVerification
		// replaces it.
		u.verificationCode = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
		// The first token of a new user, so loginSrl becomes 1 and loginSrNo "1".
		String token = newToken(u);
		p.addProperty("tokenId", token);
		p.addProperty("loginSrNo", String.valueOf(u.loginSrl));
		return Data.obj("registrationStatus", "success", "tokenId", token);
	}

	/** The fields that registration and complete registration share. */
	void applyRegistrationFields(User u, Req r) {
		JsonObject p = u.profile;
		String fa = r.get("funcArea", "functionalAreaId");
		if (!fa.isEmpty()) {
			p.add("functionalAreaId", Data.el(List.of(fa)));
			// The master's name for the id, or the functionalAreaOther text when the id is not in
			// the master.
			p.add("functionalAreaName", Data.el(List.of(data.named("functionalAreas").getOrDefault(fa, r.get("functionalAreaOther")))));
		}
		if (!r.get("functionalAreaOther").isEmpty()) {
			p.addProperty("functionalAreaOther", r.get("functionalAreaOther"));
		}
		String spec = r.get("funcAreaSpecId");
		if (!spec.isEmpty()) {
			p.add("funcAreaSpecId", Data.el(List.of(spec)));
			// Specialisations are grouped by functional area id, then keyed by specialisation id.
			// An unknown pair falls back to funcAreaSpecOther.
			String name = Data.str(data.flat("specialisations").get(fa), spec);
			p.add("funcAreaSpecName", Data.el(List.of(name.isEmpty() ? r.get("funcAreaSpecOther") : name)));
		}
		if (!r.get("funcAreaSpecOther").isEmpty()) {
			p.addProperty("funcAreaSpecOther", r.get("funcAreaSpecOther"));
		}
		String loc = r.get("curLocation", "curLocationId");
		if (!loc.isEmpty()) {
			p.addProperty("curLocationId", loc);
			p.addProperty("curLocationName", data.named("locations").getOrDefault(loc, r.get("curLocOther")));
		}
		if (!r.get("curLocOther").isEmpty()) {
			p.addProperty("curLocOther", r.get("curLocOther"));
		}
		if (!r.get("cboWorkExpYear").isEmpty()) {
			// Months are stored only together with years. A missing or unreadable value becomes 0.
			p.addProperty("workExpInYear", r.getInt(0, "cboWorkExpYear"));
			p.addProperty("workExpInMonth", r.getInt(0, "cboWorkExpMonth"));
		}
		String skills = r.get("skillSet", "keySkills");
		if (!skills.isEmpty()) {
			p.addProperty("skillSet", skills);
		}
		// Pairs of request key and profile key; curEmpDesignation is stored as currentRole.
		for (String[] m : new String[][] {{"firstName", "firstName"}, {"title", "title"}, {"lacSalary", "lacSalary"},
				{"thousandSalary", "thousandSalary"}, {"curEmpDesignation", "currentRole"}, {"mobileNumber", "mobileNumber"}}) {
			if (!r.get(m[0]).isEmpty()) {
				p.addProperty(m[1], r.get(m[0]));
			}
		}
		if (!r.get("mobCountCode").isEmpty()) {
			p.addProperty("mobileCountryCode", plus(r.get("mobCountCode")));
		}
		String degree = r.get("categorisedDegree", "highestQualification");
		if (!degree.isEmpty()) {
			String level = r.get("highestQualification", "categorisedDegree");
			// RegistrationCompleteActivity sends back the "courseClassId-courseId" that it reads from gradList.
			int dash = degree.indexOf('-');
			if (dash > 0) {
				level = degree.substring(0, dash);
				degree = degree.substring(dash + 1);
			}
			p.addProperty("highestQualification", level);
			// The course name comes from the undergraduate degree master, or from the
			// qualification master when the first has no entry.
			JsonObject edu = Data.obj("adId", String.valueOf(u.adId), "courseClassId", level, "courseId", degree,
					"courseName", Data.str(data.masters.get("ugDegrees"), degree).isEmpty()
							? Data.str(data.masters.get("qualifications"), degree) : Data.str(data.masters.get("ugDegrees"), degree));
			JsonArray grads = new JsonArray();
			grads.add(edu);
			// Replaces any earlier gradList with this single entry.
			p.add("gradList", grads);
		}
		String company = r.get("currCompName", "curEmpName");
		if (!company.isEmpty()) {
			JsonObject emp = Data.obj("organizationName", company, "designation", r.get("curEmpDesignation"),
					"employmentType", r.get("employmentType"), "employmentTypeVal", Data.str(data.masters.get("employmentStatus"), r.get("employmentType")),
					"isCurrentEmployer", 1,
					"lacSalary", r.get("lacSalary"), "thousandSalary", r.get("thousandSalary"));
			JsonArray list = new JsonArray();
			list.add(emp);
			// Replaces any earlier employer list with this one current employer.
			p.add("employmentDetailList", list);
		}
		if (r.files.containsKey("upfile")) {
			keepResume(u, r);
			p.addProperty("resumeUploaded", true);
			p.addProperty("docModifiedTimeStr", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(u.resumeTime));
		}
		if (!r.get("pfId").isEmpty()) {
			// Stored as "pId:pfId"; socialLogin finds the user by the ":pfId" ending.
			p.addProperty("socialId", r.get("pId") + ":" + r.get("pfId"));
		}
	}

	/**
	 * Unlike withUser, a bad token gives an errorMsg body. This is the shape the completion screen
	 * gets for an expired session.
	 */
	private Object completeRegistration(Req r) throws Exception {
		User u = byToken(r.token());
		if (u == null) {
			return Data.obj("errorMsg", "Your session has expired. Please log in again.");
		}
		synchronized (this) {
			if (r.get("firstName").trim().isEmpty()) {
				return Data.obj("errorMsg", "Please enter your name");
			}
			applyRegistrationFields(u, r);
			// Marks the profile complete. userProfile then stops wrapping it as inCompleteProfile,
			// and loginAnswer sends no remaining fields.
			u.netStatus = "11";
			u.profile.addProperty("usrAdNetStatus", u.netStatus);
			return Data.obj("result", "success");
		}
	}

	private synchronized Object login(Req r) {
		String login = r.get("login", "userId", "loginId", "emailId", "emailAdd", "email", "username", "userName");
		String password = plus(r.get("password", "pwd", "passWord"));
		User u = byEmail(login);
		// An unknown e-mail and a wrong password give the same answer. The password is compared
		// exactly, after '+' decoding.
		if (u == null || !u.password.equals(password)) {
			return Data.obj("invalid", "true", "userBlocked", "Invalid email or password");
		}
		return loginAnswer(u);
	}

	private synchronized Object socialLogin(Req r) {
		String id = r.get("pfId", "socialId", "id");
		for (User u : users.values()) {
			// An empty id skips every user. A social id is only ever linked by registration's
			// pfId.
			if (!id.isEmpty() && Data.str(u.profile, "socialId").endsWith(":" + id)) {
				return loginAnswer(u);
			}
		}
		User byMail = byEmail(r.get("emailId", "email", "emailAdd", "login"));
		// The e-mail belongs to an account that has no link to this sign-in; nothing is linked
		// here.
		if (byMail != null && !id.isEmpty()) {
			return Data.obj("socialConnectUserExist", "true");
		}
		return Data.obj("invalid", "true", "userBlocked", "No account is linked to this sign-in");
	}

	private JsonObject loginAnswer(User u) {
		// Any login ends hibernation and clears its end date.
		if ("Y".equals(u.hibernate)) {
			u.hibernate = "N";
			u.hibernateUntil = "";
		}
		u.lastLogin = System.currentTimeMillis();
		String token = newToken(u);
		u.profile.addProperty("tokenId", token);
		u.profile.addProperty("loginSrNo", String.valueOf(u.loginSrl));
		JsonObject details = Data.obj("token", token, "firstName", Data.str(u.profile, "firstName"),
				"lastName", Data.str(u.profile, "lastName"), "activeResumeId", String.valueOf(u.adId),
				"isFirstLogin", u.loginSrl <= 2 ? "true" : "false", "validUser", "true", "agent", "N");
		return Data.obj("loginDetails", details, "basicInfo", basicInfo(u),
				"remaingFieldsForStep1User", "11".equals(u.netStatus) ? "" : String.join(",", missingStep1(u)));
	}

	private List<String> missingStep1(User u) {
		List<String> out = new ArrayList<>();
		for (String k : new String[] {"firstName", "title", "functionalAreaId", "curLocationId", "skillSet"}) {
			// A value whose text is "[]" counts as missing as well as an empty or absent one.
			if (Data.str(u.profile, k).isEmpty() || "[]".equals(Data.str(u.profile, k))) {
				out.add(k);
			}
		}
		return out;
	}

	JsonObject basicInfo(User u) {
		// itUser is "true" when functional area "1" is among the user's areas. isFakeEmail is sent
		// as a JSON boolean, the other flags as text.
		JsonObject b = Data.obj("title", Data.str(u.profile, "title"), "netStatus", u.netStatus,
				"itUser", String.valueOf(functionalAreas(u).contains("1")), "isFakeEmail", u.fakeEmail,
				"emailVerified", String.valueOf(u.emailVerified), "mobileVerified", String.valueOf(u.mobileVerified),
				"profileUrl", u.profileUrl, "hibernateStatus", u.hibernate);
		List<String> fa = functionalAreas(u);
		if (!fa.isEmpty()) {
			b.add("functionalAreaId", Data.el(fa));
		}
		return b;
	}

	/**
	 * Reads both an array of ids and a single value; a missing field gives an empty list.
	 */
	static List<String> functionalAreas(User u) {
		List<String> out = new ArrayList<>();
		JsonElement e = u.profile.get("functionalAreaId");
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				out.add(x.getAsString());
			}
		} else if (e != null && e.isJsonPrimitive()) {
			out.add(e.getAsString());
		}
		return out;
	}

	private synchronized Object forgotPassword(Req r) {
		// Answers the text "true" when the user exists, "false" otherwise.
		return forgotPassword(byEmail(r.get("login", "emailId", "email", "userId")));
	}

	synchronized String forgotPassword(User u) {
		if (u == null) {
			return "false";
		}
		// A number from 2^40 up to but not including 2^41, written in base 36. That range lies
		// between 36^7 and 36^8, so the code is always 8 characters.
		u.resetCode = Long.toString(ThreadLocalRandom.current().nextLong(1L << 40, 1L << 41), 36);
		System.out.println("stubserver: password reset code for " + u.email + " is " + u.resetCode);
		addMessage(u, new Message("m" + nextMessage++, "sys", System.currentTimeMillis(), null, "EldeRia",
				"Reset your password", "Use the code " + u.resetCode + " to set a new password."));
		return "true";
	}

	/**
	 * Two ways in: with a token, the user's own change; without one, an e-mail plus the reset
	 * code.
	 */
	private synchronized Object changePassword(Req r) {
		User u = byToken(r.token());
		String newPassword = plus(r.get("newPassword", "newPwd", "password"));
		if (u == null) {
			User byMail = byEmail(r.get("login", "emailId", "email"));
			String code = r.get("resetCode", "code");
			// An empty stored code rejects every attempt, so a reset needs forgotPassword first.
			if (byMail == null || byMail.resetCode.isEmpty() || !byMail.resetCode.equals(code)) {
				return Data.obj("invalid", "Invalid or expired session");
			}
			u = byMail;
		} else {
			// The settings screen sends the token and the new password only; a current password is checked when sent.
			String old = plus(r.get("oldPassword", "currentPassword", "oldPwd"));
			if (!old.isEmpty() && !u.password.equals(old)) {
				return Data.obj("invalid", "Current password is incorrect");
			}
		}
		if (newPassword.length() < 6) {
			return Data.obj("invalid", "Password must be at least 6 characters long");
		}
		u.password = newPassword;
		// Cleared after either way in, so a reset code works once.
		u.resetCode = "";
		return Data.obj("success", "true");
	}

	private Object setHibernate(Req r) throws Exception {
		return withUser(r, u -> {
			String mode = r.get("hibernateMode", "mode", "hibernate", "status", "flag");
			// "Y", "y", "true" in any case and "1" turn hibernation on; anything else, including
			// an empty mode, turns it off.
			u.hibernate = mode.equalsIgnoreCase("Y") || mode.equalsIgnoreCase("true") || mode.equals("1") ? "Y" : "N";
			// The end is stored as sent, unchecked, and only while hibernating.
			u.hibernateUntil = "Y".equals(u.hibernate) ? r.get("days", "hibernateDays", "duration", "till") : "";
			return Data.obj("sucessFlag", true);
		});
	}

	// ---------------------------------------------------------------- profile

	private Object userProfile(Req r) throws Exception {
		return withUser(r, u -> {
			// A deep copy, so the fields added below never stick to the stored profile.
			JsonObject p = u.profile.deepCopy();
			p.addProperty("usrAdNetStatus", u.netStatus);
			// A resume older than 90 days asks for a new one before an apply (InterventionActivity).
			p.addProperty("applyInterventionRequired", u.resumeTime != 0 && System.currentTimeMillis() - u.resumeTime > 90 * DAY);
			// The employment-type choosers of the preference and experience screens.
			p.add("typesOfEmployment", data.flat("employmentStatus").deepCopy());
			if (!p.has("employmentDetailList")) {
				// A profile without employers has an empty list, not none.
				p.add("employmentDetailList", new JsonArray());
			}
			if (!"11".equals(u.netStatus)) {
				return Data.obj("profileDetails", "inCompleteProfile", "userObject", p);
			}
			return Data.obj("profileDetails", p);
		});
	}

	/**
	 * Keys that a widget update can never overwrite: identity, session and status fields.
	 */
	private static final Set<String> FIXED = Set.of("tokenId", "adId", "loginId", "loginSrNo", "loginEmail",
			"widgetName", "isImageChanged", "usrAdNetStatus");

	private Object userWidget(Req r) throws Exception {
		return withUser(r, u -> {
			// The JSON body may wrap the changes in profileDetails; otherwise the whole body is
			// taken as the changes.
			JsonObject changes = r.json != null && r.json.has("profileDetails") && r.json.get("profileDetails").isJsonObject()
					? r.json.getAsJsonObject("profileDetails") : r.json;
			String widget = r.get("widgetName");
			if (changes != null && changes.has("widgetName")) {
				widget = Data.str(changes, "widgetName");
			}
			// An adId that is absent or 0 is allowed; any other id must be the user's own.
			if (changes != null && changes.has("adId") && Data.num(changes, "adId") != 0 && Data.num(changes, "adId") != u.adId) {
				return Data.obj("result", "failure", "invalid", "This profile belongs to another user", "profileUrl", u.profileUrl);
			}
			if (changes != null) {
				for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
					// Each sent value replaces the stored one whole, arrays included. A JSON null
					// is skipped, so it never erases a field.
					if (!FIXED.contains(e.getKey()) && !e.getValue().isJsonNull()) {
						u.profile.add(e.getKey(), e.getValue().deepCopy());
					}
				}
				// Recomputes the display names from the merged profile, and only for the id fields
				// this update sent.
				categoryNames(u.profile, changes);
			} else {
				// Multipart or form: plain fields (the resume upload sends title and the file).
				for (Map.Entry<String, String> e : r.params.entrySet()) {
					// Session parameters (token, source and the like) are left out as well as the
					// fixed keys.
					if (!FIXED.contains(e.getKey()) && !Set.of("source", "T", "t", "token", "S").contains(e.getKey())) {
						u.profile.addProperty(e.getKey(), e.getValue());
					}
				}
			}
			if (r.files.containsKey("upfile")) {
				keepResume(u, r);
				u.profile.addProperty("resumeUploaded", true);
				u.profile.addProperty("docModifiedTimeStr", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(u.resumeTime));
			}
			// Checked on every widget update, whatever it changed. A communication address that
			// differs from the login e-mail always clears e-mail verification.
			if (u.profile.has("communicationEmail") && !Data.str(u.profile, "communicationEmail").equalsIgnoreCase(u.email)) {
				u.emailVerified = false;
			}
			u.profile.addProperty("usrAdLastModifiedTime", String.valueOf(System.currentTimeMillis()));
			return Data.obj("result", "success", "profileUrl", u.profileUrl, "invalid", "", "tokenId", r.token(),
					"adId", String.valueOf(u.adId), "widgetName", widget, "skillSet", Data.str(u.profile, "skillSet"));
		});
	}

	/** The job category screen sends the ids of its choices only; their names come from the masters. */
	private void categoryNames(JsonObject p, JsonObject changes) {
		if (changes.has("functionalAreaId")) {
			p.add("functionalAreaName", Data.el(names(p, "functionalAreaId", id -> data.named("functionalAreas").getOrDefault(id, ""))));
		}
		if (changes.has("funcAreaSpecId")) {
			// One element, the names joined with commas, as that screen splits it.
			p.add("funcAreaSpecName", Data.el(List.of(String.join(",", names(p, "funcAreaSpecId", id -> grouped("specialisations", id))))));
		}
		if (changes.has("currentIndustryId")) {
			List<String> industries = names(p, "currentIndustryId", id -> Data.str(data.flat("industries"), id));
			p.add("currentIndustryName", Data.el(industries));
			// Under the group that the industry master lists them in.
			p.add("currentIndustryMapValues", Data.obj("Industries", industries));
		}
		if (changes.has("currentRoleMapId")) {
			// "<faId>-0-<roleId>", as the role master keys a role.
			p.addProperty("currentRole", String.join(",", names(p, "currentRoleMapId", id -> grouped("roles", id.substring(id.lastIndexOf('-') + 1)))));
		}
	}

	/** The names of the ids in a profile field: an array of ids, or of ids separated by spaces (the specialisations). */
	private static List<String> names(JsonObject p, String key, java.util.function.UnaryOperator<String> name) {
		List<String> out = new ArrayList<>();
		// Strips brackets and quotes from the field's text, then splits on commas and spaces:
		// ["1","2"] gives 1 and 2, and "12 13" gives 12 and 13.
		for (String id : Data.str(p, key).replace("[", "").replace("]", "").replace("\"", "").split("[,\\s]+")) {
			if (!id.isEmpty()) {
				out.add(name.apply(id));
			}
		}
		return out;
	}

	/** The name of an id in a master grouped by functional area (specialisations, roles). */
	private String grouped(String master, String id) {
		// The first functional-area group holding the id wins; no group gives "".
		for (Map.Entry<String, JsonElement> e : data.flat(master).entrySet()) {
			if (e.getValue().getAsJsonObject().has(id)) {
				return Data.str(e.getValue(), id);
			}
		}
		return "";
	}

	private Object userPics(Req r) throws Exception {
		return withUser(r, u -> {
			Req.Part pic = r.files.get("userPics");
			// A missing or empty file fails and keeps the current profileUrl.
			if (pic == null || pic.data.length == 0) {
				return Data.obj("result", "failure", "profileUrl", u.profileUrl, "invalid", "No picture was sent");
			}
			u.photo = pic.data;
			// A path under the app's own image host, which ends in "/".
			u.profileUrl = "photo/" + u.adId + "_" + System.currentTimeMillis() + ".jpg";
			return Data.obj("result", "success", "profileUrl", u.profileUrl);
		});
	}

	private Object granularWidget(Req r) throws Exception {
		return withUser(r, u -> {
			JsonObject p = u.profile;
			// The default branch takes any other widget name, such as CurrentDesignation from
			// progress, provided a designation is sent.
			switch (r.get("widgetName")) {
				case "Email":
					// The only check is a '@'. A changed address, like a changed mobile number,
					// must be verified again.
					if (!r.get("communicationEmail").contains("@")) {
						return Data.obj("status", "failure", "message", "Invalid email");
					}
					p.addProperty("communicationEmail", r.get("communicationEmail"));
					u.emailVerified = false;
					break;
				case "Mobile":
					p.addProperty("mobileNumber", r.get("mobile"));
					p.addProperty("mobileCountryCode", plus(r.get("mobCountCode")));
					u.mobileVerified = false;
					break;
				case "Salary":
					// Takes lacksSalary or lacSalary, and thousandsSalary or thousandSalary.
					p.addProperty("lacSalary", r.get("lacksSalary", "lacSalary"));
					p.addProperty("thousandSalary", r.get("thousandsSalary", "thousandSalary"));
					break;
				case "CurrentLocation":
					p.addProperty("curLocationId", r.get("currentLocation"));
					p.addProperty("curLocationName", data.named("locations").getOrDefault(r.get("currentLocation"), ""));
					break;
				case "Experience":
					p.addProperty("workExpInYear", r.getInt(0, "workExpInYear"));
					p.addProperty("workExpInMonth", r.getInt(0, "workExpInMonth"));
					break;
				default:
					if (r.get("designation").isEmpty()) {
						return Data.obj("status", "failure", "message", "Unknown widget");
					}
					p.addProperty("currentRole", r.get("designation"));
					break;
			}
			return Data.obj("status", "success");
		});
	}

	/**
	 * Absent, JSON null, an empty array or object, "" and the text "false" are unfilled. The
	 * number 0 counts as filled, because its text is "0".
	 */
	private static boolean filled(JsonObject p, String key) {
		JsonElement e = p.get(key);
		if (e == null || e.isJsonNull()) {
			return false;
		}
		if (e.isJsonArray()) {
			return e.getAsJsonArray().size() > 0;
		}
		if (e.isJsonObject()) {
			return e.getAsJsonObject().size() > 0;
		}
		String s = e.getAsString();
		return !s.isEmpty() && !"false".equals(s);
	}

	/** Completeness: the weights of the filled sections; the rest are pending. */
	JsonObject progress(User u) {
		JsonObject p = u.profile;
		Object[][] widgets = {
				{"EmailVerify", 5, u.emailVerified, "Verify your e-mail address"},
				{"MobileVerify", 5, u.mobileVerified, "Verify your mobile number"},
				{"personalInfoWidget", 10, filled(p, "firstName") && filled(p, "gender") && filled(p, "dateOfBirth"), "Add your personal details"},
				{"skillsResumeWidget", 15, filled(p, "skillSet"), "Add your key skills"},
				{"wordResumeWidget", 10, filled(p, "resumeUploaded"), "Upload your resume"},
				{"employmentDetailsWidget", 10, filled(p, "employmentDetailList") || filled(p, "currentRole"), "Add your employment details"},
				{"educationDetailsWidget", 10, filled(p, "gradList") || filled(p, "postGradList"), "Add your education"},
				{"jobCategoryIndustryWidget", 10, filled(p, "functionalAreaId") && filled(p, "currentIndustryId"), "Add your functional area and industry"},
				{"locationWidget", 5, filled(p, "curLocationId"), "Add your current location"},
				{"preferenceWidget", 5, filled(p, "prefLocationId") || filled(p, "preferredRoles"), "Add your job preferences"},
				{"otherDetailsWidget", 5, filled(p, "languageDetails"), "Add the languages you know"},
				// Pending while that alert is off: jobalert "0" and mobalert "1" are on, as the mailer settings read them.
				{"Jasubscription", 5, "0".equals(Data.str(u.mailer, "jobalert")), "Subscribe to job alerts"},
				{"Smssubscription", 5, "1".equals(Data.str(u.mailer, "mobalert")), "Subscribe to SMS alerts"}};
		int done = 0;
		int order = 1;
		List<String> remaining = new ArrayList<>();
		JsonObject idName = new JsonObject();
		JsonArray pending = new JsonArray();
		for (Object[] w : widgets) {
			// Every widget is listed under its position number from 1 to 13, done or not, so a
			// pending entry's order matches its key here.
			idName.addProperty(String.valueOf(order), (String) w[0]);
			if ((Boolean) w[2]) {
				done += (Integer) w[1];
			} else {
				remaining.add((String) w[0]);
				pending.add(Data.obj("name", w[0], "lifetime", "0", "tooltip", w[3], "weight", String.valueOf(w[1]),
						"granular", "N", "emailVerify", w[0].equals("EmailVerify") ? "N" : "", "desc", w[3], "order", String.valueOf(order)));
			}
			order++;
		}
		JsonObject granular = new JsonObject();
		int g = 1;
		String[][] checks = {{"Email", "communicationEmail"}, {"Mobile", "mobileNumber"}, {"Salary", "lacSalary"},
				{"CurrentLocation", "curLocationId"}, {"CurrentDesignation", "currentRole"}, {"Experience", "workExpInYear"}};
		// Only missing checks are numbered, from 1 upward: missing Salary and Experience give
		// {"1":"Salary","2":"Experience"}. A fake e-mail counts Email as missing even when it is
		// filled.
		for (String[] c : checks) {
			boolean missing = !filled(p, c[1]) || ("Email".equals(c[0]) && u.fakeEmail);
			if (missing) {
				granular.addProperty(String.valueOf(g++), c[0]);
			}
		}
		return Data.obj("widgetCompleteness", done, "widgetRemaining", remaining, "widgetIdName", idName,
				"sortedGranularWidgetList", granular, "pendingWidgetList", pending, "errMsg", "");
	}

	/** The skills that the jobs of the user's functional areas ask for and the profile lacks. */
	private JsonObject skillGap(User u) {
		String have = Data.str(u.profile, "skillSet").toLowerCase(Locale.ROOT);
		List<String> fa = functionalAreas(u);
		Set<String> gap = new LinkedHashSet<>();
		for (JsonElement j : data.jobs) {
			// With no functional area in the profile, every job's skills are considered. The
			// LinkedHashSet keeps each skill once, in first-seen order.
			if (fa.isEmpty() || fa.contains(Data.str(j, "faId"))) {
				for (JsonElement s : j.getAsJsonObject().getAsJsonArray("skills")) {
					if (!have.contains(s.getAsString().toLowerCase(Locale.ROOT))) {
						gap.add(s.getAsString());
					}
				}
			}
		}
		return Data.obj("adId", String.valueOf(u.adId), "skillValues", new ArrayList<>(gap), "keySkills", Data.str(u.profile, "skillSet"), "errMsg", "");
	}

	/** Keeps the request's uploaded resume (upfile, with its title) beside the user's others; it is the newest. */
	void keepResume(User u, Req r) {
		u.resume = r.files.get("upfile").data;
		u.resumeTime = System.currentTimeMillis();
		// The first resume takes the profile's adId and each later one a fresh id. With other
		// users registering in between, a second resume can get 100003 after 100001.
		u.resumes.add(new Resume(u.resumes.isEmpty() ? u.adId : nextAdId++, r.get("title"), u.resume));
		// The resume's text, as the resume screen shows it (HTML).
		u.profile.addProperty("txtDescription", new String(u.resume, StandardCharsets.UTF_8)
				.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>"));
	}

	private JsonObject resumeDetails(User u) {
		// With no resume, today's date is shown.
		long t = u.resumeTime == 0 ? System.currentTimeMillis() : u.resumeTime;
		return Data.obj("resumeDetails", Data.obj("docModifiedTimeStr", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(t)));
	}

	private Object fakeEmailUpdate(Req r) throws Exception {
		return withUser(r, u -> {
			// Changes only the communication address; the login e-mail and the users key stay as
			// they are.
			String email = r.get("emailAdd");
			if (!email.contains("@")) {
				return Data.obj("fakeEmail", true, "status", "failure", "message", "Please enter a valid email address");
			}
			User other = byEmail(email);
			// An address that is another user's login is refused; the user's own login address is
			// allowed.
			if (other != null && other != u) {
				return Data.obj("fakeEmail", true, "status", "failure", "message", "Email already registered");
			}
			u.profile.addProperty("communicationEmail", email);
			if (!r.get("mobNumber").isEmpty()) {
				u.profile.addProperty("mobileNumber", r.get("mobNumber"));
				u.profile.addProperty("mobileCountryCode", plus(r.get("mobCountCode")));
			}
			u.fakeEmail = false;
			u.emailVerified = false;
			return Data.obj("fakeEmail", false, "status", "success", "message", "Email updated", "basicInfo", basicInfo(u));
		});
	}

	private Object verifyEmail(Req r) throws Exception {
		return withUser(r, u -> {
			String code = r.get("verificationCode");
			// An empty or wrong code leaves the state as it was, so an already verified user still
			// gets "true".
			if (!code.isEmpty() && code.equals(u.verificationCode)) {
				u.emailVerified = true;
			}
			return Data.obj("emailVerify", String.valueOf(u.emailVerified));
		});
	}

	private Object sendVerification(Req r) throws Exception {
		return withUser(r, u -> {
			// A new code replaces the previous one, which stops working.
			u.verificationCode = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
			System.out.println("stubserver: e-mail verification code for " + u.email + " is " + u.verificationCode);
			addMessage(u, new Message("m" + nextMessage++, "sys", System.currentTimeMillis(), null, "EldeRia",
					"Verify your e-mail", "Your verification code is " + u.verificationCode));
			return Data.obj("sendVerificationEmail", true);
		});
	}

	private Object sendOtp(Req r) throws Exception {
		return withUser(r, u -> {
			// Five sends in all: after the third send, otpSendAttemptLeft is "2".
			if (u.otpSent >= 5) {
				return Data.obj("responsecode", "429", "message", "Too many attempts", "otpSendAttemptLeft", "0",
						"otpSMSBlocked", true, "sendOtpBlockTimeLeft", "24 hours");
			}
			u.otpSent++;
			u.otpTried = 0;
			// Four digits, from 1000 to 9999, delivered as a sys message and on standard output.
			u.otp = String.valueOf(1000 + ThreadLocalRandom.current().nextInt(9000));
			addMessage(u, new Message("m" + nextMessage++, "sys", System.currentTimeMillis(), null, "EldeRia",
					"Your OTP", "Your one-time password is " + u.otp));
			System.out.println("stubserver: OTP for " + u.email + " is " + u.otp);
			return Data.obj("responsecode", "200", "message", "OTP sent", "otpSendAttemptLeft", String.valueOf(5 - u.otpSent),
					"otpSMSBlocked", false, "sendOtpBlockTimeLeft", "");
		});
	}

	private Object verifyOtp(Req r) throws Exception {
		return withUser(r, u -> {
			u.otpTried++;
			boolean ok = !u.otp.isEmpty() && u.otp.equals(r.get("otp"));
			if (ok) {
				u.mobileVerified = true;
				// Cleared on success, so the same OTP cannot verify twice.
				u.otp = "";
			}
			// attemptremaining counts down from 3 and stops at 0: a fourth try reports 0 remaining
			// and 4 used.
			return Data.obj("responsecode", ok ? "200" : "400", "message", ok ? "Mobile number verified" : "Incorrect OTP",
					"attemptremaining", String.valueOf(Math.max(0, 3 - u.otpTried)), "attemptused", String.valueOf(u.otpTried));
		});
	}

	private Object trueCallerNumber(Req r) throws Exception {
		User u = byToken(r.token());
		if (u == null || r.get("mobNo").isEmpty()) {
			return "false";
		}
		synchronized (this) {
			u.profile.addProperty("mobileNumber", r.get("mobNo"));
			// Status "y" in any case marks the number verified; any other status clears the mark.
			u.mobileVerified = "y".equalsIgnoreCase(r.get("status"));
		}
		return "true";
	}

	private synchronized Object loginDate(Req r) {
		// Looks the user up by e-mail first and by token only when that fails.
		User u = byEmail(r.get("userId", "loginId"));
		if (u == null) {
			u = byToken(r.token());
		}
		if (u != null) {
			u.lastLogin = System.currentTimeMillis();
		}
		return Data.obj("status", u == null ? "failure" : "success");
	}

	private Object covidSave(Req r) throws Exception {
		return withUser(r, u -> {
			String v = r.get("parameters");
			if (!"Y".equalsIgnoreCase(v) && !"N".equalsIgnoreCase(v)) {
				return Data.obj("message", "failure");
			}
			// Stored upper-cased, so "y" becomes "Y" and the user-availablity check for "Y" or "N"
			// matches.
			u.covid = v.toUpperCase(Locale.ROOT);
			return Data.obj("message", "success");
		});
	}

	private Object updateMailer(Req r) throws Exception {
		JsonObject body = r.json != null && r.json.has("userSubscriptionDetail") ? r.json.getAsJsonObject("userSubscriptionDetail") : null;
		// The token comes from userSubscriptionDetail.tokenId in a JSON body, or from the request
		// otherwise.
		String token = body != null && body.has("tokenId") ? Data.str(body, "tokenId") : r.token();
		User u = byToken(token);
		if (u == null) {
			return Data.obj("status", "failure", "message", "Invalid or expired token");
		}
		synchronized (this) {
			for (String k : new String[] {"cd", "promo", "cs", "hrd", "mobalert", "jobalert", "careerUpdate"}) {
				String v = body != null && body.has(k) ? Data.str(body, k) : r.get(k);
				// Empty or unsent values keep the stored setting.
				if (!v.isEmpty()) {
					u.mailer.addProperty(k, v);
				}
			}
			return Data.obj("status", "saved");
		}
	}

	private Object careerLead(Req r) {
		// Needs a name and a phone or e-mail; nothing is stored.
		boolean ok = !r.get("n", "name").isEmpty() && !r.get("m", "mobile", "e", "email").isEmpty();
		return Data.obj("result", ok ? "success" : "failure", "msg", ok ? "We will call you back" : "Name and phone are required");
	}

	private Object decodeLink(Req r) {
		String q = r.json != null ? Data.str(r.json, "queryString") : r.get("queryString");
		int at = q.indexOf('?');
		Map<String, String> m = new LinkedHashMap<>();
		// Only the text after the first '?' is read. "x?adId=5&alt=a%20b" gives adId "5" and alt
		// "a b", and every other listed key "".
		for (String pair : (at >= 0 ? q.substring(at + 1) : q).split("&")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty name are dropped. The decoder turns '+' into a
			// space.
			if (eq > 0) {
				m.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		JsonObject p = new JsonObject();
		for (String k : new String[] {"bookingCenter", "adId", "alt", "trackingId", "featureId", "target", "landingPage",
				"queryCreptParam", "fromTJ", "utmSource", "loginId"}) {
			p.addProperty(k, m.getOrDefault(k, ""));
		}
		return Data.obj("autologinurlParams", p);
	}

	synchronized int userCount() {
		return users.size();
	}

	synchronized boolean follows(User u, int companyId) {
		return u.followed.contains(companyId);
	}

	synchronized void setFollow(User u, int companyId, boolean follow) {
		if (follow) {
			u.followed.add(companyId);
		} else {
			u.followed.remove(companyId);
		}
	}

	/**
	 * Scans every user; the count is not stored anywhere.
	 */
	synchronized int followerCount(int companyId) {
		int n = 0;
		for (User u : users.values()) {
			n += u.followed.contains(companyId) ? 1 : 0;
		}
		return n;
	}

	/** The profiles of the users whose current employer (employment details) is that company. */
	synchronized List<JsonObject> employeesOf(String company) {
		List<JsonObject> out = new ArrayList<>();
		for (User u : users.values()) {
			JsonElement list = u.profile.get("employmentDetailList");
			if (list != null && list.isJsonArray()) {
				for (JsonElement e : list.getAsJsonArray()) {
					// Compares the company name ignoring case, and skips entries whose
					// isCurrentEmployer text is "0".
					if (Data.str(e, "organizationName").equalsIgnoreCase(company) && !"0".equals(Data.str(e, "isCurrentEmployer"))) {
						// The stored profile itself, not a copy, goes into the list. Each user is
						// added once, whatever the number of matching entries.
						out.add(u.profile);
						break;
					}
				}
			}
		}
		return out;
	}

	synchronized int countApplied(int adId) {
		int n = 0;
		for (User u : users.values()) {
			n += u.applied.containsKey(adId) ? 1 : 0;
		}
		return n;
	}

	synchronized boolean hasApplied(User u, int adId) {
		return u.applied.containsKey(adId);
	}

	synchronized boolean hasShortlisted(User u, int adId) {
		return u.shortlisted.contains(adId);
	}

	/** Jobs that other users with a functional area in common applied to, and this user has not. */
	synchronized List<Integer> appliedBySimilar(User u) {
		// A user with no functional area matches nobody. Results follow user order, then each
		// user's application order.
		List<String> mine = functionalAreas(u);
		Set<Integer> out = new LinkedHashSet<>();
		for (User other : users.values()) {
			if (other == u) {
				continue;
			}
			boolean similar = false;
			for (String fa : functionalAreas(other)) {
				similar |= mine.contains(fa);
			}
			if (similar) {
				for (Integer id : other.applied.keySet()) {
					if (!u.applied.containsKey(id)) {
						out.add(id);
					}
				}
			}
		}
		return new ArrayList<>(out);
	}

	// ---------------------------------------------------------------- messages and notifications

	void addMessage(User u, Message m) {
		// Inserted at the front so lists read newest first. This method takes no lock; every
		// caller in this class already holds it.
		u.messages.add(0, m);
	}

	/** Applying to a job: the company acknowledges the application and views the profile. */
	synchronized void onApplied(User u, JsonObject job) {
		long now = System.currentTimeMillis();
		String company = Data.str(job, "companyName");
		addMessage(u, new Message("m" + nextMessage++, "ja", now, job, company, "Application sent: " + Data.str(job, "title"),
				"Your application for " + Data.str(job, "title") + " was sent to " + company + "."));
		addMessage(u, new Message("m" + nextMessage++, "j", now, job, company, "Thank you for applying: " + Data.str(job, "title"),
				"Dear candidate, we have received your application for " + Data.str(job, "title")
						+ ". Our team will review your profile and get back to you."));
		JsonObject other = jobs.otherOpening(u, job);
		if (other != null) {
			Message invite = new Message("m" + nextMessage++, "j", now, other, company, "New opening: " + Data.str(other, "title"),
					"Dear candidate, " + company + " has another opening for " + Data.str(other, "title")
							+ " that matches your application. Apply now if you are interested.");
			invite.template = "ContactTJCandidateForJob.vm";
			invite.target = "ApplyNow";
			addMessage(u, invite);
		}
		addMessage(u, new Message("m" + nextMessage++, "rv", now, job, company, company + " viewed your resume", ""));
		// A profile whose key skills include one the job asks for is also bookmarked by the company.
		String have = "," + Data.str(u.profile, "skillSet").toLowerCase(Locale.ROOT).replace(", ", ",") + ",";
		for (String skill : Jobs.skills(job)) {
			if (have.contains("," + skill.toLowerCase(Locale.ROOT) + ",")) {
				addMessage(u, new Message("m" + nextMessage++, "pb", now, job, company, company + " bookmarked your profile", ""));
				break;
			}
		}
	}

	/**
	 * A linear search over the user's messages; an unknown id gives null.
	 */
	private Message message(User u, String id) {
		for (Message m : u.messages) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	private Object inbox(Req r) throws Exception {
		return withUser(r, u -> {
			String mode = r.get("mode");
			String objectId = r.get("objectId");
			// Opening a message by objectId marks it read. The rv folder gets only an activity log
			// with readFlag Y.
			if (!objectId.isEmpty()) {
				Message m = message(u, objectId);
				if (m == null) {
					return Data.obj("status", "404", "message", "No such message");
				}
				m.read = true;
				if ("rv".equals(r.get("folder"))) {
					return Data.obj("activityLog", Data.obj("objectId", m.id, "readFlag", "Y"));
				}
				return messageDetail(u, m, r);
			}
			// Any mode not listed, including an empty one, pages the recruiter mail folder j;
			// sequence defaults to page 1.
			switch (mode) {
				case "inbox_JEA":
					return jobAlerts(u);
				case "inbox_PV":
					return folder(u, "rv", r.getInt(1, "sequence"));
				case "inbox_PB":
					return folder(u, "pb", r.getInt(1, "sequence"));
				default:
					return folder(u, "j", r.getInt(1, "sequence"));
			}
		});
	}

	private JsonObject folder(User u, String folder, int sequence) {
		List<Message> all = new ArrayList<>();
		for (Message m : u.messages) {
			if (m.folder.equals(folder)) {
				all.add(m);
			}
		}
		JsonArray list = new JsonArray();
		// Pages of 10: sequence 3 gives items 20 to 29, and 0 or less falls back to the first
		// page. resultCount is the folder's total, not the page size.
		int from = Math.max(0, (sequence - 1) * 10);
		for (int i = from; i < Math.min(all.size(), from + 10); i++) {
			Message m = all.get(i);
			JsonObject rec = new JsonObject();
			if (m.job != null) {
				rec.addProperty(Data.str(m.job, "adId"), Data.str(m.job, "title"));
			}
			list.add(Data.obj("notificationId", m.id, "readFlag", m.read ? "Y" : "N", "importantFlag", "N", "subject", m.subject,
					"folder", m.folder, "creationTime", ct(m.time), "EmployerName", m.company, "notificationCount", "1",
					"employerActionOnJobApply", m.job != null ? "Y" : "N", "jobId", m.job != null ? Data.str(m.job, "adId") : "",
					"recruitersMap", rec, "recEmailId", recruiterMail(m.company)));
		}
		return Data.obj("resultCount", String.valueOf(all.size()), "folderList", list);
	}

	private static String recruiterMail(String company) {
		return "hr@" + company.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + ".example";
	}

	private JsonObject messageDetail(User u, Message m, Req r) {
		String target = m.target;
		// Carries the message id as templateId and mailTrackSeqNo, which showInterest uses to find
		// and mark the message.
		String link = "/candidate/showinterest.json?target=" + target + "&templateId=" + m.id + "&sentDate=" + ct(m.time)
				+ "&mailTrackSeqNo=" + m.id + "&featureId=inbox&resumeid=" + u.adId + "&rm=" + m.id + "&elid=" + u.adId;
		JsonObject erd = Data.obj("subject", m.subject, "content", m.template, "templatemsg", m.text,
				"from_email", recruiterMail(m.company), "mte_name", m.company + " HR", "mte_mobile", "",
				"mte_location", m.job != null ? Data.str(m.job, "jobLocation") : "",
				"mte_minExp", m.job != null ? Data.str(m.job, "expMin") : "", "mte_maxExp", m.job != null ? Data.str(m.job, "expMax") : "",
				"mte_massMailCompLogo", "", "mte_linkedInProfile", "", "newLinkForShowIntrestAndReplyNow", link);
		if (m.job != null) {
			// Only messages tied to a job carry an apply link.
			erd.addProperty("applyNowURL", "/candidate/applyjob.json?adId=" + Data.str(m.job, "adId") + "&source=TJANDRD");
		}
		return Data.obj(
				"showInterestParams", Data.obj("target", target, "templateId", m.id, "sentDate", ct(m.time), "mailTrackSeqNo", m.id,
						"featureId", "inbox", "resumeid", String.valueOf(u.adId), "rm", m.id, "elid", String.valueOf(u.adId)),
				"replyParams", Data.obj("recruiterEmailId", recruiterMail(m.company), "resumeid", String.valueOf(u.adId),
						"sentDate", ct(m.time), "subject", "Re: " + m.subject, "templateId", m.id),
				"activityLog", Data.obj("content", "RecruiterMail.vm", "erd", erd));
	}

	/** The live jobs that match the profile, as one alert folder (jobsMap and recruitersMap). */
	private JsonObject jobAlerts(User u) {
		JsonObject jobsMap = new JsonObject();
		JsonObject recMap = new JsonObject();
		for (JsonObject j : jobs.matching(u, 10)) {
			String id = Data.str(j, "adId");
			jobsMap.addProperty(id, Data.str(j, "title"));
			// Each value is "company|companyId|experience|location|skill1,skill2", with the job's
			// adId as the key.
			recMap.addProperty(id, Data.str(j, "companyName") + "|" + Data.str(j, "companyId") + "|" + Data.str(j, "experience")
					+ "|" + Data.str(j, "jobLocation") + "|" + String.join(",", Jobs.skills(j)));
		}
		JsonArray folders = new JsonArray();
		// With no matching job, the folder list stays empty.
		if (jobsMap.size() > 0) {
			folders.add(Data.obj("creationTime", ct(System.currentTimeMillis()), "jobsMap", jobsMap, "recruitersMap", recMap));
		}
		return Data.obj("folderList", folders);
	}

	private JsonObject inboxCounts(User u) {
		int rv = 0;
		int j = 0;
		int ja = 0;
		for (Message m : u.messages) {
			// Counts unread messages only. The pb, sys and sent folders are not counted.
			if (!m.read) {
				if ("rv".equals(m.folder)) {
					rv++;
				} else if ("j".equals(m.folder)) {
					j++;
				} else if ("ja".equals(m.folder)) {
					ja++;
				}
			}
		}
		int alerts = 0;
		for (JsonObject job : jobs.matching(u, 10)) {
			// jas counts matching jobs whose alert id "a" + adId has not been marked read.
			if (!u.readAlerts.contains("a" + Data.str(job, "adId"))) {
				alerts++;
			}
		}
		return Data.obj("groupingByFolder", Data.obj("rv", rv, "j", j, "ja", ja, "jas", alerts));
	}

	private Object showInterest(Req r) {
		// A JSON body supplies tokenId; otherwise the request token is used. The answer is plain
		// text, not JSON.
		String token = r.json != null ? Data.str(r.json, "tokenId") : r.token();
		User u = byToken(token);
		if (u == null) {
			return "Invalid session";
		}
		String target = r.json != null ? Data.str(r.json, "target") : r.get("target");
		synchronized (this) {
			Message m = message(u, r.json != null ? Data.str(r.json, "templateId") : r.get("templateId"));
			// An unknown message id is still accepted when a target is sent; only both missing
			// fail.
			if (m == null && target.isEmpty()) {
				return "Message not found";
			}
			if (m != null) {
				m.read = true;
			}
		}
		return "Your request send successfully";
	}

	private Object reply(Req r) {
		String token = r.json != null ? Data.str(r.json, "tokenId") : r.token();
		User u = byToken(token);
		if (u == null) {
			return Data.obj("confimationMsg", "Invalid session", "status", "failure");
		}
		String to = r.json != null ? Data.str(r.json, "recruiterEmailId") : r.get("recruiterEmailId");
		String subject = r.json != null ? Data.str(r.json, "subject") : r.get("subject");
		if (to.isEmpty()) {
			return Data.obj("confimationMsg", "No recruiter to reply to", "status", "failure");
		}
		synchronized (this) {
			// Stored in the sent folder with the recruiter address in the company field; nothing
			// is delivered.
			addMessage(u, new Message("m" + nextMessage++, "sent", System.currentTimeMillis(), null, to, subject,
					r.json != null ? Data.str(r.json, "message") : r.get("message")));
		}
		return Data.obj("confimationMsg", "Your reply has been sent to " + to, "status", "success");
	}

	/** Folders as the app's NotificationAdapter reads them: j recruiter mails, ja job alerts, rv resume views. */
	private Object notifications(Req r) throws Exception {
		// An invalid token gets an empty messages object here, never withUser's 401 body.
		if (byToken(r.token()) == null) {
			return Data.obj("messages", new JsonObject());
		}
		return withUser(r, u -> {
			JsonArray j = new JsonArray();
			JsonArray ja = new JsonArray();
			JsonArray rv = new JsonArray();
			List<JsonObject> alerts = jobs.matching(u, 5);
			for (JsonObject job : alerts) {
				String id = "a" + Data.str(job, "adId");
				// Shown as posted (postedDaysAgo % 7) days before now: postedDaysAgo 9 gives 2
				// days ago.
				ja.add(Data.obj("_id", id, "ct", ct(System.currentTimeMillis() - Data.num(job, "postedDaysAgo") % 7 * DAY),
						"s", Data.str(job, "title") + " at " + Data.str(job, "companyName"), "fo", "ja", "rf", u.readAlerts.contains(id) ? "y" : "n"));
			}
			for (Message m : u.messages) {
				if ("j".equals(m.folder)) {
					j.add(Data.obj("_id", m.id, "ct", ct(m.time), "en", m.company, "s", m.subject, "fo", "j", "rf", m.read ? "y" : "n"));
				} else if ("ja".equals(m.folder)) {
					// Application messages follow the generated alerts in the ja list.
					ja.add(Data.obj("_id", m.id, "ct", ct(m.time), "s", m.subject, "fo", "ja", "rf", m.read ? "y" : "n"));
				} else if ("rv".equals(m.folder)) {
					rv.add(Data.obj("_id", m.id, "ct", ct(m.time), "en", m.company, "fo", "rv", "rf", m.read ? "y" : "n"));
				}
			}
			return Data.obj("messages", Data.obj("j", j, "ja", ja, "rv", rv));
		});
	}

	private Object markRead(Req r) {
		User u = byToken(r.token());
		if (u == null) {
			return "0";
		}
		int marked = 0;
		synchronized (this) {
			for (String id : r.get("ids").split(",")) {
				id = id.trim();
				// An "a" id always counts as marked, even for a job that does not exist. A message
				// id counts only when the message is found.
				if (id.startsWith("a")) {
					u.readAlerts.add(id);
					marked++;
				} else {
					Message m = message(u, id);
					if (m != null) {
						m.read = true;
						marked++;
					}
				}
			}
		}
		return marked > 0 ? "1" : "0";
	}

	/**
	 * Device id to "registration|ti". It is shared by all users, not stored per user.
	 */
	private final Map<String, String> subscriptions = new HashMap<>();

	private synchronized Object subscription(Req r) {
		String device = r.get("di");
		String reg = r.get("ri");
		// The newer callers (HomeFragment, HomeTabFragment) name the id's type in rt and take "true" as subscribed; the
		// older C2DM ones (C2DMReceiver/C2DMService, C2DMClientActivity) send no rt and take "success" as done.
		boolean older = r.get("rt").isEmpty();
		if (device.isEmpty() || reg.isEmpty()) {
			return older ? "failure" : "false";
		}
		boolean unsub = "unsub".equalsIgnoreCase(r.get("o"));
		// An unsubscribe is done when the device was subscribed; a subscribe when the device now is.
		boolean done;
		if (unsub) {
			// Unsubscribing a device that was never subscribed is not done.
			done = subscriptions.remove(device) != null;
		} else {
			subscriptions.put(device, reg + "|" + r.get("ti"));
			// A subscribe with both ids is always done; subscribing again replaces the earlier
			// registration.
			done = subscriptions.containsKey(device);
		}
		if (older) {
			return done ? "success" : "failure";
		}
		return String.valueOf(done);
	}
}
