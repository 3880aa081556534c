/*
 * Turns fetched job lists into display items grouped by how long ago each job's date lies. Both
 * static methods walk the list in order and parse each date through ManagedDate. They map the gap
 * returned by ManagedDate.getCurrInBWDates to a bucket label, wrap the job in a DataNames and
 * append it to that label's list in a LinkedHashMap. The map keeps labels in first-seen order, so
 * section order follows input order rather than age. The constructors only forward to
 * DataListItem.
 */
package com.cytavia.elderia.JobInbox.adapter;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.RecommendedJobDTO;
import com.cytavia.model.jobInbox.JobList;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class DataNames extends DataListItem {


    private String _if_type;

    public DataNames(int id, String title, String conpanyName, String day, String experinece, String location, String skills, String jobId, String manageDate, String ifType, String industry,String jobFunction,String jobRole) {
        super(id, title, conpanyName, day,experinece, location, skills, jobId, manageDate, ifType, industry,jobFunction,jobRole);
    }

    public DataNames(int id, String title, String conpanyName,String day, String experinece, String location, String skills, String jobId, String manageDate, String ifType) {
        super(id, title, conpanyName,day, experinece, location, skills, jobId, manageDate, ifType);
    }

    /**
     * A null input list returns an empty map; item ids run from 1 to n in input order.
     */
    public static LinkedHashMap<String, ArrayList<DataNames>> groupData(ArrayList<RecommendedJobDTO> AppliedJobList) throws JSONException {

        LinkedHashMap<String, ArrayList<DataNames>> expListGroups = new LinkedHashMap<String, ArrayList<DataNames>>();
        DataNames datanewListObj = null;
        if (AppliedJobList != null)
            for (int j = 0; j < AppliedJobList.size(); j++) {
                RecommendedJobDTO jobsObj = AppliedJobList.get(j);

                // The source date is read with the pattern "dd MMM yyyy hh:mm:ss a", and its time
                // part is upper-cased for use in the label.
                ManagedDate applieddatetime = new ManagedDate(jobsObj.getManageDate(),"dd MMM yyyy hh:mm:ss a");
                String processedTime = applieddatetime.getTime().toUpperCase();
                int checkDatesGap = ManagedDate.getCurrInBWDates(applieddatetime.toMonthString());
                String keyValue="";
                // Buckets: a gap below 1 is Today, 1 is Yesterday, 2 to 6 uses getDayString, 7 to
                // 13 is Last Week, and 14 or more is Older. Here the first three labels also carry
                // the time, so two jobs from today at different times land in separate groups.
                if (checkDatesGap < 1) {
                    keyValue="Today " + processedTime;
                } else if (checkDatesGap == 1) {
                    keyValue="Yesterday " + processedTime;
                } else if (checkDatesGap > 1 && checkDatesGap < 7) {
                    keyValue = applieddatetime.getDayString() + " " + processedTime;
                } else if (checkDatesGap >= 7 && checkDatesGap < 14) {
                    keyValue = "Last Week";
                } else
                {
                    keyValue ="Older";
                }
                datanewListObj = new DataNames(j + 1, jobsObj.getTitle(), jobsObj.getConpanyName(),jobsObj.getDay(), jobsObj.getExperience(), jobsObj.getLocation(), jobsObj.getSkills(), jobsObj.getJobId(), applieddatetime.toMonthString(), keyValue);
                SectionListItem secDetails=new SectionListItem(datanewListObj,keyValue);
                ArrayList<DataNames> API_Products_Details = new ArrayList<DataNames>();

                // The existing list is extended in place; putting it back under the same key keeps
                // that key's original position in the LinkedHashMap.
                if (expListGroups.containsKey(keyValue)) {
                    API_Products_Details = expListGroups.get(keyValue);
                    API_Products_Details.add(datanewListObj);
                } else {
                    API_Products_Details = new ArrayList<DataNames>();
                    API_Products_Details.add(datanewListObj);
                }

                expListGroups.put(keyValue, API_Products_Details);
            }


        return expListGroups;
    }

    /**
     * Groups JobList entries the same way, but the labels carry no time, so every job in one
     * bucket shares a group; a null list again yields an empty map.
     */
    public static LinkedHashMap<String, ArrayList<DataNames>> groupDataAppliedSimilar(ArrayList<JobList> AppliedJobList) throws JSONException {

        LinkedHashMap<String, ArrayList<DataNames>> expListGroups = new LinkedHashMap<String, ArrayList<DataNames>>();
        DataNames datanewListObj = null;
        if (AppliedJobList != null)
            for (int j = 0; j < AppliedJobList.size(); j++) {
                JobList jobsObj = AppliedJobList.get(j);

                // Commas are removed before parsing; the date is then formatted to groupData's
                // pattern and parsed again, so the gap is measured on the same form.
                ManagedDate applieddatetime = new ManagedDate(jobsObj.getJobPostDate().replace(",",""));
                ManagedDate applieddatetime1 = new ManagedDate(applieddatetime.toString("dd MMM yyyy hh:mm:ss a"),"dd MMM yyyy hh:mm:ss a");
                applieddatetime1.getTime();
                int checkDatesGap = ManagedDate.getCurrInBWDates(applieddatetime1.toMonthString());
                String keyValue="";
                // Any gap below 1, including a negative one, is labelled Today.
                if (checkDatesGap < 1) {
                    keyValue="Today";
                } else if (checkDatesGap == 1) {
                    keyValue="Yesterday" ;
                } else if (checkDatesGap > 1 && checkDatesGap < 7) {
                    keyValue = applieddatetime1.getDayString() ;
                } else if (checkDatesGap >= 7 && checkDatesGap < 14) {
                    keyValue = "Last Week";
                } else
                {
                    keyValue ="Older";
                }
                // The day text becomes the gap, so a gap of 3 gives " 3d ", and key skills swap
                // commas for "|", so "java,sql" gives "java|sql". The thirteen-argument
                // constructor also stores the industry, job function and role map id.
                datanewListObj = new DataNames(j + 1, jobsObj.getTitle(), jobsObj.getCompanyName()," "+checkDatesGap+"d ", jobsObj.getExperience(), jobsObj.getLocation(), jobsObj.getKeySkill().replace(",","|"), jobsObj.getAddId(), applieddatetime1.toMonthString(), keyValue,jobsObj.getIndustryValue(),jobsObj.getJobFunction(),jobsObj.getRoleMapId());
                SectionListItem secDetails=new SectionListItem(datanewListObj,keyValue);
                ArrayList<DataNames> API_Products_Details = new ArrayList<DataNames>();
                if (expListGroups.containsKey(keyValue)) {
                    API_Products_Details = expListGroups.get(keyValue);
                    API_Products_Details.add(datanewListObj);
                } else {
                    API_Products_Details = new ArrayList<DataNames>();
                    API_Products_Details.add(datanewListObj);
                }

                expListGroups.put(keyValue, API_Products_Details);
            }


        return expListGroups;
    }


}
