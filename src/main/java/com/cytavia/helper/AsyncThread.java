/*
 * Runs one HTTP request on a new thread as soon as an instance is constructed, then passes the
 * result and any caught exception to the listener. The constructor chosen sets the request kind:
 * with the JSON flag false the raw response stream is fetched; otherwise mode 0 fetches the body
 * text and any other mode posts the params string to the given URL. The progress dialog is
 * requested on the constructing thread before the worker starts. The listener runs on the UI
 * thread for an Activity context, on the worker thread for a Service, and not at all for any other
 * context.
 */
package com.cytavia.helper;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.cytavia.exception.NetworkExceptionHandler;
import com.cytavia.exception.ParsingExceptionHandler;
import com.cytavia.elderia.Utility;
import com.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncThread {
	
	public interface AsyncThreadListener {

		public void onComplete(Object result, Exception mException);
	}
	
	private Context mContext = null;
	private AsyncThreadListener mAsyncThreadListener = null;
	private int mMode = 0;
	private URL mUrl;
	private boolean mIsJson = true;
	/**
	 * Written only by the worker inside doInBackground and read when the listener is called, so a
	 * failed request yields a null result together with this exception.
	 */
	private Exception mException=null;
	public AsyncThread(Context mContext, String params,
			AsyncThreadListener mAsyncThreadListener) {
		this.mContext = mContext;
		this.mAsyncThreadListener = mAsyncThreadListener;
		new Thread(new BackgroundThread(params)).start();
	}
	public AsyncThread(Context mContext, String params,
			AsyncThreadListener mAsyncThreadListener,int mode,URL mUrl) {
		this.mContext = mContext;
		this.mAsyncThreadListener = mAsyncThreadListener;
		this.mMode= mode;
		this.mUrl= mUrl;
		new Thread(new BackgroundThread(params)).start();
	}
	public AsyncThread(Context mContext, String params,
			AsyncThreadListener mAsyncThreadListener,boolean mIsJson) {
		this.mContext = mContext;
		this.mAsyncThreadListener = mAsyncThreadListener;
		this.mIsJson= mIsJson;
		new Thread(new BackgroundThread(params)).start();
	}
	private class BackgroundThread implements Runnable {

		String mParam;
		Object mObject;

		public BackgroundThread(String params) {
			this.onPreExecute();
			mParam = params;
		}

		@Override
		public void run() {
			Log.v("EldeRia", "InAsyncThread ");
			mObject = this.doInBackground(mParam);
			// The Activity check comes first because only an Activity offers runOnUiThread; any
			// context that is neither type gets no callback.
			if (mContext instanceof Activity) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						onPostExecute(mObject);
					}
				});
			} else if (mContext instanceof Service) {
				onPostExecute(mObject);
			}

		}

		protected void onPostExecute(Object result) {
			Log.v("EldeRia", "after completing AsyncThread ");
			mAsyncThreadListener.onComplete(result,mException);
		}

		protected void onPreExecute() {
				Utility.displayProgressDialog(mContext, new Utility.DialogListener() {
					
					@Override
					public void onOkButtonClicked() {
						
					}
				});
		}
		
		protected Object doInBackground( String... params) {
			HttpConnectionUtilities mHttpConnectionUtilities = new HttpConnectionUtilities();
			Object jObject=null;
			try {
				// The JSON flag is checked before the mode, so a non-JSON request always returns
				// the stream whatever the mode is. The listener receives it unread and must close
				// it.
				if(!mIsJson){
					InputStream is;
					is= mHttpConnectionUtilities.getInputStream(params[0]);
					jObject=is;
				}
				else if (mMode==0){
				 jObject = mHttpConnectionUtilities
						.getJObject(params[0]);
				}
				else{
					// Only the five-argument constructor sets a non-zero mode, and that
					// constructor also supplies the URL this branch posts to.
					jObject = mHttpConnectionUtilities
							.writeToServer(mUrl, params[0]);
				}
			} catch (NetworkExceptionHandler e) {
				e.printStackTrace();
				mException=e;
			} catch (ParsingExceptionHandler e) {
				e.printStackTrace();
				mException=e;
			}
			catch(IOException e){
				mException=e;
				e.printStackTrace();
			}
			return jObject;
		}
	}

}
