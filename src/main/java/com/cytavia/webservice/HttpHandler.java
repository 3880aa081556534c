/*
 * Turns the text body of a web-service response into a typed result object, with the parser chosen
 * by the service type given to the constructor. parseResponse switches on that stored type and
 * passes the raw string to one private parser, and many types share a parser. Parsers either bind
 * the whole body with Gson or walk it with org.json, copying keys one at a time and skipping
 * absent ones, with getStringVal and getJsonVal supplying defaults and nulls. Exceptions that
 * escape a parser are caught in parseResponse, which then returns null, as it also does for a type
 * with no case.
 */
package com.cytavia.webservice;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CallBackJson;
import com.cytavia.model.ChangePasswordDTO;
import com.cytavia.model.CompanyList;
import com.cytavia.model.CompanyListObject;
import com.cytavia.model.CountrDataListDTO;
import com.cytavia.model.CountryLoctionData;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.DocumentParserBean;
import com.cytavia.model.EmailResendDTO;
import com.cytavia.model.EmailVerificationDTO;
import com.cytavia.model.FeedBackDTO;
import com.cytavia.model.FunctionaArea;
import com.cytavia.model.FunctionaAreaList;
import com.cytavia.model.GetCoursesDTO;
import com.cytavia.model.GetHibernateDTO;
import com.cytavia.model.GroupingByFolderDTO;
import com.cytavia.model.HibernateDTO;
import com.cytavia.model.IndustryDTO;
import com.cytavia.model.JBInterviewQuestionDTO;
import com.cytavia.model.JbPotentialCompanyDTO;
import com.cytavia.model.JbReviewCompanyDTO;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.LoginDTO;
import com.cytavia.model.MailerSettingReq;
import com.cytavia.model.MailerSettingsDTO;
import com.cytavia.model.NotificationDataDTO;
import com.cytavia.model.NotificationListDTO;
import com.cytavia.model.OTPSendDTO;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.ParseEMPStatus;
import com.cytavia.model.ParseHighQualificationDTO;
import com.cytavia.model.ParseSpecializationDTO;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.model.RecommendedJobListDto;
import com.cytavia.model.RecruiterActionProfileViewsArrayListDTO;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.model.ShowInterestReply;
import com.cytavia.model.SkillGapDTO;
import com.cytavia.model.SkillList;
import com.cytavia.model.SkillRow;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.model.TokenStatusResponce;
import com.cytavia.model.UpdateProfileBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.model.UserProfileStatus;
import com.cytavia.model.VERIFYOTP;
import com.cytavia.model.VersionCode;
import com.cytavia.model.covid.CovidStatus;
import com.cytavia.model.fakeemail.FakeEmailDTO;
import com.cytavia.model.fraudalert.FraudStatus;
import com.cytavia.model.fraudalert.UpdateFraudStatus;
import com.cytavia.model.intervention.InterventionResponseDTO;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.model.tjcontent.NewsListDTO;
import com.cytavia.model.tjcontent.detail.NewsDetailDTO;
import com.cytavia.model.topindustry.AllJobsDTO;
import com.cytavia.model.topindustry.LanguageDTO;
import com.cytavia.model.topindustry.TOPIndustryCountDTO;
import com.cytavia.model.urlparser.URLParserDTO;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.chat.dto.MagicSearchDTO;
import com.cytavia.elderia.fragments.dtos.RecoSkillTestListDTO;
import com.cytavia.elderia.fragments.dtos.SkillTestListDTO;
import com.cytavia.elderia.jobbuzz.dtos.AddAReviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.Answer;
import com.cytavia.elderia.jobbuzz.dtos.CardComapnyListDTO;
import com.cytavia.elderia.jobbuzz.dtos.CompanyInfoDTO;
import com.cytavia.elderia.jobbuzz.dtos.CompanyListDTO;
import com.cytavia.elderia.jobbuzz.dtos.Counts;
import com.cytavia.elderia.jobbuzz.dtos.IndividualRatings;
import com.cytavia.elderia.jobbuzz.dtos.InterviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.InterviewDetailsDTO;
import com.cytavia.elderia.jobbuzz.dtos.InterviewSearchDTO;
import com.cytavia.elderia.jobbuzz.dtos.JBAllCountDTO;
import com.cytavia.elderia.jobbuzz.dtos.JBCompanyAutoSuggWithIdDTO;
import com.cytavia.elderia.jobbuzz.dtos.PostInterviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.ProsConsDTO;
import com.cytavia.elderia.jobbuzz.dtos.ReviewDTO;
import com.cytavia.elderia.jobbuzz.dtos.ReviewDetailsDTO;
import com.cytavia.elderia.jobbuzz.dtos.SalaryDTO;
import com.cytavia.elderia.salariesdto.SalariesSearchResultDto;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one service type. The type is private and only the constructor assigns it,
 * so a caller that parses replies of another service needs another instance.
 */
public class HttpHandler {

	/**
	 * Service type fixed at construction; parseResponse reads it on every call to pick the parser.
	 */
	private HttpServiceType mType;

	/**
	 * Stores the type as given. A null type is not checked here; the switch in parseResponse then
	 * throws a NullPointerException, which its catch turns into a null result.
	 */
	public HttpHandler(HttpServiceType mtype) {
		mType = mtype;
	}

	/**
	 * Entry point: hands the raw reply to the parser for mType and returns what it builds. Any
	 * exception thrown inside is printed and turned into a null return, including Gson's unchecked
	 * JsonSyntaxException and the checked JSONException from parsers that declare it. Callers must
	 * therefore treat null as a failed or unsupported parse.
	 */
	public BaseDTO parseResponse(String response) {
		try {

			switch (mType) {
			// Plain and social login replies share one layout, so both go through parseLogin; only
			// the social reply can carry the socialConnectUserExist key that parseLogin tests.
			case TJ_LOGIN:
				return parseLogin(response);

			case TJ_SOCIAL_LOGIN:
				return parseLogin(response);

			case TJ_REGISTRATION:
				return parseRegistration(response);

			case TJ_SEARCHRESULT:
				return parseSearchResult(response);

			case TJ_FUNCTIONALAREA:
				return parseFunctionalArea(response);

			case TJ_LOCATION:
				return parseLocationArea(response);

			case TJ_TOP_INDUSTRY:
				return parseTopIndustry(response);

			case TJ_ALL_JOBS:
				// The all-jobs reply is a map of industry job counts and is read by
				// getLanguageClusterMap.
				return getLanguageClusterMap(response);

			case TJ_HIGHQUALIFICATION:
				return parseHighQualification(response);

			case TJ_SPECIALIZATION:
				return parseSpecialization(response);

			case TJ_EMP_STATUS:
				return parseEMPStatus(response);

			case TJ_SEARCH_AUTO_SUGGESTION:
				return parseAutoList(response);

			case TJ_JOBDETAIL:
				return parseJobDetail(response);

			// Profile-status and profile-details replies are both read by parseUserResponse, which
			// uses the profileDetails field to choose between userObject and profileDetails.
			case TJ_MY_PROFILE_STATUS:
				return parseUserResponse(response);
			// Recommended jobs, the similar-profile inbox, shortlisted jobs and applied history
			// all bind to ListRecommendedJobs through parseRecommended.
			// TJ_APPLIED_BY_SIMILAR_PROFILE instead uses parseSimilarJobs, which reads a
			// recSearchResult array by hand.
			case TJ_JOB_RECOMMENDED:
				return parseRecommended(response);

			case TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE:
				return parseRecommended(response);
			case TJ_APPLIED_BY_SIMILAR_PROFILE:
				return parseSimilarJobs(response);

			case TJ_JOB_ALERT:
				return parseJobAlert(response);

			case TJ_SHORTLISTED_JOB:
				return parseRecommended(response);

			case TJ_APPLIED_HISTORY:
				return parseRecommended(response);

			case TJ_MAILER_SETTINGS:
				return mailerSettings(response);

			case TJ_CHANGE_PASSWORD:
				return changePassword(response);

			case TJ_HIBERNATE:
				return getHibernateDTO(response);

			case TJ_UPDATE_MAILER_SETTINGS:
				return updateMailerSettings(response);

			case TJ_FORGET_POSSWORD:
				return parseForgetPassword(response);

			case TJ_PROFILE_VIEW:
				return parseParseView(response);
			case TJ_PROFILE_VIEW_READ:
				return parseParseViewRead(response);

			case TJ_APPLY:
				return parseApply(response);

			case TJ_SKILL_GAP:
				return parseSkillGap(response);

			case TJ_PROFILE_PROGRESS:
				return parseProfileStatus(response);

			case TJ_PROFILE_VIEW_COUNT:
				return parseParseViewCount(response);

			case TJ_SET_HIBERNATE:
				return hibernateDTO(response);

			// Widget updates and profile-picture updates share updateDeatils, which binds a result
			// only when the reply has a non-null result key.
			case UPDATE_USER_WIDGET:
				return updateDeatils(response);

			case TJ_PROFILE_DETAILS:
				return parseUserResponse(response);
			case TJ_UPDATE_PROFILE_SKILL:
				return updateSkills(response);

			case TJ_EMAIL_VERFICATION:
				return emailVerfication(response);

			case TJ_RECRUITERMSG_DETAIL:
				return showDetail(response);

			case TJ_SYNC_SHORTLIST_JOB:
				return syncShortList(response);

			// Reuses getUpvotes, so only the common BaseDTO fields of this reply are bound.
			case TJ_SAVE_GANGULAR:
				return getUpvotes(response);
				
			// Current-role and area-of-specialization masters are flat id-to-label objects, the
			// same shape as the employment-status master, so they reuse parseEMPStatus.
			case TJ_CURRENT_ROLE:
			   return parseEMPStatus(response);
			   
			case TJ_AREA_SPECIALIZATION:
				   return parseEMPStatus(response);

			case TJ_INDUSTRY:
			   return parseIndustry(response);
			   
			case TJ_SHOW_INTEREST:
				  return parseApplyInterest(response);

			case TJ_REPLY:
				  return paserReplyData(response);
			// The degree, stream, institute, course-type and postgraduate masters are all flat
			// id-to-name objects and share parseDegreeData.
			case TJ_UGDEGREE_MASTER:
				return parseDegreeData(response);

			case TJ_STREAM_MASTER_BY_COURSE:
				return parseDegreeData(response);

			case TJ_INSTITUTE_MASTER:
				return parseDegreeData(response);

			case TJ_COURSE_TYPE:
				return parseDegreeData(response);

			case TJ_POSTDEGREE_MASTER:
				return parseDegreeData(response);

			case TJ_NOTIFICATION_LIST:
				return parseNotification(response);

			case TJ_UPDATE_PROFILE_PIC:
				return updateDeatils(response);

			case TJ_GET_PROFILE_DATA:
				return getProfileDetails(response);

			case TJ_COMPANY_SUGGESTIONS_AUTO:
				return getCompanyAutoSugg(response);

			case TJ_CALL_BACK_DIALOG:
				return getCallBack(response);

			// Lead-capture replies are a bare true or false text, not JSON, so they get their own
			// parser instead of getCallBack.
			case CS_LEAD_CAPTURE_URL:
				return getCSLeadCallBack(response);

			case TJ_COMPLETE_REGISTRATION:
				return parseRegistrationComplete(response);

			case TJ_EMAIL_RESEND:
				return emailResend(response);

			case TJ_EMAIL_VALIDATION:
				return emailValidation(response);
				
			case TJ_VERSION_CHECK:
				return pasrseVersionResponse(response);
				
			case TJ_NOTIFICATION_READ:
				return pasreNotificationRead(response);
				
			case TJ_NUMBER_UPDATE:
				return pasreUpdateNumber(response);

			case TJ_USER_3MONTHS_OLDER_RESUME_CHECK:
				return pasreOlderResumeStatus(response);

			/*-------------------------- JOB BUZZ HTTP CASES START HERE-----------------------------*/

            case JB_COMPANY_LIST:
            	// Job buzz company lookup: a top-level array of objects carrying name and id.
            	return pasreJobBuzzCompanyList(response);
			case JB_LOGIN_SYNC:
				return getJB_LoginSync(response);

			case JBCOMP_INFO:
				return getJB_CompInfo(response);

			case JBCOMPANYREVIEWLIST:
				return getJB_CompReviewList(response);

			case JBCOMPANYINTERVIEWLIST:
				return getJB_CompInterViewList(response);
			case JBCARDlIST:
				return getJBCompanyCardList(response);

			case JBCOMPANYINTERVIEWDETAILS:
				return getJB_CompInterViewDetails(response);
            case JBCOMPANYREVIEWDETAILS:
            	return getJB_CompReViewDetails(response);

			case JB_FOLLOW_UNFOLLOW_COMPANY:

				return getJB_FollowUnFollow(response);

			case JB_UPVOTE_:

				return getUpvotes(response);

				
				
			case JB_POST_ANSWER:

				return getPostAnswer(response);

			// Designation and location suggestions are both plain string arrays and share
			// getDesignationParse.
			case JB_COMPANY_DESIGNATION:

				return getDesignationParse(response);
			
			case JB_COMPANY_LOCATION:

				return getDesignationParse(response);
				
			case JB_POST_A_REVIEW:

				return getPostAReviewParse(response);
				
			case JB_PROSCONS:

				return getProsConsParse(response);
				
			case JB_ADD_A_INTERVIEW:

				return getInterviewResponseParse(response);
                    
            	case JB_ALL_COUNT:

				return getALLCount(response);

			case JB_QUESTION_CARDLIST:

				return getQuestionCardList(response);
			case JB_POTENTIALS_COMPANY_CARDLIST:

				return getPotentialsComapnyCardList(response);
				
			case JB_REVIEW_CARDLIST:

				return getReviewCardList(response);
                    
            case JB_SALARY:
            	
				return getSalaryResult(response);
			
			case JB_KEYWORDS_FOR_SKILL_SEARCH:
				
				return getKeywordSkillSearch(response);
			
			case JB_GET_COMPANIES2:
				
				return getCompanies(response);
			case INTERVIEW_SEARCH_RESULT:
				
				return parseInterviewSearchResult(response);
				
			case SALARIES_SEARCH_RESULT:
				
				return parseSalariesSearchResult(response);
				
			case  TG_RECOMMENDED_SKILL_TEST_LIST:
				return parseSkillTestData(response);
	
			// GCM and FCM registration fall through to one parser that keeps the raw reply as the
			// status.
			case TJ_REGISTRATION_GCM:
			case TJ_REGISTRATION_FCM:
				return parseRegisterGCM(response);
				
			// Referral submission answers with the same bare true text as the number update, so it
			// reuses pasreUpdateNumber.
			case JB_APLLY_VIA_REFERRAL_SUBMIT:
				return pasreUpdateNumber(response);
				
			case JB_APPlY_BY_REF_POOLDATA:
				return  parseRefPoolData(response);
				
				/*---------Magic text search result-------------*/
				
			case TJ_MAGIC_SEARCH:
				return parseSearchData(response);
				
			case TJ_SAVE_DATA_TO_HARVEST:
				return parseHarvest(response);
				
			case TJ_RESUMEVIEW_RECURITERACTION_COUNT:
				return parseBothCount(response);
				
			case TJ_NAF_SAVEFEEDBACK:
				return parseSaveFeedBack(response);
				
			case TJ_SEND_OTP:
				return parseSendOTP(response);
			case TJ_SUBMIT_OTP:
				return parseSubmitOTP(response);
				
				
			case TJ_COMPANY_INTERVENTION:
				return parseCompanyIntervention(response);
			case TJ_APPLY_INTERVENTION:
				return parseApplyIntervention(response);
				
				
			case TJ_DECODE:
				return parseURLResponse(response);	
				
			// IT, non-IT and generic news lists share one layout and one parser.
			case TJ_CONTENT_IT_NEWS_LIST:
				return parseTJContentList(response);
				
			case TJ_CONTENT_NON_IT_NEWS_LIST:
				return parseTJContentList(response);
				
			case TJ_CONTENT_GENERIC_NEWS_LIST:
				return parseTJContentList(response);
				
			case TJ_CONTENT_NEWS_DETAIL:
				return parseTJDetailContent(response);
				
			case TJ_COUNTRY_MASTER:
				return parseCountryMaster(response);
				
			case TJ_LANGUAGE_MASTER:
				return parseLanguageMaster(response);
				
			case TJ_ROLE_AUTOSUGGEST:
				return parseAutoSuggest(response);
				
			case TJ_CHECK_VALID_REUSME:
				return parseValidResume(response);
				
			case TJ_COVID_STATUS_SAVE:
				return parseCovidStatusSave(response);
				
			case TJ_COVID_CHECK_STATUS:
				return parseCheckCovidStatus(response);
				
			// Only the base status fields are read from this reply, so the covid-save parser,
			// which binds just those fields, is reused.
			case TJ_UPDATE_USER_MODIFIED_TIME:
				return parseCovidStatusSave(response);	
				
			case TJ_FAKE_EMAIL_UPDATE:
				return parseFakeEmailCheck(response);

			case TJ_FRAUD_STATUS_SAVE:
				return parseFraudStatusSave(response);

			case TJ_FRAUD_CHECK_STATUS:
				return parseCheckFraudStatus(response);
			
			// Types without a case leave the switch and reach the null return below.
			default:
				break;
			}

		} catch (Exception e) {
			// Failures are only printed; the caller receives null and no exception.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Binds the fraud-status save reply to UpdateFraudStatus with a default Gson; a malformed body
	 * raises JsonSyntaxException, which parseResponse turns into null.
	 */
	private BaseDTO parseFraudStatusSave(String response) {
		Gson gson = new Gson();
		UpdateFraudStatus updateFraudStatus = gson.fromJson(response, UpdateFraudStatus.class);

		return updateFraudStatus;
	}
	/**
	 * Same single Gson bind, into FraudStatus for the status check.
	 */
	private BaseDTO parseCheckFraudStatus(String response) {
		Gson gson = new Gson();
		FraudStatus fraudStatus = gson.fromJson(response, FraudStatus.class);

		return fraudStatus;
	}

	/**
	 * Binds the fake-email update reply to FakeEmailDTO; Gson returns null for an empty body, and
	 * that null is passed on.
	 */
	private BaseDTO parseFakeEmailCheck(String response) {
		Gson gson = new Gson();
		FakeEmailDTO fakeEmailDTO = gson.fromJson(response, FakeEmailDTO.class);
		return fakeEmailDTO;
	}

	/**
	 * Binds the covid status check reply to CovidStatus in one Gson call.
	 */
	private BaseDTO parseCheckCovidStatus(String response) {
		Gson gson = new Gson();
		CovidStatus covidStatus = gson.fromJson(response, CovidStatus.class);

		return covidStatus;
	}

	/**
	 * Binds only the fields BaseDTO declares; Gson ignores every other key in the reply, which is
	 * why this parser also serves the modified-time update.
	 */
	private BaseDTO parseCovidStatusSave(String response) {

		Gson gson = new Gson();
		BaseDTO baseDTO = gson.fromJson(response, BaseDTO.class);

		return baseDTO;
	}
	
	/**
	 * Binds the resume validity check to DocumentParserBean in one Gson call.
	 */
	private BaseDTO parseValidResume(String response) {
		DocumentParserBean documentParserBean = new Gson().fromJson(response,DocumentParserBean.class);
		return documentParserBean;
	}
			
	
	

	/**
	 * Reads the autosuggest array of the reply object into a list of strings, converting each
	 * element with toString, so a number or nested object becomes its JSON text. The list is set
	 * only after the loop, so a missing autosuggest key or bad JSON returns a ParseAutoList whose
	 * list was never set, not null.
	 */
	private BaseDTO parseAutoSuggest(String response) {

		 
		ParseAutoList mParseList = new ParseAutoList();
		JSONArray array = new JSONArray();
		try {
			JSONObject mainObject = new JSONObject(response.trim());
			array =  mainObject.getJSONArray("autosuggest");
			
			int length = array.length();
			ArrayList<String> autoSuggestList = new ArrayList<String>();
			
			for (int i=0; i<length;i++){
				autoSuggestList.add(array.get(i).toString());
			}
			mParseList.setmParseAutoList(autoSuggestList);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mParseList;
	
		
	}
	
	
	/**
	 * Gson reads the flat language object into a LinkedHashMap, which keeps the reply's key order
	 * for display, and the map is stored in the ParseEMPStatus holder also used by other masters.
	 */
	private BaseDTO parseLanguageMaster(String response) {
		
		Gson gson = new Gson();
		ParseEMPStatus masterData = new ParseEMPStatus();
		LinkedHashMap<String, String> mMap = gson.fromJson(response,
				LinkedHashMap.class);

		masterData.setmParseEMPStatusMap(mMap);

		return masterData;
	}
	
	/**
	 * Parsed exactly like the language master: one flat key-to-label object, kept in reply order.
	 */
	private BaseDTO parseCountryMaster(String response) {
		
		Gson gson = new Gson();
		ParseEMPStatus masterData = new ParseEMPStatus();
		LinkedHashMap<String, String> mMap = gson.fromJson(response,
				LinkedHashMap.class);

		masterData.setmParseEMPStatusMap(mMap);

		return masterData;
	}
	
	/**
	 * Binds a news article whose dates are day, short month name, year, a literal comma (quoted so
	 * SimpleDateFormat treats it as text), then 12-hour time with an am/pm marker. Any failure,
	 * including a date in another format, is caught here and yields an empty NewsDetailDTO with
	 * status "0", so an exception never reaches parseResponse from this parser.
	 */
	private BaseDTO parseTJDetailContent(String response) {
		Gson gson = new GsonBuilder()
				.setDateFormat("dd MMM yyyy',' hh:mm aa").create();
		NewsDetailDTO data;
		try {
			data = gson.fromJson(response, NewsDetailDTO.class);
			
		} catch (Exception ex) {
			 data = new NewsDetailDTO(); 
			 data.setStatus("0");
		}

		return data;
	}
	
	
	
	/**
	 * Uses the same date format as the detail parser. On any failure the result is replaced by an
	 * empty list object marked status "0" and error "1", which callers can test instead of null.
	 */
	private BaseDTO parseTJContentList(String response) {
		Gson gson = new GsonBuilder()
				.setDateFormat("dd MMM yyyy',' hh:mm aa").create();
		NewsListDTO contentList;
		try {
			contentList = gson.fromJson(response, NewsListDTO.class);
		} catch (Exception ex) {
			 contentList = new NewsListDTO(); 
			 contentList.setStatus("0");
			 contentList.setError("1");
		}
		return contentList;
	}
	
	
	/**
	 * Binds a decode reply to URLParserDTO with a default Gson.
	 */
	private BaseDTO parseURLResponse(String response) {
		Gson gson = new GsonBuilder().create();
		
		URLParserDTO derodeDTO = gson.fromJson(response, URLParserDTO.class);

		return derodeDTO;
	}
	
	  
	/**
	 * Builds a BaseDTO by hand: message and status are copied as strings, basicInfo is
	 * re-serialized and bound to UserProfileStatus, and profileDetails to
	 * JsonApiPostResumeFormBean. Absent keys leave their fields unset. A JSONException, such as a
	 * body that is not a JSON object or a basicInfo that is not an object, returns null.
	 */
	private BaseDTO parseApplyIntervention(String response) {
    	  try{
    		  JSONObject object = new JSONObject(response);
          	Gson gson = new GsonBuilder().create();
          	BaseDTO bb = new BaseDTO();
  
      		if (object.has("message")){
      			bb.setMessage(object.getString("message"));	
      		}
      		if (object.has("status")){
      			bb.setStatus(object.getString("status"));
      		   }
      		if (object.has("basicInfo")) {
      			
      				// getJsonVal yields the nested object, and toString turns it back into text so
      				// Gson can bind it to the typed bean.
      				bb.setBasicInfo(new Gson().fromJson(getJsonVal(object,"basicInfo").toString(), UserProfileStatus.class));
      			}
              		if (object.has("profileDetails")) {
              			
              			bb.setJsonApiPostResumeFormBean(new Gson().fromJson(getJsonVal(object,"profileDetails").toString(), JsonApiPostResumeFormBean.class));
      				}
      
              		return bb;
              		
              	
              	}catch(JSONException e)
    		{
              		e.printStackTrace();
    		}
    		return null;
    
    }
	  
	  
	  /**
	   * Gson's result replaces the instance created first, so an empty body gives null rather than
	   * that empty DTO.
	   */
	  private BaseDTO parseCompanyIntervention(String response) {
		
		InterventionResponseDTO dataDTO = new InterventionResponseDTO();
		Gson gson = new GsonBuilder().create();

		dataDTO = gson.fromJson(response, InterventionResponseDTO.class);

		return dataDTO;
	}

	/**
	 * One Gson bind into VERIFYOTP; as above, the first instance is discarded in favour of Gson's
	 * result.
	 */
	private BaseDTO parseSubmitOTP(String response) {
		VERIFYOTP dataDTO = new VERIFYOTP();
		Gson gson = new GsonBuilder().create();
		dataDTO = gson.fromJson(response, VERIFYOTP.class);
		return dataDTO;
	}

	/**
	 * Binds the send-OTP reply to OTPSendDTO the same way, replacing the first instance.
	 */
	private BaseDTO parseSendOTP(String response) {
		OTPSendDTO dataDTO = new OTPSendDTO();
		Gson gson = new GsonBuilder().create();
		dataDTO = gson.fromJson(response, OTPSendDTO.class);
		return dataDTO;
	}
	
	 /**
	  * Binds the feedback-save reply to FeedBackDTO; Gson's result, possibly null, is what is
	  * returned.
	  */
	 private BaseDTO parseSaveFeedBack(String response) {
		 
		 FeedBackDTO feedBackDTO = new FeedBackDTO();
			Gson gson = new GsonBuilder().create();
			feedBackDTO = gson.fromJson(response,FeedBackDTO.class);
			return feedBackDTO;
		}
	 
	
	 /**
	  * Binds the free-text search reply to MagicSearchDTO in one Gson call.
	  */
	 private BaseDTO parseSearchData(String response) {
		 
		 MagicSearchDTO magicSearchDTO = new MagicSearchDTO();
			Gson gson = new GsonBuilder().create();
			magicSearchDTO = gson.fromJson(response,MagicSearchDTO.class);
			return magicSearchDTO;
		}
	 
	 
	 /**
	  * No parsing: the whole reply text, whatever its format, is kept as the message for the
	  * caller to read.
	  */
	 private BaseDTO parseRefPoolData(String response)
		{
			BaseDTO base = new BaseDTO();
			base.setMessage(response);
			return base;
		}
		// for GCM Regestration Parsing in Global
	 
	 private BaseDTO parseRegisterGCM(String response)
		{
			// The raw reply becomes the status unchanged, so callers compare the text themselves.
			BaseDTO base = new BaseDTO();
			base.setStatus(response);
			return base;
		}
	
	/**
	 * Flattens a grouped skill-test reply: the top-level response object maps group keys to arrays
	 * of tests, every array is appended to one list in key-iteration order, and the group keys are
	 * dropped. Each test copies name, url, total_submission, total_developers and image_url when
	 * present. A JSONException stops the walk, but the tests read so far are still set on the
	 * result; a null reply returns null.
	 */
	private BaseDTO parseSkillTestData(String response)
	{
		Log.e("ParseResponse", response);
		if (response != null) {
			ArrayList<SkillTestListDTO> dataList = new ArrayList<SkillTestListDTO>();
			RecoSkillTestListDTO recoSkillTestListDTO = new RecoSkillTestListDTO();
			try {
				JSONObject allObjects = new JSONObject(response)
				.getJSONObject("response");
				// Keys are iterated rather than named, so any group key the server sends is
				// included.
				Iterator i = allObjects.keys();
				while (i.hasNext()) {
					Object key = i.next();
					String data = allObjects.getString(key.toString());
					// Each group value is read as text and parsed again as an array of test
					// objects.
					JSONArray jsonArray = new JSONArray(data);
					for (int j = 0; j < jsonArray.length(); j++) {
						
						JSONObject jsonObject = jsonArray.getJSONObject(j);
						SkillTestListDTO skillTestListDTO = new SkillTestListDTO();
						if (jsonObject != null && jsonObject.has("name")) {
							skillTestListDTO.setName(jsonObject.getString("name"));
						}
						if (jsonObject != null && jsonObject.has("url")) {
							skillTestListDTO.setUrl(jsonObject.getString("url"));
						}
						if (jsonObject != null && jsonObject.has("total_submission")) {
							skillTestListDTO.setTotalSubmission(jsonObject.getString("total_submission"));
						}
						if (jsonObject != null && jsonObject.has("total_developers")) {
							skillTestListDTO.setTotalDevelopers(jsonObject.getString("total_developers"));
						}
						if (jsonObject != null && jsonObject.has("image_url")) {
							skillTestListDTO.setImageUrl(jsonObject.getString("image_url"));
						}
						
						
						dataList.add(skillTestListDTO);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			recoSkillTestListDTO.setmList(dataList);
			
			
			return recoSkillTestListDTO;
		} else {
			return null;
		}
	}
			
	/**
	 * Binds the salary search reply to SalariesSearchResultDto; the first instance is replaced by
	 * Gson's result.
	 */
	private BaseDTO parseSalariesSearchResult(String response)
	{
		SalariesSearchResultDto dataDTO=new SalariesSearchResultDto();
		
		Gson gson = new GsonBuilder().create();
		
		
		dataDTO=gson.fromJson(response,SalariesSearchResultDto.class);
		
		return dataDTO;
	}
	/**
	 * Binds the interview search reply to InterviewSearchDTO the same way.
	 */
	private BaseDTO parseInterviewSearchResult(String response)
	{
		InterviewSearchDTO dataDTO=new InterviewSearchDTO();
		
		Gson gson = new GsonBuilder().create();
		
		
		dataDTO=gson.fromJson(response,InterviewSearchDTO.class);
		
		return dataDTO;
	}
	
	/**
	 * Reads a top-level array of companies; every element must carry companyId, companyName,
	 * companyNameDisplay, countString and totalCount, since getString throws on a missing key. The
	 * list is attached only after the whole loop, so one bad element leaves the result without any
	 * companies rather than with a partial list.
	 */
	private BaseDTO getCompanies(String response) {
		
		CompanyList  companyList=new CompanyList();
		
		try {

			JSONArray jArray = new JSONArray(response);
			
			ArrayList<CompanyListObject> companyListObjects=new ArrayList<CompanyListObject>();
			for (int i = 0; i < jArray.length(); i++) {
				CompanyListObject companyListObject=new CompanyListObject();
				companyListObject.setCompanyId(jArray.getJSONObject(i).getString("companyId"));
				companyListObject.setCompanyName(jArray.getJSONObject(i).getString("companyName"));
				companyListObject.setCompanyNameDisplay(jArray.getJSONObject(i).getString("companyNameDisplay"));
				companyListObject.setCountString(jArray.getJSONObject(i).getString("countString"));
				companyListObject.setTotalCount(jArray.getJSONObject(i).getString("totalCount"));
				companyListObjects.add(companyListObject);
			}
			
			companyList.setmCompanyList(companyListObjects);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return companyList;
	}
	
	
	/**
	 * Same all-or-nothing pattern for skill keywords: each element needs count and skillName, and
	 * the list is set only when every element parsed.
	 */
	private BaseDTO getKeywordSkillSearch(String response) {
		
		SkillList  skillList=new SkillList();
		
		try {

			JSONArray jArray = new JSONArray(response);
			
			ArrayList<SkillRow> skillRows=new ArrayList<SkillRow>();
			for (int i = 0; i < jArray.length(); i++) {
				SkillRow skillRow=new SkillRow();
				skillRow.setCount(jArray.getJSONObject(i).getString("count"));
				skillRow.setSkillName(jArray.getJSONObject(i).getString("skillName"));
				skillRows.add(skillRow);
			}
			
			skillList.setmSkilllist(skillRows);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return skillList;
	}
	
	
	
	/**
	 * Copies the post-interview reply key by key, skipping absent keys. mailSend goes through
	 * Boolean.parseBoolean, so only the text true in any case gives true and every other value
	 * gives false. A malformed body stops copying at the exception but the partly filled DTO is
	 * still returned.
	 */
	private BaseDTO getInterviewResponseParse(String response) {
		PostInterviewDTO paResultDet=new PostInterviewDTO();
		JSONObject jobj;
		
		try {
			jobj = new JSONObject(response);
			
			if(jobj.has("status")){
				paResultDet.setStatus(jobj.getString("status"));
			}
			
			if(jobj.has("cardNo")){
				paResultDet.setCardno(jobj.getString("cardNo"));
			}
			
			if(jobj.has("companyId")){
				paResultDet.setCompanyid(jobj.getString("companyId"));
			}
			
			if(jobj.has("companyName")){
				paResultDet.setCompanyname(jobj.getString("companyName"));
			}
			
			if(jobj.has("companyReviewURL")){
				paResultDet.setCompanyreviewurl(jobj.getString("companyReviewURL"));
			}
			
			if(jobj.has("interviewPostId")){
				paResultDet.setInterviewpostid(jobj.getString("interviewPostId"));
			}
			
			if(jobj.has("interviewQuestions")){
				paResultDet.setInterviewquestions(jobj.getString("interviewQuestions"));
			}
			
			if(jobj.has("interviewURL")){
				paResultDet.setInterviewurl(jobj.getString("interviewURL"));
			}
			
			if(jobj.has("locationId")){
				paResultDet.setLocationid(jobj.getString("locationId"));
			}
			
			if(jobj.has("locationName")){
				paResultDet.setLocationname(jobj.getString("locationName"));
			}
			
			if(jobj.has("loginId")){
				paResultDet.setLoginid(jobj.getString("loginId"));
			}
			
			if(jobj.has("mailSend")){
				paResultDet.setMailsend(Boolean.parseBoolean(jobj.getString("mailSend")));
			}
			
			if(jobj.has("message")){
				paResultDet.setMessage(jobj.getString("message"));
			}
			
			if(jobj.has("reviewURL")){
				paResultDet.setReviewurl(jobj.getString("reviewURL"));
			}
			
			if(jobj.has("companyURL")){
				paResultDet.setCompanyurl(jobj.getString("companyURL"));
			}
			
			if(jobj.has("role")){
				paResultDet.setRole(jobj.getString("role"));
			}
			
			if(jobj.has("skills")){
				paResultDet.setSkills(jobj.getString("skills"));
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return paResultDet;
		 
	}
	
/**
 * pros and cons each hold a JSON object, read as text and bound by Gson into a LinkedHashMap that
 * keeps reply order. pros is read first: if it is missing, the JSONException skips both maps,
 * while a missing cons leaves pros already set.
 */
private BaseDTO getProsConsParse(String response) {
			
			ProsConsDTO prosConsDTO = new ProsConsDTO();
			try {
				Gson gson=new Gson();
				JSONObject mainObject = new JSONObject(response);
				
				
				LinkedHashMap<String, String> mParseProsMap = gson.fromJson(mainObject.getString("pros"),
						LinkedHashMap.class);
				
				prosConsDTO.setmParseProsMap(mParseProsMap);
				
				LinkedHashMap<String, String> mParseConsMap = gson.fromJson(mainObject.getString("cons"),
						LinkedHashMap.class);
				
				prosConsDTO.setmParseConsMap(mParseConsMap);
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			
			
			return prosConsDTO;
			 
		}
/**
 * Copies the posted review key by key, skipping absent keys. reviewId is the only numeric field:
 * Integer.parseInt on non-numeric text throws NumberFormatException, caught by the broad catch, so
 * every field read after it in this method stays unset. Rating fields are kept as strings.
 */
private BaseDTO getPostAReviewParse(String response) {
	AddAReviewDTO paResultDet=new AddAReviewDTO();
	JSONObject jobj;
	
	try {
		jobj = new JSONObject(response);
		
		if(jobj.has("status")){
			paResultDet.setStatus(jobj.getString("status"));
		}
		
		if(jobj.has("cardNo")){
			paResultDet.setCardno(jobj.getString("cardNo"));
		}
		
		if(jobj.has("message")){
			paResultDet.setMessage(jobj.getString("message"));
		}
		
		if(jobj.has("reviewId")){
			
				if(jobj.getString("reviewId")!= null)
				paResultDet.setReviewid(Integer.parseInt(jobj.getString("reviewId")));
		}
		
		if(jobj.has("employerType")){
			paResultDet.setEmployertype(jobj.getString("employerType"));
		}
		
		if(jobj.has("companyName")){
			paResultDet.setCompanyname(jobj.getString("companyName"));
		}
		
		if(jobj.has("companyId")){
			paResultDet.setCompanyid(jobj.getString("companyId"));
		}
		
		if(jobj.has("role")){
			paResultDet.setRole(jobj.getString("role"));
		}
		
		if(jobj.has("locationName")){
			paResultDet.setLocationname(jobj.getString("locationName"));
		}
		
		if(jobj.has("rattingSalary")){
			paResultDet.setRattingsalary(jobj.getString("rattingSalary"));
		}
		
		if(jobj.has("rattingCulture")){
			paResultDet.setRattingculture(jobj.getString("rattingCulture"));
		}
		
		if(jobj.has("rattingCareer")){
		paResultDet.setRattingcareer(jobj.getString("rattingCareer"));
		}
		
		if(jobj.has("rattingWorkLife")){
			paResultDet.setRattingworklife(jobj.getString("rattingWorkLife"));
		}
		
		if(jobj.has("reviewTitle")){
		paResultDet.setReviewtitle(jobj.getString("reviewTitle"));
		}
		
		if(jobj.has("pros")){
		paResultDet.setPros(jobj.getString("pros"));
		}
		
		if(jobj.has("cons")){
		paResultDet.setCons(jobj.getString("cons"));
		}
		
		if(jobj.has("adviceForEmployees")){
			paResultDet.setAdviceforemployees(jobj.getString("adviceForEmployees"));
		}
		
		if(jobj.has("adviceForManagement")){
			paResultDet.setAdviceformanagement(jobj.getString("adviceForManagement"));
		}
		
		if(jobj.has("salary")){
			paResultDet.setSalary(jobj.getString("salary"));
		}
		
		if(jobj.has("salaryCurrency")){
			paResultDet.setSalarycurrency(jobj.getString("salaryCurrency"));
		}
		
		if(jobj.has("marketStandard")){
			paResultDet.setMarketstandard(jobj.getString("marketStandard"));
		}
		
		if(jobj.has("lastIncrement")){
			paResultDet.setLastincrement(jobj.getString("lastIncrement"));
		}
		
		if(jobj.has("promotions")){
			paResultDet.setPromotions(jobj.getString("promotions"));
		}
		
		if(jobj.has("trainings")){
			paResultDet.setTrainings(jobj.getString("trainings"));
		}
		
		if(jobj.has("smartness")){
			paResultDet.setSmartness(jobj.getString("smartness"));
		}
		
		if(jobj.has("punctual")){
			paResultDet.setPunctual(jobj.getString("punctual"));
		}
		
		if(jobj.has("parties")){
			paResultDet.setParties(jobj.getString("parties"));
		}
		
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	
	return paResultDet;
	 
}
	
	/**
	 * Wraps each string of a top-level array as an object with a single name key, so plain
	 * suggestions share the list-of-JSONObject format built by pasreJobBuzzCompanyList. Bad JSON
	 * leaves the list unset.
	 */
	private BaseDTO getDesignationParse(String response) {
		
		JBCompanyAutoSuggWithIdDTO jbCompanyAutoSuggDTO=new JBCompanyAutoSuggWithIdDTO();
		try {

			
			JSONArray retArray = new JSONArray(response.toString());
			ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
			for (int i = 0; i < retArray.length(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("name", retArray.getString(i));
				list1.add(obj);
			}
			jbCompanyAutoSuggDTO.setmParseAutoList(list1);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jbCompanyAutoSuggDTO;
	}
	
	/**
	 * Reads an object whose values are company cards under arbitrary keys; each value is taken as
	 * text and parsed again as an object. Plain fields are copied when present, while
	 * individualRatings and counts are bound by Gson to IndividualRatings and Counts. On a
	 * JSONException the cards parsed so far are still set; a null reply returns null.
	 */
	private BaseDTO getJBCompanyCardList(String response) {
if(response!=null){
		
		ArrayList<CardComapnyListDTO> dataList = new ArrayList<CardComapnyListDTO>();
		CompanyListDTO  companyList = new CompanyListDTO();
		try {
			JSONObject allObjects = new JSONObject(response);
			Iterator i = allObjects.keys();
			while (i.hasNext()) {
				Object key = i.next();
				String data = allObjects.getString(key.toString());
				JSONObject jsonObject = new JSONObject(data);
					CardComapnyListDTO cardComapnyListDTO = new CardComapnyListDTO();
					
						if(jsonObject.has("companyId")){
							cardComapnyListDTO.setCompanyid(jsonObject.getString("companyId"));
						}
						
						if(jsonObject.has("companyLogoUrl")){
							cardComapnyListDTO.setCompanylogourl(jsonObject.getString("companyLogoUrl"));
						}
						
						if(jsonObject.has("companyName")){
							cardComapnyListDTO.setCompanyname(jsonObject.getString("companyName"));
						}
						
						if(jsonObject.has("companyReviewUrl")){
							cardComapnyListDTO.setCompanyreviewurl(jsonObject.getString("companyReviewUrl"));
						}
						
						if(jsonObject.has("companyUrl")){
							cardComapnyListDTO.setCompanyurl(jsonObject.getString("companyUrl"));
						}
						
						if(jsonObject.has("followingCompany")){
							cardComapnyListDTO.setFollowingcompany(jsonObject.getString("followingCompany"));
						}
						
						if(jsonObject.has("jobUrl")){
							cardComapnyListDTO.setJoburl(jsonObject.getString("jobUrl"));
						}
						
						if(jsonObject.has("interviewUrl")){
							cardComapnyListDTO.setInterviewurl(jsonObject.getString("interviewUrl"));
						}

						if(jsonObject.has("temporaryCompany")){
							cardComapnyListDTO.setTemporarycompany(jsonObject.getString("temporaryCompany"));
						}
						
						
						
						if(jsonObject.has("individualRatings")){
							cardComapnyListDTO.setIndividualratings(new Gson().fromJson(jsonObject.getString("individualRatings"), IndividualRatings.class));
						}
						
						if(jsonObject.has("counts")){
							cardComapnyListDTO.setCounts(new Gson().fromJson(jsonObject.getString("counts"), Counts.class));
						}
						
					
					dataList.add(cardComapnyListDTO);
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		companyList.setmList(dataList);
		
		
		return companyList;
	} else {
		return null;
	}
}
	/**
	 * Copies name and id from each object of a top-level array into fresh objects, dropping any
	 * other keys. Both keys are required, and any failure leaves the list unset.
	 */
	private BaseDTO pasreJobBuzzCompanyList(String response) {
		
		JBCompanyAutoSuggWithIdDTO jbCompanyAutoSuggDTO=new JBCompanyAutoSuggWithIdDTO();
		try {

			
			JSONArray retArray = new JSONArray(response.toString());
			ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
			for (int i = 0; i < retArray.length(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("name", retArray.getJSONObject(i).getString("name"));
				obj.put("id", retArray.getJSONObject(i).getString("id"));
				list1.add(obj);
			}
			jbCompanyAutoSuggDTO.setmParseAutoList(list1);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jbCompanyAutoSuggDTO;
	}
	/**
	 * The reply is a bare number, possibly quoted: quote characters are blanked and the text
	 * trimmed, so a quoted 1 becomes 1 and marks the notification read. Any other number, and any
	 * text that does not parse, gives the unread message.
	 */
	private BaseDTO pasreNotificationRead(String response) {
		BaseDTO mBaseDTO = new BaseDTO();
		try{
		Integer value= Integer.parseInt(response.replace('"',' ').trim());

		if(value==1){
			mBaseDTO.setMessage("Readed");
		}
		else{
			mBaseDTO.setMessage("UnReaded");
		}
		}
		catch(Exception e){
			mBaseDTO.setMessage("UnReaded");
		    e.printStackTrace();
		}
		return mBaseDTO;
	}
	/**
	 * Reads version as text and parses it to an int. A missing key keeps the VersionCode default;
	 * a non-numeric value throws NumberFormatException, which this catch does not cover, so
	 * parseResponse returns null.
	 */
	private BaseDTO pasrseVersionResponse(String response) {
		VersionCode version = new VersionCode();
		try{
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("version")) {
				version.setmVersionCode(Integer.parseInt(jsonObject.getString("version")));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * The emailExist value, whatever its text, becomes the message; a missing key is caught and
	 * leaves the message unset.
	 */
	private BaseDTO emailValidation(String response) {

		BaseDTO baseDTO = new BaseDTO();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("emailExist");
			baseDTO.setMessage(status);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseDTO;
	}

	/**
	 * Suggestions here are the key names of the first object in the autosuggest array, not its
	 * values: a first object of {"A":1,"B":2} gives [A, B]. An empty array makes getJSONObject(0)
	 * throw, and the broad catch leaves the list unset.
	 */
	private BaseDTO getCompanyAutoSugg(String response) {

		ParseAutoList mParseList = new ParseAutoList();
		JSONArray array = new JSONArray();
		try {
			JSONObject mainObject = new JSONObject(response.trim());
			array = mainObject.getJSONArray("autosuggest");
			JSONObject subObject = array.getJSONObject(0);
			Iterator<?> keys = subObject.keys();
			ArrayList<String> autoSuggestList = new ArrayList<String>();

			while (keys.hasNext()) {
				autoSuggestList.add((String) keys.next());
			}
			mParseList.setmParseAutoList(autoSuggestList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mParseList;
	}

	/**
	 * Copies result and msg when present; any other key in the reply is ignored.
	 */
	private BaseDTO getCallBack(String response) {
		CallBackJson callBackJson = new CallBackJson();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("result")) {
				callBackJson.setResult(jsonObject.getString("result"));
			}
			if (jsonObject.has("msg")) {
				callBackJson.setMsg(jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return callBackJson;
	}

	/**
	 * Success only when the trimmed reply equals true in any case; otherwise result and msg stay
	 * unset, so callers should check for the Success text.
	 */
	private BaseDTO getCSLeadCallBack(String response) {
		CallBackJson callBackJson = new CallBackJson();

		String CS_LEAD_CAPTUR_Response = response.trim();
		if ("true".equalsIgnoreCase(CS_LEAD_CAPTUR_Response)) {
			callBackJson.setResult("Success");
			callBackJson.setMsg("Saved Successfully");
		}

		return callBackJson;
	}

	/**
	 * Builds one notification list from the three arrays under messages, j, ja and rv, appended in
	 * that order. Each entry's ct time is adjusted by ManagedDate and measured in hours before
	 * now, which gives both the short age label and the age in days that drops entries older than
	 * seven days. The arrays differ mainly in how the heading is formed. A JSONException anywhere
	 * stops the build and the list is left unset, even for entries already read.
	 */
	private BaseDTO parseNotification(String response) {
        
		// Logs the whole reply at error level before parsing.
		android.util.Log.e("Notifiactiondata",response);
		NotificationListDTO mNotificationList = new NotificationListDTO();
		ArrayList<NotificationDataDTO> mNotificationliDTOs = new ArrayList<NotificationDataDTO>();
		try {
			JSONObject mRootJson = new JSONObject(response);

			// Without a messages key the result carries no list at all.
			if (mRootJson.has("messages")) {

				JSONObject mRootMessageJson = new JSONObject(
						mRootJson.getString("messages"));
				
				
				
				// age in days of the current entry (0 without ct); entries older than a week are skipped
				int ageInDays =0;

				// j entries: the heading comes from s and the sub-heading from en, each only when
				// present.
				if (mRootMessageJson.has("j")) {

					JSONArray mRootMessageJson_j_array = new JSONArray(
							mRootMessageJson.getString("j"));

					int length_j_array = mRootMessageJson_j_array.length();
					
					
					
					for (int j = 0; j < length_j_array; j++) {

						JSONObject mchild_MessageJson_j_arrayObject = mRootMessageJson_j_array
								.getJSONObject(j);

						NotificationDataDTO mnNotificationDataDTO = new NotificationDataDTO();

						// _id is required; a missing id throws and ends parsing of every array.
						mnNotificationDataDTO
								.setmNotificationId(mchild_MessageJson_j_arrayObject
										.getString("_id"));
						
						// Reset for each entry because one variable serves all three loops; an
						// entry without ct keeps age 0 and is always listed.
						ageInDays = 0;
						if (mchild_MessageJson_j_arrayObject.has("ct")) {
							
							// ct arrives as text holding a long; after ManagedDate adjusts it, the
							// gap to now is taken in whole hours.
							Long 	matchedTime=	Long.parseLong(mchild_MessageJson_j_arrayObject.getString("ct"));
							 Long	correctTime = ManagedDate.getRecruiterActionCorrectTime(matchedTime);
							  
							long temp= 	ManagedDate.getCurrInBWDatesInHours(correctTime);
							
							
							// Worked case: 50 hours gives ageInDays 2 and the label 2d; 5 hours
							// gives 0 and 5h; 800 hours is 33 days, so the label is empty and the
							// entry is dropped below.
							ageInDays = (int) (temp/24);
							if(temp < 24 ){
								
									mnNotificationDataDTO.setmDate(""+temp+"h");
							
							} else if ((temp/24) < 30	){
								mnNotificationDataDTO.setmDate(""+(temp/24)+"d");
								// ageInDays already holds this entry's age in whole days.
								ageInDays  = (int) (temp/24);
							} else {
								mnNotificationDataDTO.setmDate("");
							} 
							
							
							
						} else {
							mnNotificationDataDTO.setmDate("");
						}
						// In this array en is the sub-heading, unlike rv, where en forms the
						// heading.
						if(mchild_MessageJson_j_arrayObject.has("en")){
							mnNotificationDataDTO.setmNotificationSubHead(mchild_MessageJson_j_arrayObject.getString("en"));
						}
						
						if(mchild_MessageJson_j_arrayObject.has("s")){
						mnNotificationDataDTO
								.setmNotificationHead(mchild_MessageJson_j_arrayObject
										.getString("s"));}
						
						
						
						// fo is copied as the notification type for the caller.
						if (mchild_MessageJson_j_arrayObject.has("fo")) {
							mnNotificationDataDTO.setmNotificationType(mchild_MessageJson_j_arrayObject
									.getString("fo"));
						}
						
						if (mchild_MessageJson_j_arrayObject.has("rf")) {
							// The read state is set only while ageInDays is 7 or less. "y" in any case
							// means read; "n" or any other text means unread.
							if (ageInDays <= 7 ){
							
							String  read_flag ="n";
							read_flag = mchild_MessageJson_j_arrayObject.getString("rf").trim();
							if("n".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(false);
							} else if ("y".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(true);
							} else {
								mnNotificationDataDTO
								.setRead(false);
							}
						}
							
						}
					// The entry is listed only when ageInDays is 7 or less. For example, a 10-day-old
					// entry sets ageInDays to 10 and is dropped.
					if(ageInDays <= 7 	){
						mNotificationliDTOs.add(mnNotificationDataDTO);
					}
					}
				}
		
				// ja entries: the heading comes from s, or else from the number of keys in the m
				// object.
				if (mRootMessageJson.has("ja")) {

					JSONArray mRootMessageJson_ja_array = new JSONArray(
							mRootMessageJson.getString("ja"));

					int length_ja_array = mRootMessageJson_ja_array.length();
					
					
					
					for (int ja = 0; ja < length_ja_array; ja++) {

						JSONObject mChildObject_ja = mRootMessageJson_ja_array
								.getJSONObject(ja);

						NotificationDataDTO mnNotificationDataDTO = new NotificationDataDTO();
						mnNotificationDataDTO.setmNotificationId(mChildObject_ja.getString("_id"));
						
						ageInDays = 0;
						// Same age handling as the j array: hours below 24 show as h, below 30
						// days as d, otherwise no label.
						if (mChildObject_ja.has("ct")) {
							
							Long 	matchedTime=	Long.parseLong(mChildObject_ja.getString("ct"));
							 Long	correctTime = ManagedDate.getRecruiterActionCorrectTime(matchedTime);
							  
							long temp= 	ManagedDate.getCurrInBWDatesInHours(correctTime);
							
							
							ageInDays = (int) (temp/24);
							if(temp < 24 ){
								
									mnNotificationDataDTO.setmDate(""+temp+"h");
							
							} else if ((temp/24) < 30	){
								mnNotificationDataDTO.setmDate(""+(temp/24)+"d");
								ageInDays  = (int) (temp/24);
							} else {
								mnNotificationDataDTO.setmDate("");
							}
							
							
							
						} else {
							mnNotificationDataDTO.setmDate("");
						}
						if(mChildObject_ja.has("s")){
							mnNotificationDataDTO.setmNotificationHead(mChildObject_ja.getString("s"));
						}
					else if(mChildObject_ja.has("m")){
					     // An m object with three keys gives the heading 3 matching job(s) for
					     // you; an empty object leaves the heading unset.
					     JSONObject mMatchedJobsObject = new JSONObject(mChildObject_ja.getString("m"));
					       int length=0;
					         
					       length =mMatchedJobsObject.length();
					       if(length > 0){
					    	   mnNotificationDataDTO.setmNotificationHead(""+length+" matching job(s) for you");
								
					       }
							
							
						}
					
					
					// ja and rv entries never carry a sub-heading; it is set to the empty string.
					mnNotificationDataDTO.setmNotificationSubHead("");
					
						
						if (mChildObject_ja.has("fo")) {
							mnNotificationDataDTO.setmNotificationType(mChildObject_ja
									.getString("fo"));
						}
						
						if (mChildObject_ja.has("rf")) {
							if (ageInDays <= 7 ){
							
							String  read_flag ="n";
							read_flag = mChildObject_ja.getString("rf").trim();
							if("n".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(false);
							} else if ("y".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(true);
							} else {
								mnNotificationDataDTO
								.setRead(false);
							}
						}
							
						}
					if(ageInDays <= 7 	){
						mNotificationliDTOs.add(mnNotificationDataDTO);
					}
					}
				}
				
				
// rv entries record resume views: the heading is the en value followed by viewed your resume.
if (mRootMessageJson.has("rv")) {

					JSONArray mRootMessageJson_rv_array = new JSONArray(
							mRootMessageJson.getString("rv"));

					int length_rv_array = mRootMessageJson_rv_array.length();
					
					
					
					for (int rv = 0; rv < length_rv_array; rv++) {

						JSONObject mChildObject_rv = mRootMessageJson_rv_array
								.getJSONObject(rv);

						NotificationDataDTO mnNotificationDataDTO = new NotificationDataDTO();
						mnNotificationDataDTO.setmNotificationId(mChildObject_rv.getString("_id"));
						
						ageInDays = 0;
						// Age is computed as in the other two arrays, and the same seven-day cut
						// applies.
						if (mChildObject_rv.has("ct")) {
							
							Long 	matchedTime=	Long.parseLong(mChildObject_rv.getString("ct"));
							 Long	correctTime = ManagedDate.getRecruiterActionCorrectTime(matchedTime);
							  
							long temp= 	ManagedDate.getCurrInBWDatesInHours(correctTime);
							ageInDays = (int) (temp/24);
							
							
							if(temp < 24 ){
								
									mnNotificationDataDTO.setmDate(""+temp+"h");
							
							} else if ((temp/24) < 30	){
								mnNotificationDataDTO.setmDate(""+(temp/24)+"d");
								ageInDays  = (int) (temp/24);
							} else {
								mnNotificationDataDTO.setmDate("");
							}
							
							
							
						} else {
							mnNotificationDataDTO.setmDate("");
						}
						if(mChildObject_rv.has("en")){
							mnNotificationDataDTO.setmNotificationHead(mChildObject_rv.getString("en")+" viewed your resume");
						}
						
						
						
					
					
					mnNotificationDataDTO.setmNotificationSubHead("");
					
						
						if (mChildObject_rv.has("fo")) {
							mnNotificationDataDTO.setmNotificationType(mChildObject_rv
									.getString("fo"));
						}
						
						if (mChildObject_rv.has("rf")) {
							if (ageInDays <= 7 ){
							
							String  read_flag ="n";
							read_flag = mChildObject_rv.getString("rf").trim();
							if("n".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(false);
							} else if ("y".equalsIgnoreCase(read_flag)){
								mnNotificationDataDTO
								.setRead(true);
							} else {
								mnNotificationDataDTO
								.setRead(false);
							}
						}
							
						}
					if(ageInDays <= 7 	){
						mNotificationliDTOs.add(mnNotificationDataDTO);
					}
					}
				}
				
				
				
				// Reached only when every present array parsed without a JSONException.
				mNotificationList.setNotificationDataList(mNotificationliDTOs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mNotificationList;
	}

	/**
	 * Turns a flat id-to-name object into selectable dialog rows, keeping each key as the row id.
	 * The regex deletes every character that is not a letter, digit, whitespace or plus sign (the
	 * + is literal inside the brackets), so B.Tech/B.E. becomes BTechBE and C++ stays C++.
	 */
	private BaseDTO parseDegreeData(String response) {

		GetCoursesDTO pgData = new GetCoursesDTO();
		try {

			JSONObject getCourses = new JSONObject(response);

			Iterator<String> diegreeKeys = getCourses.keys();
			ArrayList<DialogDataDTO> degreeLists = new ArrayList<DialogDataDTO>();
			while (diegreeKeys.hasNext()) {
				DialogDataDTO dgDTO = new DialogDataDTO();
				String dgKey = diegreeKeys.next();
				String value_String = getCourses.getString(dgKey);
				String stripped_dgValue = value_String.replaceAll("[^a-zA-Z0-9\\s+]", "");
				dgDTO.setDataId(dgKey);
				dgDTO.setDataString(stripped_dgValue);
				dgDTO.setSelectable(true);
				degreeLists.add(dgDTO);

			}
			pgData.setArray(degreeLists);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pgData;
	}

	/**
	 * Assembles a ShowInterestReply from up to three parts: showInterestParams and replyParams as
	 * string maps, then activityLog, a JSON string whose erd member is itself a JSON string of
	 * recruiter details. When erd carries newLinkForShowIntrestAndReplyNow, the map parsed from
	 * that link replaces both earlier maps. The recruiter message comes from erd's templatemsg
	 * when present, else from the activityLog content, whose absence throws; the broad catch then
	 * returns what was filled so far.
	 */
	private BaseDTO showDetail(String response) {
		ShowInterestReply reply = new ShowInterestReply();
		try {
			JSONObject json = new JSONObject(response);

			if (json.has("showInterestParams")) {
				JSONObject showInterestParams = json
						.getJSONObject("showInterestParams");

				Gson gson = new Gson();
				HashMap<String, String> showInterestObject = gson.fromJson(
						showInterestParams.toString(), HashMap.class);
				reply.setShowinterest(showInterestObject);
			}

			if (json.has("replyParams")) {
				JSONObject replyParams = json.getJSONObject("replyParams");
				Gson gson = new Gson();
				HashMap<String, String> replyObject = gson.fromJson(
						replyParams.toString(), HashMap.class);
				reply.setReply(replyObject);
			}

			if (json.has("activityLog")) {
				String allDetails = json.getString("activityLog");
				JSONObject object = new JSONObject(allDetails);
				JSONObject erd = null;
				String recruiterEmailId = null;
				String newLinkForShowIntrestAndReplyNow = null;
				if (object.has("erd")) {
					erd = new JSONObject(object.getString("erd"));
					if (erd.has("mte_massMailCompLogo")) {
						reply.setMte_massMailCompLogo(erd
								.getString("mte_massMailCompLogo"));
					}
					
					if (erd.has("subject")) {
						
						reply.setSubject(erd.getString("subject"));
					}
					
					if (erd.has("mte_maxExp")) {
						reply.setMte_maxExp(erd.getString("mte_maxExp"));
					}
					
					if (erd.has("mte_minExp")) {
						reply.setMte_minExp(erd.getString("mte_minExp"));
					}
					if (erd.has("mte_location")) {
						reply.setMte_location(erd.getString("mte_location"));
					}
					if (erd.has("mte_mobile")) {
						reply.setMte_mobile(erd.getString("mte_mobile"));
					}
					if (erd.has("mte_name")) {
						reply.setMte_name(erd.getString("mte_name"));
					}
					if (erd.has("mte_linkedInProfile")) {
						reply.setMte_linkedInProfile(erd
								.getString("mte_linkedInProfile"));
					}
					// The link is held until all erd fields are read, then parsed below.
					if (erd.has("newLinkForShowIntrestAndReplyNow")) {
						newLinkForShowIntrestAndReplyNow = erd
								.getString("newLinkForShowIntrestAndReplyNow");
					}
					// An empty from_email is ignored, so recruiterEmailId stays null and is not
					// added to the reply map.
					if (erd.has("from_email")) {
						if (!TextUtils.isEmpty(erd.getString("from_email")))
							recruiterEmailId = erd.getString("from_email");
					}
					if (erd.has("content")) {
						reply.setContent(erd.getString("content"));
						// The apply link is parsed only for the ContactTJCandidateForJob.vm
						// template, matched case-insensitively, and only when applyNowURL is
						// present and non-empty.
						if (!TextUtils.isEmpty(erd.getString("content"))
								&& erd.getString("content")
										.equalsIgnoreCase(
												"ContactTJCandidateForJob.vm")) {
							String applyNow = null;
							if (erd.has("applyNowURL"))
								applyNow = erd.getString("applyNowURL");
							if (!TextUtils.isEmpty(applyNow)
									&& applyNow.length() > 0) {
								HashMap<String, String> applyDataObject = Utility
										.findTargetInEmailer(applyNow);
								reply.setApplyNow(applyDataObject);
							}
						}
					}
				}

				// One map object is stored as both showinterest and reply, so the recruiterEmailId
				// added below appears through both.
				if (newLinkForShowIntrestAndReplyNow != null
						&& newLinkForShowIntrestAndReplyNow.length() > 0) {
					HashMap<String, String> targetDataObject = Utility
							.findTargetInEmailer(newLinkForShowIntrestAndReplyNow);
					if (targetDataObject != null && targetDataObject.size() > 0) {
						reply.setTarget(targetDataObject.get("target"));
						reply.setShowinterest(targetDataObject);
						if (!TextUtils.isEmpty(recruiterEmailId))
							targetDataObject.put("recruiterEmailId",
									recruiterEmailId);
						reply.setReply(targetDataObject);
					}
				}

				// erd stays null when activityLog had no erd, which forces the fallback to its
				// content key.
				if (erd != null && erd.has("templatemsg")) {
					reply.setRecruitermessage(erd.getString("templatemsg"));
				} else {
					reply.setRecruitermessage(object.getString("content"));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}

	/**
	 * Binds the mailer-settings update reply to MailerSettingReq.
	 */
	private BaseDTO updateMailerSettings(String response) {
		Gson gson = new Gson();
		MailerSettingReq mailerSettings = gson.fromJson(response,
				MailerSettingReq.class);
		return mailerSettings;
	}

	/**
	 * Reads seven subscription flags from the userSubscriptionDetail object, each defaulting to
	 * the empty string when its key is absent.
	 */
	private MailerSettingsDTO mailerSettings(String myResponse) {
		MailerSettingsDTO mailerSettingsDTO = new MailerSettingsDTO();
		JSONObject mainObj;
		try {
			mainObj = new JSONObject(myResponse);
			JSONObject globalResp = getJsonVal(mainObj,
					"userSubscriptionDetail");
			mailerSettingsDTO.setmcd(getStringVal(globalResp, "cd", ""));
			mailerSettingsDTO.setmPromoStr(getStringVal(globalResp, "promo",
					""));
			mailerSettingsDTO.setMcs(getStringVal(globalResp, "cs", ""));
			mailerSettingsDTO.setmhrd(getStringVal(globalResp, "hrd", ""));
			mailerSettingsDTO.setmobalert(getStringVal(globalResp, "mobalert",
					""));
			mailerSettingsDTO.setmjobalert(getStringVal(globalResp, "jobalert",
					""));
			mailerSettingsDTO.setmcareerUpdate(getStringVal(globalResp,
					"careerUpdate", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mailerSettingsDTO;

	}

	/**
	 * Every key of the reply is written into the same two fields, so with several keys only the
	 * pair the iterator reaches last remains, and an empty object leaves both unset. For a one-key
	 * reply {"success":"done"}, the key is success and the value done.
	 */
	private ChangePasswordDTO changePassword(String response) {

		ChangePasswordDTO changePasswordDTO = new ChangePasswordDTO();
		JSONObject object;
		try {
			object = new JSONObject(response);

			Iterator<?> i = object.keys();

			while (i.hasNext()) {

				String key = (String) i.next();
				changePasswordDTO.setKey(key);
				changePasswordDTO.setValue(object.getString(key));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return changePasswordDTO;
	}

	/**
	 * The returned value is Gson's bind of the reply; a malformed body throws JsonSyntaxException
	 * before the try, and parseResponse returns null.
	 */
	private HibernateDTO hibernateDTO(String response) {
		HibernateDTO result = new HibernateDTO();

		JSONObject object;
		Gson gson = new Gson();
		result = gson.fromJson(response, HibernateDTO.class);
		try {
			object = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Splits a flat object into two parallel lists, so keys at index n pair with values at index
	 * n. JSONException is declared rather than caught, so bad JSON makes parseResponse return
	 * null.
	 */
	private GetHibernateDTO getHibernateDTO(String response)
			throws JSONException {

		GetHibernateDTO hibernateDTO = new GetHibernateDTO();

		JSONObject object = new JSONObject(response);

		Iterator<?> i = object.keys();

		ArrayList<String> keyData = new ArrayList<String>();
		ArrayList<String> valueData = new ArrayList<String>();

		while (i.hasNext()) {

			String key = (String) i.next();
			keyData.add(key);
			valueData.add(object.getString(key));

		}
		hibernateDTO.setKeys(keyData);
		hibernateDTO.setValues(valueData);

		return hibernateDTO;

	}

	/**
	 * The raw reply is passed back as the message without parsing.
	 */
	private BaseDTO parseForgetPassword(String response) {

		BaseDTO baseDTO = new BaseDTO();
		baseDTO.setMessage(response);

		return baseDTO;
	}

	/**
	 * Reads recruiter profile views: resultCount as an int, then each folderList entry field by
	 * field, with recruitersMap bound by Gson into a HashMap. The page size and the list size are
	 * both the number of entries returned. The list is attached after the try, so on any failure
	 * the entries read so far are still returned.
	 */
	private BaseDTO parseParseView(String response) {
		RecruiterActionProfileViewsArrayListDTO mRecruiterActionProfileViewsArrayListDTO = new RecruiterActionProfileViewsArrayListDTO();
		ArrayList<RecruiterActionProfileViewsDTO> mlistProfileViews = new ArrayList<RecruiterActionProfileViewsDTO>();
		try {
			JSONObject mainObj = new JSONObject(response);
			int resultCount = 0;
			if (mainObj.has("resultCount")) {
				// A non-numeric resultCount throws NumberFormatException, caught by the broad
				// catch, so no entries are read.
				resultCount = Integer.parseInt(mainObj.getString("resultCount"));
				mRecruiterActionProfileViewsArrayListDTO
						.setResultCount(resultCount);
			}

			if (mainObj.has("folderList")) {
				JSONArray folderList = new JSONArray(
						mainObj.getString("folderList"));
				int length = folderList.length();
				int resultPerPage = length;
				mRecruiterActionProfileViewsArrayListDTO
						.setResultPerPage(resultPerPage);
				mRecruiterActionProfileViewsArrayListDTO.setListSize(length);
				// An empty folderList still sets a page size and list size of 0.
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						JSONObject folderListChild = folderList
								.getJSONObject(i);
						RecruiterActionProfileViewsDTO recruiterActionProfileViewsDTO = new RecruiterActionProfileViewsDTO();
						if (folderListChild.has("notificationId")) {
							recruiterActionProfileViewsDTO
									.setNotificationId(folderListChild
											.getString("notificationId"));
						}
						if (folderListChild.has("readFlag")) {
							recruiterActionProfileViewsDTO
									.setReadFlag(folderListChild
											.getString("readFlag"));
						}
						if (folderListChild.has("importantFlag")) {
							recruiterActionProfileViewsDTO
									.setImportantFlag(folderListChild
											.getString("importantFlag"));
						}
						if (folderListChild.has("subject")) {
							recruiterActionProfileViewsDTO
									.setSubject(folderListChild
											.getString("subject"));
						}
						if (folderListChild.has("folder")) {
							recruiterActionProfileViewsDTO
									.setFolder(folderListChild
											.getString("folder"));
						}
						if (folderListChild.has("creationTime")) {
							recruiterActionProfileViewsDTO
									.setCreationTime(folderListChild
											.getString("creationTime"));
						}
						if (folderListChild.has("EmployerName")) {
							recruiterActionProfileViewsDTO
									.setEmployerName(folderListChild
											.getString("EmployerName"));
						}
						if (folderListChild.has("notificationCount")) {
							recruiterActionProfileViewsDTO
									.setNotificationCount(folderListChild
											.getString("notificationCount"));
						}
						if (folderListChild.has("employerActionOnJobApply")) {
							recruiterActionProfileViewsDTO
									.setEmployerActionOnJobApply(folderListChild
											.getString("employerActionOnJobApply"));
						}
						if (folderListChild.has("jobId")) {
							recruiterActionProfileViewsDTO
									.setJobId(folderListChild.getString("jobId"));
						}
						// recruitersMap must be an object here; another value type throws and ends
						// the loop.
						if (folderListChild.has("recruitersMap")) {
							JSONObject recruitersMap = folderListChild
									.getJSONObject("recruitersMap");
							Gson gson = new Gson();
							HashMap<String, String> recruitersMapObject = gson
									.fromJson(recruitersMap.toString(),
											HashMap.class);
							recruiterActionProfileViewsDTO
									.setRecruitersMap(recruitersMapObject);
						}
						if (folderListChild.has("recEmailId")) {
							recruiterActionProfileViewsDTO
									.setRecEmailId(folderListChild
											.getString("recEmailId"));
						}
						
						mlistProfileViews.add(recruiterActionProfileViewsDTO);

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mRecruiterActionProfileViewsArrayListDTO
				.setListProfileViews(mlistProfileViews);
		return mRecruiterActionProfileViewsArrayListDTO;
	}
	
	/**
	 * Marks status true only when the reply is an object containing activityLog; an empty reply or
	 * a missing key leaves the status unset.
	 */
	private BaseDTO parseParseViewRead(String response) {
		BaseDTO baseDTO = new BaseDTO();
		try {

			if (!TextUtils.isEmpty(response)) {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("activityLog")) {
					baseDTO.setStatus("true");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseDTO;
	}
	

	/**
	 * Parsing with org.json first means a body it rejects returns null here, before Gson binds it
	 * to ApplyDTO.
	 */
	private BaseDTO parseApply(String response) {
		ApplyDTO applyDTO = null;
		try {
			JSONObject object = new JSONObject(response);
			Gson gson = new GsonBuilder().create();

			applyDTO = gson.fromJson(response, ApplyDTO.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return applyDTO;
	}

	/**
	 * Reads job details from jobDetails.jobDetailBean field by field; isNull is true for an absent
	 * key and for a JSON null, so both skip a field. Everything, including the values read from
	 * jobDetails itself after the bean fields, requires both objects to be present. A
	 * JSONException returns the DTO filled up to that point.
	 */
	private BaseDTO parseJobDetail(String myResponse) {

		JobDetailDTO mJobDetailDTO = new JobDetailDTO();
		JSONObject mainObj;

		try {
			mainObj = new JSONObject(myResponse);
			if (!mainObj.isNull("jobDetails")) {
				JSONObject jobDetail = mainObj.getJSONObject("jobDetails");
				if (!jobDetail.isNull("jobDetailBean")) {

					// eJobId sits on jobDetails beside the bean, not inside it.
					if (!jobDetail.isNull("eJobId")) {
						mJobDetailDTO.seteJobId(jobDetail.getString("eJobId"));
					}
					JSONObject child_JobDetailObject = jobDetail
							.getJSONObject("jobDetailBean");
					if (!child_JobDetailObject.isNull("title")) {
						// The title goes through Utility.decodedData before storage, as in the
						// search-result and similar-job parsers.
						String decodedJob =Utility.decodedData(child_JobDetailObject.getString("title"));
						mJobDetailDTO.setTitle(decodedJob);
					}

					if (!child_JobDetailObject.isNull("location")) {
						mJobDetailDTO.setLocation(child_JobDetailObject
								.getString("location"));
					}

					if (!child_JobDetailObject.isNull("jobDescComment")) {
						mJobDetailDTO.setJobDescComment(child_JobDetailObject
								.getString("jobDescComment"));
					}

					if (!child_JobDetailObject.isNull("adId")) {
						mJobDetailDTO.setAdId(child_JobDetailObject
								.getString("adId"));
					}

					if (!child_JobDetailObject.isNull("bc")) {
						mJobDetailDTO.setBc(child_JobDetailObject
								.getString("bc"));
					}
					if (!child_JobDetailObject.isNull("titleSend")) {
						mJobDetailDTO.setTitleSend(child_JobDetailObject
								.getString("titleSend"));
					}
					if (!child_JobDetailObject.isNull("compNameComentSend")) {
						mJobDetailDTO
								.setCompNameComentSend(child_JobDetailObject
										.getString("compNameComentSend"));
					}
					if (!child_JobDetailObject.isNull("net_status")) {
						mJobDetailDTO.setNet_status(child_JobDetailObject
								.getString("net_status"));
					}

					if (!child_JobDetailObject.isNull("compNameComent")) {
						mJobDetailDTO.setCompNameComent(child_JobDetailObject
								.getString("compNameComent"));
					}
					if (!child_JobDetailObject.isNull("compDescComment")) {
						mJobDetailDTO.setCompDescComment(child_JobDetailObject
								.getString("compDescComment"));
					}

					if (!child_JobDetailObject.isNull("locationCount")) {
						mJobDetailDTO.setLocationCount(child_JobDetailObject
								.getString("locationCount"));
					}

					if (!child_JobDetailObject.isNull("country")) {
						mJobDetailDTO.setCountry(child_JobDetailObject
								.getString("country"));
					}

					if (!child_JobDetailObject.isNull("zone")) {
						mJobDetailDTO.setZone(child_JobDetailObject
								.getString("zone"));
					}

					if (!child_JobDetailObject.isNull("industry")) {
						mJobDetailDTO.setIndustry(child_JobDetailObject
								.getString("industry"));
					}

					if (!child_JobDetailObject.isNull("level")) {
						mJobDetailDTO.setLevel(child_JobDetailObject
								.getString("level"));
					}

					if (!child_JobDetailObject.isNull("jobTitleComment")) {
						mJobDetailDTO
								.setJobTitleComment(child_JobDetailObject
										.getString("jobTitleComment"));
					}
					if (!child_JobDetailObject.isNull("jobFunction")) {
						mJobDetailDTO.setJobFunction(child_JobDetailObject
								.getString("jobFunction"));
					}
					if (!child_JobDetailObject.isNull("funcRole")) {
						mJobDetailDTO.setFuncRole(child_JobDetailObject
								.getString("funcRole"));
					}

					if (!child_JobDetailObject.isNull("lowSalary")) {
						mJobDetailDTO.setLowSalary(child_JobDetailObject
								.getString("lowSalary"));
					}

					if (!child_JobDetailObject.isNull("highSalary")) {
						mJobDetailDTO.setHighSalary(child_JobDetailObject
								.getString("highSalary"));
					}

					if (!child_JobDetailObject.isNull("salaryDisplay")) {
						mJobDetailDTO.setSalaryDisplay(child_JobDetailObject
								.getString("salaryDisplay"));
					}

					if (!child_JobDetailObject.isNull("ctcOpt")) {
						mJobDetailDTO.setCtcOpt(child_JobDetailObject
								.getString("ctcOpt"));
					}

					if (!child_JobDetailObject.isNull("field1")) {
						mJobDetailDTO.setField1(child_JobDetailObject
								.getString("field1"));
					}

					if (!child_JobDetailObject.isNull("skill")) {
						mJobDetailDTO.setSkill(child_JobDetailObject
								.getString("skill"));

					}

					if (!child_JobDetailObject.isNull("unformateSkill")) {
						mJobDetailDTO.setUnformateSkill(child_JobDetailObject
								.getString("unformateSkill"));

					}

					if (!child_JobDetailObject.isNull("funcAreaSpecification")) {
						mJobDetailDTO
								.setFuncAreaSpecification(child_JobDetailObject
										.getString("funcAreaSpecification"));
					}

					if (!child_JobDetailObject.isNull("logo")) {
						mJobDetailDTO.setLogo(child_JobDetailObject
								.getString("logo"));
					}

					if (!child_JobDetailObject.isNull("formattedJobDesc")) {
						mJobDetailDTO
								.setFormattedJobDesc(child_JobDetailObject
										.getString("formattedJobDesc"));
					}

					if (!child_JobDetailObject.isNull("tgApplyURL")) {
						mJobDetailDTO.setTgApplyURL(child_JobDetailObject
								.getString("tgApplyURL"));
					}
					if (!child_JobDetailObject.isNull("postingDate")) {
						mJobDetailDTO.setPostingDate(child_JobDetailObject
								.getString("postingDate"));
					}
					if (!child_JobDetailObject.isNull("workExp")) {
						mJobDetailDTO.setWorkExp(child_JobDetailObject
								.getString("workExp"));
					}
					if (!child_JobDetailObject.isNull("workExp2")) {
						mJobDetailDTO.setWorkExp2(child_JobDetailObject
								.getString("workExp2"));
					}
					if (!child_JobDetailObject.isNull("hiringComp")) {
						mJobDetailDTO.setHiringComp(child_JobDetailObject
								.getString("hiringComp"));
					}
					if (!child_JobDetailObject.isNull("qualification1")) {
						mJobDetailDTO.setQualification1(child_JobDetailObject
								.getString("qualification1"));
					}
					if (!child_JobDetailObject.isNull("othrEdu")) {
						mJobDetailDTO.setOthrEdu(child_JobDetailObject
								.getString("othrEdu"));
					}
					if (!child_JobDetailObject.isNull("specialization1")) {
						mJobDetailDTO
								.setSpecialization1(child_JobDetailObject
										.getString("specialization1"));
					}
					if (!child_JobDetailObject
							.isNull("otherQualSpecialization")) {
						mJobDetailDTO
								.setOtherQualSpecialization(child_JobDetailObject
										.getString("otherQualSpecialization"));
					}
					if (!child_JobDetailObject.isNull("secondQualification")) {
						mJobDetailDTO
								.setSecondQualification(child_JobDetailObject
										.getString("secondQualification"));
					}

					if (!child_JobDetailObject.isNull("otherSecQualification")) {
						mJobDetailDTO
								.setOtherSecQualification(child_JobDetailObject
										.getString("otherSecQualification"));
					}

					if (!child_JobDetailObject.isNull("specialization2")) {
						mJobDetailDTO
								.setSpecialization2(child_JobDetailObject
										.getString("specialization2"));
					}

					if (!child_JobDetailObject
							.isNull("otherSecQualSpecialization")) {
						mJobDetailDTO
								.setOtherSecQualSpecialization(child_JobDetailObject
										.getString("otherSecQualSpecialization"));
					}

					if (!child_JobDetailObject.isNull("appliedStatus")) {
						mJobDetailDTO.setAppliedStatus(child_JobDetailObject
								.getString("appliedStatus"));
					}

					if (!child_JobDetailObject.isNull("hiringCompDetail")) {
						mJobDetailDTO.setHiringCompDetail(child_JobDetailObject
								.getString("hiringCompDetail"));
					}

					if (!child_JobDetailObject.isNull("extApplyURL")) {
						mJobDetailDTO.setExtApplyURL(child_JobDetailObject
								.getString("extApplyURL"));
					}

					if (!child_JobDetailObject.isNull("extJobType")) {
						mJobDetailDTO.setExtJobType(child_JobDetailObject
								.getString("extJobType"));
					}

					if (!child_JobDetailObject.isNull("industryName")) {
						mJobDetailDTO.setIndustryName(child_JobDetailObject
								.getString("industryName"));
					}

					if (!child_JobDetailObject.isNull("employmentType")) {
						mJobDetailDTO.setEmploymentType(child_JobDetailObject
								.getString("employmentType"));
					}

					if (!child_JobDetailObject.isNull("remoteJob")) {
						mJobDetailDTO.setRemoteJob(child_JobDetailObject
								.getString("remoteJob"));
					}

					if (!child_JobDetailObject.isNull("employeeStrength")) {
						mJobDetailDTO
								.setEmployeeStrength(child_JobDetailObject
										.getString("employeeStrength"));
					}

					if (!child_JobDetailObject.isNull("marketCapitalization")) {
						mJobDetailDTO
								.setMarketCapitalization(child_JobDetailObject
										.getString("marketCapitalization"));
					}

					if (!child_JobDetailObject.isNull("companyWebsite")) {
						mJobDetailDTO.setCompanyWebsite(child_JobDetailObject
								.getString("companyWebsite"));
					}

					if (!child_JobDetailObject.isNull("companyLogo")) {
						mJobDetailDTO.setCompanyLogo(child_JobDetailObject
								.getString("companyLogo"));
					}

					if (!child_JobDetailObject.isNull("isShortListed")) {
						mJobDetailDTO.setIsShortListed(child_JobDetailObject
								.getBoolean("isShortListed"));
					}

					if (!child_JobDetailObject.isNull("compId")) {
						mJobDetailDTO.setCompanyId(child_JobDetailObject
								.getString("compId"));
					}
					
					// jobInsight is JSON text; Gson parses its numbers as Double into a raw
					// HashMap, hence the casts. For data {"vc":12,"ac":3} the viewed count is 12
					// and the applied count 3; a missing vc or ac is stored as 0, and without a
					// data key neither count is set.
					if(!jobDetail.isNull("jobInsight")){
						String responseString = jobDetail.getString("jobInsight");
						int vc=0,ac=0;
						Gson gsonLibObj = new Gson();
						HashMap responseObject = gsonLibObj.fromJson(responseString, HashMap.class);
					    if(responseObject != null && responseObject.containsKey("data")){
					    	Map dataMap = (Map) responseObject.get("data");
					    	if(dataMap.containsKey("vc"))
					    		vc =  Integer. valueOf(((Double) dataMap.get("vc")).intValue());
					    	if(dataMap.containsKey("ac"))
					    		ac = Integer. valueOf(((Double) dataMap.get("ac")).intValue());
					    	mJobDetailDTO.setAppliedCount(ac);
					    	mJobDetailDTO.setViewedCount(vc);
					    }
					}
					
					// reviewCount is read as a double and truncated to an int, so 4.0 gives 4.
					if(!jobDetail.isNull("reviewCount")){
						Double rc = jobDetail.getDouble("reviewCount");
						if(rc!=null){
							mJobDetailDTO.setReviewCount(rc.intValue());
						}
					}
					
					if(!jobDetail.isNull("applyReferral"))
					mJobDetailDTO.setApplyReferral(jobDetail.getString("applyReferral"));
					
					if(!jobDetail.isNull("compOverAllRating")){
						Double rc = jobDetail.getDouble("compOverAllRating");
						if(rc!=null){
							mJobDetailDTO.setCompOverAllRating(rc);
						}
					}
					if(!jobDetail.isNull("companyInterventionApplicable"))
						mJobDetailDTO.setCompanyInterventionApplicable(jobDetail.getBoolean("companyInterventionApplicable"));	
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mJobDetailDTO;
	}

	/**
	 * Binds a flat id-to-label object into a LinkedHashMap that keeps reply order for the
	 * specialization list; Gson errors reach parseResponse.
	 */
	private ParseSpecializationDTO parseSpecialization(String response) {
		Gson gson = new Gson();
		ParseSpecializationDTO mParseSpecializationDTO = new ParseSpecializationDTO();

		LinkedHashMap<String, String> mspecializatioMap = gson.fromJson(
				response, LinkedHashMap.class);

		mParseSpecializationDTO.setmParseSpecializatioMap(mspecializatioMap);

		return mParseSpecializationDTO;
	}

	/**
	 * Same flat-map parse, shared by the employment-status, current-role and
	 * area-of-specialization masters.
	 */
	private ParseEMPStatus parseEMPStatus(String response) {
		Gson gson = new Gson();
		ParseEMPStatus mParseEMPStatus = new ParseEMPStatus();

		LinkedHashMap<String, String> mEMPStatusMap = gson.fromJson(response,
				LinkedHashMap.class);

		mParseEMPStatus.setmParseEMPStatusMap(mEMPStatusMap);

		return mParseEMPStatus;
	}

	/**
	 * Reads the autosuggest array of strings into a list; unlike getCompanyAutoSugg it takes the
	 * array elements, not key names. Any failure leaves the list unset.
	 */
	private ParseAutoList parseAutoList(String response) {

		 
		ParseAutoList mParseList = new ParseAutoList();
		JSONArray array = new JSONArray();
		try {
			JSONObject mainObject = new JSONObject(response.trim());
			array =  mainObject.getJSONArray("autosuggest");
			
			
			ArrayList<String> autoSuggestList = new ArrayList<String>();
			
			for (int i=0; i<array.length();i++){
				autoSuggestList.add(array.getString(i));
			}
			mParseList.setmParseAutoList(autoSuggestList);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mParseList;
	}

	/**
	 * Flat map for the highest-qualification master, with reply order kept by the LinkedHashMap.
	 */
	private ParseHighQualificationDTO parseHighQualification(String response) {
		Gson gson = new Gson();
		ParseHighQualificationDTO mParseHighQualificationDTO = new ParseHighQualificationDTO();
		 
		LinkedHashMap<String, String> mMap = gson.fromJson(response,
				LinkedHashMap.class);
		
		mParseHighQualificationDTO.setmParseMap(mMap);
		
		return mParseHighQualificationDTO;
	}

	/**
	 * Bound in one Gson call; malformed JSON is caught here and returns null, the same result
	 * parseResponse would give.
	 */
	private TOPIndustryCountDTO parseTopIndustry(String response) {
		Gson gson = new Gson();

		TOPIndustryCountDTO mTOPIndustryCountDTO;
		try {
			mTOPIndustryCountDTO = gson.fromJson(response,
					TOPIndustryCountDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			mTOPIndustryCountDTO = null;
		}

		return mTOPIndustryCountDTO;
	}

	/**
	 * Walks allIndustryJobsCount, whose keys are category ids and whose values are objects with
	 * name, count and actualName; each becomes a LanguageDTO with the key as catId. Unlike most
	 * list parsers here, any failure returns null instead of a partial object.
	 */
	private BaseDTO getLanguageClusterMap(String response) {

		try {

			AllJobsDTO allJobs = new AllJobsDTO();

			JSONObject mainObject = new JSONObject(response);

			JSONObject detailObject = mainObject
					.getJSONObject("allIndustryJobsCount");
			Iterator<String> keys = detailObject.keys();
			ArrayList<LanguageDTO> lanugageLists = new ArrayList<LanguageDTO>();

			while (keys.hasNext()) {

				LanguageDTO lanugageDTO = new LanguageDTO();

				String key = keys.next();

				JSONObject childObject = detailObject.getJSONObject(key);

				lanugageDTO.setCatId(key);
				if (childObject.has("name")) {
					lanugageDTO.setName(childObject.getString("name"));
				}
				if (childObject.has("count")) {
					lanugageDTO.setAllCount(childObject.getString("count"));
				}

				if (childObject.has("actualName")) {
					lanugageDTO
							.setActualName(childObject.getString("actualName"));
				}

				lanugageLists.add(lanugageDTO);
			}

			allJobs.setLanguageClusterMap(lanugageLists);

			return allJobs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

 
	 

	/**
	 * Reads the locMaster array of the reply object. dispCategoryId and displayOrder arrive as
	 * text and go through Integer.parseInt, so a non-numeric value throws, the broad catch skips
	 * the rest, and the country list is never set.
	 */
	private CountrDataListDTO parseLocationArea(String response) {
		CountrDataListDTO mCountryDataListDTO = new CountrDataListDTO();
		ArrayList<CountryLoctionData> mlistCountry = new ArrayList<CountryLoctionData>();
		JSONArray array = new JSONArray();
		try {
			JSONObject mainObject = new JSONObject(response.trim());
			array = mainObject.getJSONArray("locMaster");
			for (int i = 0; i < array.length(); i++) {
				CountryLoctionData mCountryData = new CountryLoctionData();

				JSONObject jsonObject = array.getJSONObject(i);
				if (jsonObject.has("codeValue")) {
					mCountryData.setCodeValue(jsonObject.getString("codeValue"));
				}
				if (jsonObject.has("dispCategoryId")) {
					mCountryData.setDispCategoryId(Integer
							.parseInt(jsonObject.getString("dispCategoryId")));
				}
				if (jsonObject.has("displayName")) {
					mCountryData.setDisplayName(jsonObject
							.getString("displayName"));
				}
				if (jsonObject.has("displayOrder")) {
					mCountryData.setDisplayOrder(Integer.parseInt(jsonObject
							.getString("displayOrder")));
				}
				if (jsonObject.has("isOther")) {
					mCountryData.setIsOther(jsonObject.getString("isOther"));
				}

				if (jsonObject.has("selectable")) {
					mCountryData
							.setSelectable(jsonObject.getString("selectable"));
				}
				mlistCountry.add(mCountryData);
			}

			mCountryDataListDTO.setmCountryList(mlistCountry);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCountryDataListDTO;
	}

	/**
	 * Same approach as the location parser, but the reply is a top-level array and parentCode is
	 * also parsed to an int.
	 */
	private FunctionaAreaList parseFunctionalArea(String response) {
		FunctionaAreaList mFunctionaAreaList = new FunctionaAreaList();
		ArrayList<FunctionaArea> mlistFunctionalArea = new ArrayList<FunctionaArea>();
		JSONArray array = new JSONArray();
		try {
			array = new JSONArray(response.trim());
			for (int i = 0; i < array.length(); i++) {
				FunctionaArea mfunctionalArea = new FunctionaArea();

				JSONObject jsonObject = array.getJSONObject(i);
				if (jsonObject.has("codeValue")) {
					mfunctionalArea.setCodeValue(jsonObject
							.getString("codeValue"));
				}
				if (jsonObject.has("dispCategoryId")) {
					mfunctionalArea.setDispCategoryId(Integer
							.parseInt(jsonObject.getString("dispCategoryId")));
				}
				if (jsonObject.has("displayName")) {
					mfunctionalArea.setDisplayName(jsonObject
							.getString("displayName"));
				}
				if (jsonObject.has("displayOrder")) {
					mfunctionalArea.setDisplayOrder(Integer.parseInt(jsonObject
							.getString("displayOrder")));
				}
				if (jsonObject.has("isOther")) {
					mfunctionalArea.setIsOther(jsonObject.getString("isOther"));
				}
				if (jsonObject.has("parentCode")) {
					mfunctionalArea.setParentCode(Integer.parseInt(jsonObject
							.getString("parentCode")));
				}
				if (jsonObject.has("selectable")) {
					mfunctionalArea.setSelectable(jsonObject
							.getString("selectable"));
				}
				mlistFunctionalArea.add(mfunctionalArea);
			}

			mFunctionaAreaList.setmFunctionaAreaList(mlistFunctionalArea);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFunctionaAreaList;
	}

	/**
	 * A registrationStatus of success, in any case, yields the status and tokenId; any other
	 * status returns null. Without a status, the first of emailAdd, password, telNumber and resume
	 * that is present sets the message, tested in that order; only password passes the server's
	 * own text, the others use fixed text. None of them, or any exception, returns null.
	 */
	private TokenStatusResponce parseRegistration(String response) {

		TokenStatusResponce mTokenRes = null;
		JSONObject object;

		try {
			object = new JSONObject(response.trim());
			if (object.has("registrationStatus")) {
				if (object.getString("registrationStatus").equalsIgnoreCase(
						"success")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes
							.setStatus(object.getString("registrationStatus"));
					// tokenId is required: a missing key throws, the catch prints it, and the
					// method returns null.
					mTokenRes.setToken(object.getString("tokenId"));
					return mTokenRes;
				}
			} else {
				if (object.has("emailAdd")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes.setSetmessage("Email Already registered with us");
					return mTokenRes;
				} else if (object.has("password")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes.setSetmessage(object.getString("password"));
					return mTokenRes;
				} else if (object.has("telNumber")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes
							.setSetmessage("Mobile numbers should start with  9 or 8 or 7");
					return mTokenRes;
				} else if (object.has("resume")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes
							.setSetmessage("Resume cannot be left blank");
					return mTokenRes;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A result of success, in any case, returns a DTO with that status; another result returns
	 * null. With no result key the whole reply text becomes the message.
	 */
	private TokenStatusResponce parseRegistrationComplete(String response) {

		TokenStatusResponce mTokenRes = null;
		JSONObject object;

		try {
			object = new JSONObject(response.trim());
			if (object.has("result")) {
				if (object.getString("result").equalsIgnoreCase("success")) {
					mTokenRes = new TokenStatusResponce();
					mTokenRes.setStatus(object.getString("result"));
					return mTokenRes;
				}
			} else {
				mTokenRes = new TokenStatusResponce();
				mTokenRes.setSetmessage(response);
				return mTokenRes;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Three outcomes: invalid marks an error, with userBlocked as the message when given;
	 * socialConnectUserExist marks an error with a fixed message; otherwise basicInfo decides
	 * success, and its absence is an error with no message. Public and declaring Exception, so a
	 * direct caller must handle bad JSON, while calls through parseResponse get null instead.
	 */
	public LoginDTO parseLogin(String myResponse) throws Exception {

		JSONObject mainObj = null;
		mainObj = new JSONObject(myResponse);
		LoginDTO mLoginDTO = new LoginDTO();

		if (mainObj.has("invalid")) {
			mLoginDTO.setIsError(true);
			if (mainObj.has("userBlocked"))
				mLoginDTO.setErrorMsg(mainObj.getString("userBlocked"));
		} else if (mainObj.has("socialConnectUserExist")) {
			mLoginDTO.setIsError(true);
			mLoginDTO.setErrorMsg("Your Google credential are not matching with our records. \nIf you are having EldeRia Account, please Sign in");
			

		} else {

			// Either object may be absent; getJsonVal returns null for a missing key, and only
			// basicInfo is required.
			JSONObject globalResp = getJsonVal(mainObj, "loginDetails");
			JSONObject globalResp_basicInfo = getJsonVal(mainObj, "basicInfo");

			if (globalResp_basicInfo != null) {
				mLoginDTO.setIsError(false);

				// The resume title comes from basicInfo, and the whole basicInfo object is also
				// bound to UserProfileStatus.
				mLoginDTO.setResumetitle(getStringVal(globalResp_basicInfo,
						"title", ""));

				mLoginDTO.setmUserProfileData(new Gson().fromJson(
						getJsonVal(mainObj, "basicInfo").toString(),
						UserProfileStatus.class));

				if (globalResp != null) {

					mLoginDTO.setLastName(getStringVal(globalResp, "lastName",
							""));
					mLoginDTO.setActiveResumeId(getStringVal(globalResp,
							"activeResumeId", ""));
					mLoginDTO.setToken(getStringVal(globalResp, "token", ""));
					mLoginDTO.setIsFirstLogin(getStringVal(globalResp,
							"isFirstLogin", ""));
					mLoginDTO.setValidUser(getStringVal(globalResp,
							"validUser", ""));
					mLoginDTO.setFirstName(getStringVal(globalResp, "firstName",
							""));
					mLoginDTO
							.setAgent(getStringVal(globalResp, "agent", ""));

					mLoginDTO.setNetStatus(getStringVal(globalResp_basicInfo,
							"netStatus", ""));
					// itUser and isFakeEmail are read as text and parsed, so only true in any case
					// gives true.
					if (!globalResp_basicInfo.isNull("itUser"))
						mLoginDTO
								.setItUser(Boolean.parseBoolean(getStringVal(
										globalResp_basicInfo, "itUser", "")));
					if (!globalResp_basicInfo.isNull("isFakeEmail"))
						mLoginDTO.setFakeEmail(Boolean.parseBoolean(getStringVal(
								globalResp_basicInfo, "isFakeEmail", "")));
					// functionalAreaId is a JSON array held as text; only its first element is
					// kept, and an empty array throws.
					if (!globalResp_basicInfo.isNull("functionalAreaId")) {
						JSONArray jobj = new JSONArray(
								globalResp_basicInfo.getString("functionalAreaId"));
						mLoginDTO.setFuncationalareaid(jobj.getString(0));
					}
				} else {
					String message = getStringVal(mainObj, "invalid", "");
					mLoginDTO.setMessage(message);
				}

				// Read from the top level whether or not loginDetails exists, defaulting to the
				// empty string.
				mLoginDTO.setRemaingFieldsForStep1User(getStringVal(mainObj,
						"remaingFieldsForStep1User", ""));

			} else
				mLoginDTO.setIsError(true);

		}

		return mLoginDTO;

	}

	/**
	 * Reads search results in a fixed order: resultCluster first and required, optional
	 * refineTxtKeywords, then the resultData array, and resultCount last. The list is attached
	 * before resultCount is parsed, so a bad count still returns the jobs; a failure before that,
	 * such as a non-numeric adId, leaves the list unset.
	 */
	public SearchResultListDTO parseSearchResult(String myResponse) {

		JSONObject mainObj;
		SearchResultListDTO mSearchResultListDTO = new SearchResultListDTO();
		ArrayList<SearchResultDTO> mlistSearchResult = new ArrayList<SearchResultDTO>();
		try {
			mainObj = new JSONObject(myResponse.trim());
			mSearchResultListDTO.setResultCluster(new JSONObject(mainObj
					.getString("resultCluster")));

			if (mainObj.has("refineTxtKeywords")) {
				mSearchResultListDTO.setRefineTxtKeywords((mainObj
						.getString("refineTxtKeywords")));
			}

			// resultData is held as text and parsed again as an array.
			JSONArray globalResp = new JSONArray(mainObj.getString("resultData"));

			for (int i = 0; i < globalResp.length(); i++) {
				SearchResultDTO mSearchResultSearchResult = new SearchResultDTO();

				JSONObject jsonObject = globalResp.getJSONObject(i);
				if (jsonObject.has("adId")) {
					mSearchResultSearchResult.setAdId(Integer
							.parseInt(jsonObject.getString("adId")));
				}
				if (jsonObject.has("companyLogo")) {
					mSearchResultSearchResult.setCompanyLogo(jsonObject
							.getString("companyLogo"));
				}

				if (jsonObject.has("companyName")) {
					mSearchResultSearchResult.setCompanyName(jsonObject
							.getString("companyName"));
				}

				if (jsonObject.has("detailURL")) {
					mSearchResultSearchResult.setDetailURL(jsonObject
							.getString("detailURL"));
				}

				if (jsonObject.has("experience")) {
					mSearchResultSearchResult.setExperience(jsonObject
							.getString("experience"));
				}

				if (jsonObject.has("jobFunction")) {
					mSearchResultSearchResult.setJobFunction(jsonObject
							.getString("jobFunction"));
				}

				if (jsonObject.has("industryValue")) {
					mSearchResultSearchResult.setIndustryValue(jsonObject
							.getString("industryValue"));
				}

				if (jsonObject.has("roleMapId")) {
					mSearchResultSearchResult.setRoleMapId(jsonObject
							.getString("roleMapId"));
				}

				if (jsonObject.has("jobLocation")) {
					mSearchResultSearchResult.setJobLocation(jsonObject
							.getString("jobLocation"));
				}

				if (jsonObject.has("metaDescription")) {
					mSearchResultSearchResult.setMetaDescription(jsonObject
							.getString("metaDescription"));
				}

				if (jsonObject.has("salary")) {
					mSearchResultSearchResult.setSalary(jsonObject
							.getString("salary"));
				}
				if (jsonObject.has("skills")) {
					// Html.fromHtml removes markup and decodes entities, e.g. "Java &amp; J2EE"
					// becomes "Java & J2EE".
					mSearchResultSearchResult.setSkills(Html.fromHtml(
							jsonObject.getString("skills")).toString());
				}
				if (jsonObject.has("title")) {
					String decodedJob =Utility.decodedData(jsonObject
							.getString("title"));
					mSearchResultSearchResult.setTitle(decodedJob);
				}

				if (jsonObject.has("postdate")) {
					mSearchResultSearchResult.setPostdate(jsonObject
							.getString("postdate"));
				}
				
				if (jsonObject.has("extJobApplyUrl")) {
					mSearchResultSearchResult.setExtJobApplyUrl(jsonObject
							.getString("extJobApplyUrl"));
				}
				
				if (jsonObject.has("companyInterventionApplicable")) {
					mSearchResultSearchResult.setCompanyInterventionApplicable(jsonObject
							.getBoolean("companyInterventionApplicable"));
				}
				
				if (jsonObject.has("remoteJob")) {
					mSearchResultSearchResult.setRemoteJob(jsonObject
							.getString("remoteJob"));
				}

				mlistSearchResult.add(mSearchResultSearchResult);
			}

			mSearchResultListDTO.setmSearchResultList(mlistSearchResult);
			// A missing or non-numeric resultCount is caught below and leaves the count unset
			// while the list stays set.
			mSearchResultListDTO.setResultCount(Integer.parseInt(mainObj
					.getString("resultCount")));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mSearchResultListDTO;
	}

	/**
	 * defValue applies only when the key is absent; a present key goes through getString. A null
	 * jsonObject throws NullPointerException.
	 */
	private String getStringVal(JSONObject jsonObject, String key,
			String defValue) throws JSONException {
		String val = null;
		if (jsonObject.has(key)) {
			val = (jsonObject.getString(key));
		} else
			val = defValue;
		return val;
	}

	/**
	 * Returns the nested object, or null when the key is absent; a present value that is not an
	 * object throws JSONException. Callers that chain toString on the result need the key to
	 * exist.
	 */
	private JSONObject getJsonVal(JSONObject jsonObject, String key)
			throws JSONException {
		JSONObject val = null;
		if (jsonObject.has(key)) {
			val = (jsonObject.getJSONObject(key));
		}
		return val;
	}

	/**
	 * Array counterpart of getJsonVal: null when the key is absent, JSONException when the value
	 * is not an array.
	 */
	private JSONArray getJsonArrVal(JSONObject jsonObject, String key)
			throws JSONException {
		JSONArray val = null;
		if (jsonObject.has(key)) {
			val = (jsonObject.getJSONArray(key));
		}
		return val;
	}

	/**
	 * Builds job alerts from folderList: each entry holds recruitersMap and jobsMap objects keyed
	 * by the same job ids, plus a creationTime. For every job id in recruitersMap, the title comes
	 * from jobsMap and the rest from the pipe-separated recruiter text. A JSONException drops the
	 * whole list, since it is set only after all entries.
	 */
	private BaseDTO parseJobAlert(String myResponse) throws ParseException {

		JSONObject mainObj;
		RecommendedJobListDto recommendedJobList = new RecommendedJobListDto();
		ArrayList<RecommendedJobDTO> jobList = new ArrayList<RecommendedJobDTO>();
		try {
			mainObj = new JSONObject(myResponse);

			if (mainObj.has("folderList")) {
				JSONArray folderList = new JSONArray(
						mainObj.getString("folderList"));
				for (int i = 0; i < folderList.length(); i++) {
					JSONObject childObj = folderList.getJSONObject(i);
					JSONObject re = new JSONObject(
							childObj.getString("recruitersMap"));
					JSONObject titleObj = new JSONObject(
							childObj.getString("jobsMap"));

					ManagedDate creationDate = null;
					// A creationTime that does not parse as a long falls back to a default
					// ManagedDate instead of failing the entry.
					if (childObj.getString("creationTime") != null) {
						try {
							long matchedTime = Long.parseLong(childObj
									.getString("creationTime"));
							matchedTime = ManagedDate
									.getRecruiterActionCorrectTime(matchedTime);
							creationDate = new ManagedDate(matchedTime);

						} catch (Exception e) {
							e.printStackTrace();
							creationDate = new ManagedDate();
						}
					} else {
						creationDate = new ManagedDate();
					}

					Iterator<String> id = re.keys();
					while (id.hasNext()) {
						String jobId = id.next();
						if (id != null) {
							String[] temp;
							// Pattern.quote is needed because split takes a regex and a bare pipe
							// would split between every character. For CompanyA|x|2-5
							// yrs|CityB|java,sql the company is CompanyA, experience 2-5 yrs,
							// location CityB and skills java|sql. Text with fewer than five parts
							// throws ArrayIndexOutOfBoundsException, which escapes this catch and
							// makes parseResponse return null.
							String arr = re.getString(jobId);
							// recruiter entry: company|...|experience|location|skills
							temp = arr.split(Pattern.quote("|"));

							RecommendedJobDTO recommendedJob = new RecommendedJobDTO();

							recommendedJob.setTitle(titleObj.getString(jobId));
							recommendedJob.setConpanyName(temp[0]);
							recommendedJob.setManageDate(creationDate
									.toString("dd MMM yyyy hh:mm:ss a"));
							// Every alert gets the fixed age label 1d, whatever its creationTime.
							recommendedJob.setDay("1d");
							recommendedJob.setExperience(temp[2]);
							recommendedJob.setLocation(temp[3]);
							String skill = "";
							// Commas become pipes; split returns at least one part, so the built
							// text always ends with a pipe, which the check below removes.
							String[] skillSplit = temp[4].split(",");
							for (String s : skillSplit) {
								skill = skill + s + "|";
							}
							if (skill.charAt(skill.length() - 1) == '|')
								skill = skill.substring(0, skill.length() - 1);
							recommendedJob.setSkills(skill);
							recommendedJob.setJobId(jobId);
							jobList.add(recommendedJob);
						}

					}

				}

			}

			recommendedJobList.setRecommendedJobList(jobList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return recommendedJobList;
	}

	/**
	 * Reads recSearchResult entries into RecommendedJobDTOs. The company is hfCompany when
	 * externalJobs is true and hfCompany exists, otherwise companyName. The age label comes from
	 * Postdate, and KeySkill has HTML stripped and commas turned into pipes, as in parseJobAlert.
	 */
	private BaseDTO parseSimilarJobs(String myResponse) throws ParseException {

		JSONObject mainObj;
		RecommendedJobListDto recommendedJobList = new RecommendedJobListDto();
		ArrayList<RecommendedJobDTO> jobList = new ArrayList<RecommendedJobDTO>();

		try {
			mainObj = new JSONObject(myResponse);
			if (mainObj.has("recSearchResult")) {
				JSONArray jsonArray = mainObj.getJSONArray("recSearchResult");
				for (int i = 0; i < jsonArray.length(); i++) {

					RecommendedJobDTO recommendedJob = new RecommendedJobDTO();
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					if (jsonObject1.has("Title2")) {
						String decodedJob =Utility.decodedData(jsonObject1
								.getString("Title2"));
						recommendedJob.setTitle(decodedJob);
					}
					// externalJobs must be a boolean or boolean text when present; getBoolean
					// throws otherwise and the list is lost.
					if (jsonObject1.has("externalJobs") && jsonObject1.getBoolean("externalJobs")  && jsonObject1.has("hfCompany")) {
						recommendedJob.setConpanyName(jsonObject1
								.getString("hfCompany"));
					} else {
						if (jsonObject1.has("companyName")) {
							recommendedJob.setConpanyName(jsonObject1
									.getString("companyName"));
						}
					}

					if (jsonObject1.has("Postdate")) {

						String param = jsonObject1.getString("Postdate");

						// Commas are removed before ManagedDate reads Postdate; a day difference
						// of 0 gives the label 12h and any other n gives nd.
						ManagedDate postDate = new ManagedDate(param.replace(
								",", ""));
						String formatedStr = postDate.toMonthString();
						ManagedDate.getCurrInBWDates(formatedStr);
						if (ManagedDate.getCurrInBWDates(formatedStr) == 0) {
							recommendedJob.setDay("12h");
						} else {
							recommendedJob.setDay(ManagedDate
									.getCurrInBWDates(formatedStr) + "d");
						}

					}

					if (jsonObject1.has("Experience")) {
						recommendedJob.setExperience(jsonObject1
								.getString("Experience"));
					}
					if (jsonObject1.has("Location")) {
						recommendedJob.setLocation(jsonObject1
								.getString("Location"));
					}

					// clippedAdid is read as a boolean and stored as the shortlist flag.
					if (jsonObject1.has("clippedAdid")) {
						recommendedJob.setShortList(jsonObject1
								.getBoolean("clippedAdid"));
					}

					if (jsonObject1.has("KeySkill")) {
						String skill = "";
						String[] skillSplit = Utility
								.stripHTMLTags(
										jsonObject1.getString("KeySkill"))
								.split(",");
						for (String s : skillSplit) {
							skill = skill + s + "|";
						}
						if (skill.charAt(skill.length() - 1) == '|')
							skill = skill.substring(0, skill.length() - 1);
						recommendedJob.setSkills(skill);
					}

					if (jsonObject1.has("adId")) {
						recommendedJob.setJobId(jsonObject1.getString("adId"));
					}
					jobList.add(recommendedJob);
				}
			}

			recommendedJobList.setRecommendedJobList(jobList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return recommendedJobList;
	}

	/**
	 * Binds the whole reply to ListRecommendedJobs; any failure is printed and returns null. Four
	 * service types share this parser.
	 */
	private BaseDTO parseRecommended(String msg) throws ParseException {

		ListRecommendedJobs listRecommendedJobs = null;
		try {
			Gson gson = new GsonBuilder().create();
			listRecommendedJobs = gson.fromJson(msg, ListRecommendedJobs.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listRecommendedJobs;
	}

	/**
	 * Gson bind into SkillGapDTO, replacing the first instance.
	 */
	private BaseDTO parseSkillGap(String myResponse) {
		SkillGapDTO skillGapDTO = new SkillGapDTO();
		Gson gson = new GsonBuilder().create();
		skillGapDTO = gson.fromJson(myResponse, SkillGapDTO.class);
		return skillGapDTO;
	}

	/**
	 * Gson bind into ProfileWidgetDTO, replacing the first instance.
	 */
	private BaseDTO parseProfileStatus(String response) {
		ProfileWidgetDTO mprofileWidgetDTO = new ProfileWidgetDTO();
		Gson gson = new GsonBuilder().create();
		mprofileWidgetDTO = gson.fromJson(response, ProfileWidgetDTO.class);
		return mprofileWidgetDTO;
	}

	/**
	 * Only counts profile views: folderList is skipped when its text is empty or the word null,
	 * otherwise its length becomes the list size. The view list is always set and always empty.
	 */
	private BaseDTO parseParseViewCount(String response) {
		RecruiterActionProfileViewsArrayListDTO mRecruiterActionProfileViewsArrayListDTO = new RecruiterActionProfileViewsArrayListDTO();
		ArrayList<RecruiterActionProfileViewsDTO> mlistProfileViews = new ArrayList<RecruiterActionProfileViewsDTO>();
		try {
			JSONObject mainObj = new JSONObject(response);
			if (mainObj.has("folderList")) {
				String folderListString = mainObj.getString("folderList");
				if (folderListString != null
						&& !"".equals(folderListString.trim())
						&& !"null".equals(folderListString.trim())) {
					JSONArray folderList = new JSONArray(folderListString);
					int length = folderList.length();
					mRecruiterActionProfileViewsArrayListDTO.setListSize(length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mRecruiterActionProfileViewsArrayListDTO
				.setListProfileViews(mlistProfileViews);
		return mRecruiterActionProfileViewsArrayListDTO;
	}

	/**
	 * Binds UpdateUserDetails only when the reply has a non-null result key; otherwise, or on bad
	 * JSON, it returns null.
	 */
	private BaseDTO updateDeatils(String myresponse) {

		UpdateUserDetails updateUserDetails = null;
		try {
			JSONObject mainObj = new JSONObject(myresponse);
			if (!mainObj.isNull("result"))
				updateUserDetails = new Gson().fromJson(myresponse,
						UpdateUserDetails.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return updateUserDetails;

	}

	/**
	 * profileDetails acts as a status: the text inCompleteProfile, in any case, selects
	 * userObject; any other value, read as an object, is bound itself. Both paths bind
	 * JsonApiPostResumeFormBean by re-serializing the object; a JSONException returns null.
	 */
	private BaseDTO parseUserResponse(String response) {

		JsonApiPostResumeFormBean mJsonApiPostResumeFormBean = null;
		try {
			JSONObject parent = new JSONObject(response);
			String status = parent.getString("profileDetails");

			if (status.equalsIgnoreCase("inCompleteProfile")) {
				JSONObject object = parent.getJSONObject("userObject");
				mJsonApiPostResumeFormBean = new Gson().fromJson(parent
						.getJSONObject("userObject").toString(),
						JsonApiPostResumeFormBean.class);

			} else
				mJsonApiPostResumeFormBean = new Gson().fromJson(new JSONObject(
						response).getJSONObject("profileDetails").toString(),
						JsonApiPostResumeFormBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJsonApiPostResumeFormBean;

	}

	/**
	 * Binds the skill update reply to UpdateProfileBean; Gson errors reach parseResponse.
	 */
	private BaseDTO updateSkills(String myResponse) {

		UpdateProfileBean updateProfileBean = new Gson().fromJson(myResponse,
				UpdateProfileBean.class);

		return updateProfileBean;

	}

	/**
	 * Gson bind into EmailResendDTO.
	 */
	private BaseDTO emailResend(String response) {

		EmailResendDTO emailDTO;
		Gson gson = new Gson();
		emailDTO = gson.fromJson(response, EmailResendDTO.class);
		return emailDTO;
	}

	/**
	 * Gson bind into EmailVerificationDTO.
	 */
	private BaseDTO emailVerfication(String response) {

		EmailVerificationDTO baseDTO;
		Gson gson = new Gson();
		baseDTO = gson.fromJson(response, EmailVerificationDTO.class);
		return baseDTO;
	}

	/**
	 * Gson bind into SyncShortlistDTO.
	 */
	private BaseDTO syncShortList(String response) {

		SyncShortlistDTO syncShortlistDTO;
		Gson gson = new Gson();
		syncShortlistDTO = gson.fromJson(response, SyncShortlistDTO.class);
		return syncShortlistDTO;
	}

	/**
	 * Keeps the reply as a JSONObject inside IndustryDTO instead of mapping it; bad JSON leaves
	 * the industry unset.
	 */
	private BaseDTO parseIndustry(String response) {
		Gson gson = new Gson();
		IndustryDTO mIndustryDTO = new IndustryDTO();
		try {
			JSONObject industryObject = new JSONObject(response);
			mIndustryDTO.setIndustry(industryObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mIndustryDTO;
	}
	
	/**
	 * Success only on an exact, case-sensitive match with the server's confirmation sentence;
	 * other text gives fail, and an empty reply leaves the message unset.
	 */
	private BaseDTO parseApplyInterest(String response) {
		
		BaseDTO mBaseDTO = new BaseDTO();
		try {
			if (!TextUtils.isEmpty(response)) {

				if (response.equals("Your request send successfully")) { 
					mBaseDTO.setMessage("success");
				} else {
					mBaseDTO.setMessage("fail");
				}
			}

		} catch (Exception e) {
			mBaseDTO.setMessage("fail");
			e.printStackTrace();
		}

		return mBaseDTO;
	}
	/**
	 * Success when the reply object contains the confimationMsg key, spelled as the server sends
	 * it; empty, malformed or other replies give fail.
	 */
	private BaseDTO paserReplyData(String response) {
		
		BaseDTO mBaseDTO = new BaseDTO();
		try {
			if (!TextUtils.isEmpty(response)) {
				
				JSONObject jsonObject = new JSONObject(response);

				if (jsonObject.has("confimationMsg")) {
					mBaseDTO.setMessage("success");
				} else {
					mBaseDTO.setMessage("fail");
				}
			} else {
				mBaseDTO.setMessage("fail");
			}

		} catch (Exception e) {
			mBaseDTO.setMessage("fail");
			e.printStackTrace();
		}

		return mBaseDTO;
	}

	/**
	 * Binds basicInfo to UserProfileStatus. A reply without basicInfo makes getJsonVal return null
	 * and toString throw NullPointerException, which parseResponse turns into null.
	 */
	private BaseDTO getProfileDetails(String response)
			throws JSONException {
		JSONObject mainObj = new JSONObject(response);
		return new Gson().fromJson(
				getJsonVal(mainObj, "basicInfo").toString(),
				UserProfileStatus.class);

	}

	// job buzz
	private BaseDTO getJB_LoginSync(String response) throws JSONException {

		// status holds JSON text, and its success value becomes the status; missing keys throw
		// JSONException and parseResponse returns null.
		JSONObject jsonObj = new JSONObject(response);
		JSONObject statusObj = new JSONObject(jsonObj.getString("status"));
		BaseDTO base = new BaseDTO();
		base.setStatus(statusObj.getString("success"));
		return base;

	}

	// job buzz
	private BaseDTO getJB_CompInfo(String response) {

		// Gson bind into CompanyInfoDTO.
		CompanyInfoDTO paCompanyInfo;
		Gson gson = new Gson();
		paCompanyInfo = gson.fromJson(response, CompanyInfoDTO.class);
		return paCompanyInfo;

	}

	// job buzz
	private BaseDTO getJB_CompReviewList(String response) {

		// Gson bind into ReviewDTO.
		ReviewDTO paCompanyReviewList;
		Gson gson = new Gson();
		paCompanyReviewList = gson.fromJson(response, ReviewDTO.class);
		return paCompanyReviewList;

	}

	// job buzz
	private BaseDTO getJB_CompInterViewList(String response) {

		// Gson bind into InterviewDTO.
		InterviewDTO paInterviewDTO;
		Gson gson = new Gson();
		paInterviewDTO = gson.fromJson(response, InterviewDTO.class);
		return paInterviewDTO;

	}

	/**
	 * A JsonSyntaxException is printed, its message written to standard output, and null returned.
	 */
	private BaseDTO getJB_CompInterViewDetails(String response) {

		InterviewDetailsDTO dto;
		Gson gson = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(response, InterviewDetailsDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			dto = null;

		}

		return dto;

	}

	/**
	 * Same pattern as the interview details parser, binding ReviewDetailsDTO.
	 */
	private BaseDTO getJB_CompReViewDetails(String response) {

		ReviewDetailsDTO dto;
		Gson gson = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(response, ReviewDetailsDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			dto = null;

		}

		return dto;

	}

	/**
	 * The raw reply is kept as the status.
	 */
	private BaseDTO getJB_FollowUnFollow(String response) {

		BaseDTO base = new BaseDTO();
		base.setStatus(response);

		return base;

	}

	/**
	 * Binds only BaseDTO fields; shared by JB_UPVOTE_ and TJ_SAVE_GANGULAR. Malformed JSON returns
	 * null.
	 */
	private BaseDTO getUpvotes(String response) {
		BaseDTO upvotesDTO;
		Gson gson = null;
		try {
			gson = new Gson();
			upvotesDTO = gson.fromJson(response, BaseDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			upvotesDTO = null;
		}

		return upvotesDTO;
	}
	/**
	 * Gson bind into Answer; malformed JSON returns null.
	 */
	private BaseDTO getPostAnswer(String response) {
		Answer answer;
		Gson gson = null;
		try {


			gson = new Gson();
			answer = gson.fromJson(response, Answer.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			answer = null;
		}

		return answer;
	}
	/**
	 * Gson bind into JBAllCountDTO; malformed JSON returns null.
	 */
	private BaseDTO getALLCount(String response) {
		JBAllCountDTO allCountDTO;
		Gson gson = null;
		try {
			gson = new Gson();
			allCountDTO = gson.fromJson(response, JBAllCountDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			allCountDTO = null;
		}

		return allCountDTO;
	}
	/**
	 * Gson bind into JBInterviewQuestionDTO; malformed JSON returns null.
	 */
	private BaseDTO getQuestionCardList(String response) {
		JBInterviewQuestionDTO questionCardsDTO;
		Gson gson = null;
		try {
			gson = new Gson();
			questionCardsDTO = gson.fromJson(response, JBInterviewQuestionDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			questionCardsDTO = null;
		}

		return questionCardsDTO;
	}
	/**
	 * Gson bind into JbPotentialCompanyDTO; malformed JSON returns null.
	 */
	private BaseDTO getPotentialsComapnyCardList(String response) {
		JbPotentialCompanyDTO potentialCompaniesDTO;
		Gson gson = null;
		try {
			gson = new Gson();
			potentialCompaniesDTO = gson.fromJson(response, JbPotentialCompanyDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			potentialCompaniesDTO = null;
		}

		return potentialCompaniesDTO;
	}
	/**
	 * Gson bind into JbReviewCompanyDTO; malformed JSON returns null.
	 */
	private BaseDTO getReviewCardList(String response) {
		JbReviewCompanyDTO reviewCardsDTO;
		Gson gson = null;
		try {


			gson = new Gson();
			reviewCardsDTO = gson.fromJson(response, JbReviewCompanyDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			reviewCardsDTO = null;
		}

		return reviewCardsDTO;
	}
	
	/**
	 * Gson bind into SalaryDTO; malformed JSON returns null.
	 */
	private BaseDTO getSalaryResult(String response) {
		SalaryDTO salaryDTO;
		Gson gson = null;
		try {

			gson = new Gson();
			salaryDTO = gson.fromJson(response, SalaryDTO.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			salaryDTO = null;
		}

		return salaryDTO;
	}
	
	/**
	 * Status is set, keeping the reply's own case, only when the reply equals true ignoring case;
	 * null, empty or other text leaves it unset.
	 */
	private BaseDTO pasreUpdateNumber(String response) {
		BaseDTO mBaseDTO = new BaseDTO();

		if(response!=null && !response.isEmpty()){
		if(response.equalsIgnoreCase("true")){
			mBaseDTO.setStatus(response);
		}}
		
		return mBaseDTO;
	}
	
	
	/**
	 * When resumeDetails.docModifiedTimeStr is present and non-empty, commas are removed, the date
	 * is converted to ManagedDate's month form, and its day difference from now is stored as the
	 * count. Any missing part leaves the count unset.
	 */
	private BaseDTO pasreOlderResumeStatus(String response) {
		BaseDTO mBaseDTO = new BaseDTO();
		try{
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.has("resumeDetails")){
				JSONObject resumeObj=	jsonObject.getJSONObject("resumeDetails");
				
				if(resumeObj!=null){
					if(resumeObj.has("docModifiedTimeStr")){
						String strDocModifiedTimeString = resumeObj.getString("docModifiedTimeStr");
						if(!TextUtils.isEmpty(strDocModifiedTimeString) && (strDocModifiedTimeString.length() > 0 )){
							ManagedDate managedDate = new ManagedDate(strDocModifiedTimeString.replace(",", ""));
							String formatedStr = managedDate.toMonthString();
							mBaseDTO.setCount(ManagedDate.getCurrInBWDates(formatedStr));
						}
					}
				}
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return mBaseDTO;
	}
	
	/**
	 * The message is the saved value when present; a null reply or bad JSON leaves it unset.
	 */
	private BaseDTO parseHarvest(String response)
	{
		BaseDTO base = new BaseDTO();
		try {
			if(response!=null){
			JSONObject object  = new JSONObject(response);
				if(object.has("saved")){
				base.setMessage(object.getString("saved"));
				}
			}	
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return base;
	}
	
	/**
	 * Binds groupingByFolder to GroupingByFolderDTO; when that key is absent, a default with rv, j
	 * and ja all 0 is bound instead, so callers get zero counts rather than null. Only an empty
	 * reply or an exception returns null.
	 */
	private BaseDTO parseBothCount(String response) {
		GroupingByFolderDTO groupingByFolderDTO = null;
		try {
			
			if(!TextUtils.isEmpty(response)){
				
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.has("groupingByFolder")) {

			
				 Gson gson = new Gson();
				// Concatenating with the empty string turns the nested object into its JSON text
				// for Gson.
				groupingByFolderDTO = gson.fromJson(""+
						jsonObject.getJSONObject("groupingByFolder"),
						GroupingByFolderDTO.class);
				} else {
					
				 // Built from a fixed literal, so this path does not depend on the reply's
				 // content.
				 JSONObject	mainObject = new JSONObject(
							"{\"groupingByFolder\":{\"rv\":0,\"j\":0,\"ja\":0}}");

					Gson gson = new Gson();
					groupingByFolderDTO = gson.fromJson(""
							+ mainObject.getJSONObject("groupingByFolder"),
							GroupingByFolderDTO.class);

				}

		}} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupingByFolderDTO;
	}

}
