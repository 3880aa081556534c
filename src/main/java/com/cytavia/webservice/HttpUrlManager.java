/*
 * Maps each HttpServiceType to a fixed endpoint URL through one lazily created shared instance.
 * getUrl picks the URL in a switch, where several types share one endpoint. It then passes the
 * result through withBaseUrl. When the elderia.baseUrl system property is set, withBaseUrl swaps
 * the scheme and host for that base, so every service can be pointed at another server without
 * editing the table. Types with no case of their own give an empty string.
 */
package com.cytavia.webservice;

public class HttpUrlManager {

	/**
	 * Single shared instance. It is created on the first getUrlManager call and kept from then on,
	 * and the private constructor leaves getUrlManager as the only way to obtain one.
	 */
	private static HttpUrlManager mManager;

	private HttpUrlManager() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HttpUrlManager getUrlManager() {
		if (mManager == null) {
			mManager = new HttpUrlManager();
		}
		return mManager;
	}

	/**
	 * Resolves the endpoint by letting the switch overwrite serviceUrl, then rewriting its host
	 * through withBaseUrl. The instance holds no state, so the result depends only on urlType and
	 * on the elderia.baseUrl property at call time. A null urlType throws NullPointerException at
	 * the switch, as any Java switch on an enum does.
	 */
	public String getUrl(HttpServiceType urlType) {
		// Starting value is the salary search endpoint. JB_SALARY and SALARIES_SEARCH_RESULT
		// return it because their case never assigns serviceUrl. Every other listed case
		// overwrites it, and the default branch replaces it with an empty string.
		String serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/salarySearch.json";
		switch (urlType) {
			case TJ_LOGIN:
				serviceUrl = "https://api.careerhub.example/candidate/userloginsecure.json";
			break;

			case TJ_SOCIAL_LOGIN:
				serviceUrl = "https://api.careerhub.example/candidate/socialloginsecure.json";
			break;
			case TJ_REGISTRATION:
				serviceUrl = "https://api.careerhub.example/candidate/registeruser.json";
			break;

			case TJ_FUNCTIONALAREA:
				serviceUrl = "https://api.careerhub.example/candidate/funcareamaster.json";
			break;

			case TJ_LOCATION:
				serviceUrl = "https://api.careerhub.example/candidate/locationmaster.json";
				break;
			// Both constants fall through to the same jobs-count endpoint, so editing this URL
			// changes it for both; give one its own case to separate them.
			case TJ_TOP_INDUSTRY:
			case TJ_ALL_JOBS:
				serviceUrl = "https://api.careerhub.example/candidate/getjobscountdata.json";
			break;
			case TJ_SEARCHRESULT:
				serviceUrl = "https://api.careerhub.example/candidate/parametricSearchResult.html";
			break;

			case TJ_HIGHQUALIFICATION:
				serviceUrl = "https://api.careerhub.example/candidate/getcategorisedmaster.json";
			break;
			// Shared by two types; the same holds for the profile, auto-suggest, inbox-message and
			// user-widget groups below.
			case TJ_SPECIALIZATION:
			case TJ_AREA_SPECIALIZATION:
				serviceUrl ="https://api.careerhub.example/candidate/getfunctionalaosmaster.json";
			break;
			case TJ_EMP_STATUS:
				serviceUrl ="https://api.careerhub.example/candidate/getEmploymentStatus.json";
			break;
			case TJ_COMPLETE_REGISTRATION:
				serviceUrl ="https://api.careerhub.example/candidate/completeregistration.json";
			break;
			case TJ_MY_PROFILE_STATUS:
			case TJ_PROFILE_DETAILS:
				serviceUrl ="https://api.careerhub.example/candidate/getuserprofile.json";
			break;
			case TJ_SEARCH_AUTO_SUGGESTION:
			case TJ_COMPANY_SUGGESTIONS_AUTO:
			case TJ_ROLE_AUTOSUGGEST:
					serviceUrl ="https://api.careerhub.example/candidate/getAutoSuggest.json";
			break;
			case TJ_JOBDETAIL:
				serviceUrl ="https://api.careerhub.example/candidate/jobdetails.json";
			break;

			case TJ_JOB_RECOMMENDED:
				serviceUrl ="https://api.careerhub.example/candidate/getrecojobs.json";
				break;
			case TJ_APPLIED_BY_SIMILAR_PROFILE:
				serviceUrl ="https://api.careerhub.example/candidate/getsimilarjobs.json";
				break;
			case TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE:
				serviceUrl ="https://api.careerhub.example/candidate/getsimilarprofileappliedjobs.json";
			break;

			// Five message-related types resolve to this one inbox-message endpoint, so a change
			// here reaches all five.
			case TJ_JOB_ALERT:
			case TJ_PROFILE_VIEW:
			case TJ_PROFILE_VIEW_COUNT:
			case TJ_PROFILE_VIEW_READ:
			case TJ_RECRUITERMSG_DETAIL:
				serviceUrl="https://api.careerhub.example/candidate/inbox-message.html";
				break;
			case TJ_CHANGE_PASSWORD:
				serviceUrl ="https://api.careerhub.example/candidate/changepassword.json";
			break;
			case TJ_APPLY:
				serviceUrl ="https://api.careerhub.example/candidate/applyjob.json";
			break;
			case TJ_SHORTLISTED_JOB:
				serviceUrl ="https://api.careerhub.example/candidate/shortlistedjobs.json";
			break;
			case TJ_APPLIED_HISTORY:
				serviceUrl ="https://api.careerhub.example/candidate/appliedjobs.json";
			break;
			case TJ_FORGET_POSSWORD:
				serviceUrl ="https://api.careerhub.example/candidate/forgetpassword.json";
			break;
			case TJ_MAILER_SETTINGS:
				serviceUrl = "https://api.careerhub.example/candidate/getmailersetting.json";
				break;
			case TJ_UPDATE_MAILER_SETTINGS:
				serviceUrl ="https://api.careerhub.example/candidate/updatemailersetting.json";
			break;

			case TJ_HIBERNATE:
				serviceUrl ="https://api.careerhub.example/candidate/gethibernatestatus.json";
			break;

			case TJ_SKILL_GAP:
				serviceUrl ="https://api.careerhub.example/candidate/skillGapWidget.html";
			break;

			case TJ_PROFILE_PROGRESS:
				serviceUrl ="https://api.careerhub.example/candidate/getwidgetstatusdetails.json";
			break;
			case UPDATE_USER_WIDGET:
			case TJ_UPDATE_PROFILE_SKILL:
				serviceUrl ="https://api.careerhub.example/candidate/userwidget.json";
			break;
			case TJ_SET_HIBERNATE:
				serviceUrl ="https://api.careerhub.example/candidate/sethibernatemode.json";
			break;
			case TJ_EMAIL_VERFICATION:
				serviceUrl ="https://api.careerhub.example/candidate/verifyemail.json";
			break;
			case TJ_SYNC_SHORTLIST_JOB:
				serviceUrl ="https://api.careerhub.example/candidate/shortlistjobs.json";
				break;
			case TJ_CURRENT_ROLE:
				serviceUrl ="https://api.careerhub.example/candidate/getrolemaster.json";
			break;
			case  TJ_INDUSTRY:
				serviceUrl ="https://api.careerhub.example/candidate/getindustrymaster.json";
			break;
			case  TJ_SHOW_INTEREST:
				// The source=TJANDRD query string is part of the fixed URL. withBaseUrl only
				// replaces scheme and host, so it survives the rewrite, and any further parameters
				// must be joined with an ampersand, not a question mark.
				serviceUrl ="https://api.careerhub.example/candidate/showinterest.json?source=TJANDRD";
			break;
			case TJ_REPLY:
				// Carries the same fixed source parameter as TJ_SHOW_INTEREST.
				serviceUrl ="https://api.careerhub.example/candidate/replyMassMail.json?source=TJANDRD";
				break;
			case TJ_UGDEGREE_MASTER:
				serviceUrl ="https://api.careerhub.example/candidate/getUgDegreeMaster.json";
				break;
			case TJ_STREAM_MASTER_BY_COURSE:
				serviceUrl ="https://api.careerhub.example/candidate/getStreamMasterByCourse.json";
				break;
			case TJ_INSTITUTE_MASTER:
				serviceUrl ="https://api.careerhub.example/candidate/getInstituteMaster.json";
				break;
			case TJ_COURSE_TYPE:
				serviceUrl ="https://api.careerhub.example/candidate/getCourseTypeMaster.json";
				break;
			case TJ_POSTDEGREE_MASTER:
				serviceUrl ="https://api.careerhub.example/candidate/getPgDegreeMaster.json";
			break;
			case TJ_NOTIFICATION_LIST:
				// This URL and the TJ_NOTIFICATION_READ one end in a bare question mark, so text
				// concatenated onto the returned string becomes the query string directly.
				serviceUrl ="https://alerts.careerhub.example/naf/inbox/getGroupingByFolderForApp.html?";
			break;
			case TJ_NOTIFICATION_READ:
				serviceUrl = "https://alerts.careerhub.example/naf/inbox/markMessagesAsRead.html?";
				break;

			case TJ_UPDATE_PROFILE_PIC:
				serviceUrl ="https://api.careerhub.example/candidate/userpics.json";
			break;
			case TJ_GET_PROFILE_DATA:
				serviceUrl ="https://api.careerhub.example/candidate/basicinfo.json";
			break;
			case  TJ_CALL_BACK_DIALOG:
				serviceUrl ="https://api.careerhub.example/candidate/careerleads.json";
			break;
			case  CS_LEAD_CAPTURE_URL:
				serviceUrl ="https://api.careerhub.example/candidate/captureCsLead.html";
				break;
			case TJ_EMAIL_RESEND:
				serviceUrl ="https://api.careerhub.example/candidate/sendverificationemail.json";
				break;
			case TJ_EMAIL_VALIDATION:
				serviceUrl ="https://api.careerhub.example/candidate/checkEmailAvailability.json";
				break;
			case TJ_VERSION_CHECK:
				serviceUrl = "https://api.careerhub.example/candidate/getmasterdataversion.json";
				break;
			case TJ_UPDATELOGIN_DATE:
				serviceUrl = "https://api.careerhub.example/candidate/updatelogindate.json";
				break;
			case TJ_NUMBER_UPDATE:
				serviceUrl = "https://api.careerhub.example/candidate/mobver.html";
				break;
			case TJ_SAVE_GANGULAR:
				serviceUrl = "https://api.careerhub.example/candidate/savegranularwidget.json";
				break;
			case TJ_USER_3MONTHS_OLDER_RESUME_CHECK:
				serviceUrl = "https://api.careerhub.example/candidate/getresumedetailsbyadid.json";
				break;
			case TJ_RESUMEVIEW_RECURITERACTION_COUNT:
				serviceUrl = "https://api.careerhub.example/candidate/getinboxmessagecount.json";
				break;
			case JB_COMPANY_LIST:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/autoSuggestCompanies.json";
				break;

			case JB_LOGIN_SYNC:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/checkJBUserRegistration.json";
				break;

			case JBCOMP_INFO:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getCompanyDetailInfo.json";
				break;

			case JBCOMPANYREVIEWLIST:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getCompanyReviewList.json";
				break;

			case JBCOMPANYINTERVIEWLIST:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getCompanyInterviewList.json";
				break;

			case JBCARDlIST:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jas/getCompaniesInfo.json";
				break;

			case JBCOMPANYINTERVIEWDETAILS:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getInterviewFullDetails.json";
				break;

			case JBCOMPANYREVIEWDETAILS:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getReviewFullDetails.json";
				break;

			case JB_FOLLOW_UNFOLLOW_COMPANY:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/followUnfollow.json";
				break;

			case JB_UPVOTE_:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/do-vote.json";
				break;


			case JB_POST_ANSWER:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/postInterviewComment.json";
				break;

			case JB_COMPANY_DESIGNATION:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/get-jbroles.json";
				break;

			case JB_COMPANY_LOCATION:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/get-jblocations.json";
				break;

			case JB_POST_A_REVIEW:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/postReview.json";
				break;

			case JB_PROSCONS:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/getProsCons.json";
				break;

			case JB_ADD_A_INTERVIEW:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/postInterview.json";
				break;

			case JB_ALL_COUNT:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/getAllJBCount.json";
				break;

			// These three JB card-list types go to the candidate API host, not the reviews host
			// used by most other JB types.
			case JB_QUESTION_CARDLIST:
				serviceUrl = "https://api.careerhub.example/candidate/getJbInterview.json";
				break;

			case JB_POTENTIALS_COMPANY_CARDLIST:
				serviceUrl = "https://api.careerhub.example/candidate/getJbPotentialCompany.json";
				break;

			case JB_REVIEW_CARDLIST:
				serviceUrl = "https://api.careerhub.example/candidate/getJbReview.json";
				break;

			case JB_SALARY:
			case SALARIES_SEARCH_RESULT:
				// Uses the default salary search URL
				break;

			case JB_KEYWORDS_FOR_SKILL_SEARCH:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/getKeywordsForSkillSearch.json";
				break;

			case JB_GET_COMPANIES2:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/get-sal-jbcompanies.json";
				break;

			case INTERVIEW_SEARCH_RESULT:
				serviceUrl = "https://reviews.careerhub.example/companyreviews/jb-out/jas/interviewSearch.json";
				break;

			case TG_RECOMMENDED_SKILL_TEST_LIST:
				// URL to fetch recommended skill test list
				serviceUrl = "https://www.skilltests.example/generateHttpWebService-v1.php";
				break;

			// GCM and FCM registration share one subscription endpoint on the alerts host.
			case TJ_REGISTRATION_GCM:
			case TJ_REGISTRATION_FCM:
				serviceUrl = "https://alerts.careerhub.example/naf/subscription.html";
				break;

			case JB_APLLY_VIA_REFERRAL_SUBMIT:
				serviceUrl="https://reviews.careerhub.example/companyreviews/jb-out/jas/makeReferralRequest.json";
				break;

			case JB_APPlY_BY_REF_POOLDATA:
				serviceUrl="https://reviews.careerhub.example/companyreviews/jb-out/jas/getReferralPool.json";
				break;

			case TJ_MAGIC_SEARCH:
				serviceUrl="https://api.careerhub.example/candidate/extractdata.json";
				break;
			case TJ_SAVE_DATA_TO_HARVEST:
				serviceUrl="https://api.careerhub.example/candidate/savesocialprofileharvest.json";
				break;

			case TJ_NAF_SAVEFEEDBACK:
				serviceUrl = "https://alerts.careerhub.example/naf/node/userFeedback";
				break;

			case TJ_SEND_OTP:
				serviceUrl="https://api.careerhub.example/candidate/sendotpsms.json";
				break;

			case TJ_SUBMIT_OTP:
				serviceUrl="https://api.careerhub.example/candidate/otpverify.json";
				break;
			case TJ_COMPANY_INTERVENTION:
				serviceUrl="https://api.careerhub.example/candidate/company-intervention-required.json";
				break;
			case TJ_APPLY_INTERVENTION:
				serviceUrl="https://api.careerhub.example/candidate/updateProfApplyInterverntion.json";
				break;
			case TJ_DECODE:
				serviceUrl="https://api.careerhub.example/candidate/autologinparser.json";
				break;
			case TJ_CONTENT_NON_IT_NEWS_LIST:
				// The three content news lists differ only in the numeric id in the path.
				serviceUrl="https://content.careerhub.example/json_news-list/68388858.cms";
				break;
			case TJ_CONTENT_IT_NEWS_LIST:
				serviceUrl="https://content.careerhub.example/json_news-list/68388839.cms";
				break;
			case TJ_CONTENT_GENERIC_NEWS_LIST:
				serviceUrl="https://content.careerhub.example/json_news-list/69110928.cms";
				break;

			case TJ_COUNTRY_MASTER:
				serviceUrl ="https://api.careerhub.example/candidate/countrymaster.json";
				break;

			case TJ_LANGUAGE_MASTER:
				serviceUrl="https://api.careerhub.example/candidate/languagemaster.json";
				break;

			case TJ_CHECK_VALID_REUSME:
				// The apc query parameter survives withBaseUrl, which replaces only the parser
				// host in front of it.
				serviceUrl="https://parser.careerhub.example/doc-extractor/streamextractor.html?apc=tj";
				break;

			case TJ_COVID_STATUS_SAVE:
				serviceUrl = "https://api.careerhub.example/candidate/create-user-availablity.json";
				break;
			case TJ_COVID_CHECK_STATUS:
				serviceUrl = "https://api.careerhub.example/candidate/user-availablity.json";
				break;
			case TJ_UPDATE_USER_MODIFIED_TIME:
				serviceUrl = "https://api.careerhub.example/candidate/update-user-modified-time.json";
				break;
			case TJ_FAKE_EMAIL_UPDATE:
				serviceUrl = "https://api.careerhub.example/candidate/fake-email-update.json";
				break;

			case TJ_FRAUD_STATUS_SAVE:
				serviceUrl = "https://api.careerhub.example/candidate/updateFraudBannerStatusForMobile.json";
				break;
			case TJ_FRAUD_CHECK_STATUS:
				serviceUrl = "https://api.careerhub.example/candidate/getFraudBannerShowStatusForMobile.json";
				break;
			// Any enum constant without a case ends up here. The empty string also comes back
			// empty from withBaseUrl, because the scheme pattern cannot match it.
			default:
				serviceUrl ="";
			break;
		}
		// Every branch goes through this rewrite, the empty default included. With elderia.baseUrl
		// set, the api, reviews, alerts, content, parser and skill-test hosts all collapse onto
		// that one base and keep only their own paths and queries.
		return withBaseUrl(serviceUrl);
	}

	/**
	 * Puts the base URL of the system property elderia.baseUrl (such as http://127.0.0.1:8080) in
	 * place of the scheme and host of url. Unset or empty, url stays as written.
	 */
	public static String withBaseUrl(String url) {
		// Read on every call rather than cached, so setting or clearing the property at run time
		// affects the next getUrl. The empty default makes an unset property behave like an empty
		// one.
		String base = System.getProperty("elderia.baseUrl", "");
		// A null url comes back as null, and with no base any url passes through untouched.
		if (base.isEmpty() || url == null) {
			return url;
		}
		return url.replaceFirst("^https?://[^/]+", java.util.regex.Matcher.quoteReplacement(base.replaceAll("/+$", "")));
	}
}
