/*
 * Caches the home screen's skill-gap data and four counters (jobs around, jobs applied, resume
 * views, recruiter views) in local SQLite tables, and sends a server request instead when the
 * cache is missing or ManagedDate.checkUpdateTime rejects its timestamp. On a cache hit a getter
 * answers the caller's listener directly. Otherwise a private api request method stores that
 * listener in a field and sends a VollyClient request. The matching listener field then writes the
 * reply into the table and forwards it. The public methods that touch a table call open()
 * themselves, and several close the helper again before returning.
 */
package com.cytavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.GroupingByFolderDTO;
import com.cytavia.model.SkillGapDTO;
import com.cytavia.model.jobInbox.JobsResultBean;
import com.cytavia.model.jobInbox.ListRecommendedJobs;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeSkillsDAO {

	private Context context;

	// Used to separate the stored string back into a String Array
	public static String strSeparator = "__,__";

	// Database fields
	private SQLiteDatabase database;

	private HomeSkillsDBHelher dbHelper;

	/**
	 * Projection for the skills table, which is read as one cached row at its first position.
	 */
	private String[] allColumns = { HomeSkillsDBHelher.KEY_ID, HomeSkillsDBHelher.ADID, HomeSkillsDBHelher.SKILLS,
			HomeSkillsDBHelher.PREVIOUSSKILLS, HomeSkillsDBHelher.SKILLS_ERROR_MSG, HomeSkillsDBHelher.TIMESCAPE };

	/**
	 * Projection for the counts table, which has one count column and one timestamp column per
	 * counter. All counters share a single row, written with id 0 by every call shown here.
	 */
	private String[] allCountColumns = { HomeSkillsDBHelher.KEY_ID, HomeSkillsDBHelher.JOBAROUND,
			HomeSkillsDBHelher.JOBAPPLIED, HomeSkillsDBHelher.RESUME_VIEWS, HomeSkillsDBHelher.RECUITER_VIEWS,
			HomeSkillsDBHelher.JOBAROUND_TIME, HomeSkillsDBHelher.JOBAPPLIED_TIME, HomeSkillsDBHelher.RESUME_VIEWS_TIME,
			HomeSkillsDBHelher.RECUITER_VIEWS_TIME };

	/**
	 * Each api request method replaces this, so only the latest client is held.
	 */
	VollyClient vollyClient;

	/**
	 * Sent with every server request built here: as tokenId for the count request and as token for
	 * the others.
	 */
	private String mAccessToken;

	/**
	 * Caller's listener for the skill-gap request. apiSkillServiceRequest stores it and
	 * mApiSkillResponse reads it, so a second request made before the reply arrives replaces it.
	 */
	AsyncThreadListener mResponse;

	/**
	 * Supplies the timestamps written next to cached values.
	 */
	ManagedDate managedDate;

	/**
	 * Creates the helper without opening the database; each table-touching method opens it when
	 * needed.
	 */
	public HomeSkillsDAO(Context context, String accessToken) {
		dbHelper = new HomeSkillsDBHelher(context);
		this.context = context;
		mAccessToken = accessToken;
		managedDate = new ManagedDate();
	}

	/**
	 * getWritableDatabase creates or upgrades the database through HomeSkillsDBHelher on first
	 * use, so the tables exist before any query runs.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts one skills row with the given id, leaving the column NULL for each null argument.
	 * values is joined with strSeparator, so {"Java","SQL"} becomes "Java__,__SQL". insert does
	 * not replace an existing row with the same id, which is why mApiSkillResponse calls
	 * deleteSkills first.
	 */
	public void insertingSkills(int index, String[] values, String value1, String value2, String value3, String value4) {
		open();
		ContentValues contentValues = new ContentValues();

		contentValues.put(HomeSkillsDBHelher.KEY_ID, index);

		if (values != null) {

			contentValues.put(HomeSkillsDBHelher.SKILLS, convertArrayToString(values));

		}

		if (value1 != null) {
			contentValues.put(HomeSkillsDBHelher.ADID, value1);
		}

		if (value2 != null) {
			contentValues.put(HomeSkillsDBHelher.PREVIOUSSKILLS, value2);
		}

		if (value3 != null) {
			contentValues.put(HomeSkillsDBHelher.SKILLS_ERROR_MSG, value3);
		}

		if (value4 != null) {
			contentValues.put(HomeSkillsDBHelher.TIMESCAPE, value4);
		}

		database.insert(HomeSkillsDBHelher.TABLE_SKILLS, null, contentValues);
		close();
	}

	/**
	 * Lowers the cached resume-view count by one without going below zero (3 becomes 2, 0 stays
	 * 0). It writes the result back through insertCount with a fresh timestamp, and does nothing
	 * when the counts table has no row.
	 */
	public void decreaseCountProfileView() {
		try {
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				int views = cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RESUME_VIEWS));
				if (views != 0) {
					views = views - 1;
				}
				insertCount(0, "resumeView", views, managedDate.getDateTime());
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same floor-at-zero decrement as decreaseCountProfileView to the recruiter-view
	 * column.
	 */
	public void decreaseRecuriterViewCount() {
		try {
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				int recutier = cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RECUITER_VIEWS));
				if (recutier != 0) {
					recutier = recutier - 1;
				}
				insertCount(0, "recuiterMsg", recutier, managedDate.getDateTime());
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Answers one counter request from the cache when checkCountTime accepts the stored timestamp,
	 * and otherwise fetches the counter from the server. For "jobAround" and "jobApplied" the
	 * reply is a ListRecommendedJobs carrying only the list size. For "bothCount" it is a
	 * GroupingByFolderDTO holding both view counts. Any other flag does nothing, and gpsLoc is
	 * used only for "jobAround".
	 */
	public void gettingCountValue(AsyncThreadListener response, String countflag, String gpsLoc) {
		try {
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
					null, null);
			switch (countflag) {
			case "jobAround":
				// checkCountTime leaves the cursor on its first row, and the getInt calls below
				// depend on that position.
				boolean flag = checkCountTime(cursor, managedDate, HomeSkillsDBHelher.JOBAROUND_TIME);
				if (flag) {
					ListRecommendedJobs listRecommendedJobs = new ListRecommendedJobs();
					JobsResultBean jobsResultBean = new JobsResultBean();
					jobsResultBean.setListSize(cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.JOBAROUND)));
					listRecommendedJobs.setJobsResultBean(jobsResultBean);
					if (response != null) {
						response.onComplete(listRecommendedJobs, null);
					}
				} else {
					apiJobsAroundServiceRequest(response, gpsLoc);
				}
				break;
			case "jobApplied":
				boolean flag1 = checkCountTime(cursor, managedDate, HomeSkillsDBHelher.JOBAPPLIED_TIME);
				if (flag1) {
					ListRecommendedJobs listRecommendedJobs = new ListRecommendedJobs();
					JobsResultBean jobsResultBean = new JobsResultBean();
					jobsResultBean.setListSize(cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.JOBAPPLIED)));
					listRecommendedJobs.setJobsResultBean(jobsResultBean);
					if (response != null) {
						response.onComplete(listRecommendedJobs, null);
					}
				} else {
					apiSimilarServiceRequest(response);
				}
				break;
			case "bothCount":
				boolean flag2 = checkCountTime(cursor, managedDate, HomeSkillsDBHelher.RECUITER_VIEWS_TIME);
				boolean flag3 = checkCountTime(cursor, managedDate, HomeSkillsDBHelher.RESUME_VIEWS_TIME);
				// Either timestamp passing is enough to serve both counts from the cache; the
				// server is asked only when both fail.
				if (flag2 || flag3) {
					GroupingByFolderDTO folderDTO = new GroupingByFolderDTO();
					folderDTO.setJ(cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RECUITER_VIEWS)));
					folderDTO.setRv(cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RESUME_VIEWS)));
					if (response != null) {
						response.onComplete(folderDTO, null);
					}
				} else {
					bothCount(response);
				}
				break;
			}
			if (cursor != null) {
				cursor.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the recruiter-view count straight from the cached row and ignores its timestamp.
	 * Returns 0 when no row exists or on SQLException.
	 */
	public int getRecuriterMsgCount() {
		int count = 0;
		try {
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				count = cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RECUITER_VIEWS));
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Reads the resume-view count the same way, ignoring its timestamp. Returns 0 when no row
	 * exists or on SQLException.
	 */
	public int getProfileViewCount() {
		int count = 0;
		try {
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
					null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				count = cursor.getInt(cursor.getColumnIndex(HomeSkillsDBHelher.RESUME_VIEWS));
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Serves the cached skill-gap row unless isResumeUpdated is set, no row exists, the row has no
	 * timestamp, or ManagedDate.checkUpdateTime returns true for that timestamp. In each of those
	 * cases the skill-gap request is sent instead.
	 */
	public void gettingValue(AsyncThreadListener response, boolean isResumeUpdated) {

		try {
			SkillGapDTO mSkillGap = new SkillGapDTO();
			open();
			Cursor cursor = database.query(HomeSkillsDBHelher.TABLE_SKILLS, allColumns, null, null, null, null, null);
			// The conditions short-circuit in order. moveToFirst therefore runs before any column
			// is read, and the timestamp is null-checked before checkUpdateTime sees it.
			if (isResumeUpdated || cursor == null || !cursor.moveToFirst() || !(cursor.getCount() > 0)
					|| cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.TIMESCAPE)) == null
					|| managedDate == null
					|| ManagedDate.checkUpdateTime(cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.TIMESCAPE)))) {
				apiSkillServiceRequest(response);
			} else {
				mSkillGap.setAdId(cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.ADID)));
				String skills = cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.SKILLS));
				// A NULL skills column gives null skill values, not an empty array.
				mSkillGap.setSkillValues(skills != null ? convertStringToArray(skills) : null);
				mSkillGap.setKeySkills(cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.PREVIOUSSKILLS)));
				mSkillGap.setErrMsg(cursor.getString(cursor.getColumnIndex(HomeSkillsDBHelher.SKILLS_ERROR_MSG)));
				if (response != null) {
					response.onComplete(mSkillGap, null);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the caller in mBothCountResponse before the request is sent, so mBothCounteResponse
	 * can forward the reply to it.
	 */
	private void bothCount(AsyncThreadListener response) {
		mBothCountResponse = response;
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("source", "TJANDRD"));
		param.add(new BasicNameValuePair("tokenId", mAccessToken));
		vollyClient = new VollyClient(context, mBothCounteResponse);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_RESUMEVIEW_RECURITERACTION_COUNT,
				"TJ_RESUMEVIEW_RECURITERACTION_COUNT", param, false);
	}

	AsyncThreadListener mBothCountResponse;

	private void apiSkillServiceRequest(AsyncThreadListener response) {
		try {
			mResponse = response;
			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("source", "TJANDRD"));
			param.add(new BasicNameValuePair("token", mAccessToken));
			vollyClient = new VollyClient(context, mApiSkillResponse);
			vollyClient.perFormRequest(false, HttpServiceType.TJ_SKILL_GAP, "TJ_SKILL_GAP", param, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void apiSimilarServiceRequest(AsyncThreadListener response) {
		mAppliedResponse = response;
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("token", mAccessToken));
		param.add(new BasicNameValuePair("source", "TJANDRD"));
		vollyClient = new VollyClient(context, mAppliedSimilarResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE,
				"TJ_JOBINBOX_APPLIED_BY_SIMILAR_PROFILE", param, false);
	}

	AsyncThreadListener mAppliedResponse;

	/**
	 * gpsLoc is sent unchanged as the gpsLocation parameter.
	 */
	private void apiJobsAroundServiceRequest(AsyncThreadListener mResult, String gpsLoc) {
		mJobsResult = mResult;
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("token", mAccessToken));
		param.add(new BasicNameValuePair("source", "TJANDRD"));
		param.add(new BasicNameValuePair("gpsLocation", gpsLoc));
		vollyClient = new VollyClient(context, mJobsAroundResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_JOB_RECOMMENDED, "TJ_JOB_RECOMMENDED", param, false);
	}

	AsyncThreadListener mJobsResult;

	/**
	 * Replaces the cached skills with the server reply. deleteSkills empties the table so the
	 * insert with id 0 cannot collide, and the reply is forwarded afterwards. A null reply
	 * forwards nothing, while a failure, such as a reply that is not a SkillGapDTO, forwards null.
	 */
	AsyncThreadListener mApiSkillResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception exception) {
			if (baseDTO != null) {
				try {
					SkillGapDTO mSkillGap = (SkillGapDTO) baseDTO;
					if (mSkillGap != null) {
						deleteSkills();
						insertingSkills(0, mSkillGap.getSkillValues(), mSkillGap.getAdId(), mSkillGap.getKeySkills(),
								mSkillGap.getErrMsg(), managedDate.getDateTime());
						if (mResponse != null) {
							mResponse.onComplete(mSkillGap, null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (mResponse != null) {
						mResponse.onComplete(null, null);
					}
				}
			}
		}

	};

	/**
	 * Caches the size of the returned job list as the jobAround count, so 12 jobs stores 12. A
	 * reply without a result bean or job list is cached as 0. It is forwarded with a new
	 * JobsResultBean of size 0 attached, so callers can still read the list size.
	 */
	AsyncThreadListener mJobsAroundResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception exception) {
			if (baseDTO != null) {
				try {
					ListRecommendedJobs mRecommendedJobs = (ListRecommendedJobs) baseDTO;
					if (mRecommendedJobs.getJobsResultBean() != null
							&& mRecommendedJobs.getJobsResultBean().getJobList() != null) {
						insertCount(0, "jobAround", mRecommendedJobs.getJobsResultBean().getJobList().size(),
								managedDate.getDateTime());
						mRecommendedJobs.getJobsResultBean().setListSize(
								mRecommendedJobs.getJobsResultBean().getJobList().size());
						mJobsResult.onComplete(mRecommendedJobs, null);
					} else {
						JobsResultBean mJobsResultBean = new JobsResultBean();
						mJobsResultBean.setListSize(0);
						insertCount(0, "jobAround", 0, managedDate.getDateTime());
						mRecommendedJobs.setJobsResultBean(mJobsResultBean);
						mJobsResult.onComplete(mRecommendedJobs, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Handles the jobApplied counter the same way as mJobsAroundResult and forwards to
	 * mAppliedResponse.
	 */
	AsyncThreadListener mAppliedSimilarResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception exception) {
			if (baseDTO != null) {
				try {

					ListRecommendedJobs mJobsContainer = (ListRecommendedJobs) baseDTO;
					if (mJobsContainer.getJobsResultBean() != null
							&& mJobsContainer.getJobsResultBean().getJobList() != null) {
						mJobsContainer.getJobsResultBean().setListSize(
								mJobsContainer.getJobsResultBean().getJobList().size());
						insertCount(0, "jobApplied", mJobsContainer.getJobsResultBean().getJobList().size(),
								managedDate.getDateTime());
						mAppliedResponse.onComplete(mJobsContainer, null);
					} else {
						JobsResultBean mJobsResultBean = new JobsResultBean();
						mJobsResultBean.setListSize(0);
						insertCount(0, "jobApplied", 0, managedDate.getDateTime());
						mJobsContainer.setJobsResultBean(mJobsResultBean);
						mAppliedResponse.onComplete(mJobsContainer, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	};

	/**
	 * Writes the two counts from the reply as two separate insertCount calls: the value from getJ
	 * goes to the recruiter column and getRv goes to the resume-view column. Each defaults to 0
	 * when null.
	 */
	AsyncThreadListener mBothCounteResponse = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception exception) {
			if (baseDTO != null) {
				GroupingByFolderDTO mBothCountDto = (GroupingByFolderDTO) baseDTO;

				if (mBothCountDto != null && mBothCountDto.getJ() != null) {
					insertCount(0, "recuiterMsg", mBothCountDto.getJ(), managedDate.getDateTime());
				} else {
					insertCount(0, "recuiterMsg", 0, managedDate.getDateTime());
				}

				if (mBothCountDto != null && mBothCountDto.getRv() != null) {
					insertCount(0, "resumeView", mBothCountDto.getRv(), managedDate.getDateTime());
				} else {
					insertCount(0, "resumeView", 0, managedDate.getDateTime());
				}
				if (mBothCountResponse != null) {
					mBothCountResponse.onComplete(mBothCountDto, null);
				}
			}
		}

	};

	/**
	 * Returns the id of the first counts row, or -1 when the table is empty. It uses the database
	 * field directly, so callers must already have called open(), as insertCount does.
	 */
	private int getID() {
		int id;
		Cursor cursor_temp = database.query(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, allCountColumns, null, null, null,
				null, null);
		if (cursor_temp.moveToFirst())
			id = cursor_temp.getInt(cursor_temp.getColumnIndex(HomeSkillsDBHelher.KEY_ID));
		else
			id = -1;
		cursor_temp.close();
		return id;
	}

	/**
	 * Writes one counter and its timestamp into the single counts row, with countType selecting
	 * the column pair. Both a raw INSERT and a set of ContentValues are prepared, and getID
	 * decides which one is used. The helper is closed afterwards, also when the write fails.
	 */
	public void insertCount(int id, String countType, int value, String time) {
		open();
		int temp_id = 0;
		ContentValues values = new ContentValues();
		// KEY_ID is part of the update values, so an existing row is rewritten to carry the passed
		// id.
		values.put(HomeSkillsDBHelher.KEY_ID, id);
		String query = "INSERT INTO " + HomeSkillsDBHelher.TABLE_COUNTS_VIEWS;
		switch (countType) {
		case "resumeView":
			temp_id = getID();
			query = "INSERT INTO " + HomeSkillsDBHelher.TABLE_COUNTS_VIEWS + " (id," + HomeSkillsDBHelher.RESUME_VIEWS
					+ "," + HomeSkillsDBHelher.RESUME_VIEWS_TIME + ") " + "VALUES (" + id + ", " + value + ", '"
					+ time + "')";
			values.put(HomeSkillsDBHelher.RESUME_VIEWS, value);
			if (time != null) {
				values.put(HomeSkillsDBHelher.RESUME_VIEWS_TIME, time);
			}
			break;
		case "recuiterMsg":
			temp_id = getID();
			query = "INSERT INTO " + HomeSkillsDBHelher.TABLE_COUNTS_VIEWS + " (id," + HomeSkillsDBHelher.RECUITER_VIEWS
					+ "," + HomeSkillsDBHelher.RECUITER_VIEWS_TIME + ") " + "VALUES (" + id + ", " + value + ", '"
					+ time + "')";
			values.put(HomeSkillsDBHelher.RECUITER_VIEWS, value);
			if (time != null) {
				values.put(HomeSkillsDBHelher.RECUITER_VIEWS_TIME, time);
			}
			break;
		case "jobAround":
			temp_id = getID();
			query = "INSERT INTO " + HomeSkillsDBHelher.TABLE_COUNTS_VIEWS + " (id," + HomeSkillsDBHelher.JOBAROUND
					+ "," + HomeSkillsDBHelher.JOBAROUND_TIME + ") " + "VALUES (" + id + ", " + value + ", '" + time
					+ "')";
			values.put(HomeSkillsDBHelher.JOBAROUND, value);
			if (time != null) {
				values.put(HomeSkillsDBHelher.JOBAROUND_TIME, time);
			}
			break;
		case "jobApplied":
			temp_id = getID();
			query = "INSERT INTO " + HomeSkillsDBHelher.TABLE_COUNTS_VIEWS + " (id,"
					+ HomeSkillsDBHelher.JOBAPPLIED + "," + HomeSkillsDBHelher.JOBAPPLIED_TIME + ") " + "VALUES (" + id
					+ ", " + value + ", '" + time + "')";
			values.put(HomeSkillsDBHelher.JOBAPPLIED, value);
			if (time != null) {
				values.put(HomeSkillsDBHelher.JOBAPPLIED_TIME, time);
			}
			break;
		}

		try {
			// No row yet: insert a new one, otherwise update the existing row
			if (temp_id == -1) {
				database.execSQL(query);
			} else {
				database.update(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, values, "id=?",
						new String[] { Integer.toString(temp_id) });
			}
			close();
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
	}

	public void deleteSkills() {
		open();
		// Clears only the skills rows; the counts are kept.
		database.delete(HomeSkillsDBHelher.TABLE_SKILLS, null, null);
		close();
	}

	/**
	 * Empties both tables. Afterwards gettingValue and gettingCountValue go to the server, and the
	 * plain count getters return 0.
	 */
	public void deleteCache() {
		open();
		database.delete(HomeSkillsDBHelher.TABLE_SKILLS, null, null);
		database.delete(HomeSkillsDBHelher.TABLE_COUNTS_VIEWS, null, null);
		close();
	}

	/*
	 * Joins an array of String into a single String using strSeparator.
	 */

	public static String convertArrayToString(String[] array) {
		String str = "";
		// {"a","b","c"} gives "a__,__b__,__c". A null array throws NullPointerException at
		// array.length.
		for (int i = 0; i < array.length; i++) {
			str = str + array[i];
			// Do not append the separator after the last element
			if (i < array.length - 1) {
				str = str + strSeparator;
			}
		}
		return str;
	}

	/*
	 * Splits a String joined with strSeparator back into a String Array.
	 */
	public static String[] convertStringToArray(String str) {
		// split takes a regex, but the separator is matched literally, so "a__,__b" gives
		// {"a","b"}. split also drops trailing empty pieces.
		String[] arr = str.split(strSeparator);
		return arr;
	}

	/**
	 * Returns true only when the counts row exists, the given timestamp column is non-null,
	 * managedDate is non-null, and ManagedDate.checkUpdateTime returns false for that timestamp.
	 * Any exception yields false, which sends the caller to the server.
	 */
	private boolean checkCountTime(Cursor cursorValue, ManagedDate managedDate, String columnValue) {
		boolean response = false;
		try {
			if (cursorValue != null && cursorValue.moveToFirst() && cursorValue.getCount() > 0
					&& cursorValue.getString(cursorValue.getColumnIndex(columnValue)) != null && managedDate != null
					&& !ManagedDate.checkUpdateTime(cursorValue.getString(cursorValue.getColumnIndex(columnValue)))) {
				response = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
