/*
 * Fetches text over HTTP GET. retrieve stores the URL and context in fields, looks up the
 * ConnectivityManager and throws ConnectException when there is no active network. retrieveData
 * then reads the body from the stream that connectproxy opens after passing the path through
 * HttpUrlManager.withBaseUrl. Bodies are read line by line into one string, and each line ends
 * with a newline. retrieveDataCheckIn takes its URL directly and skips the network check.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The Class HttpRetriever.
 */
public class HttpRetriever {

	/** The activity. */
	Activity activity;
	
	/** The response text. */
	String responseText;
	
	/** The context. */
	Context context;
	
	/** The url str. */
	String urlStr;
	
	public ConnectivityManager connectivityManager;

	/**
	 * Returns the response entity's stream, or null when execute throws a protocol or I/O error.
	 * The caller owns the stream and must close it.
	 */
	public InputStream connectproxy(String s) {

		InputStream in = null;
		HttpGet get;
		HttpClient mClient;

		get = new HttpGet(com.cytavia.webservice.HttpUrlManager.withBaseUrl(s));

		try {
			mClient = new DefaultHttpClient();

		} catch (Exception e) {
			mClient = null;

			e.printStackTrace();
		}
		HttpContext mHttpContext = new BasicHttpContext();
		try {
			HttpResponse response = mClient.execute(get, mHttpContext);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;

	}

	
	
	/**
	 * Checks if is network available.
	 *
	 * @return true, if is network available
	 */
	public boolean isNetworkAvailable() {
		
		// Precondition: connectivityManager must already be set, as retrieve and
		// isNetworkAvailable(Context) do. Any non-null active network info counts as available;
		// its connected state is not checked.
		NetworkInfo activenetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		
		return activenetworkInfo != null;
	}
	
	/**
	 * Checks if is network available.
	 *
	 * @return true, if is network available
	 */
	public boolean isNetworkAvailable(Context context) {
		// The manager is looked up once and reused on later calls.
		if(connectivityManager==null)
			connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activenetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		
		return activenetworkInfo != null;
	}

	/**
	 * Retrieve.
	 *
	 * @param url the url
	 * @param activity the activity
	 * @return the string
	 * @throws ConnectException the connect exception
	 */
	public String retrieve(String url, Activity activity)
			throws ConnectException {
		this.activity = activity;
		this.urlStr = url;

		connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (!isNetworkAvailable()) {
			throw new ConnectException();
		}

		// retrieveData reads urlStr, so the URL must be stored before this call.
		responseText = retrieveData();
		return responseText;
	}
	
	
	/**
	 * Retrieve.
	 *
	 * @param url the url
	 * @param context the context
	 * @return the string
	 * @throws ConnectException the connect exception
	 */
	public String retrieve(String url, Context context)
			throws ConnectException {
		this.context = context;
		this.urlStr = url;

		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (!isNetworkAvailable()) {
			throw new ConnectException();
		}

		responseText = retrieveData();
		return responseText;
	}

	/**
	 * Retrieve data.
	 *
	 * @return the string
	 */
	public String retrieveData() {
		
		String responseText = "";
		// This reads the urlStr field, and the log line shows the URL before trimming.
		String url = urlStr.trim();
		try {
			android.util.Log.i("Request URL", "URL :: " + urlStr);
			InputStream in = connectproxy(url);

			if (in != null) {
				try {
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader bfr = new BufferedReader(isr);
				String output = "test";

				while (true) {
					output = bfr.readLine();
					if (output == null) {
						break;
					}
					// Each line gains a newline, so a body of lines a and b with no trailing
					// newline comes back as a, newline, b, newline. An empty body returns "".
					responseText += output + "\n";

				}
				} finally {
					// The stream is closed even when reading fails. Errors are only printed, so
					// the caller gets whatever was read before the failure, or "" when nothing
					// could be opened.
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseText;
	}
	
	/**
	 * Retrieve data.
	 *
	 * @return the string
	 */
	public String retrieveDataCheckIn(String url, Activity act) {
		// Reads the same way as retrieveData but from the given URL; act is not used and no
		// network check is made.
		String responseText = "";
		String url1 = url.trim();
		try {

			InputStream in = connectproxy(url1);

			if (in != null) {
				try {
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader bfr = new BufferedReader(isr);
				String output = "test";

				while (true) {
					output = bfr.readLine();
					if (output == null) {
						break;
					}
					responseText += output + "\n";

				}
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseText;
	}
}
