/*
 * Collects the app's shared configuration in one place: endpoint URLs built by joining a few base
 * addresses with path strings, preference and intent key strings, source tags, validation regexes,
 * option arrays and request codes. Several non-final static fields serve as mutable state shared
 * by all code in the process. Small static helpers format dates and follower counts, turn a widget
 * name into a new fragment, read the first entry of a sorted widget map, map inbox folder names to
 * numeric keys, and test functional-area names. The helpers are independent of each other except
 * that nextButtonShow builds on gangularFisrtKey and dateToString indexes the months array.
 */
package com.cytavia.elderia;

import androidx.fragment.app.Fragment;

import com.cytavia.helper.ManagedDate;
import com.cytavia.elderia.ganular.CurrentDesignationGangularFragment;
import com.cytavia.elderia.ganular.CurrentExperienceGangularFragment;
import com.cytavia.elderia.ganular.CurrentLocationGangularFragment;
import com.cytavia.elderia.ganular.EmailGangularFragment;
import com.cytavia.elderia.ganular.MobileGangularFragment;
import com.cytavia.elderia.ganular.SalaryGangularFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Holder of static members only; it keeps no instance state, and every helper works purely from
 * its arguments plus the static fields below.
 */
public class FeedConstants {
    public static final String FEATURE_NAME = "android";
    /**
     * Not final, so any code can reassign this key at run time and every later reader sees the new
     * value; the same holds for the other non-final statics in this class.
     */
    public static String BASE_ADD_REV_CLASS_INTENT = "bAddRevClass";
    public static String BASE_ADD_INT_CLASS_INTENT = "bAddIntClass";

    public static final String SMS_ORIGIN = "TMJOB";

    /**
     * The URL constants below are built by concatenating this or another base address with a path.
     * Because each piece is a constant, the results are compile-time constants that javac copies
     * into calling classes, so changing a base address needs those classes rebuilt too.
     */
    public static final String WEBSERVICE_SERVER_BASE_URL_LIVE = "https://api.jobportal.example/candidate/";
    public static final String JOBBUZZ_SERVER_BASE_URL_LIVE = "https://reviews.jobportal.example/jobbuzz/";
    public static final String VWO_API_KEY = "YOUR_VWO_API_KEY";
    public static final int LOTAME_CLIENT_ID = 0;

    public static final String TG_BASE_URL = "https://www.skilltests.example/";

    //-------------------SOURCE TAGING CODE-----------------------
    public static final String SOURCE = "TJANDRD";
    public static final String SOURCE_SOCIAL = "googleconnect";
    public static final String SOURCE_FBSOCIAL = "facebookconnect";

    public static final String SOURCETG = "TGAND";


    //-------------------SOURCE TAGING CODE-----------------------

    public static final String JB_UPVOTE_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/do-vote.json";
    public static final String JB_POST_ANSWER_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/postInterviewComment.json";
    public static final String JBCOMPANYCARD_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jas/getCompaniesInfo.json";
    public static final String CALL_BACK_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "careerleads.json";
    public static final String MOBILE_VERIFY = "mobile_verify";

    /**
     * The source tag is appended as a query parameter, so this resolves to
     * ".../candidate/showinterest.json?source=TJANDRD"; REPLY_URL below is built the same way.
     */
    public static final String SHOW_INTEREST = WEBSERVICE_SERVER_BASE_URL_LIVE + "showinterest.json?source=" + SOURCE;
    public static final String REPLY_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "replyMassMail.json?source=" + SOURCE;
    /**
     * JOB_ALERT and PROFILE_VIEW_URL hold the same address; several other pairs here also share a
     * value, such as the two userwidget.json update URLs and the two getAutoSuggest.json URLs.
     */
    public static final String JOB_ALERT = WEBSERVICE_SERVER_BASE_URL_LIVE + "inbox-message.html";
    public static final String PROFILE_VIEW_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "inbox-message.html";
    public static final String MAILER_FEATURENAME = "TJMLR_HIRE_TJANDRD";
    public static final String CANDIDATE_URL = "https://api.jobportal.example/";
    /**
     * Holds the same text as TJ_PREF_LAST_NAME further down, so both names read and write one
     * preference entry.
     */
    public static final String LASTNAME = "lastName"; // SharedPrefrences keyword
    public static final String CS_LEAD_CAPTURE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "captureCsLead.html";
    public static final String HOME_WALKTHROUGH = "home_walk_through";
    public static final String SRP_WALKTHROUGH = "srp_walk_through";
    public static final String JD_WALKTHROUGH = "jd_walk_through";
    public static final String INBOX_WALKTHROUGH = "inbox_walk_through";
    /**
     * Mutable, process-wide text that starts empty; it keeps whatever the last writer stored until
     * the process restarts.
     */
    public static String Pendingaction = "";
    public static final String HIBERNATESTATUS = "hibernate_status";

    //====================FOR APSALAR=============================
    public static final String APSALAR_API_KEY = "YOUR_APSALAR_API_KEY";
    public static final String APSALAR_SECRET_KEY = "YOUR_APSALAR_SECRET_KEY";

    public static final String ADVERTISING_ID_CLIENT = "AdvertisingID";

    public static final int DATABASE_VERSION = 8;
    public static final String DATABASE_NAME = "TjAppDB.sqlite";
    /**
     * Unlike most fields here, this is not a compile-time constant: it is computed once, when the
     * class is first loaded, from the external storage directory plus a "TJAPP" folder, using the
     * path text of the returned File.
     */
    public static final String RESUME_PATH = android.os.Environment.getExternalStorageDirectory() + File.separator + "TJAPP";
    // for Playstore link for Sharing
    public static final String PLAY_URL = "https://play.google.com/store/apps/details?id=com.cytavia.elderia";
    public static final String NO_DAYS_RESUME_OLD = "no_days_resume_old";
    public static final String IS_RATED = "rateIt";
    public static final String IS_RATED_DAY = "RatedDay";
    public static final String IS_LATER = "later";
    public static final String IS_LATER_DATE = "laterDate";
    public static final String STEPAHEAD_WIDGET_TIME = "stepahead widget time";
    public static final int BASE_CONSTANT = 1000;
    public static final String REG_EMAIL_PATTERN = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
    /**
     * Allows letters, digits and the symbols @ $ % ^ + = . [ ]; because of the "*" an empty string
     * also matches, so any length rule has to be checked separately.
     */
    public static final String REG_PASSWORD_PATTERN = "^[a-zA-Z0-9@\\$%\\^\\+=\\.\\[\\]]*$";
    /**
     * Exactly ten digits starting with 6, 7, 8 or 9, with no country code or spaces: "9876543210"
     * matches, "5876543210" and "+919876543210" do not.
     */
    public static final String REG_MOBILE_PATTERN = "^[6789]\\d{9}$";
    /**
     * Letters, dots and spaces only; the empty string matches too.
     */
    public static final String NAME_PATTERN = "^[a-zA-Z. ]*$";
    public static final String REMOVE_OTHER_PATTERN = "()";
    /**
     * These option arrays are final only as references; their elements can still be overwritten by
     * any caller, which would change them for the whole process.
     */
    public static final String[] employmentType = new String[]{"Full Time Employed", "Part Time Employed", "Currently Unemployed", "Fresher", "Contractual"};
    public static final String[] shiftType = new String[]{"Day", "Night", "Fexible"};
    public static final String[] proficiencyList = new String[]{"Expert", "Intermediate", "Beginner"};
    public static final String[] availbility = new String[]{"Yes", "No"};
    public static final String TJANDRD = "TJANDRD";


    public static final String LOGIN_SCREEN_MESSAGE = "loginScreenMessage";
    /**
     * Both this and SENT_TOKEN_TO_SERVER hold "sentTokenToServer", so they name a single stored
     * flag.
     */
    public static final String SENT_TOKEN_TO_SERVER_lOGIN_FCM = "sentTokenToServer";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";


    public static final String SKILL_GAP_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "skillGapWidget.html";
    public static final String SKILL_WIDGET_NAME = "skillsResumeWidget";
    public static final String JB_LOGINSYNC_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/checkJBUserRegistration.json";
    public static final String JBCOMPANYFOLLOWUNFOLLOW_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/followUnfollow.json";
    public static final String JBCOMPANYREVIEWLIST_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getCompanyReviewList.json";
    public static final String JBCOMPANYREVIEWDETAIL_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getReviewFullDetails.json";
    public static final String JBCOMPANYINTERVIEWLIST_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getCompanyInterviewList.json";
    public static final String JBCOMPANYINTERVIEWDETAIL_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getInterviewFullDetails.json";
    public static final String SEARCH_RESULT_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "parametricSearchResult.html";
    public static final String SALARIES_SEARCH_RESULT_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/salarySearch.json";
    public static final String INTERVIEW_SEARCH_RESULT_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/interviewSearch.json";
    public static final int RC_SIGN_IN = 100;
    public static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    /**
     * Null until some code assigns it; no initializer runs for it here.
     */
    public static File INTERNAL_STORAGE_PATH;
    public static final String FIRSTNAME = "firstname";
    public static final String GENDER = "gender";
    public static final String DESIGNATION = "Designation";
    public static final String COMPANYNAME = "CompanyName";
    public static final String CURRENTLOCATIONID = "currentlocationid";
    public static final String WORKEXPERIENCE = "workexperience";

    public static final String WORKEXPERIENCEMONTH = "workexperiencemonth";

    public static final String FUNCTIONALAREAID = "functionalareaid";
    public static final String PROFILE_URL = "profile_img_url";
    /**
     * Starts as "default" and is shared, mutable state, like the other non-final statics.
     */
    public static String profileImageUrl = "default";
    public static final String IS_EXP_FIELD_ADDED = "add_exp_fields";
    public static final String JB_COMPANY_LOCATION_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "get-jblocations.json";
    public static final String JB_COMP_INFO_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getCompanyDetailInfo.json";
    public static final String JB_PROSCONS_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getProsCons.json";
    public static final String JB_APPlY_BY_REF_POOLDATA_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/getReferralPool.json";
    public static final String JB_APPLY_VIA_REFERRAL_SUBMIT_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/makeReferralRequest.json";
    public static final String JB_POST_A_REVIEW_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/postReview.json";
    public static final String JB_ADD_A_INTERVIEW_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/postInterview.json";
    public static final String JB_KEYWORDS_FOR_SKILL_SEARCH_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "getKeywordsForSkillSearch.json";
    public static final String JB_COMPANY_LIST_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "autoSuggestCompanies.json";
    public static final String JB_COMPANY_DESIGNATION_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "get-jbroles.json";
    public static final String JB_GET_COMPANIES2_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "get-sal-jbcompanies.json";
    public static final String JB_SALARY_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "jb-out/jas/salarySearch.json";
    public static final String JB_REVIEW_CARDLIST_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getJbReview.json";
    public static final String JB_QUESTION_CARDLIST_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getJbInterview.json";
    public static final String JB_POTENTIALS_COMPANY_CARDLIST_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getJbPotentialCompany.json";
    public static final String JB_COMPANY_LOGO_URL = "http://static.jobportal.example/images_cand/tj_images/insider_img/logos/";

    // JOB INBOX TIME LINE
    public static final String JOB_INBOX_SHORTLISTED_JOBS_MODULE = "shrtjb";
    public static final String JOB_INBOX_APPLIED_HISTORY_MODULE = "aphis";
    public static final String JOB_INBOX_APPLIED_SIM_PROFILE_MODULE = "appsim";
    public static final String JOB_INBOX_JOB_ALERT_MODULE = "ja";
    public static final String JOB_INBOX_RECO_JOBS_MODULE = "recojob";
    public static final String JOB_INBOX_JOB_AROUND_MODULE = "jarnd";

    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so it needs
     * exactly twelve entries in calendar order.
     */
    public static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Parallel to noticePeriodValueArray: the same index pairs a label with its value. For
     * example, index 3 gives "1 month" and "30", and index 0 gives "Not Available" and "-1". Both
     * arrays hold seven entries and must stay the same length and order.
     */
    public static final String[] noticePeriodArray = {"Not Available", "7 days", "15 days", "1 month", "2 months", "3 months", "More than 3 months"};
    public static final String[] noticePeriodValueArray = {"-1", "7", "15", "30", "60", "90", "90+"};
    public static final String ISFIRSTTIME = "isfirsttime";
    public static final String ISRESUMEUPLOADED = "isresumeuploaded";
    public static final String MOBILECOUNTRYCODE = "mobilecountrycode";
    public static final String MOBILENUMBER = "mobilenumber";
    public static final String EMAIL = "email";
    public static final String IS_FAKE_EMAIL = "fake_email";
    public static final String USERSTATUS = "userstatus";
    public static final String PFID = "pfId";
    public static final String LOGIN_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "userloginsecure.json";

    public static final String FORGET_PASSWORD_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "forgetpassword.json";

    public static final String REGISTRATION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "registeruser.json";

    public static final String EMAIL_RESEND = WEBSERVICE_SERVER_BASE_URL_LIVE + "sendverificationemail.json";

    public static final String PROFILE_DATA_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "basicinfo.json";
    public static final String COMPANY_LOGO_URL = "http://static.jobportal.example/images_cand/tj_images/insider_img/logos/002256.png";
    public static final String AUTO_SUGGESTION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getAutoSuggest.json";

    public static final String EMP_STATUS_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getEmploymentStatus.json";
    public static final String PROFILE_STATUS_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getwidgetstatusdetails.json";
    public static final String INDUSTRY = WEBSERVICE_SERVER_BASE_URL_LIVE + "getindustrymaster.json";
    public static final String PLATFORM = "Android";
    public static final String VERSION_CHECK_VALIDATION = WEBSERVICE_SERVER_BASE_URL_LIVE + "getmasterdataversion.json";
    public static final String TJANDRD_SRP = "TJANDRD_SRP";
    public static final String TJANDRD_JOBDET = "TJANDRD_JOBDET";
    public static final String TJANDRD_RECO = "TJANDRD_RECO";
    public static final String TJANDRD_RECO_HOME = "TJANDRD_RECO_HOME";
    public static final String TJANDRD_JOBALERTS = "TJANDRD_JOBALERTS";
    public static final String TJANDRD_JA_NOTIFY = "TJANDRD_JA_NOTIFY";
    public static final String TJANDRD_JOBDET_SIMJOB = "TJANDRD_JOBDET_SIMJOB";
    public static final String TJANDRD_SIMJOB_APPLIED = "TJANDRD_SIMJOB_APPLIED";
    public static final String TJANDRD_SHORTLISTED = "TJANDRD_SHORTLISTED";
    public static final String TJANDRD_SIMPROFILE = "TJANDRD_SIMPROFILE";
    public static final String TJANDRD_SIMJOB = "TJANDRD_SIMJOB";
    public static final String TJANDRD_AROUNDYOU = "TJANDRD_AROUNDYOU";

    public static final String USERSEMPLYOMENTLIST = "usersemp";
    public static final String ITUSER = "ituser";
    //location API
    public static final String LOCATION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "locationmaster.json";
    public static final String RESUME_DOC_PATH = "db-Temp.doc";
    public static final String RESUME_DOCX_PATH = "db-Temp.docx";
    public static final String RESUME_RTF_PATH = "db-Temp.rtf";
    public static final String SPECIALIZATION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getfunctionalaosmaster.json";
    public static final String FUNCTIONALAREA_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "funcareamaster.json";
    public static final String FAKE_EMAIL_UPDATE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "fake-email-update.json";
    public static final String AREA_SPECIALIZATION = WEBSERVICE_SERVER_BASE_URL_LIVE + "getfunctionalaosmaster.json";
    public static final String QUALIFICATION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getcategorisedmaster.json";
    public static final String MY_PROFILE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getuserprofile.json";
    public static final String CHECK_USER_3_MONTHS_OLD_RESUME = WEBSERVICE_SERVER_BASE_URL_LIVE + "getresumedetailsbyadid.json";
    public static final String HIBERNATE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "gethibernatestatus.json";
    public static final String JOB_DETAIL = WEBSERVICE_SERVER_BASE_URL_LIVE + "jobdetails.json";
    public static final String CURRENT_ROLE = WEBSERVICE_SERVER_BASE_URL_LIVE + "getrolemaster.json";
    public static final String STREAM_MASTER_BY_COURSE = WEBSERVICE_SERVER_BASE_URL_LIVE + "getStreamMasterByCourse.json";
    public static final String COURSE_TYPE = WEBSERVICE_SERVER_BASE_URL_LIVE + "getCourseTypeMaster.json";
    public static final String POSTDEGREE_MASTER = WEBSERVICE_SERVER_BASE_URL_LIVE + "getPgDegreeMaster.json";
    public static final String INSTITUTE_MASTER = WEBSERVICE_SERVER_BASE_URL_LIVE + "getInstituteMaster.json";
    public static final String UGDEGREE_MASTER_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getUgDegreeMaster.json";
    public static final String COMPLETE_REGISRATION = WEBSERVICE_SERVER_BASE_URL_LIVE + "completeregistration.json";

    public static final String EMAIL_VALIDATION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "checkEmailAvailability.json";
    public static final String VERIFY_NUMBER = WEBSERVICE_SERVER_BASE_URL_LIVE + "mobver.html";
    public static final String SET_HIBERNATE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "sethibernatemode.json";
    public static final String APPLY = WEBSERVICE_SERVER_BASE_URL_LIVE + "applyjob.json";
    public static final String SHORTLISTED_JOB = WEBSERVICE_SERVER_BASE_URL_LIVE + "shortlistedjobs.json";
    public static final String APPLIED_HISTORY = WEBSERVICE_SERVER_BASE_URL_LIVE + "appliedjobs.json";
    public static final String RECOMMENDED_JOB = WEBSERVICE_SERVER_BASE_URL_LIVE + "getrecojobs.json";
    public static final String RECURITERMSG_N_RESUMEVIEW_COUNT = WEBSERVICE_SERVER_BASE_URL_LIVE + "getinboxmessagecount.json";
    public static final String CHANGE_PASSWORD = WEBSERVICE_SERVER_BASE_URL_LIVE + "changepassword.json";
    public static final String UPLOAD_USER_PIC_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "userpics.json";
    public static final String UPDATE_USER_DETAILS = WEBSERVICE_SERVER_BASE_URL_LIVE + "userwidget.json";
    public static final String UPDATE_PROFILE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "userwidget.json";
    public static final String EMAIL_VERFICATION = WEBSERVICE_SERVER_BASE_URL_LIVE + "verifyemail.json";
    public static final String SAVE_GANGULAR = WEBSERVICE_SERVER_BASE_URL_LIVE + "savegranularwidget.json";
    public static final String SAVE_SOCIAL_TO_HARVEST = WEBSERVICE_SERVER_BASE_URL_LIVE + "savesocialprofileharvest.json";
    public static final String TOP_INDUSTRY_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getjobscountdata.json";
    public static final String SOCIAL_LOGIN_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "socialloginsecure.json";
    public static final String SYNC_SHORTLIST_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "shortlistjobs.json";
    public static final String PROFILECOMPLETENESS = "PROFILECOMPLETENESS";
    public static final String UPDATELOGINDATE = WEBSERVICE_SERVER_BASE_URL_LIVE + "updatelogindate.json";
    public static final String UPDATE_LOGIN_DATE = "update_login_date";
    public static final String TJ_COMPANY_INTERVENTION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "company-intervention-required.json";
    public static final String TJ_APPLY_INTERVENTION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "updateProfApplyInterverntion.json";
    public static final String JB_ALL_COUNT_URL = JOBBUZZ_SERVER_BASE_URL_LIVE + "getAllJBCount.json";

    public static final String MAILER_SETTINGS_URL = "https://api.jobportal.example/candidate/getmailersetting.json";
    public static final String UPDATE_MAILER_SETTINGS_URL = "https://api.jobportal.example/candidate/updatemailersetting.json";

    public static final String GPS_HIDE_DIALOG = "gps_hide";

    /**
     * Each request code is one below its matching success code (1031→1032, 1033→1034, 1035→1036),
     * while all three sources share the single failure code 1030.
     */
    public static final int FILE_DOWNLOAD_REQUEST_G_DRIVE = 1031;
    public static final int FILE_DOWNLOAD_REQUEST_DROPBOX = 1033;
    public static final int FILE_DOWNLOAD_REQUEST_ONEDRIVE = 1035;

    public static final int FILE_DOWNLOAD_RESPONCE_FAIL = 1030;
    public static final int FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE = 1032;
    public static final int FILE_DOWNLOAD_RESPONCE_SUCCESS_DROPBOX = 1034;
    public static final int FILE_DOWNLOAD_RESPONCE_SUCCESS_ONEDRIVE = 1036;

    public static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    public static final String TOKEN = "TOKEN";
    /**
     * NAF_URL is declared further down, but it is a constant String, so its value is already in
     * place here; if it ever stopped being a compile-time constant, this line would read null
     * during class initialization.
     */
    public static final String TJ_REGISTRATION_GCM_URL = FeedConstants.NAF_URL + "subscription.html";
    public static final String TOKEN_FCM = "gcmtoken";
    public static final String NotificationProjectID = "YOUR_FCM_PROJECT_ID";
    public static final String TITLE = "profile_title";
    public static final String TITLE_DRAWER = "profile_title_drawer";
    public static String MovetoPRofileTab = "";
    public static final String DMP_DAILY_LOGIN_INFO = "DMP_DAILY_LOGIN_INFO";
    public static final String DMP_LOGINTYPE = "DMP_LOGINTYPE";
    public static final String UTF_ENCODE_DECODE = "UTF-8";
    public static String STEP_A_HEAD_CALL = "careerServiceLeadAndriod";
    public static final String TRUE_CALLER = "truecaller";
    //Master Data API
    public static final String MASTER_DATA_VERSION_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getmasterdataversion.json";
    public static final String MASTER_DATA_KEY_LOC = "loc";
    public static final String MASTER_DATA_KEY_FA = "fa";
    public static final String EMAIL_VERIFY = "email_verify";
    /**
     * Shared mutable counter that starts at 0 and goes back to 0 whenever the process starts
     * again.
     */
    public static int UnReadedCount = 0;
    public static boolean SKILLSUPDATE = false;

    /**
     * Mutable, so the limit of 5 can be changed at run time for all readers.
     */
    public static int RECENT_SERACHES_LIST_SIZE = 5;

    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 101;
    public static final String NAF_URL = "https://alerts.jobportal.example/naf/";
    public static final String NOTIFICATION_LIST_URL = NAF_URL + "inbox/getGroupingByFolderForApp.html?";

    // For Validating Resume Using Parser API
    public static final String TJ_CHECK_VALID_REUSME_URL = "https://parser.jobportal.example/doc-extractor/streamextractor.html?apc=tj";
    public static final String NOTIFICATION_READ_URL = NAF_URL + "inbox/markMessagesAsRead.html?";
    public static final String TJ_NAF_SAVEFEEDBACK_URL = NAF_URL + "node/userFeedback";

    public static final String TJ_SEND_OTP_URL = "https://api.jobportal.example/candidate/sendotpsms.json";
    public static final String TJ_SUBMIT_OTP_URL = "https://api.jobportal.example/candidate/otpverify.json";
    public static final String TJ_ROLE_AUTOSUGGEST_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getAutoSuggest.json";
    public static final String TJ_DECODE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "autologinparser.json";

    public static final String TJ_PREFERENCES_TOKEN = "token";
    public static final String TJ_PREF_VALID_USER = "validUser";
    public static final String TJ_PREF_IS_FIRST = "isFirstLogin";
    public static final String TJ_PREF_LAST_NAME = "lastName";

    public static final String TJ_SUCCESS = "success";
    public static final String TJ_SAVED_STATUS = "saved";
    public static final String TJ_PREF_ACTIVE_RESUME_ID = "activeResumeId";

    public static final String TJ_PREF_AGENT = "agent";
    public static final String TJ_USER_SKILL = "TJ_USER_SKILL";

    public static final String TJ_CONTENT_URL_LIVE = "https://content.jobportal.example/";
    public static final String TJ_CONTENT_NEWS_DETAIL_URL = TJ_CONTENT_URL_LIVE + "json_articleshow/";
    public static final String TJ_CONTENT_IT_NEWS_LIST_URL = TJ_CONTENT_URL_LIVE + "json_news-list/68388839.cms";
    public static final String TJ_CONTENT_NON_IT_NEWS_LIST_URL = TJ_CONTENT_URL_LIVE + "json_news-list/68388858.cms";
    public static final String TJ_CONTENT_GENERIC_NEWS_LIST_URL = TJ_CONTENT_URL_LIVE + "json_news-list/69110928.cms";

    public static final String TJ_UPDATE_USER_MODIFIED_TIME_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "update-user-modified-time.json";

    public static final int MY_PERMISSIONS_CALL = 999;

    /**
     * 1024 * 1024 = 1,048,576, worked out in int arithmetic and then widened to long.
     */
    public static final long TJ_PROFILE_PIC_SIZE = 1024 * 1024;

    public static final String TJ_RESUME_TITLE = "title";

    public static final String TJ_LANGUAGE_MASTER_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "languagemaster.json";
    public static final String TJ_COUNTRY_MASTER_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "countrymaster.json";

    public static final String TJ_MAGIC_SEARCH_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "extractdata.json";
    public static final String TG_RECOMMENDED_SKILL_TEST_LIST_URL = TG_BASE_URL + "generateHttpWebService-v1.php";
    /**
     * Starts false and holds whatever was last stored, for the life of the process.
     */
    public static boolean GPS_PERMISSION = false;
    public static final String APPLIED_FOR_SIMILAR_PROFILE = WEBSERVICE_SERVER_BASE_URL_LIVE + "getsimilarjobs.json";
    public static final String JOB_INBOX_APPLIED_FOR_SIMILAR_PROFILE = WEBSERVICE_SERVER_BASE_URL_LIVE + "getsimilarprofileappliedjobs.json";

    public static final String TJ_COVID_CHECK_STATUS_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "user-availablity.json";
    public static final String TJ_COVID_STATUS_SAVE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "create-user-availablity.json";
    public static final String TJ_FRAUD_CHECK_STATUS_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "getFraudBannerShowStatusForMobile.json";
    public static final String TJ_FRAUD_STATUS_SAVE_URL = WEBSERVICE_SERVER_BASE_URL_LIVE + "updateFraudBannerStatusForMobile.json";

    // Formats a date string as "Mon yyyy".
    public static String dateToString(String dateText) {
        // The Calendar uses the default time zone, and a zone-less date string is read as local
        // time, so the month and year come out as written.
        Calendar calendar = Calendar.getInstance();
        new SimpleDateFormat("dd-MMM-yyyy");
        // Date(String) parses with the legacy Date.parse rules and throws IllegalArgumentException
        // for text it cannot read. For example, "Mar 15, 2020" gives month index 2 and year 2020,
        // so the method returns "Mar 2020".
        calendar.setTime(new Date(dateText));
        return months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
    }

    // Formats a follower count, abbreviating thousands as "K"; zero is shown only when asked for.
    public static String jbFollowing(int count, boolean showPlus, boolean showZero) {
        String result = "";
        // Integer division drops the remainder: 1999 gives "1K" and 12500 gives "12K", while 999,
        // 0 and any negative count are shown in full.
        String formatted = count > 999 ? count / 1000 + "K" : "" + count;
        // A non-zero count is always kept; only a zero count depends on showZero, and it gives ""
        // when showZero is false.
        if (count != 0 || showZero) {
            result = formatted;
        }
        // The "+" is added only when the count was abbreviated: (1500, true, false) gives "1K+",
        // but (500, true, false) gives "500".
        return showPlus && count > 999 ? result + "+" : result;
    }

    private static double round(double value, int places) {
        double factor = (int) Math.pow(10.0, places);
        return Math.round(value * factor) / factor;
    }

    /**
     * Each matching name yields a newly built fragment. Matching is exact and case-sensitive, so
     * "email" returns null just as any unknown name does, and callers must check for null. A null
     * name throws NullPointerException from the String switch.
     */
    public static Fragment CurrentGangularFragment(String widgetName) {
        Fragment fragment;
        switch (widgetName) {
            case "Mobile":
                fragment = new MobileGangularFragment();
                break;
            case "Salary":
                fragment = new SalaryGangularFragment();
                break;
            case "CurrentLocation":
                fragment = new CurrentLocationGangularFragment();
                break;
            case "Email":
                fragment = new EmailGangularFragment();
                break;
            case "CurrentDesignation":
                fragment = new CurrentDesignationGangularFragment();
                break;
            case "Experience":
                fragment = new CurrentExperienceGangularFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * Returns the smallest key in the map's own ordering, or null for a null or empty map. With
     * natural String order the keys compare as text, so the keys "10" and "2" give "10".
     */
    public static String gangularFisrtKey(TreeMap<String, String> map) {
        if (map != null && map.size() > 0) {
            Iterator<String> iterator = map.keySet().iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }
        return null;
    }

    /**
     * Gives true only when the value stored under the first key equals "SaPromotionWidget"
     * ignoring case. For example, {"1"→"sapromotionwidget", "2"→"Email"} gives true, while a null
     * or empty map or a null value gives false.
     */
    public static boolean nextButtonShow(TreeMap<String, String> map) {
        String firstKey = gangularFisrtKey(map);
        if (firstKey != null) {
            String value = map.get(firstKey);
            if (value != null && value.equalsIgnoreCase("SaPromotionWidget")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text is parsed with Date(String), so an unreadable date throws IllegalArgumentException
     * before ManagedDate is used. Otherwise the date is turned into ManagedDate's month-string
     * form, and whatever int getCurrInBWDates computes from it is returned unchanged.
     */
    public static int monthDiff(String dateText) {
        Date date = new Date(dateText);
        return ManagedDate.getCurrInBWDates(new ManagedDate(date).toMonthString());
    }

    // Maps an inbox folder name to its numeric key; 0 when unknown.
    public static short getFolderKeyOf(String folder) {
        if ("broadcast".equalsIgnoreCase(folder)) {
            return 1000;
        }
        if ("cs".equalsIgnoreCase(folder)) {
            return 1001;
        }
        if ("j".equalsIgnoreCase(folder)) {
            return 1002;
        }
        if ("ja".equalsIgnoreCase(folder)) {
            return 1003;
        }
        if ("rv".equalsIgnoreCase(folder) || "mv".equalsIgnoreCase(folder)) {
            return 1005;
        }
        if ("jas".equalsIgnoreCase(folder)) {
            return 1004;
        }
        if ("pm_r".equalsIgnoreCase(folder)) {
            return 1008;
        }
        if ("pm_e".equalsIgnoreCase(folder)) {
            return 1009;
        }
        if ("srp".equalsIgnoreCase(folder)) {
            return 1010;
        }
        if ("pb".equalsIgnoreCase(folder)) {
            return 1011;
        }
        return 0;
    }

    /**
     * True when one of the profile's functional areas is an IT one ("IT Software - ...", "IT Hardware - ..."):
     * the areas the recommended skill tests cover (old elderia.Home shows its skill test card only then).
     */
    public static boolean checkFAName(String[] functionalAreaNames) {
        if (functionalAreaNames != null) {
            for (String name : functionalAreaNames) {
                // Only leading and trailing spaces are trimmed, and the prefix check is
                // case-sensitive and needs the space. " IT Software - QA" matches, but "ITES/BPO"
                // and "it software" do not. Null entries are skipped, and the loop stops at the
                // first match.
                if (name != null && name.trim().startsWith("IT ")) {
                    return true;
                }
            }
        }
        return false;
    }

}
