/*
 * Handles Firebase Cloud Messaging events: on a new token it registers the device with the app's
 * server, and on each data message it turns the payload into a Message and posts a notification.
 * onMessageReceived hands the data map to parseNotificationData. That method fills a Message from
 * the keys s, t, id, ui, fo and ji, maps the folder code to a MessageUrlType through
 * getFolderKeyOf, and passes the result to NotificationUtil.sendNotification. onNewToken
 * subscribes to the global topic, stores the token and the advertising ID in AppPreference, and
 * sends both with device details in a GET request through VollyClient. The reply to that request
 * goes to onCompleteListener.
 */
package com.cytavia.elderia.fcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.gcm.dto.Message;
import com.cytavia.elderia.gcm.dto.MessageUrlType;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG = "MyFirebaseMsgService";


    private Bitmap largeBmp;
    private MyFirebaseMessagingService mContext;
    private AppPreference prefManager;
    /**
     * Receives the reply to the registration request from onNewToken; any exception while reading
     * the status, such as a null reply object, is caught and dropped.
     */
    private AsyncThreadListener onCompleteListener = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseObject, Exception exception) {
            try {
                boolean status = Boolean.parseBoolean(baseObject
                        .getStatus().toString().trim());
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData returns only the data payload of the push; the notification section of a
        // RemoteMessage is not read here.
        Map<String, String> data = remoteMessage.getData();
        mContext = this;
        // The service itself serves as the Context used later to build and post the notification.
        parseNotificationData(MyFirebaseMessagingService.this, data);
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        // The subscription runs again on every token refresh, and subscribeTopics only logs its
        // result.
        subscribeTopics();
        Log.d(TAG, "C2DM Sending registration ID to my application server");
        prefManager = AppPreference.getInstance(getApplicationContext());
        String advId=getAid(this);
        // Both values are cached before the request goes out, so they stay stored even if
        // registration fails; advId may be null here.
        prefManager.putString("AdvertisingID",advId);
        prefManager.putString("gcmtoken", s);
        String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // Request parameters: ri carries the new token, di the ANDROID_ID, dn the device model and
        // ai the advertising ID; ti is sent empty.
        ArrayList<NameValuePair> jobAlertBodyKey=new ArrayList<NameValuePair>();
        jobAlertBodyKey.add(new BasicNameValuePair("o","sub"));
        jobAlertBodyKey.add(new BasicNameValuePair("ti", ""));
        jobAlertBodyKey.add(new BasicNameValuePair("di",android_id));
        jobAlertBodyKey.add(new BasicNameValuePair("dt","and"));
        jobAlertBodyKey.add(new BasicNameValuePair("ri",s));
        // Uri.encode percent-escapes the model, so a model such as Pixel 7 is sent as Pixel%207.
        jobAlertBodyKey.add(new BasicNameValuePair("dn",Uri.encode(Build.MODEL)));
        jobAlertBodyKey.add(new BasicNameValuePair("rt","fcm"));
        jobAlertBodyKey.add(new BasicNameValuePair("projId","YOUR_FIREBASE_PROJECT_ID"));
        jobAlertBodyKey.add(new BasicNameValuePair("ai",advId));
        // The reply to this request is delivered to onCompleteListener; nothing else here waits
        // for it.
        new VollyClient(this,onCompleteListener).perFormStringGetRequest(false,HttpServiceType.
                TJ_REGISTRATION_FCM,"TJ_REGISTRATION_FCM",jobAlertBodyKey);
    }

    /**
     * Returns the Google advertising ID, or null when it can't be read. A Play Services or IO
     * failure is logged and leaves adInfo null. adInfo.getId() then throws a NullPointerException,
     * which is caught, so the caller gets null instead of an exception. getAdvertisingIdInfo is a
     * blocking call that is not allowed on the main thread.
     */
    public static String getAid(Context ctx)
    {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String advertId=null;
        try{
            advertId = adInfo.getId();
        }catch(NullPointerException e){
            e.printStackTrace();
        }

        return advertId;
    }

    /**
     * Builds a Message from the data map and posts it. A null map posts nothing. Without a t key
     * the subject stays EldeRia.
     */
    private void parseNotificationData(
            MyFirebaseMessagingService caller, Map<String, String> map) {
        // A new Message is made for each push, so no field carries over from an earlier message.
        Message msg=new Message();

        if (map != null) {
            try {
                msg.content=map.get("s");
                msg.subject="EldeRia";
                if(map.containsKey("t"))
                {
                    msg.subject=map.get("t");
                }

                try{
                    AppPreference prefence = AppPreference.getInstance(MyFirebaseMessagingService.this);
                    // Broadcast and registration messages are shown even when the user is logged out
                    if(map.containsKey("fo") && (map.get("fo").equalsIgnoreCase("broadcast")||map.get("fo").equalsIgnoreCase("pm_r"))
                            || prefence.isLogin())
                    {
                        // messageId is read from id even when that key is missing, which leaves it
                        // null; ui, fo and ji replace the Message defaults only when they are
                        // present.
                        msg.messageId=map.get("id");
                        if(map.containsKey("ui")){
                            msg.uId=map.get("ui");
                        }

                        if(map.containsKey("fo")){
                            msg.folder=map.get("fo");
                        }
                        if(map.containsKey("ji")){
                            msg.jobId=map.get("ji");
                        }


                        msg.isPushMessage =true;
                        Log.d(TAG, "Received Message Subject= "+
                                msg.subject+" Message Id= "+msg.messageId+" Folder Type= "+msg.folder);
                    }else return;
                }catch(IndexOutOfBoundsException e){
                    e.printStackTrace();
                    Log.d(TAG, "Received Message Subject= "+
                            msg.subject+" Message Id= "+msg.messageId+" Folder Type= "+msg.folder);
                    Log.d(TAG, "Index out of bound exception");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                Log.d(TAG, "Received Message Subject= "+
                        msg.subject+" Message Id= "+msg.messageId+" Folder Type= "+msg.folder);
                Log.d(TAG, "Index out of bound exception");
            }
            // This also runs after either catch block, so a message is still posted with whatever
            // fields were filled before an IndexOutOfBoundsException. With no fo key, folder stays
            // null and the key becomes 0.
            short folderKey=getFolderKeyOf(msg.folder);
            NotificationUtil notificationUtil=new NotificationUtil();
            // msg.subject is read here, before filterMessage can fill in a default subject on the
            // same Message, so the title uses the subject as it stands now.
            notificationUtil.sendNotification(caller,folderKey, msg,msg.content,msg.subject);
        }
    }

    /**
     * Maps the fo code to a MessageUrlType constant without regard to case, so MV, mv, rv and RV
     * all give RESUME_VIEWED_MESSAGE. equalsIgnoreCase returns false for a null argument, so a
     * null folder passes every test and reaches the final return of 0, as an unknown code does.
     */
    private short getFolderKeyOf(String folder) {
        if("broadcast".equalsIgnoreCase(folder)){
            return MessageUrlType.BROADCAST_MESSAGE;
        }
        if("cs".equalsIgnoreCase(folder)){
            return MessageUrlType.CAREER_SERVICE_MESSAGE;
        }
        if("j".equalsIgnoreCase(folder)){
            return MessageUrlType.EMPLOYER_MESSAGE;
        }
        if("ja".equalsIgnoreCase(folder)){
            return MessageUrlType.JOB_ALERT_MESSAGE;
        }
        if("rv".equalsIgnoreCase(folder)||"mv".equalsIgnoreCase(folder)){
            return MessageUrlType.RESUME_VIEWED_MESSAGE;
        }
        if("jas".equalsIgnoreCase(folder)){
            return MessageUrlType.JOB_APPLIED_STATUS_MESSAGE;
        }
        if("pm_r".equalsIgnoreCase(folder)){
            return MessageUrlType.REGISTRATION_MESSAGE;
        }
        if("pm_e".equalsIgnoreCase(folder)){
            return MessageUrlType.EDIT_PROFILE_MESSAGE;
        }
        if("srp".equalsIgnoreCase(folder)){
            return MessageUrlType.SRP_MESSAGE;
        }

        if("pb".equalsIgnoreCase(folder)){
            return MessageUrlType.PORFILE_BOOKMARKED_MESSAGE;
        }


        return 0;
    }

    /**
     * Subscribes to the global topic asynchronously; the listener only logs a success or failure
     * string and does not retry.
     */
    private void subscribeTopics () {
        FirebaseMessaging.getInstance().subscribeToTopic("global")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        Log.d(TAG, msg);
                    }
                });
    }
}
