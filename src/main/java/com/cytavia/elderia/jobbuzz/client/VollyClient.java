/*
 * Sends the app's HTTP calls through a shared Volley queue, shows a progress dialog while a call
 * is pending, and hands the parsed result back to one AsyncThreadListener. Each public perForm
 * method first checks for a network, optionally shows the dialog, then enqueues a Volley request
 * and records an HttpHandler for the same service type. Every request uses the same two callbacks:
 * one closes the dialog and parses the body with that HttpHandler, the other closes the dialog and
 * forwards the VolleyError. One instance holds a single dialog, parser and listener, so each new
 * call replaces the previous call's dialog and parser.
 */
package com.cytavia.elderia.jobbuzz.client;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.listners.CustomJSONArrayRequest;
import com.cytavia.elderia.jobbuzz.listners.CustomJSONObjectRequest;
import com.cytavia.elderia.jobbuzz.listners.CustomVolleyRequestQueue;
import com.cytavia.elderia.jobbuzz.listners.MultipartRequest;
import com.cytavia.elderia.jobbuzz.listners.StringRequestVolly;
import com.cytavia.elderia.jobbuzz.listners.StringResponseVolley;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpHandler;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.HttpUrlManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VollyClient {

    /**
     * Fetched from CustomVolleyRequestQueue on every enqueue, so all instances add to whatever
     * queue that singleton returns.
     */
    RequestQueue mQueue;
    /**
     * Cached by isNetworkAvailable on its first call with a non-null context, then reused.
     */
    public ConnectivityManager connectivityManager;
    private AsyncThreadListener mListener;
    private Exception mException = null;
    /**
     * Parser for the pending response; each perForm method sets it after enqueueing, and the
     * success listener reads it.
     */
    protected HttpHandler jManager;
    /**
     * Must be a FragmentActivity whenever a dialog is requested or no network is found, because
     * those paths cast it; otherwise the ClassCastException is caught and nothing is sent.
     */
    private final Context context;
    private BaseDTO mResponce;
    private Dialog dialog;
    private boolean isshowdialog;

    public VollyClient(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor sets mListener; with the other one, successful responses are parsed
     * but reported to no one.
     */
    public VollyClient(Context context, AsyncThreadListener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    /**
     * Same flow as perFormRequest, but the URL comes from url_string joined to the base URL, so
     * type only chooses the response parser.
     */
    public void perFormRequestWithURL(boolean isshowdialog, HttpServiceType type, String token, List<NameValuePair> param, boolean isGetArrayResponse, String url_string) {
        try {
            // With no network, only the no-network dialog appears: nothing is enqueued, jManager
            // is unchanged and the listener is never called.
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog)
                    customDialog((FragmentActivity) context);
                apiGetRequestHit(finalURL(HttpUrlManager.withBaseUrl(url_string), param), token, context,isGetArrayResponse);
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            // Any failure here, including a bad cast, is printed and swallowed, and the listener
            // is not told.
            e.printStackTrace();
        }
    }

    public void perFormRequest(boolean isshowdialog, HttpServiceType type, String token, List<NameValuePair> param, boolean isGetArrayResponse) {
        try {
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog)
                    customDialog((FragmentActivity) context);
                // The endpoint path is looked up from the service type, then the parameters are
                // appended as a query string.
                String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
                apiGetRequestHit(finalURL(actionUrl, param), token, context,isGetArrayResponse);
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads fileBody as a multipart POST; the parameters go into the multipart body rather than
     * the URL.
     */
    public void perFormRequestPost(boolean isshowdialog, HttpServiceType type, String token, File fileBody, List<NameValuePair> param, String fileName) {
        try {
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog)
                    customDialog((FragmentActivity) context);
                String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
                apiPostRequestHit(actionUrl, fileBody, param, token, context, fileName);
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void perFormRequestPostEntity(boolean isshowdialog, HttpServiceType type, String token, String json, List<NameValuePair> param,boolean isGetArrayResponse) {
        try {
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog)
                    customDialog((FragmentActivity) context);
                // A null json selects the overload that sends only the query string, with no body.
                if (json != null) {
                    apiPostEntityRequestHit(json, param, type, token, context,isGetArrayResponse);
                } else {
                    apiPostEntityRequestHit(param, type, token, context,isGetArrayResponse);
                }
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null json nothing is enqueued and no dialog is shown, yet jManager is still replaced.
     */
    public void perFormRequestPostString(boolean isshowdialog, HttpServiceType type, String token, String json, List<NameValuePair> param) {
        try {
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog && json != null)
                    customDialog((FragmentActivity) context);

                if (json != null) {
                    apiPostStringRequestHit(json, param, type, token, context);
                }
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isGetArrayResponse picks the request type; both deliver to the same success listener, which
     * only calls toString on the result.
     */
    public void apiGetRequestHit(String urlJsonObj, String token, Context context,boolean isGetArrayResponse) {
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        if(isGetArrayResponse){
            CustomJSONArrayRequest jsonObjReq = new CustomJSONArrayRequest(urlJsonObj, mSuccessListener, mErrorListener);
            // Volley's DefaultRetryPolicy adds timeout times multiplier after each failed attempt,
            // so the first try waits 100000 ms and the single retry waits 200000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
            // The caller's token doubles as the Volley tag, so RequestQueue.cancelAll(token) can
            // drop these requests as a group.
            jsonObjReq.setTag(token);
            mQueue.add(jsonObjReq);
        }else {
            // A GET carrying an empty JSONObject as its body argument.
            CustomJSONObjectRequest jsonObjReq = new CustomJSONObjectRequest(Request.Method.GET, urlJsonObj, new JSONObject(), mSuccessListener, mErrorListener);
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
            jsonObjReq.setTag(token);
            mQueue.add(jsonObjReq);
        }
    }

    /**
     * isGetArrayResponse true sends a StringRequestVolly POST that never reads json; false sends
     * json parsed into a JSONObject.
     */
    public void apiPostEntityRequestHit(String json, List<NameValuePair> param, HttpServiceType type, String token, Context context,boolean isGetArrayResponse) {
        String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
        String concatenatedUrl = finalURL(actionUrl, param);
        JSONObject jsonValue = null;
        try {
            mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
            if(isGetArrayResponse){
                StringRequestVolly jsonObjReq = new StringRequestVolly(Request.Method.POST, concatenatedUrl, mSuccessListener, mErrorListener);
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
                jsonObjReq.setTag(token);
                mQueue.add(jsonObjReq);
            }else {
              // Invalid JSON throws here and the catch below leaves the request unsent.
              jsonValue = new JSONObject(json);
                CustomJSONObjectRequest jsonObjReq = new CustomJSONObjectRequest(Request.Method.POST, concatenatedUrl, jsonValue, mSuccessListener, mErrorListener);
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
                jsonObjReq.setTag(token);
                mQueue.add(jsonObjReq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The json text is handed to StringResponseVolley together with the URL built from type and
     * param.
     */
    public void apiPostStringRequestHit(String json, List<NameValuePair> param, HttpServiceType type, String token, Context context) {
        try {
            String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
            String concatenatedUrl = finalURL(actionUrl, param);
            mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
            StringResponseVolley stringRequest = new StringResponseVolley(concatenatedUrl, mSuccessListener, mErrorListener, json);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
            stringRequest.setTag(token);
            mQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isGetArrayResponse is not read here; every call sends a StringRequestVolly POST to the URL
     * with the query string.
     */
    public void apiPostEntityRequestHit(List<NameValuePair> param, HttpServiceType type, String token, Context context,boolean isGetArrayResponse) {
        String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
        String concatenatedUrl = finalURL(actionUrl, param);

        try {
            mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
            StringRequestVolly jsonObjReq = new StringRequestVolly(Request.Method.POST, concatenatedUrl, mSuccessListener, mErrorListener);
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
            jsonObjReq.setTag(token);
            mQueue.add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiPostRequestHit(String actionUrl, File fileBody, List<NameValuePair> param, String token, Context context, String fileName) {
        try {
            mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
            MultipartRequest multipartRequest = new MultipartRequest(actionUrl, mSuccessListener, mErrorListener, fileBody, param, fileName);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
            multipartRequest.setTag(token);
            mQueue.add(multipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the query with "?" or "&". Example: "jobs" with (page,"2") and (q,"a b") gives
     * "jobs?page=2&q=a+b". An empty list leaves a trailing "?". A null actionUrl or param throws
     * out of this method, and only the encoding exception turns into an empty string.
     */
    public String finalURL(String actionUrl, List<NameValuePair> param) {
        String finalAPIURL ="";
        try {
            if (!actionUrl.contains("?"))
                finalAPIURL = actionUrl + "?" + getQuery(param);
            else
                finalAPIURL = actionUrl + "&" + getQuery(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return finalAPIURL;
    }

    /**
     * Each name and value is URL-encoded as UTF-8.
     */
    private static String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The "&" is appended for every pair after the first even when that pair is skipped, so
        // (a,"1"),(b,""),(c,"3") yields "a=1&&c=3".
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            // Pairs that are null or have an empty or null name or value contribute nothing.
            if (pair != null && pair.getName() != null && !"".equals(pair.getName()) && pair.getValue() != null && !"".equals(pair.getValue())) {
                result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return result.toString();
    }

    /**
     * Returns true whenever the system reports any active network, without checking that it is
     * connected. A null context with no cached manager gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean rValue = false;

        try {
            if (connectivityManager == null && context != null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager != null) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                rValue = netInfo != null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            rValue = false;
        } catch (Exception e) {
            e.printStackTrace();
            rValue = false;
        }
        return rValue;
    }

    public void perFormStringGetRequest(boolean isshowdialog, HttpServiceType type, String token, List<NameValuePair> param) {
        try {
            if (isNetworkAvailable(context)) {
                this.isshowdialog = isshowdialog;
                if (isshowdialog)
                    customDialog((FragmentActivity) context);
                apiGetStringRequestHit(param, type, token, context);
                jManager = new HttpHandler(type);
            } else {
                Utility.customDialogNetwork((FragmentActivity) context, context.getString(R.string.no_network_found), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetStringRequestHit(List<NameValuePair> param, HttpServiceType type, String token, Context context) {
        String actionUrl = HttpUrlManager.getUrlManager().getUrl(type);
        String concatenatedUrl = finalURL(actionUrl, param);
        mQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
        StringRequestVolly stringRequest = new StringRequestVolly(Request.Method.GET, concatenatedUrl, mSuccessListener, mErrorListener);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1f));
        stringRequest.setTag(token);
        mQueue.add(stringRequest);
    }

    /**
     * Each call builds a new dialog and overwrites the field, so customDialogCancel can only
     * dismiss the latest one.
     */
    public void customDialog(Context context) {
        try {
            dialog = new Dialog(context, android.R.style.Theme_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            // Cancelable, so the user can close it with back while the request keeps running; the
            // response still arrives.
            dialog.setCancelable(true);
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called first by both response listeners, so the dialog closes whether the call succeeds,
     * fails or yields a null body.
     */
    public void customDialogCancel() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================On Operation Completed Successfully========================================================

    // Raw listener: shared by JSON object, JSON array and string requests
    Response.Listener mSuccessListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            // Both fields are cleared first so a result from an earlier response is never reported
            // again.
            mException = null;
            mResponce = null;
            try {
                customDialogCancel();
                if (response != null) {
                    // Whichever type Volley delivers, JSONObject, JSONArray or String, becomes
                    // text here, and the text is parsed by the HttpHandler chosen for this
                    // request's service type.
                    String responesString = response.toString();
                    mResponce = jManager.parseResponse(responesString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mException = e;
            }
            // The listener hears back when a parsed response or a parse failure exists. A null
            // response notifies nobody, and the dialog is still closed.
            if (mListener != null && (mResponce != null || mException != null)) {
                mListener.onComplete(mResponce, mException);
            }

        }
    };

    /**
     * Network, timeout and HTTP errors arrive here after the retry policy is exhausted.
     */
    Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                customDialogCancel();
                // The VolleyError takes the exception slot with a null result. With a null
                // mListener this throws and the catch only prints it, so the error reaches no one.
                mListener.onComplete(null, error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
