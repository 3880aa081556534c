/*
 * Wraps HTTP traffic to the server, passing most request URLs through HttpUrlManager.withBaseUrl.
 * The exception-throwing GET helpers read the whole body line by line, join the lines without
 * separators, and return it as a JSONObject, a JSONArray or a plain string. Network and IO
 * failures become NetworkExceptionHandler, while parse and any other failures become
 * ParsingExceptionHandler. The POST path runs getServerResponse to write a form string and read
 * the reply, writeToServer to parse that reply as JSON, and sendPostRequest to build a
 * registration form on top of them. The connectproxy-based readers print errors and return empty
 * or partial text instead of throwing. Every call creates its own client, and instances share no
 * state.
 */
package com.cytavia.helper;

import android.content.Context;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.elderia.R;
import com.cytavia.webservice.HttpUrlManager;
import com.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnectionUtilities {

	private static final String TAG = HttpConnectionUtilities.class
			.getSimpleName();

	public JSONObject getJSonObject(String url)
			throws NetworkExceptionHandler, ParsingExceptionHandler {
		HttpGet httpGet = new HttpGet(HttpUrlManager.withBaseUrl(url));
		HttpClient httpClient = new DefaultHttpClient();
		InputStream inputStream;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.v("EldeRia",
					"response code:: "
							+ httpResponse.getStatusLine().getStatusCode());
			HttpEntity httpEntity = httpResponse.getEntity();
			// BufferedHttpEntity copies the whole entity into memory before it is read.
			inputStream = new BufferedHttpEntity(httpEntity).getContent();
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			// Lines are concatenated without newlines, so a body of "{\"a\":1}" split over two
			// lines still parses; line breaks inside string values are lost.
			String line = bufferedReader.readLine();
			while (line != null) {
				stringBuilder.append(line);
				line = bufferedReader.readLine();
			}
			Log.d(TAG, "Received String is " + stringBuilder.toString());
			JSONObject mJsonObject = null;
			// An empty body returns null instead of throwing a parse error.
			if (stringBuilder.length() > 0) {
				mJsonObject = new JSONObject(stringBuilder.toString());
			}
			return mJsonObject;
		} catch (HttpHostConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (SocketException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ClientProtocolException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (IOException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (JSONException e) {
			throw new ParsingExceptionHandler(e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ParsingExceptionHandler(e.getMessage());
		}

	}

	/**
	 * Same flow as getJSonObject, but the body is parsed as a JSON array and errors are also
	 * printed.
	 */
	public JSONArray getJSonArray(String url) throws NetworkExceptionHandler,
			ParsingExceptionHandler {
		HttpGet httpGet = new HttpGet(HttpUrlManager.withBaseUrl(url));
		HttpClient httpClient = new DefaultHttpClient();
		InputStream inputStream;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.v("EldeRia",
					"response code:: "
							+ httpResponse.getStatusLine().getStatusCode());
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = new BufferedHttpEntity(httpEntity).getContent();
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = bufferedReader.readLine();
			while (line != null) {
				stringBuilder.append(line);
				line = bufferedReader.readLine();
			}

			JSONArray jsonArray = null;
			if (stringBuilder.length() > 0) {
				jsonArray = new JSONArray(stringBuilder.toString());
			}
			return jsonArray;
		} catch (HttpHostConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (SocketException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ParsingExceptionHandler(e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ParsingExceptionHandler(e.getMessage());
		}
	}

	/**
	 * Despite its name, this does no JSON parsing: it returns the body as a String, or null when
	 * the body is empty.
	 */
	public Object getJObject(String url)
			throws NetworkExceptionHandler, ParsingExceptionHandler {
		// Cut the URL at the first double quote; keep it whole if there is none
		String trimmedURL;
		try {
			// For "list.html\"x" this keeps "list.html". With no quote, indexOf returns -1,
			// substring throws, and the catch keeps the whole URL.
			trimmedURL = url.substring(0, url.indexOf('\"'));
		} catch (Exception e) {
			trimmedURL = url;
		}
		InputStream inputStream;
		HttpGet httpGet = new HttpGet(HttpUrlManager.withBaseUrl(trimmedURL));
		HttpClient httpClient = new DefaultHttpClient();
		Object jObject = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.v("EldeRia",
					"response code:: "
							+ httpResponse.getStatusLine().getStatusCode());
			HttpEntity httpEntity = httpResponse.getEntity();
			BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
					httpEntity);
			inputStream = bufferedHttpEntity.getContent();
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = bufferedReader.readLine();
			while (line != null) {
				stringBuilder.append(line);
				line = bufferedReader.readLine();
			}
			jObject = null;
			if (stringBuilder.length() > 0) {
				jObject = stringBuilder.toString();
			}
			return jObject;
		} catch (HttpHostConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (SocketException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ParsingExceptionHandler(e.getMessage());
		}
	}

	/**
	 * Posts a registration form and returns the parsed JSON reply, or null on any IO or parse
	 * failure, since writeToServer turns parse errors into IOException.
	 */
	public JSONObject sendPostRequest(HashMap<String, String> values, File file,
			int mSelectedFunctionalAreaId, boolean mIsTermsAccpeted,
			boolean mTermsReceiveText, Context mContext) {

		String mEncodedResumeText = FileUtility.getEncodedResumeText(file);
		StringBuilder data = new StringBuilder();
		JSONObject mJsonObject = null;
		URL mRegistrationUrl;
		String keyval = mContext.getString(R.string.regstep_one_data);
		data.append("key=");
		// The resource format receives these fifteen arguments positionally, so their order must
		// match its placeholders. Salaries are padded with zeros, e.g. thousand "5" becomes "5000"
		// and lacs "3" becomes "300000". A missing key yields "null", or "null000" for the salary
		// fields. The whole formatted string is URL-encoded as the value of key.
		data.append(URLEncoder.encode(String.format(keyval,
				values.get("first_name"), values.get("password"),
				values.get("salary_thousand") + "000",
				values.get("salary_lacs") + "00000",
				values.get("mobile"),
				values.get("last_name"), values.get("exp_months"),
				values.get("tel_code"), String.valueOf(mTermsReceiveText),
				values.get("exp_yrs"), values.get("email"),
				String.valueOf(mIsTermsAccpeted),
				values.get("location"), values.get("key_skills"), "+91")));
		data.append("&funcArea=");
		data.append(mSelectedFunctionalAreaId + "");
		data.append("&source=TJANDRD&resumeText=");
		// The resume text is appended with no further encoding in this method.
		data.append(mEncodedResumeText);
		try {
			mRegistrationUrl = new URL(
					"https://m.jobportal.example/mobile/tjMobileRegisterUser.html");
			// The fixed URL still goes through withBaseUrl inside getServerResponse.
			mJsonObject = writeToServer(mRegistrationUrl, data.toString());
			return mJsonObject;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Converting JSONException to IOException leaves callers with one exception type to handle; an
	 * empty reply fails parsing and throws as well.
	 */
	public JSONObject writeToServer(URL url, String data)
			throws IOException {

		JSONObject mJsonObject = null;
		String answer = getServerResponse(url, data);
		try {
			mJsonObject = new JSONObject(answer);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		return mJsonObject;

	}

	public String getServerResponse(URL url, String data) throws IOException {

		// setDoOutput(true) makes an HTTP connection send a POST; getOutputStream then opens the
		// connection. If opening fails, it throws before the try block, with nothing yet to close.
		URLConnection conn = new URL(HttpUrlManager.withBaseUrl(url.toString())).openConnection();
		conn.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		BufferedReader rd = null;
		StringBuffer answer = new StringBuffer();
		try {
			Log.d(TAG, "Url is = " + url);
			wr.write(data); // write the data
			wr.flush();

			rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream())); // read in the
			// results
			String line;

			// Reply lines are joined without separators, as in the GET helpers.
			while ((line = rd.readLine()) != null) {
				answer.append(line);
			}
		} finally {
			wr.close();
			if (rd != null) {
				rd.close();
			}
		}
		Log.d("EldeRia", "answer:::" + answer.toString());
		return answer.toString();
	}

	/**
	 * A GET whose response is used only to log the status code. Errors are printed, and shutting
	 * down the connection manager in finally releases the client's connections.
	 */
	public void saveMobileTrackData(String TrackUrl) {
		HttpClient client = new DefaultHttpClient();
		HttpGet post = new HttpGet(HttpUrlManager.withBaseUrl(TrackUrl));
		try {
			HttpResponse response = client.execute(post);
			Log.v("STATUS",
					"response:: " + response.getStatusLine().getStatusCode());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

	}

	
	
	/**
	 * Unlike the JSON helpers, this keeps a "\n" after every line. It never throws: any failure
	 * yields the text read so far, often "".
	 */
	public String showRegistrationCall(String u) {
		InputStream in = null;
		String data = "";
		String reqURL = u.trim();
		try {
			in = connectproxy(reqURL);
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader bfr = new BufferedReader(isr);
			while (true) {
				String line = bfr.readLine();
				if (line == null)
					break;
				data = data + line + "\n";

			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on the exception path as well.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * Same behaviour as showRegistrationCall: lines end with "\n" and errors yield partial or
	 * empty text.
	 */
	public String showUpdateCall(String u) {
		InputStream in = null;
		String data = "";
		String reqURL = u.trim();
		try {
			in = connectproxy(reqURL);
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader bfr = new BufferedReader(isr);
			while (true) {
				String line = bfr.readLine();
				if (line == null)
					break;
				data = data + line + "\n";

			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	

	/**
	 * Returns the live, unbuffered response stream, or null if the request failed. The caller must
	 * read and close it.
	 */
	public InputStream connectproxy(String u) {
		InputStream istr = null;
		HttpClient httpClient = null;
		HttpGet httpGet = new HttpGet(HttpUrlManager.withBaseUrl(u));
		try {
			httpClient = new DefaultHttpClient();
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpContext localContext = new BasicHttpContext();
		try {
			HttpResponse response = httpClient.execute(httpGet, localContext);
			HttpEntity entity = response.getEntity();
			istr = entity.getContent();
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return istr;
	}

	
	
	/**
	 * Returns the response stream unread; AsyncThread passes it on to its listener in non-JSON
	 * mode. Errors map to the same exception types as the JSON helpers.
	 */
	public InputStream getInputStream(String url)
			throws NetworkExceptionHandler, ParsingExceptionHandler {
		HttpGet httpGet = new HttpGet(HttpUrlManager.withBaseUrl(url));
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.v("EldeRia",
					"response code:: "
							+ httpResponse.getStatusLine().getStatusCode());
			HttpEntity httpEntity = httpResponse.getEntity();
			return httpEntity.getContent();

		} catch (HttpHostConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ConnectException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (SocketException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (ClientProtocolException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (IOException e) {
			throw new NetworkExceptionHandler(e.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ParsingExceptionHandler(e.getMessage());
		}
	}

}
