/*
 * Fetches, reads and deletes a user's notification messages from a remote service and keeps one
 * shared list of the messages fetched so far. Each public request method stores the context,
 * listener and request type in the shared instance, builds a URL with createMessageListURl and
 * passes it to AsyncThread through startRequest. The reply reaches onComplete, which starts an
 * AsyncParser. The parser turns the response text into a MessageCount, a list of Message, one
 * Message or a delete flag, then calls the matching listener. For read and delete, mTempMsgId must
 * be set before the URL is built, because building the URL consumes it and clears it.
 */
package com.cytavia.elderia.message.io;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.helper.AsyncThread;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.message.dto.JsonMap;
import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.dto.MessageCount;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through instance(). It implements AsyncThreadListener so that every network
 * reply funnels into onComplete.
 */
public class MessageManager implements AsyncThread.AsyncThreadListener {

    /**
     * Used as the loginId in the broadcast URL when the caller's token is null or has length zero.
     */
    private static final String DEFAULT_TOKEN = "null";

    private static final String TAG = MessageManager.class.getSimpleName();

    /**
     * Result codes handed to OnMsgDeleteListener.onDelete, with the message to show next or null.
     */
    public static final int DELETE_SUCCESS = 3000;
    public static final int DELETE_FAILURE = 3001;

    private static MessageManager sMessageManager = null;
    /**
     * Each request method replaces this reference with its own context. WeakReference does not
     * stop the context from being garbage collected.
     */
    private static WeakReference<Context> mCtx = null;

    /**
     * Value of readFlag for a message already read. It is compared ignoring case.
     */
    private static final String READ_FLAG = "y";
    private static final int MESSAGES_PER_PAGE = 15;
    private static final String DELETE_RESPONSE = "true";
    /**
     * True only while the page refetch after a successful delete runs, so that refetched messages
     * whose ids are already listed are not added twice. That refetch's callback sets it back to
     * false.
     */
    private boolean isRequestFromDelete = false;

    /**
     * Short field names in the server's JSON. The folder keys also name the per-folder counts in
     * the message count reply.
     */
    private interface JsonKeys {
        String MESSAGE_ID = "id_";
        String READ_FLAG = "rf";
        String SUBJECT = "s";
        String CONTENT = "co";
        String FOLDER_NAME = "fo";
        String CREATION_TIME = "ct";
        String EMPLOYER_NAME = "en";
        String JOB_MAP = "m";
        String RLI = "rli";
        String JOB_ID = "ji";
        String CONTACT_TYPE = "a";
        String TOTAL_MESSAGE = "nc";
        String employerMsg = "j";
        String broadcastMsg = "broadcast";
        String careerServiceMsg = "cs";
        String jobAplyStatusMsg = "jas";
        String jobAlertMsg = "ja";
        String resumeViewedMsg = "rv";
    }

    /**
     * Folder keys that getFolderKeyOf maps message types onto.
     */
    public interface MessageFolderKeys {
        String employerMsg = "j";
        String broadcastMsg = "broadcast";
        String careerServiceMsg = "cs";
        String jobAplyStatusMsg = "jas";
        String jobAlertMsg = "ja";
        String editProfileMsg = "pm_e";
        String registrationMsg = "pm_r";
        String resumeViewedMsg = "rv";
    }

    public interface OnMsgCountFetchListener {

        public void onMsgCountFetch(MessageCount messageCount);
    };

    public interface OnMsgListFetchListener {

        public void onMsgListFetch(ArrayList<Message> msgList);

        public void onProgressUpdate();
    };

    public interface OnMsgReadListener {

        public void onMessageRead(Message msg);
    };

    public interface OnMsgDeleteListener {

        public void onDelete(int resultCode,Message msg);
    };

    /**
     * Folder whose list is shown. The READ_MESSAGE URL uses it to set the br flag, and the
     * post-delete refetch requests it again.
     */
    public Short mMessageType = (short) 0;

    /**
     * Type of the latest request. AsyncParser copies it when constructed to decide how to parse
     * the reply.
     */
    private Short mRequestType = 0;
    /**
     * Page number sent as p. It is kept so the post-delete refetch asks for the same page.
     */
    public int mPageNo = 1;
    public int mPageCount = MESSAGES_PER_PAGE;
    private int mPosition = 0;
    /**
     * Stays -1 until the first non-empty list reply, then takes the totalMessages of the first
     * listed message. Each successful delete lowers it by one.
     */
    public int mTotalMessages = -1;
    /**
     * Id for the next read or delete URL. createMessageListURl uses it and then sets it back to
     * null.
     */
    private String mTempMsgId = null;
    private String mToken = "";
    /**
     * Message being read or deleted. A read reply is merged into this object, and a delete removes
     * it from mMsgList.
     */
    private Message mTempMessage = null;
    /**
     * Messages from every list reply, in arrival order. Replies are appended, so after two full
     * pages it holds 30 entries.
     */
    public ArrayList<Message> mMsgList = new ArrayList<Message>();

    private Exception mException = null;

    private OnMsgListFetchListener mMsgListFetchListener = null;
    private OnMsgReadListener mMsgReadListener = null;
    private OnMsgDeleteListener mMsgDeleteListener = null;
    private OnMsgCountFetchListener mMsgCntFetchListener = null;

    /**
     * Creates the instance on first use and keeps it until clearAll. The context reference is
     * replaced on every call.
     */
    public static MessageManager instance(Context context) {

        if (sMessageManager == null) {
            sMessageManager = new MessageManager();
        }

        mCtx = new WeakReference<Context>(context);
        return sMessageManager;
    }

    /**
     * Drops the instance, so the next instance() builds one with fresh state.
     */
    public static void clearAll() {

        sMessageManager = null;
    }

    /**
     * Resets paging, type and temporary state and empties the list. Listeners, token, mPosition
     * and isRequestFromDelete are kept.
     */
    public void clear() {

        mMessageType = (short) 0;
        mRequestType = 0;
        mMsgList.clear();
        mException = null;
        mPageNo = 1;
        mPageCount = MESSAGES_PER_PAGE;
        mTempMsgId = null;
        mTempMessage = null;
        mTotalMessages = -1;
    }

    public void setMessageType(short messageType) {
        mMessageType = messageType;
    }

    /**
     * Returns "" for 0 and for any type without a case, e.g. BROADCAST_MESSAGE gives "broadcast".
     */
    private String getFolderKeyOf(short messageType) {

        String folderKey = "";

        switch (messageType) {

            case 0:
                break;
            case MessageUrlType.EMPLOYER_MESSAGE:
                folderKey = MessageFolderKeys.employerMsg;
                break;
            case MessageUrlType.JOB_ALERT_MESSAGE:
                folderKey = MessageFolderKeys.jobAlertMsg;
                break;
            case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
                folderKey = MessageFolderKeys.jobAplyStatusMsg;
                break;
            case MessageUrlType.RESUME_VIEWED_MESSAGE:
                folderKey = MessageFolderKeys.resumeViewedMsg;
                break;
            case MessageUrlType.CAREER_SERVICE_MESSAGE:
                folderKey = MessageFolderKeys.careerServiceMsg;
                break;
            case MessageUrlType.BROADCAST_MESSAGE:
                folderKey = MessageFolderKeys.broadcastMsg;
                break;
        }

        return folderKey;
    }

    public void getMessageCount(Context context, String token, OnMsgCountFetchListener messageCountListeners) {

        mCtx = new WeakReference<Context>(context);
        mRequestType = MessageUrlType.MESSAGE_COUNT;
        mToken = token;
        mMsgCntFetchListener = messageCountListeners;
        // The count URL ignores the page arguments. They are passed only because the builder takes
        // them.
        startRequest(createMessageListURl(token, mRequestType, mPageNo, mPageCount), mRequestType);
    }

    /**
     * Loads one page of a folder. The type is stored as both request type and message type, so
     * later reads and the delete refetch use this folder.
     */
    public void getMessageList(Context context, String token, short messageType, int pageNo,
            OnMsgListFetchListener messageListFetchListeners) {
        mCtx = new WeakReference<Context>(context);
        mRequestType = messageType;
        mMessageType = messageType;
        mMsgListFetchListener = messageListFetchListeners;
        mPageNo = pageNo;
        mToken = token;
        startRequest(createMessageListURl(token, mMessageType, mPageNo, mPageCount), mRequestType);
    }

    public void getMessage(Context context, String token, Message msg, OnMsgReadListener msgFetchListener) {

        mCtx = new WeakReference<Context>(context);
        mRequestType = MessageUrlType.READ_MESSAGE;
        mMsgReadListener = msgFetchListener;

        Log.d(TAG, "Requested Message Id = " + msg.messageId);
        // Must be set before the URL is built, because the READ_MESSAGE branch of
        // createMessageListURl takes the id from this field.
        mTempMsgId = msg.messageId;
        mTempMessage = msg;

        // A listed message already marked read is returned at once without a request. Otherwise
        // its content is fetched and merged into mTempMessage.
        if (mMsgList.contains(msg)) {
            if (msg.readFlag.equalsIgnoreCase(READ_FLAG)) {
                if (mMsgReadListener != null) {
                    mMsgReadListener.onMessageRead(msg);
                }
            } else {
                startRequest(createMessageListURl(token, mRequestType, mPageNo, mPageCount), mRequestType);
            }
        } else {
            startRequest(createMessageListURl(token, mRequestType, mPageNo, mPageCount), mRequestType);
        }
    }

    /**
     * Moves to the message before msg in mMsgList. If msg is first, indexOf gives 0 and get(-1)
     * throws. If msg is absent, get(-2) throws. Either way the listener gets null.
     */
    public void getPreviousMessageof(Context context, String token, Message msg, OnMsgReadListener msgFetchListener) {

        mCtx = new WeakReference<Context>(context);
        mRequestType = MessageUrlType.READ_MESSAGE;
        mMsgReadListener = msgFetchListener;
        try {
            mTempMessage = mMsgList.get(mMsgList.indexOf(msg) - 1);
            mTempMsgId = mTempMessage.messageId;
            // A read neighbour is handed back directly. An unread one is fetched, which also marks
            // it read.
            if (READ_FLAG.equalsIgnoreCase(mTempMessage.readFlag)) {
                mMsgReadListener.onMessageRead(mTempMessage);
            } else {
                startRequest(createMessageListURl(token, mRequestType, mPageNo, mPageCount), mRequestType);
            }

        } catch (IndexOutOfBoundsException ioe) {

            ioe.printStackTrace();
            Log.d(TAG, "No more messages");
            // Null tells the listener there is no neighbouring message.
            mMsgReadListener.onMessageRead(null);
        }

    }

    /**
     * Moves to the message after msg in mMsgList. On the last message, get(size) throws and the
     * listener gets null.
     */
    public void getNextMessageOf(Context context, String token, Message msg, OnMsgReadListener msgReadListener) {

        mCtx = new WeakReference<Context>(context);
        mMsgReadListener = msgReadListener;
        mRequestType = MessageUrlType.READ_MESSAGE;
        try {
            int index = mMsgList.indexOf(msg);
            // Without this check, an absent msg (index -1) would give get(0), the first message,
            // instead of reporting that none exists.
            if (index < 0) {
                throw new IndexOutOfBoundsException();
            }
            mTempMessage = mMsgList.get(index + 1);
            mTempMsgId = mTempMessage.messageId;
            if (READ_FLAG.equalsIgnoreCase(mTempMessage.readFlag)) {
                mMsgReadListener.onMessageRead(mTempMessage);
            } else {
                startRequest(createMessageListURl(token, mRequestType, mPageNo, mPageCount), mRequestType);
            }
        } catch (IndexOutOfBoundsException ioe) {

            ioe.printStackTrace();
            Log.d(TAG, "No more messages");
            mMsgReadListener.onMessageRead(null);
        }
    }

    public void deleteMessage(Context context, String token, Message msg, OnMsgDeleteListener listener) {

        mCtx = new WeakReference<Context>(context);
        mMsgDeleteListener = listener;
        mRequestType = MessageUrlType.DELETE_MESSAGE;
        mTempMessage = msg;//called inside asyncParser.onPostExecute()
        // Position before removal, later used to pick the message to show after the delete. It is
        // -1 if msg is not listed.
        mPosition = mMsgList.indexOf(msg);
        mMsgDeleteListener = listener;
        // Taken and cleared by createMessageListURl on the next line.
        mTempMsgId = msg.messageId;
        mToken = token;
        String deleteUrl = createMessageListURl(token, mRequestType, mPageNo, mPageCount);
        startRequest(deleteUrl, mRequestType);
    }

    /**
     * Hands the URL to a new AsyncThread that is not stored. The callback first restores
     * mRequestType to the type of this request, because a later call may have overwritten the
     * field. AsyncParser, built inside onComplete, copies that field.
     */
    private void startRequest(String url, final short requestType) {
        new AsyncThread(mCtx.get(), url, new AsyncThread.AsyncThreadListener() {
            @Override
            public void onComplete(Object result, Exception exception) {
                mRequestType = requestType;
                MessageManager.this.onComplete(result, exception);
            }
        });
    }

    /**
     * Builds the request URL from the type. For example, JOB_ALERT_MESSAGE with token "abc", page
     * 2 and 15 per page appends "abc&src=TJANDRD&folder=ja&p=2&pc=15" to the base list URL. A type
     * with no case returns the base URL ending at "loginId=".
     */
    private String createMessageListURl(String token, short fetchType, int pageNo, int pageCount) {

        String urlString = "https://alerts.jobportal.example/naf/getFolderNotifications.html?loginId=";

        switch (fetchType) {

            // message count of every folder
            case MessageUrlType.MESSAGE_COUNT: {
                urlString = String.format(
                        "https://alerts.jobportal.example/naf/getGroupingByFolder.html?loginId=%1$s&src=TJANDRD", token);
                break;
            }

            // broadcast messages
            case MessageUrlType.BROADCAST_MESSAGE: {

                // Only the broadcast folder replaces a missing token. The other folders insert the
                // token as given.
                if (token == null)
                    token = DEFAULT_TOKEN;
                else if (token.length() <= 0)
                    token = DEFAULT_TOKEN;

                urlString += String.format("%1$s&src=TJANDRD&folder=broadcast&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                // The loginId value is masked before logging.
                Log.d(TAG, "Broadcast Message URL: " + urlString.replaceAll("loginId=[^&]*", "loginId=***"));
                break;
            }

            case MessageUrlType.CAREER_SERVICE_MESSAGE:
                urlString += String.format("%1$s&src=TJANDRD&folder=cs&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                break;
            case MessageUrlType.EMPLOYER_MESSAGE:
                urlString += String.format("%1$s&src=TJANDRD&folder=j&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                break;
            case MessageUrlType.JOB_ALERT_MESSAGE:
                urlString += String.format("%1$s&src=TJANDRD&folder=ja&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                break;
            case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
                urlString += String.format("%1$s&src=TJANDRD&folder=jas&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                break;
            case MessageUrlType.RESUME_VIEWED_MESSAGE:
                urlString += String.format("%1$s&src=TJANDRD&folder=rv&p=%2$d&pc=%3$d", token, pageNo, pageCount);
                break;

            // content of a single message
            case MessageUrlType.READ_MESSAGE: {
                // br is "true" only when the folder being browsed is broadcast.
                String isBroadCastMessage = "false";
                if (mMessageType == MessageUrlType.BROADCAST_MESSAGE) {
                    isBroadCastMessage = "true";
                }
                urlString = String
                        .format("https://alerts.jobportal.example/naf/getParticularNotificationForAFolder.html?loginId=%1$s&src=TJANDRD&id=%2$s&br=%3$s",
                                token, mTempMsgId, isBroadCastMessage);
                // Cleared so a later request cannot reuse this id by accident.
                mTempMsgId = null;
                break;
            }

            // deletion of a single message
            case MessageUrlType.DELETE_MESSAGE:

                urlString = String.format("https://alerts.jobportal.example/naf/deleteNotification.html?loginId=%1$s"
                        + "&src=TJANDRD&id=%2$s", token, mTempMsgId);
                mTempMsgId = null;
                break;
        }

        Log.d(TAG, "Message URL: " + urlString.replaceAll("loginId=[^&]*", "loginId=***"));

        return urlString;
    }

    /**
     * Flattens one JSON object into key and value pairs. Each value is cast to String. A
     * JSONException stops the loop and returns the pairs collected so far.
     */
    private ArrayList<JsonMap> toJavaMap(JSONObject object) {

        ArrayList<JsonMap> mapList = new ArrayList<JsonMap>();

        try {

            Iterator<?> objList = object.keys();

            while (objList.hasNext()) {

                String key = (String) objList.next();
                String val = (String) object.get(key);
                mapList.add(new JsonMap(key, val));
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return mapList;
    }

    /**
     * Fills only the fields present in the JSON and leaves the rest at Message defaults. A
     * non-numeric nc or ct throws NumberFormatException, which the caller handles.
     */
    private Message parseMessage(JSONObject messageJson) throws NumberFormatException, JSONException {

        Message bcMsg = new Message();

        if (messageJson.has(JsonKeys.TOTAL_MESSAGE)) {
            bcMsg.totalMessages = Integer.parseInt(messageJson.getString(JsonKeys.TOTAL_MESSAGE));
        }

        if (messageJson.has(JsonKeys.MESSAGE_ID)) {
            bcMsg.messageId = messageJson.getString(JsonKeys.MESSAGE_ID);
        }

        if (messageJson.has(JsonKeys.READ_FLAG)) {
            bcMsg.readFlag = messageJson.getString(JsonKeys.READ_FLAG);
        }

        if (messageJson.has(JsonKeys.SUBJECT)) {
            bcMsg.subject = messageJson.getString(JsonKeys.SUBJECT);
        }

        if (messageJson.has(JsonKeys.CONTENT)) {
            bcMsg.content = messageJson.getString(JsonKeys.CONTENT);
        }

        if (messageJson.has(JsonKeys.FOLDER_NAME)) {
            bcMsg.folder = messageJson.getString(JsonKeys.FOLDER_NAME);
        }

        if (messageJson.has(JsonKeys.CREATION_TIME)) {

            // ct is read as milliseconds added to a fixed base date built with the deprecated
            // Date(year - 1900, month, day, ...) constructor in the local time zone. A missing ct
            // gives the current time.
            Date date = new Date(111, 0, 1, 0, 0, 0);
            date = new Date(date.getTime() + Long.parseLong(messageJson.getString(JsonKeys.CREATION_TIME)));
            bcMsg.creationTime = date;

        } else {
            bcMsg.creationTime = new Date();
        }

        if (messageJson.has(JsonKeys.EMPLOYER_NAME)) {
            bcMsg.employerName = messageJson.getString(JsonKeys.EMPLOYER_NAME);
        }

        if (messageJson.has(JsonKeys.JOB_MAP)) {

            // m and rli hold JSON objects encoded as strings, so each is parsed a second time
            // before flattening.
            JSONObject obj = new JSONObject(messageJson.getString(JsonKeys.JOB_MAP));
            bcMsg.jobMap = toJavaMap(obj);
        }

        if (messageJson.has(JsonKeys.RLI)) {

            JSONObject obj = new JSONObject(messageJson.getString(JsonKeys.RLI));
            bcMsg.rli = toJavaMap(obj);
        }

        if (messageJson.has(JsonKeys.JOB_ID)) {

            bcMsg.jobId = messageJson.getString(JsonKeys.JOB_ID);
        }

        if (messageJson.has(JsonKeys.CONTACT_TYPE)) {
            bcMsg.contactType = messageJson.getString(JsonKeys.CONTACT_TYPE);
        }

        return bcMsg;
    }

    /**
     * Merges a freshly parsed message into an existing one. Empty strings, null references and a
     * totalMessages of 0 count as absent, so dest keeps its old value for them.
     */
    private Message Copy(Message source, Message dest) {

        if (source.totalMessages != 0) {

            dest.totalMessages = source.totalMessages;
        }

        if (!TextUtils.isEmpty(source.messageId)) {

            dest.messageId = source.messageId;
        }

        // Strings are compared by reference here, so readFlag is copied whenever the two are
        // different objects, null included. The READ_MESSAGE branch then sets "y" anyway.
        if (source.readFlag != dest.readFlag) {

            dest.readFlag = source.readFlag;
        }

        if (!TextUtils.isEmpty(source.subject)) {

            dest.subject = source.subject;
        }

        if (!TextUtils.isEmpty(source.content)) {

            dest.content = source.content;
        }

        if (!TextUtils.isEmpty(source.folder)) {

            dest.folder = source.folder;
        }

        if (source.creationTime != null) {

            dest.creationTime = source.creationTime;
        }

        if (!TextUtils.isEmpty(source.employerName)) {

            dest.employerName = source.employerName;
        }

        if (source.jobMap != null) {

            dest.jobMap = source.jobMap;
        }

        if (source.rli != null) {

            dest.rli = source.rli;
        }

        if (!TextUtils.isEmpty(source.jobId)) {

            dest.jobId = source.jobId;
        }

        if (!TextUtils.isEmpty(source.contactType)) {

            dest.contactType = source.contactType;
        }

        return dest;
    }

    /**
     * Two exception types also show a dialog. Every path still runs AsyncParser, so the waiting
     * listener is always called, with whatever the parser makes of the result.
     */
    @Override
    public void onComplete(Object result, Exception exception) {

        mException = exception;
        if (mException != null) {

            if (mException instanceof NetworkExceptionHandler) {

                Utility.displayNoInternetDialog(mCtx.get());
                new AsyncParser().execute(result);

                return;
            } else if (mException instanceof JSONException) {

                Utility.displayMsgDialog(mCtx.get(), mCtx.get().getResources()
                        .getString(R.string.unable_to_proceess_request), null);
                new AsyncParser().execute(result);

                return;
            }
        }

        new AsyncParser().execute(result);
    }

    /**
     * Parses the reply in doInBackground on a worker thread. onPostExecute then runs on the UI
     * thread and updates shared state and listeners.
     */
    class AsyncParser extends AsyncTask<Object, Void, Object> {

        /**
         * Copied at construction so the parse follows the request that produced this reply, even
         * if mRequestType changes later.
         */
        private final Short mParserRequestType = mRequestType;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Replaces the raw response with the object its listener expects. Any exception during
         * parsing stores it in mException and returns null.
         */
        @Override
        protected Object doInBackground(Object... object) {

            Object result = object[0];
            JSONArray messageNodes;

            try {

                Log.d(TAG, "updatestatus");
                switch (mParserRequestType) {

                    // message count of every folder
                    case MessageUrlType.MESSAGE_COUNT:

                        // With no response, the count listener receives null.
                        if (result == null)
                            break;

                        Log.d(TAG, "Received message count string is " + (String) result);
                        // The reply is an array of objects, and each known key sets one count. For
                        // example, [{"j":3},{"ja":5}] gives employerMsgCnt 3 and jobAlertMsgCnt 5.
                        // Folders not present keep MessageCount defaults, and a repeated key takes
                        // its last value.
                        messageNodes = new JSONArray((String) result);
                        MessageCount messageCount = new MessageCount();
                        for (int i = 0; i < messageNodes.length(); i++) {

                            JSONObject tempJsonObj = messageNodes.getJSONObject(i);
                            if (tempJsonObj.has(JsonKeys.employerMsg)) {
                                messageCount.employerMsgCnt = tempJsonObj.getInt(JsonKeys.employerMsg);
                            }
                            if (tempJsonObj.has(JsonKeys.jobAplyStatusMsg)) {
                                messageCount.jobAplyStatusMsgCnt = tempJsonObj.getInt(JsonKeys.jobAplyStatusMsg);
                            }
                            if (tempJsonObj.has(JsonKeys.careerServiceMsg)) {
                                messageCount.careerServiceMsgCnt = tempJsonObj.getInt(JsonKeys.careerServiceMsg);
                            }
                            if (tempJsonObj.has(JsonKeys.jobAlertMsg)) {
                                messageCount.jobAlertMsgCnt = tempJsonObj.getInt(JsonKeys.jobAlertMsg);
                            }
                            if (tempJsonObj.has(JsonKeys.resumeViewedMsg)) {
                                messageCount.resumeViewedMsgCnt = tempJsonObj.getInt(JsonKeys.resumeViewedMsg);
                            }
                            if (tempJsonObj.has(JsonKeys.broadcastMsg)) {
                                messageCount.broadcastMsgCnt = tempJsonObj.getInt(JsonKeys.broadcastMsg);
                            }
                        }

                        result = messageCount;
                        break;

                    // message lists of the folders
                    case MessageUrlType.EMPLOYER_MESSAGE:
                    case MessageUrlType.CAREER_SERVICE_MESSAGE:
                    case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
                    case MessageUrlType.JOB_ALERT_MESSAGE:
                    case MessageUrlType.RESUME_VIEWED_MESSAGE:
                    case MessageUrlType.BROADCAST_MESSAGE:

                        if (result == null) {

                            // Returning the shared list itself tells onPostExecute there is
                            // nothing new to append.
                            result = mMsgList;
                            break;
                        }

                        messageNodes = new JSONArray((String) result);
                        messageNodes = messageNodes.getJSONArray(0);// ignore
                                                                    // other
                                                                    // array
                                                                    // element

                        if (messageNodes.length() == 0) {

                            // An empty page is also reported as the shared list unchanged.
                            result = mMsgList;
                            break;
                        }

                        // Parsed into a separate list. onPostExecute appends it to mMsgList on the
                        // UI thread.
                        ArrayList<Message> parsedList = new ArrayList<Message>();
                        for (int i = 0; i < messageNodes.length(); i++) {

                            parsedList.add(parseMessage(messageNodes.getJSONObject(i)));

                            Log.d(TAG, "updatestatus" + i);
                        }
                        result = parsedList;
                        break;

                    // content of a single message
                    case MessageUrlType.READ_MESSAGE:

                        Log.d(TAG, "Received Json is :" + (String) result);

                        if (result == null)
                            break;

                        // Merged into the message the caller passed, so the caller's object gains
                        // the content.
                        Message bcMsg = parseMessage(new JSONObject((String) result));

                        // Check what is received, before updating
                        Copy(bcMsg, mTempMessage);

                        // setting message as read
                        if (mTempMessage != null)
                            mTempMessage.readFlag = "y";

                        result = mTempMessage;
                        break;

                    // if the HTTP caller is for delete message
                    // what has been received is the deleted or not flag
                    case MessageUrlType.DELETE_MESSAGE:
                        // The raw response string is kept as the result and checked in
                        // onPostExecute.
                        Log.d(TAG, "Message deletion response = " + ((String) result));
                        break;

                    default:
                        // A type this parser does not handle yields null.
                        result = null;
                        break;
                }

            } catch (NumberFormatException e) {

                e.printStackTrace();
                Log.d(TAG, "NumberFormatException in sendResult");

                // Recorded failure. Listeners receive null as the result.
                mException = e;
                result = null;

            } catch (JSONException e) {

                e.printStackTrace();
                Log.d(TAG, "JSONException in sendResult");

                mException = e;
                result = null;

            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "Exception in sendResult");

                mException = e;
                result = null;
            }

            return result;
        }

        /**
         * Matches by messageId ignoring case, not by Message equality as List.contains would.
         */
        private boolean isMessageInList(Message message) {

            boolean isPresent;

            for(Message msg : mMsgList)
            {
                if(msg.messageId.equalsIgnoreCase(message.messageId))
                {
                    isPresent =  true;
                    return isPresent;
                }
            }

            isPresent = false;

            return isPresent;
        }

        @Override
        protected void onPostExecute(Object result) {

            // This statement is important as this will be executed even if HTTP
            // Asynctask fetches some exception.
            Utility.hideProgressDialog();
            // Hides the progress dialog first, then dispatches on the copied request type.
            switch (mParserRequestType) {

                case MessageUrlType.MESSAGE_COUNT:

                    if (mMsgCntFetchListener != null)
                        mMsgCntFetchListener.onMsgCountFetch((MessageCount) result);

                    break;

                case MessageUrlType.EMPLOYER_MESSAGE:
                case MessageUrlType.CAREER_SERVICE_MESSAGE:
                case MessageUrlType.JOB_APPLIED_STATUS_MESSAGE:
                case MessageUrlType.JOB_ALERT_MESSAGE:
                case MessageUrlType.RESUME_VIEWED_MESSAGE:
                case MessageUrlType.BROADCAST_MESSAGE:

                    // The identity check skips the case where the parser returned mMsgList itself,
                    // which would otherwise be appended to itself.
                    if (result != null && result != mMsgList) {
                        for (Object item : (ArrayList<?>) result) {
                            Message message = (Message) item;
                            // During the delete refetch only unseen ids are added. For example,
                            // after deleting one of 15 loaded messages, a refetched page holding
                            // the 14 kept ones plus one more adds only that one.
                            if(isRequestFromDelete)
                            {
                                if(!isMessageInList(message))
                                {
                                    mMsgList.add(message);
                                }
                            }
                            else
                            {
                                    mMsgList.add(message);
                            }
                            // Set only once, from the first listed message, and not refreshed by
                            // later pages.
                            if (mTotalMessages == -1 && mMsgList.size() > 0) {
                                mTotalMessages = mMsgList.get(0).totalMessages;
                            }
                        }
                    }

                    // The listener receives the shared list itself, which later replies keep
                    // changing.
                    if (mMsgListFetchListener != null)
                        mMsgListFetchListener.onMsgListFetch(mMsgList);
                    break;

                case MessageUrlType.READ_MESSAGE:

                    if (mMsgReadListener != null)
                        mMsgReadListener.onMessageRead((Message) result);
                    break;

                // If HTTP caller is for delete the given message
                case MessageUrlType.DELETE_MESSAGE:

                    // Only a response equal to "true", ignoring case, counts as success. A null
                    // result fails this test and is reported as DELETE_FAILURE.
                    if (DELETE_RESPONSE.equalsIgnoreCase((String) result)) {

                        // now remove the message from list of messages
                        mMsgList.remove(mTempMessage);
                        mTotalMessages--;
                        mTempMessage = null;

                        //set the request type again to fetch the messages from server again
                        mRequestType = mMessageType;
                        // Set before the refetch starts, so the refetch's list reply merges by id
                        // instead of appending blindly.
                        isRequestFromDelete = true;
                        // Refetches the same page of the same folder. The anonymous listener
                        // replaces mMsgListFetchListener for later list replies too.
                        getMessageList(mCtx.get(), mToken, mRequestType, mPageNo, new MessageManager.OnMsgListFetchListener() {
                            @Override
                            public void onMsgListFetch(ArrayList<Message> msgList) {
                                Log.d(TAG, "The message list size after message deletion is(inside onMsgListFetch())  " +
                                        mMsgList.size());
                                try {

                                    // Reports the message that now sits at the deleted position,
                                    // otherwise the one before it, otherwise null. For example,
                                    // deleting index 14 of 15 with nothing new fetched leaves 14
                                    // entries, so index 13 is reported. With mPosition -1, both
                                    // lookups throw and null is reported.
                                    if (mMsgDeleteListener != null)
                                        mMsgDeleteListener.onDelete(DELETE_SUCCESS,mMsgList.get(mPosition));
                                } catch (IndexOutOfBoundsException e) {

                                    try {
                                        if (mMsgDeleteListener != null)
                                            mMsgDeleteListener.onDelete(DELETE_SUCCESS,mMsgList.get(mPosition - 1));
                                    } catch (IndexOutOfBoundsException e1) {
                                        if (mMsgDeleteListener != null)
                                            mMsgDeleteListener.onDelete(DELETE_SUCCESS,null);
                                    }
                                }

                                // Cleared only when the refetch reply arrives.
                                isRequestFromDelete = false;
                            }

                            @Override
                            public void onProgressUpdate() {

                            }
                        });
                        // Logged right after the refetch is started, so this size comes before any
                        // refetched messages are merged.
                        Log.d(TAG, "The message list size after message deletion is " + mMsgList.size());

                    } else {
                        // deletion of the message failed
                        if (mMsgDeleteListener != null)
                            mMsgDeleteListener.onDelete(DELETE_FAILURE,null);
                    }

                    break;
            }
        }
    }
}
