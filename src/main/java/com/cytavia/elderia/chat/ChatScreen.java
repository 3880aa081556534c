/*
 * Chat activity: typed lines are shown as rows, sent as a job search request, and the search
 * results are added to the same list. onCreate seeds two greeting rows, installs an Enter-key
 * handler and registers a receiver for in-app message broadcasts; onDestroy unregisters that
 * receiver. Pressing Enter adds the text as a row, starts PrefetchData with the text stored in
 * Chat, clears the input, scrolls and calls apiServiceRequest, whose response arrives in
 * mSearchResult. The static active flag is true only between onStart and onStop.
 */
package com.cytavia.elderia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity {

    private VollyClient vollyClient;
    /**
     * Selects whether a response replaces the kept result list (1) or is appended to it (any other
     * value).
     */
    private int sequence = 1;
    int mresultCount = 0;
    private ArrayList<SearchResultDTO> mSearchResultList;
    private String mRefineTxtKeywords;
    /**
     * Number of result pages, derived in mSearchResult from the total count and the rows in the
     * first response.
     */
    private int totalCalls;
    private AppPreference prefManager;

    /**
     * Static, so other classes can check without an instance; it is shared by every instance of
     * this screen.
     */
    public static boolean active = false;

    @Override
    public void onStart() {
        super.onStart();
        active = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate goes with the screen, so a closed or recreated
        // screen gets no more messages.
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    private String GuestEmail,AdminChatId;
    protected String Chat;
    private ListView mChatListView;
    private EditText editText1;
    private ChatAdapter adapter;
    /**
     * The message receiver matches only this action and reads the text from the EXTRA_MESSAGE
     * extra.
     */
    public static final String DISPLAY_MESSAGE_ACTION =  "com.hotelgrange.lib.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Written into the JSON payloads of both background tasks.
     */
    private boolean isLogin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_screen);
        setHeader(getString(R.string.chat_bot_title), R.drawable.ic_white_back, 0, 0, false, false, false);
        prefManager = AppPreference.getInstance(mThisActivity);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getIntent().getStringExtra("chatdetail");
                // Identity values placed into the payloads built by PrefetchData and PreviousChat.
                GuestEmail = "guest.user@mail.example";
                AdminChatId = "Guest User";

        mChatListView = (ListView) findViewById(R.id.listView1);

        adapter = new ChatAdapter(getApplicationContext(), R.layout.chat_list_row);

        // Greeting rows use true, the same flag the receiver uses for incoming messages.
        OneComment oneComment = new OneComment(true, "Hi,");
        adapter.add(oneComment);

        oneComment = new OneComment(true, "Welcome to EldeRia");
        adapter.add(oneComment);
        mChatListView.setAdapter(adapter);
        editText1 =((EditText) findViewById(R.id.editText1));

        editText1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only key-down makes one Enter press send once, not again on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER: {
                            String data = editText1.getText().toString();
                            // The user's own line uses false, so it shows on the other side from
                            // incoming rows.
                            OneComment oneComment = new OneComment(false, data);
                            adapter.add(oneComment);
                            Chat = null;
                            Chat = data;
                            // PrefetchData reads Chat on a worker thread, so Chat must be assigned
                            // before execute.
                            new PrefetchData().execute();
                            editText1.setText("");
                            scrollMyListViewToBottom();
                            // Uses the text captured before the field was cleared.
                            apiServiceRequest(data);
                            return true;
                        }

                        default:
                            break;
                    }


                }
                // Returning false lets every other key reach the EditText as usual.
                return false;
            }
        });



        new PreviousChat().execute();
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        // The androidx core version this app uses (1.6) has no ContextCompat.registerReceiver.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION),
                Context.RECEIVER_NOT_EXPORTED);

    }
    /**
     * Blank or null input sends a search carrying only the common parameters. If decoding fails,
     * the error is logged, the keyword is left out and the request still goes out. URLDecoder
     * turns '+' into a space, so "java+dev" becomes "java dev".
     */
    private void apiServiceRequest(String data){
        ArrayList<NameValuePair> params = new ArrayList<>();
        if (data != null && !"".equals(data)) {
            try {
                String keywords = URLDecoder.decode(data, "UTF-8");
                keywords = Utility.fromCodes(keywords);
                params.add(new BasicNameValuePair("txtKeywords", keywords));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params = addCommonSearchParams(params);
        // A new client is made per request, but each one reports to the same mSearchResult
        // callback.
        vollyClient = new VollyClient(this, mSearchResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_SEARCHRESULT,
                "TJ_SEARCHRESULT",
                params, false);
    }

    /**
     * Appends to the list it is given and returns that same list; tokenId is added only when
     * logged in, and count asks for 25 rows per page.
     */
    private ArrayList<NameValuePair> addCommonSearchParams(ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("from", "parametricSearch"));
        params.add(new BasicNameValuePair("searchType", "json"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        if (prefManager.isLogin()){
            String tokenId = prefManager.getString("TOKEN", "");
            params.add(new BasicNameValuePair("tokenId", tokenId));
        }
        params.add(new BasicNameValuePair("count", "25"));

        return params;
    }
    /**
     * Every call sends the analytics event, but only a user who is not logged in gets the local
     * database insert, the toast and the shortlisted flag on the item.
     */
    private void shortListJobs(SearchResultDTO data) {
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
                getString(R.string.search_result_page),
                getString(R.string.srp_Shortlist));

        if (!prefManager.isLogin()) {
            mDatabaseObj.InsertShortListJob(data);
            Utility.showToast(mThisActivity, getResources().getString(R.string.shortlist_msg_txt));
            data.setIsShortlisted(true);
        }
    }

    /**
     * A null result is ignored; a non-null one must be a SearchResultListDTO or the cast throws.
     */
    AsyncThreadListener mSearchResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO data, Exception e) {
            if (data != null) {
                SearchResultListDTO result = (SearchResultListDTO) data;
                if (sequence == 1) {

                    mSearchResultList = result.getmSearchResultList();
                    mresultCount = result.getResultCount();
                    mRefineTxtKeywords = result.getRefineTxtKeywords();

                    if (mresultCount != 0) {
                        // The header shows the total only when it is nonzero.
                        setHeader(mresultCount+" "+getString(R.string.jobs_count_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
                    }

                        int onreturn = mSearchResultList.size();
                        // Example: 60 total with 25 returned gives 2.4, so 3 pages; with 0
                        // returned the division gives Infinity, or NaN if the total is also 0, and
                        // the int cast turns these into Integer.MAX_VALUE or 0.
                        double div = (double) mresultCount / (double) onreturn;
                        totalCalls = (int) Math.ceil(div);
                    if (onreturn != 0) {
                       // mListener routes row button presses to shortListJobs.
                       adapter.addjobs(result.getmSearchResultList(), mListener);
                        mChatListView.setAdapter(adapter);
                    }
                } else {
                    ArrayList<SearchResultDTO> list = result.getmSearchResultList();
                    int listSize = list.size();
                    for (int index = 0; index < listSize; index++) {
                        // Adds the new page to the kept list, then hands the whole list to the
                        // adapter.
                        mSearchResultList.add(list.get(index));
                    }
                    adapter.addjobs(mSearchResultList, mListener);
                    mChatListView.setAdapter(adapter);

                }

            }
        }
    };

    /**
     * Returns false only for the exact string "incomming"; any other value returns true, and null
     * throws.
     */
    private boolean checkType(String dataType) {
        return (dataType.equals("incomming")) ? false : true;
    }
        /**
         * Builds the chat payload on a worker thread from fields set on the UI thread (Chat, the
         * identity values, isLogin).
         */
        private class PrefetchData extends AsyncTask<Void, Void, Void> {
        Object cuurArray;
        private String Error;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("JSON", "Pre execute");

        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONObject data= new JSONObject();
            try {



                data.put("IsLogin", isLogin);
                data.put("GuestEmail", GuestEmail);
                data.put("DeviceName", "Android");
                data.put("DeviceKey", "Hello");
                data.put("AdminChatId", AdminChatId);
                data.put("Chat",  Chat);
                data.put("TokenKey", "tokenId");

            } catch (Exception e) {
                Log.e("Error", e.toString());
            }

            JSONObject json= new JSONObject();
            try {
                // The inner object goes in as its string form, so "data" holds escaped JSON text,
                // not a nested object.
                json.put("data",  data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {
        @Override
        public void onListItemButtonClick(int i, ListItemClickedButtonEnum listItemClickedButtonEnum, Object... objects) {
            // objects[0] must be a SearchResultDTO or the cast throws.
            shortListJobs((SearchResultDTO) objects[0]);
        }
    };
    private void scrollMyListViewToBottom() {
        // Posting defers the selection until after the current UI pass, once the newly added row
        // is counted; with an empty adapter the index is -1.
        mChatListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                mChatListView.setSelection(adapter.getCount() - 1);
            }
        });
    }
    /**
     * Builds a payload similar to PrefetchData's, with lower-case keys and no chat text.
     */
    private class PreviousChat extends AsyncTask<Void, Void, Void> {
        Object cuurArray;
        private String Error;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("JSON", "Pre execute");

        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONObject data= new JSONObject();
            try {

                data.put("islogin", isLogin);
                data.put("guestemail",GuestEmail);
                data.put("deviceKey","MotoG3" );
                data.put("adminChatId", AdminChatId);
                data.put("tokenkey", "heelo");

            } catch (Exception e) {
                Log.e("Error", e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may change the
     * adapter directly.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getStringExtra(EXTRA_MESSAGE);
            intent.getExtras();


            // Waking up mobile if it is sleeping
            WakeLocker.acquire(context);

            // A missing extra shows as the text "null", because "" + null gives "null".
            OneComment oneComment = new OneComment(true, "" + newMessage);
            adapter.add(oneComment);

            // Showing received message
            Toast.makeText(getApplicationContext(), "Got Message: " + newMessage, Toast.LENGTH_LONG).show();

            // Releasing wake lock
            WakeLocker.release();

            // Scrolls after adding, so the new row is in view.
            scrollMyListViewToBottom();
        }
    };
}
