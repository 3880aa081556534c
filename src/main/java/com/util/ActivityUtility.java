/*
 * Process-wide holder for the current activity's context, with one flag per named screen.
 * Registering a new context through setContext first finishes the previously stored activity. It
 * then clears all flags and sets the one matching the given name, so only the most recently
 * registered activity stays open.
 */
package com.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtility {

	private Context context;
	private boolean register, searchJobs, login, setJobAlert, resumeServices, profile, messages, savedJobs, jobsApplied,
			Settings;
	private static ActivityUtility controller;

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static ActivityUtility getInstance() {
		synchronized (ActivityUtility.class) {
			if (controller == null) {
				controller = new ActivityUtility();
			}
		}
		return controller;
	}

	public Context getContext() {
		return context;
	}

	public void resetContext() {
		context = null;
		register = false;
		searchJobs = false;
		login = false;
		setJobAlert = false;
		resumeServices = false;
		profile = false;
		messages = false;
		savedJobs = false;
		jobsApplied = false;
		Settings = false;
	}

	public void setContext(Context context, String activity) {
		closeExistingActivity();
		resetContext();
		this.context = context;
		// Matching is exact and case-sensitive; an unknown name leaves every flag false but still
		// stores the context.
		if (activity.equals("register")) {
			register = true;
		} else if (activity.equals("searchJobs")) {
			searchJobs = true;
		} else if (activity.equals("login")) {
			login = true;
		} else if (activity.equals("setJobAlert")) {
			setJobAlert = true;
		} else if (activity.equals("resumeServices")) {
			resumeServices = true;
		} else if (activity.equals("profile")) {
			profile = true;
		} else if (activity.equals("messages")) {
			messages = true;
		} else if (activity.equals("savedJobs")) {
			savedJobs = true;
		} else if (activity.equals("jobsApplied")) {
			jobsApplied = true;
		} else if (activity.equals("Settings")) {
			Settings = true;
		}
	}

	/**
	 * The stored context is cast to Activity before finish is called, so it must have been
	 * registered as one; with nothing stored, nothing happens.
	 */
	public void closeExistingActivity() {
		if (context != null) {
			((Activity) context).finish();
		}
	}

}
