/*
 * Turns each GCM push bundle into a Message and, when it passes the login and duplicate checks,
 * posts a system notification. messageHandler reads the bundle and gates it, and getFolderKeyOf
 * maps the "fo" folder code to a MessageUrlType. filterMessage then records analytics, builds a
 * back stack whose top activity depends on the type, and sets one of the category flags. After
 * that it calls sendNotification and sendloginstatus. The flags and messageAction are instance
 * fields that filterMessage only ever sets, so once a flag is true it stays true for the life of
 * this service instance.
 */
package com.cytavia.elderia.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.UpdateLoginData;
import com.cytavia.elderia.Home;
import com.cytavia.elderia.JobInboxActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.RecruiterActionActivity;
import com.cytavia.elderia.gcm.dto.Message;
import com.cytavia.elderia.gcm.dto.MessageUrlType;
import com.util.AppPreference;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyGcmListenerService extends GcmListenerService {

	private static final String TAG = "MyGcmListenerService";
	/**
	 * Only ever "A" in this class, so each type takes its _A branch.
	 */
	private String category = "A";
	private String messageAction = "";
	private boolean jobAlertsFlag=false;
	private boolean announcementsFlag=false;
	private boolean premiumServicesFlag=false;	
	private boolean profileViewsFlag=false;
	private boolean recruiterContactsFlag=false;
	private boolean jobResponcesFlag=false;	
	private boolean broadcastmessage=false;

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender.
	 * @param data data bundle containing message data as key/value pairs.
	 *             For Set of keys use data.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		messageHandler(data);
	}


	/**
	 * A null data bundle is dropped without any logging or notification.
	 */
	private void messageHandler(Bundle data)
	{
		Message msg =new Message();
		if (data != null) {
			try
			{
				msg.content=data.getString("s");
				msg.subject="EldeRia";
				AppPreference prefManager = AppPreference.getInstance(MyGcmListenerService.this);
				// Folders broadcast, pm_r and pm_e, compared ignoring case, are processed even
				// when nobody is logged in; any other folder, or no folder at all, needs a login
				// and otherwise ends here.
				if (data.containsKey("fo"))
				{
					if(data.getString("fo").equalsIgnoreCase("broadcast") || data.getString("fo").equalsIgnoreCase("pm_r") || data.getString("fo").equalsIgnoreCase("pm_e") ){
						//do notthing we are saving public message even user is not login
					}
					else
					{
						if(!prefManager.isLogin())
							return;
					}
				}
				else
				{
					if(!prefManager.isLogin())
						return;
				}
				msg.messageId = data.getString("id");
				// checkAndSave returns false for an id it has already recorded, so a repeated
				// delivery stops here before any notification.
				if(!checkAndSave(msg.messageId, MyGcmListenerService.this)){
					
					return;
					
				}
				// Optional keys are read only when present, leaving the Message defaults
				// otherwise.
				if(data.containsKey("ui"))
					msg.uId = data.getString("ui"); 
				if(data.containsKey("fo"))
					msg.folder =data.getString("fo");
				if(data.containsKey("ji"))
					msg.jobId =data.getString("ji");

				msg.isPushMessage = true;
				Log.d(TAG, "Received Message Subject= "+ msg.subject +" Message Id= "+ msg.messageId + " Folder Type= "+ msg.folder);



			}
			catch (IndexOutOfBoundsException e2) {
				e2.printStackTrace();
				Log.d(TAG, "Received Message Subject= "+ msg.subject +" Message Id= "+ msg.messageId + " Folder Type= "+ msg.folder);
				Log.d(TAG, "Index out of bound exception");

			}
			// An absent or unknown folder gives 0, for which filterMessage adds no Home-only
			// fallback intent.
			short messageUrlType=getFolderKeyOf(msg.folder);

			filterMessage(messageUrlType,msg);
		}
	}
	private void filterMessage(short messageUrlType,Message msg) {
		// create intent
		PendingIntent pIntent = null;
		// create intent of main activity tiemsjobs i.e. home
		Intent homeIntent = new Intent(MyGcmListenerService.this, Home.class);
		//intent pending statck task		
		TaskStackBuilder sBuilder = TaskStackBuilder.create(MyGcmListenerService.this);

		// time-based request code for the pending intent
		Date d = new Date();
		// Milliseconds truncated to the low 32 bits, so the value can be negative. A new request
		// code per message gives each notification its own PendingIntent, so FLAG_UPDATE_CURRENT
		// does not rewrite an earlier one's extras.
		int uniqueID = (int)d.getTime();
		switch(messageUrlType)
		{
		// Cases without their own screen only set a flag and messageAction; the fallback after the
		// switch gives them a Home-only intent.
		case MessageUrlType.BROADCAST_MESSAGE:
			if(category.equals("A"))
				messageAction="BROADCAST MESSAGE_SENT_A";
			else
				messageAction="BROADCAST MESSAGE_SENT_B";
			broadcastmessage=true;
			break;
		case MessageUrlType.CAREER_SERVICE_MESSAGE :
			if(category.equals("A"))
				messageAction="CAREER SERVICE MESSAGE_SENT_A";
			else
				messageAction="CAREER SERVICE MESSAGE_SENT_B";

			premiumServicesFlag=true;
			break;
		case MessageUrlType.EMPLOYER_MESSAGE:
			if(category.equals("A"))
				messageAction="EMPLOYER MESSAGE_SENT_A";
			else
				messageAction="EMPLOYER MESSAGE_SENT_B";

			String employerMessageCat = MyGcmListenerService.this.getString(R.string.push_notifications);
			String employerMessageEvent = MyGcmListenerService.this.getString(R.string.eMPLOYER_mESSAGE_SENT_A);
			// Reports the _A event string whichever category branch ran above.
			AnalyticsTracker.sendGAFlurryEvent(this, employerMessageCat, employerMessageEvent);


			// Create new intent
			Intent employerMessageIntent = new Intent(MyGcmListenerService.this, RecruiterActionActivity.class);
			// neccessory data to tell intent for diffrent key
			Bundle employerMsgbundle = new Bundle();
			employerMsgbundle.putBoolean("isRecruiterMessage", true);
			employerMsgbundle.putBoolean("fromNotification", true);
			// intent bind with bundle
			employerMessageIntent.putExtras(employerMsgbundle);
			// reuse existing activity instances on the stack
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			employerMessageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// adding all intents to stack
			sBuilder.addNextIntent(homeIntent);
			// Home sits below the target on the synthesized stack, so Back from
			// RecruiterActionActivity returns to Home instead of leaving the app.
			sBuilder.addNextIntent(employerMessageIntent);
			// intent which is the mail intent on main stack of the current task
			pIntent = sBuilder.getPendingIntent(uniqueID, PendingIntent.FLAG_UPDATE_CURRENT,employerMsgbundle);
			// Only a j-folder message with an empty subject gets this default title.
			if(msg.folder.equalsIgnoreCase("j") && msg.subject.length() == 0)
			{
				msg.subject = "Recruiter Message";
			}

			recruiterContactsFlag=true;
			break;
		case MessageUrlType.JOB_ALERT_MESSAGE: 
			if(category.equals("A"))
				messageAction="JOB ALERT MESSAGE_SENT_A";
			else
				messageAction="JOB ALERT MESSAGE_SENT_B";

			String jobAlertMessageCat = MyGcmListenerService.this.getString(R.string.push_notifications);
			String jobAlertMessageEvent = MyGcmListenerService.this.getString(R.string.job_alert_message_sent_a);
			AnalyticsTracker.sendGAFlurryEvent(this, jobAlertMessageCat, jobAlertMessageEvent);

			// Create new intent
			Intent jobAlertIntent = new Intent(MyGcmListenerService.this, JobInboxActivity.class);
			// neccessory data to tell intent for diffrent key
			Bundle jobAlertbundle=new Bundle();
			jobAlertbundle.putString("action","JobsAlert");
			// intent bind with bundle
			jobAlertIntent.putExtras(jobAlertbundle);
			// reuse existing activity instances on the stack
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			jobAlertIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// adding all intents to stack
			sBuilder.addNextIntent(homeIntent);
			sBuilder.addNextIntent(jobAlertIntent);
			// intent which is the mail intent on main stack of the current task
			pIntent = sBuilder.getPendingIntent(uniqueID, PendingIntent.FLAG_UPDATE_CURRENT,jobAlertbundle);

			jobAlertsFlag=true;
			break;

		case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
			if(category.equals("A"))
				messageAction="JOB APPLIED STATUS MESSAGE_SENT_A";
			else
				messageAction="JOB APPLIED STATUS MESSAGE_SENT_B";				
			jobResponcesFlag=true;
			break;
			//Resume Viewed
		case MessageUrlType.RESUME_VIEWED_MESSAGE: if(category.equals("A"))
			messageAction="RESUME VIEWED MESSAGE_SENT_A";
		else
			messageAction="RESUME VIEWED MESSAGE_SENT_B";
		String resumeViewedMessageCat = MyGcmListenerService.this.getString(R.string.push_notifications);
		String resumeViewedMessageEvent = MyGcmListenerService.this.getString(R.string.rESUME_vIEWED_mESSAGE_SENT_A);
		AnalyticsTracker.sendGAFlurryEvent(this, resumeViewedMessageCat, resumeViewedMessageEvent);

		// Create new intent
		Intent jobInboxResumeViewIntent = new Intent(MyGcmListenerService.this, RecruiterActionActivity.class);
		// neccessory data to tell intent for diffrent key
		Bundle jobAlertResumeViewbundle=new Bundle();
		jobAlertResumeViewbundle.putBoolean("isRecruiterMessage",false);
		// intent bind with bundle
		jobInboxResumeViewIntent.putExtras(jobAlertResumeViewbundle);
		// reuse existing activity instances on the stack
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		jobInboxResumeViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// adding all intents to stack
		sBuilder.addNextIntent(homeIntent);
		sBuilder.addNextIntent(jobInboxResumeViewIntent);
		// intent which is the mail intent on main stack of the current task
		pIntent = sBuilder.getPendingIntent(uniqueID, PendingIntent.FLAG_UPDATE_CURRENT,jobAlertResumeViewbundle);
		profileViewsFlag=true;
		break;
		case MessageUrlType.REGISTRATION_MESSAGE :
			if(category.equals("A"))
				messageAction="REGISTRATION MESSAGE_SENT_A";
			else
				messageAction="REGISTRATION MESSAGE_SENT_B";
			broadcastmessage=true;
			break;
		case MessageUrlType.EDIT_PROFILE_MESSAGE :	if(category.equals("A"))
			messageAction="EDIT PROFILE MESSAGE_SENT_A";
		else
			messageAction="EDIT PROFILE MESSAGE_SENT_B";
		announcementsFlag=true;
		break;

		}
		// folders without their own screen open Home
		if( pIntent == null && messageUrlType != 0)
		{
			// Reached by the types whose case built no intent (broadcast, career service, job
			// applied status, registration and edit profile); tapping the notification then opens
			// Home alone.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			sBuilder.addNextIntent(homeIntent);
			pIntent = sBuilder.getPendingIntent(uniqueID, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// Call here Notification-Show
		if( pIntent != null && ( jobAlertsFlag || announcementsFlag ||
				premiumServicesFlag ||  profileViewsFlag || recruiterContactsFlag || jobResponcesFlag || broadcastmessage))
		{
			// Every case above sets a flag, so a message reaches this point whenever it has a
			// pending intent; each shown notification also triggers the login-date update.
			sendNotification(msg.content,msg.subject,pIntent);
			sendloginstatus();
		}


	}

	/**
	 * Reads the stored "update_login_date" value and, when it is non-empty, hands it to
	 * UpdateLoginData; any exception is printed and swallowed so the notification already posted
	 * is unaffected.
	 */
	private void sendloginstatus() {
		try {

			AppPreference prefManager = AppPreference.getInstance(MyGcmListenerService.this);
			String loginId = prefManager.getString("update_login_date");

			if (loginId != null && !loginId.isEmpty()) {

				UpdateLoginData mUpdateLoginData = new UpdateLoginData(MyGcmListenerService.this, loginId);
				mUpdateLoginData.updateLoginDate();

			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds a high-priority, auto-cancelling notification with the default notification sound,
	 * whose tap fires pIntent.
	 */
	private void sendNotification(String message, String subject,PendingIntent pIntent) {

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.application_icon)
				.setContentTitle(subject)
				.setContentText(message)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH);

		NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// A fixed id of 0 means each new push replaces the previous notification rather than
		// stacking.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}



	/**
	 * Matches the folder code ignoring case, so "JA" gives JOB_ALERT_MESSAGE, while null or an
	 * unlisted code gives 0.
	 */
	private short getFolderKeyOf(String folderType)
	{
		short urlType= 0;
		if("broadcast".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.BROADCAST_MESSAGE;
		}
		else if("cs".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.CAREER_SERVICE_MESSAGE;
		}
		else if ("j".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.EMPLOYER_MESSAGE;
		}
		else if ("ja".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.JOB_ALERT_MESSAGE;
		}
		else if ("rv".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.RESUME_VIEWED_MESSAGE;
		}
		else if ("jas".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.JOB_APPLIED_STATUS_MESSAGE;
		}
		else if ("pm_r".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.REGISTRATION_MESSAGE;
		}
		else if ("pm_e".equalsIgnoreCase(folderType))
		{
			urlType=MessageUrlType.EDIT_PROFILE_MESSAGE;
		}
		return urlType;	
	}

	/**
	 * Returns false when messageId is already in the loaded map; otherwise records it with an
	 * empty value, saves the map and returns true.
	 */
	private boolean checkAndSave(String messageId,Context context)
	{
		Map<String, String> inputMap = loadMap(context);
		boolean result=true;
		if(inputMap.containsKey(messageId)){
			result=false;
		}
		else
		{
			inputMap.put(messageId, "");
			saveMap(inputMap, context);
			result=true;
		}
		return result;

	}
	private Map<String, String> loadMap(Context context){
		Map<String, String> outputMap = new HashMap<String, String>();
		
		return outputMap;
	}
	private void saveMap(Map<String, String> inputMap, Context context){


	}
}
