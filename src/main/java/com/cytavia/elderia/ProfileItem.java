/*
 * Builds a flat, serializable snapshot of a user profile from one JSON object, copying each value
 * as a string into a field named exactly like its key. The constructor is the only place data
 * enters. It reads the keys one after another with getString, strips brackets and quotes from
 * three list-like values (areaOfSpec, funcArea, prefLoc), and copies two nested time objects
 * member by member into TJDateObject instances. toString then prints every field on one line with
 * the password masked. Any missing key aborts construction with a JSONException, so callers get
 * either a fully filled object or none.
 */
package com.cytavia.elderia;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Serializable lets instances go through Java serialization. That also requires
 * TJDateObject, held in two fields here, to be serializable, or writing an instance fails with
 * NotSerializableException.
 */
public class ProfileItem implements Serializable {
	

	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, so adding or
	 * removing fields does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts as an empty string and is package-private, so classes in this package
	 * read and write them directly. The constructor overwrites each one from the JSON, so a
	 * finished instance does not keep these defaults.
	 */
	String adId = "";
	String address1 = "";
	/**
	 * Holds the areaOfSpec text with its [" and "] wrappers removed by the constructor. It is a
	 * single string, not a parsed list.
	 */
	String areaOfSpec = "";
	String bc = "";
	String birthDay = "";
	String birthMonth = "";
	String birthYear = "";
	String blog = "";
	String cboWorkExpMonth = "";
	String cboWorkExpYear = "";
	String curEmpDesignation = "";
	String curEmpEndMonth = "";
	String curEmpEndYear = "";
	String curEmpName = "";
	String curEmpStartMonth = "";
	String curEmpStartYear = "";
	String curIndustry = "";
	String curLocation = "";
	String dbNetStatus = "";
	String degree2 = "";
	String degree2Spec = "";
	String description = "";
	String docArray = "";
	String email3 = "";
	String emailAdd = "";
	String employmentType = "";
	String error = "";
	String experience = "";
	String firstName = "";
	String funcArea = "";
	String gender = "";
	String googleDocs = "";
	String gtalk = "";
	String highestQual = "";
	String highestQualSpec = "";
	String indiatimesUser = "";
	String indusChild = "";
	String indusSel = "";
	String inst2Other = "";
	String institute = "";
	String institute2 = "";
	String keySkills = "";
	String lacSalary = "";
	/**
	 * Both time holders are created here so the constructor can assign their members directly.
	 * Each member is stored as the raw string from JSON, with no parsing into a date.
	 */
	TJDateObject lastLoginDate = new TJDateObject();
	TJDateObject lastModifiedTime = new TJDateObject();
	String lastName = "";
	String linkedin = "";
	String locOther = "";
	String locOther1 = "";
	String loginName = "";
	String loginSrlNo = "";
	String mobCountCode = "";
	String mobNumber = "";
	String msn = "";
	String nationality = "";
	String netStatus = "";
	String otherAreaOfSpec = "";
	String otherFuncArea = "";
	String otherIndus = "";
	String otherInst = "";
	String otherRole = "";
	/**
	 * Kept as the plain string from the JSON; only toString replaces it with a mask.
	 */
	String password = "";
	String peerPower = "";
	String prefLoc = "";
	String presLevel = "";
	/**
	 * Four numbered slots, each split into separate designation, name, start month, start year,
	 * end month and end year strings. Each slot is read from the keys ending in the same digit,
	 * for example prevEmpName3 from "prevEmpName3".
	 */
	String prevEmpDesignation1 = "";
	String prevEmpDesignation2 = "";
	String prevEmpDesignation3 = "";
	String prevEmpDesignation4 = "";
	String prevEmpEndMonth1 = "";
	String prevEmpEndMonth2 = "";
	String prevEmpEndMonth3 = "";
	String prevEmpEndMonth4 = "";
	String prevEmpEndYear1 = "";
	String prevEmpEndYear2 = "";
	String prevEmpEndYear3 = "";
	String prevEmpEndYear4 = "";
	String prevEmpName1 = "";
	String prevEmpName2 = "";
	String prevEmpName3 = "";
	String prevEmpName4 = "";
	String prevEmpStartMonth1 = "";
	String prevEmpStartMonth2 = "";
	String prevEmpStartMonth3 = "";
	String prevEmpStartMonth4 = "";
	String prevEmpStartYear1 = "";
	String prevEmpStartYear2 = "";
	String prevEmpStartYear3 = "";
	String prevEmpStartYear4 = "";
	String religion = "";
	String resulstSize = "";
	String resumeTitle = "";
	String roleSel = "";
	String slideshare = "";
	String smsCheck = "";
	String source = "";
	String status = "";
	String telCode = "";
	String telNumber = "";
	String telOther = "";
	String telStdCode = "";
	String thousandSalary = "";
	String website = "";
	String yahoo = "";
	String yearOfPass1 = "";
	String yearOfPass2 = "";
	String youtube = "";
	
	/**
	 * Every field is read using a key equal to its field name. getString throws JSONException on
	 * the first missing key and construction stops there, so no half-filled object is returned. On
	 * Android, getString returns a number or boolean value in string form rather than failing.
	 */
	public ProfileItem(JSONObject jsonObjectUserProfileDetails) throws JSONException {
		
		// One getString per field. A new field must be declared above, read here with its key, and
		// added to toString, or it will not appear in log output.
		this.adId = jsonObjectUserProfileDetails.getString("adId");
		this.address1 = jsonObjectUserProfileDetails.getString("address1");
		// The value arrives as a string such as ["IT"], and removing every [" and then every "]
		// yields IT. With two entries, ["IT","HR"] becomes IT","HR, because the inner ","
		// separators are kept.
		String aos = jsonObjectUserProfileDetails.getString("areaOfSpec");
		aos = aos.replace("[\"", "");
		aos = aos.replace("\"]", "");
		this.areaOfSpec = aos;
		this.bc = jsonObjectUserProfileDetails.getString("bc");
		this.birthDay = jsonObjectUserProfileDetails.getString("birthDay");
		this.birthMonth = jsonObjectUserProfileDetails.getString("birthMonth");
		this.birthYear = jsonObjectUserProfileDetails.getString("birthYear");
		this.blog = jsonObjectUserProfileDetails.getString("blog");
		this.cboWorkExpMonth = jsonObjectUserProfileDetails.getString("cboWorkExpMonth");
		this.cboWorkExpYear = jsonObjectUserProfileDetails.getString("cboWorkExpYear");
		this.curEmpDesignation = jsonObjectUserProfileDetails.getString("curEmpDesignation");
		this.curEmpEndMonth = jsonObjectUserProfileDetails.getString("curEmpEndMonth");
		this.curEmpEndYear = jsonObjectUserProfileDetails.getString("curEmpEndYear");
		this.curEmpName = jsonObjectUserProfileDetails.getString("curEmpName");
		this.curEmpStartMonth = jsonObjectUserProfileDetails.getString("curEmpStartMonth");
		this.curEmpStartYear = jsonObjectUserProfileDetails.getString("curEmpStartYear");
		this.curIndustry = jsonObjectUserProfileDetails.getString("curIndustry");
		this.curLocation = jsonObjectUserProfileDetails.getString("curLocation");
		this.dbNetStatus = jsonObjectUserProfileDetails.getString("dbNetStatus");
		this.degree2 = jsonObjectUserProfileDetails.getString("degree2");
		this.degree2Spec = jsonObjectUserProfileDetails.getString("degree2Spec");
		this.description = jsonObjectUserProfileDetails.getString("description");
		this.docArray = jsonObjectUserProfileDetails.getString("docArray");
		this.email3 = jsonObjectUserProfileDetails.getString("email3");
		this.emailAdd = jsonObjectUserProfileDetails.getString("emailAdd");
		this.employmentType = jsonObjectUserProfileDetails.getString("employmentType");
		this.error = jsonObjectUserProfileDetails.getString("error");
		this.experience = jsonObjectUserProfileDetails.getString("experience");
		this.firstName = jsonObjectUserProfileDetails.getString("firstName");
		// Uses the same bracket and quote stripping as areaOfSpec, so ["Sales"] becomes Sales. A
		// value without those wrappers passes through unchanged.
		String fa = jsonObjectUserProfileDetails.getString("funcArea");
		fa = fa.replace("[\"", "");
		fa = fa.replace("\"]", "");
		this.funcArea = fa;
		this.gender = jsonObjectUserProfileDetails.getString("gender");
		this.googleDocs = jsonObjectUserProfileDetails.getString("googleDocs");
		this.gtalk = jsonObjectUserProfileDetails.getString("gtalk");
		this.highestQual = jsonObjectUserProfileDetails.getString("highestQual");
		this.highestQualSpec = jsonObjectUserProfileDetails.getString("highestQualSpec");
		this.indiatimesUser = jsonObjectUserProfileDetails.getString("indiatimesUser");
		this.indusChild = jsonObjectUserProfileDetails.getString("indusChild");
		this.indusSel = jsonObjectUserProfileDetails.getString("indusSel");
		this.inst2Other = jsonObjectUserProfileDetails.getString("inst2Other");
		this.institute = jsonObjectUserProfileDetails.getString("institute");
		this.institute2 = jsonObjectUserProfileDetails.getString("institute2");
		this.keySkills = jsonObjectUserProfileDetails.getString("keySkills");
		this.lacSalary = jsonObjectUserProfileDetails.getString("lacSalary");
		// getJSONObject throws JSONException if lastLoginDate is missing or is not a JSON object,
		// and each of the nine members read below must be present too.
		JSONObject timeObjectOne = jsonObjectUserProfileDetails.getJSONObject("lastLoginDate");
		
		
		// Each member is copied as a string, so an hours value of 9 is stored as "9". Any use of
		// these members as numbers needs parsing first.
		this.lastLoginDate.date = timeObjectOne.getString("date");
		this.lastLoginDate.day  = timeObjectOne.getString("day");
		this.lastLoginDate.hours  = timeObjectOne.getString("hours");
		this.lastLoginDate.minutes  = timeObjectOne.getString("minutes");
		this.lastLoginDate.month  = timeObjectOne.getString("month");
		this.lastLoginDate.seconds  = timeObjectOne.getString("seconds");
		this.lastLoginDate.time  = timeObjectOne.getString("time");
		this.lastLoginDate.timezoneOffset  = timeObjectOne.getString("timezoneOffset");
		this.lastLoginDate.year  = timeObjectOne.getString("year");
		
		// Reads the same nine members as for lastLoginDate, this time from the lastModifiedTime
		// object, into the second TJDateObject.
		JSONObject timeObjectTwo = jsonObjectUserProfileDetails.getJSONObject("lastModifiedTime");
		
		
		this.lastModifiedTime.date = timeObjectTwo.getString("date");
		this.lastModifiedTime.day  = timeObjectTwo.getString("day");
		this.lastModifiedTime.hours  = timeObjectTwo.getString("hours");
		this.lastModifiedTime.minutes  = timeObjectTwo.getString("minutes");
		this.lastModifiedTime.month  = timeObjectTwo.getString("month");
		this.lastModifiedTime.seconds  = timeObjectTwo.getString("seconds");
		this.lastModifiedTime.time  = timeObjectTwo.getString("time");
		this.lastModifiedTime.timezoneOffset  = timeObjectTwo.getString("timezoneOffset");
		this.lastModifiedTime.year  = timeObjectTwo.getString("year");
		
		// The reads follow the field declaration order. That order only decides which missing key
		// is reported first; it does not change the stored values.
		this.lastName = jsonObjectUserProfileDetails.getString("lastName");
		this.linkedin = jsonObjectUserProfileDetails.getString("linkedin");
		this.locOther = jsonObjectUserProfileDetails.getString("locOther");
		this.locOther1 = jsonObjectUserProfileDetails.getString("locOther1");
		this.loginName = jsonObjectUserProfileDetails.getString("loginName");
		this.loginSrlNo = jsonObjectUserProfileDetails.getString("loginSrlNo");
		this.mobCountCode = jsonObjectUserProfileDetails.getString("mobCountCode");
		this.mobNumber = jsonObjectUserProfileDetails.getString("mobNumber");
		this.msn = jsonObjectUserProfileDetails.getString("msn");
		this.nationality = jsonObjectUserProfileDetails.getString("nationality");
		this.netStatus = jsonObjectUserProfileDetails.getString("netStatus");
		this.otherAreaOfSpec = jsonObjectUserProfileDetails.getString("otherAreaOfSpec");
		this.otherFuncArea = jsonObjectUserProfileDetails.getString("otherFuncArea");
		this.otherIndus = jsonObjectUserProfileDetails.getString("otherIndus");
		this.otherInst = jsonObjectUserProfileDetails.getString("otherInst");
		this.otherRole = jsonObjectUserProfileDetails.getString("otherRole");
		this.password = jsonObjectUserProfileDetails.getString("password");
		this.peerPower = jsonObjectUserProfileDetails.getString("peerPower");
		
		// prefLoc may carry escaped quotes, for example [\"Delhi\",\"Pune\"], so it is cleaned in
		// two steps before being stored.
		String prefloc = jsonObjectUserProfileDetails.getString("prefLoc");
		// This and the next log call write the raw and the cleaned prefLoc to the debug log under
		// the tag EldeRia.
		Log.d("EldeRia","prefLoc::::"+prefloc);
		// Removes every backslash, so [\"Delhi\"] becomes ["Delhi"] before the bracket cut below
		// looks for [ and ].
		prefloc = prefloc.replace("\\", "");
		Log.d("EldeRia","prefLoc REplaced::::"+prefloc);
		
		// Only the text between the first [ and the first ] is kept, so ["Delhi","Pune"] yields
		// "Delhi","Pune" with its quotes. A value without [ before ] is kept as is.
		int open = prefloc.indexOf("[");
		int close = prefloc.indexOf("]");
		// Text after the first ] is dropped. For ["A"]x the stored value is "A", with its quotes
		// included.
		this.prefLoc = (open >= 0 && close > open) ? prefloc.substring(open +1, close) : prefloc;
		this.presLevel = jsonObjectUserProfileDetails.getString("presLevel");
		// The twenty previous-employment values are read grouped by kind: designations first, then
		// end months, end years, names, start months and start years, each for slots 1 to 4.
		this.prevEmpDesignation1 = jsonObjectUserProfileDetails.getString("prevEmpDesignation1");
		this.prevEmpDesignation2 = jsonObjectUserProfileDetails.getString("prevEmpDesignation2");
		this.prevEmpDesignation3 = jsonObjectUserProfileDetails.getString("prevEmpDesignation3");
		this.prevEmpDesignation4 = jsonObjectUserProfileDetails.getString("prevEmpDesignation4");
		this.prevEmpEndMonth1 = jsonObjectUserProfileDetails.getString("prevEmpEndMonth1");
		this.prevEmpEndMonth2 = jsonObjectUserProfileDetails.getString("prevEmpEndMonth2");
		this.prevEmpEndMonth3 = jsonObjectUserProfileDetails.getString("prevEmpEndMonth3");
		this.prevEmpEndMonth4 = jsonObjectUserProfileDetails.getString("prevEmpEndMonth4");
		this.prevEmpEndYear1 = jsonObjectUserProfileDetails.getString("prevEmpEndYear1");
		this.prevEmpEndYear2 = jsonObjectUserProfileDetails.getString("prevEmpEndYear2");
		this.prevEmpEndYear3 = jsonObjectUserProfileDetails.getString("prevEmpEndYear3");
		this.prevEmpEndYear4 = jsonObjectUserProfileDetails.getString("prevEmpEndYear4");
		this.prevEmpName1 = jsonObjectUserProfileDetails.getString("prevEmpName1");
		this.prevEmpName2 = jsonObjectUserProfileDetails.getString("prevEmpName2");
		this.prevEmpName3 = jsonObjectUserProfileDetails.getString("prevEmpName3");
		this.prevEmpName4 = jsonObjectUserProfileDetails.getString("prevEmpName4");
		this.prevEmpStartMonth1 = jsonObjectUserProfileDetails.getString("prevEmpStartMonth1");
		this.prevEmpStartMonth2 = jsonObjectUserProfileDetails.getString("prevEmpStartMonth2");
		this.prevEmpStartMonth3 = jsonObjectUserProfileDetails.getString("prevEmpStartMonth3");
		this.prevEmpStartMonth4 = jsonObjectUserProfileDetails.getString("prevEmpStartMonth4");
		this.prevEmpStartYear1 = jsonObjectUserProfileDetails.getString("prevEmpStartYear1");
		this.prevEmpStartYear2 = jsonObjectUserProfileDetails.getString("prevEmpStartYear2");
		this.prevEmpStartYear3 = jsonObjectUserProfileDetails.getString("prevEmpStartYear3");
		this.prevEmpStartYear4 = jsonObjectUserProfileDetails.getString("prevEmpStartYear4");
		// From here to the end, every value is stored exactly as received, with no cleanup. Fields
		// named after years also stay strings.
		this.religion = jsonObjectUserProfileDetails.getString("religion");
		this.resulstSize = jsonObjectUserProfileDetails.getString("resulstSize");
		this.resumeTitle = jsonObjectUserProfileDetails.getString("resumeTitle");
		this.roleSel = jsonObjectUserProfileDetails.getString("roleSel");
		this.slideshare = jsonObjectUserProfileDetails.getString("slideshare");
		this.smsCheck = jsonObjectUserProfileDetails.getString("smsCheck");
		this.source = jsonObjectUserProfileDetails.getString("source");
		this.status = jsonObjectUserProfileDetails.getString("status");
		this.telCode = jsonObjectUserProfileDetails.getString("telCode");
		this.telNumber = jsonObjectUserProfileDetails.getString("telNumber");
		this.telOther = jsonObjectUserProfileDetails.getString("telOther");
		this.telStdCode = jsonObjectUserProfileDetails.getString("telStdCode");
		this.thousandSalary = jsonObjectUserProfileDetails.getString("thousandSalary");
		this.website = jsonObjectUserProfileDetails.getString("website");
		this.yahoo = jsonObjectUserProfileDetails.getString("yahoo");
		this.yearOfPass1 = jsonObjectUserProfileDetails.getString("yearOfPass1");
		this.yearOfPass2 = jsonObjectUserProfileDetails.getString("yearOfPass2");
		this.youtube = jsonObjectUserProfileDetails.getString("youtube");

		
	}

	/**
	 * Builds one long line listing each field as name=value. lastLoginDate and lastModifiedTime
	 * appear through TJDateObject's own toString.
	 */
	@Override
	public String toString() {
		// The password is replaced by the literal **** so this method never prints the stored
		// value. Every other value, including the phone and email fields, is printed as is.
		return "ProfileItem [adId=" + adId + ", address1=" + address1
				+ ", areaOfSpec=" + areaOfSpec + ", bc=" + bc + ", birthDay="
				+ birthDay + ", birthMonth=" + birthMonth + ", birthYear="
				+ birthYear + ", blog=" + blog + ", cboWorkExpMonth="
				+ cboWorkExpMonth + ", cboWorkExpYear=" + cboWorkExpYear
				+ ", curEmpDesignation=" + curEmpDesignation
				+ ", curEmpEndMonth=" + curEmpEndMonth + ", curEmpEndYear="
				+ curEmpEndYear + ", curEmpName=" + curEmpName
				+ ", curEmpStartMonth=" + curEmpStartMonth
				+ ", curEmpStartYear=" + curEmpStartYear + ", curIndustry="
				+ curIndustry + ", curLocation=" + curLocation
				+ ", dbNetStatus=" + dbNetStatus + ", degree2=" + degree2
				+ ", degree2Spec=" + degree2Spec + ", description="
				+ description + ", docArray=" + docArray + ", email3=" + email3
				+ ", emailAdd=" + emailAdd + ", employmentType="
				+ employmentType + ", error=" + error + ", experience="
				+ experience + ", firstName=" + firstName + ", funcArea="
				+ funcArea + ", gender=" + gender + ", googleDocs="
				+ googleDocs + ", gtalk=" + gtalk + ", highestQual="
				+ highestQual + ", highestQualSpec=" + highestQualSpec
				+ ", indiatimesUser=" + indiatimesUser + ", indusChild="
				+ indusChild + ", indusSel=" + indusSel + ", inst2Other="
				+ inst2Other + ", institute=" + institute + ", institute2="
				+ institute2 + ", keySkills=" + keySkills + ", lacSalary="
				+ lacSalary + ", lastLoginDate=" + lastLoginDate
				+ ", lastModifiedTime=" + lastModifiedTime + ", lastName="
				+ lastName + ", linkedin=" + linkedin + ", locOther="
				+ locOther + ", locOther1=" + locOther1 + ", loginName="
				+ loginName + ", loginSrlNo=" + loginSrlNo + ", mobCountCode="
				+ mobCountCode + ", mobNumber=" + mobNumber + ", msn=" + msn
				+ ", nationality=" + nationality + ", netStatus=" + netStatus
				+ ", otherAreaOfSpec=" + otherAreaOfSpec + ", otherFuncArea="
				+ otherFuncArea + ", otherIndus=" + otherIndus + ", otherInst="
				+ otherInst + ", otherRole=" + otherRole + ", password="
				+ "****" + ", peerPower=" + peerPower + ", prefLoc="
				+ prefLoc + ", presLevel=" + presLevel
				+ ", prevEmpDesignation1=" + prevEmpDesignation1
				+ ", prevEmpDesignation2=" + prevEmpDesignation2
				+ ", prevEmpDesignation3=" + prevEmpDesignation3
				+ ", prevEmpDesignation4=" + prevEmpDesignation4
				+ ", prevEmpEndMonth1=" + prevEmpEndMonth1
				+ ", prevEmpEndMonth2=" + prevEmpEndMonth2
				+ ", prevEmpEndMonth3=" + prevEmpEndMonth3
				+ ", prevEmpEndMonth4=" + prevEmpEndMonth4
				+ ", prevEmpEndYear1=" + prevEmpEndYear1
				+ ", prevEmpEndYear2=" + prevEmpEndYear2
				+ ", prevEmpEndYear3=" + prevEmpEndYear3
				+ ", prevEmpEndYear4=" + prevEmpEndYear4 + ", prevEmpName1="
				+ prevEmpName1 + ", prevEmpName2=" + prevEmpName2
				+ ", prevEmpName3=" + prevEmpName3 + ", prevEmpName4="
				+ prevEmpName4 + ", prevEmpStartMonth1=" + prevEmpStartMonth1
				+ ", prevEmpStartMonth2=" + prevEmpStartMonth2
				+ ", prevEmpStartMonth3=" + prevEmpStartMonth3
				+ ", prevEmpStartMonth4=" + prevEmpStartMonth4
				+ ", prevEmpStartYear1=" + prevEmpStartYear1
				+ ", prevEmpStartYear2=" + prevEmpStartYear2
				+ ", prevEmpStartYear3=" + prevEmpStartYear3
				+ ", prevEmpStartYear4=" + prevEmpStartYear4 + ", religion="
				+ religion + ", resulstSize=" + resulstSize + ", resumeTitle="
				+ resumeTitle + ", roleSel=" + roleSel + ", slideshare="
				+ slideshare + ", smsCheck=" + smsCheck + ", source=" + source
				+ ", status=" + status + ", telCode=" + telCode
				+ ", telNumber=" + telNumber + ", telOther=" + telOther
				+ ", telStdCode=" + telStdCode + ", thousandSalary="
				+ thousandSalary + ", website=" + website + ", yahoo=" + yahoo
				+ ", yearOfPass1=" + yearOfPass1 + ", yearOfPass2="
				+ yearOfPass2 + ", youtube=" + youtube + "]";
	}
	
	
	

}
