/*
 * Keeps job searches and shortlisted jobs in a local SQLite database as two tables. DatabaseHelper
 * creates both tables, and on a version change drops and recreates them, so stored rows are lost.
 * The public data methods share the mDb and mDbHelper fields. Most of them build a new helper with
 * open(), run their SQL through mDb, then close the helper. UpdateDatabaseWhere instead runs on
 * whatever connection mDb already holds. The read methods turn cursor rows into JobSearchDTO or
 * SearchResultDTO lists and return null, not an empty list, when no row matches.
 */
package com.cytavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.model.SearchResultDTO;

import java.util.ArrayList;

/**
 * Instances hold no open connection between calls; each call that uses open() replaces mDbHelper
 * and mDb, so one instance should not be used from two threads at once.
 */
public class CreateDatabase {

	public static final String TAG = "tag";

	/**
	 * Context passed to every new DatabaseHelper; the database file is resolved against it.
	 */
	private final Context mCtx;

	/**
	 * Column names of the job_search table, also used as ContentValues keys and cursor column
	 * lookups below.
	 */
	public static final String Id = "id";
	public static final String Job_Search_Id = "job_search_id";
	public static final String Search_Key_Text = "search_key_text";
	public static final String Search_Location = "search_location";
	public static final String Search_Experience = "search_experience";
	public static final String Is_Saved_search = "is_saved_search";
	public static final String Update_timestamp = "update_timestamp";
	public static final String Login_Id = "Login_Id";
	public static final String CodeFunc = "mcodeFunc";
	public static final String CompId = "comID";

	/**
	 * Column names of the shortlisted_job table; the id column is shared with the job_search table
	 * through Id.
	 */
	public static final String Job_Id = "job_id";
	public static final String Title = "title";
	public static final String Job_Detail = "job_detail";
	public static final String Company_Name = "company_name";
	public static final String Job_Location = "job_location";
	public static final String Job_Skills = "job_skills";
	public static final String Job_Experience = "job_experience";

	public static final String DATABASE_TABLE_JOB_SEARCH = "job_search";
	public static final String DATABASE_TABLE_SHORTLIST_JOB = "shortlisted_job";

	/**
	 * Used only by onUpgrade, before the tables are recreated.
	 */
	private static final String DATABASE_DROP_JOB_SEARCH = "DROP TABLE IF EXISTS job_search";
	private static final String DATABASE_DROP_SHORTLIST_JOB = "DROP TABLE IF EXISTS shortlisted_job";

	/**
	 * Every column except the integer primary key is VARCHAR, so flags, ids and timestamps are all
	 * stored and compared as text.
	 */
	private static final String DATABASE_CREATE_JOB_SEARCH = "CREATE TABLE IF NOT EXISTS "
			+ DATABASE_TABLE_JOB_SEARCH
			+ " ("
			+ Id
			+ " INTEGER PRIMARY KEY, "
			+ Job_Search_Id
			+ " VARCHAR, "
			+ Search_Key_Text
			+ " VARCHAR, "
			+ Search_Location
			+ " VARCHAR, "
			+ Search_Experience
			+ " VARCHAR, "
			+ Is_Saved_search
			+ " VARCHAR, "
			+ Update_timestamp
			+ " VARCHAR, "
			+ Login_Id
			+ " VARCHAR,"
			+ CodeFunc
			+ " VARCHAR,"
			+ CompId + " VARCHAR)";
	private static final String DATABASE_CREATE_SHORTLIST_JOB = "CREATE TABLE IF NOT EXISTS "
			+ DATABASE_TABLE_SHORTLIST_JOB
			+ " ("
			+ Id
			+ " INTEGER PRIMARY KEY, "
			+ Job_Id
			+ " VARCHAR, "
			+ Title
			+ " VARCHAR, "
			+ Job_Detail
			+ " VARCHAR, "
			+ Company_Name
			+ " VARCHAR, "
			+ Job_Location
			+ " VARCHAR, "
			+ Job_Skills
			+ " VARCHAR, "
			+ Job_Experience
			+ " VARCHAR)";
	/**
	 * Because SQLiteOpenHelper compares the stored version with this one when the database is
	 * opened, raising it makes the next open run onUpgrade, which empties both tables.
	 */
	private static final String DATABASE_NAME = "TjAppDB.sqlite";
	private static final int DATABASE_VERSION = 8;

	/**
	 * Replaced on each open() or openDB(); after close() the connection it refers to is no longer
	 * usable.
	 */
	public SQLiteDatabase mDb;
	public DatabaseHelper mDbHelper;

	/**
	 * Supplies the schema to SQLiteOpenHelper, which calls onCreate when the file is new and
	 * onUpgrade when the stored version is lower.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both CREATE statements use IF NOT EXISTS, so running them again from onUpgrade on
			// existing tables is harmless; an SQLException is swallowed here.
			try {

				db.execSQL(DATABASE_CREATE_JOB_SEARCH);
				db.execSQL(DATABASE_CREATE_SHORTLIST_JOB);

			} catch (SQLException e) {

			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Both tables are dropped before onCreate recreates them, so an upgrade keeps no saved
			// searches or shortlisted jobs.
			try {
				db.execSQL(DATABASE_DROP_JOB_SEARCH);
				db.execSQL(DATABASE_DROP_SHORTLIST_JOB);

				onCreate(db);
			} catch (SQLException e) {

			}

		}
	}

	/**
	 *
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 *
	 * @param ctx
	 *            the Context within which to work
	 */

	public CreateDatabase(Context ctx) {
		this.mCtx = ctx;

	}

	/**
	 *
	 * Open the database for writing. Failures are printed and ignored.
	 *
	 * @return this (self reference, allowing this to be chained in an
	 *         initialisation call)
	 */
	private CreateDatabase open() throws SQLException {

		// A failure while opening is printed and ignored, leaving mDb with its previous value, so
		// the caller's next use of mDb fails instead.
		try {

			mDbHelper = new DatabaseHelper(mCtx);
			mDb = mDbHelper.getWritableDatabase();
		} catch (Exception ex1) {
			ex1.printStackTrace();

		}

		return this;
	}

	/**
	 * Unlike open(), exceptions propagate, and the returned connection stays open until the helper
	 * is closed.
	 */
	public SQLiteDatabase openDB() throws SQLException {

		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();

		return mDb;
	}

	/**
	 * Closing the helper also closes mDb; every method that called open() ends with this call.
	 */
	private void close() {
		mDbHelper.close();
	}

	/**
	 *
	 * Delete all rows of the given table
	 *
	 * @param TABLE_NAME
	 *            table to clear
	 */
	public void DeleteDatabase(String TABLE_NAME) {
		// Passing null as the where clause to delete removes every row of the named table.
		open();
		mDb.delete(TABLE_NAME, null, null);
		close();
	}

	/**
	 *
	 * Update records of a table matching the where clause
	 */
	public void UpdateDatabaseWhere(String TABLE_NAME, String items,
			String mWhereClause) {
		// The clauses are concatenated as given with no escaping, and the statement runs on the
		// current mDb without calling open(), so mDb must already be open, for example through
		// openDB().
		String Query = "UPDATE " + TABLE_NAME + " SET " + items + " WHERE "
				+ mWhereClause;

		mDb.execSQL(Query);

	}

	public int InsertSearchedJob(JobSearchDTO cJobSearchDTO) {
		// Parsing the DTO id first means a non-numeric id throws NumberFormatException before any
		// database work.
		int returning = Integer.parseInt(cJobSearchDTO.getmJobSearchID());

		// Trimmed search values
		String mJobSearchText = cJobSearchDTO.getmJobSearchText() != null ? cJobSearchDTO.getmJobSearchText().trim() : cJobSearchDTO.getmJobSearchText();
		String mJobSearchExperience = cJobSearchDTO.getmJobSearchExperience() != null ? cJobSearchDTO.getmJobSearchExperience().trim() : cJobSearchDTO.getmJobSearchExperience();
		String mJobSearchLocation = cJobSearchDTO.getmJobSearchLocation() != null ? cJobSearchDTO.getmJobSearchLocation().trim() : cJobSearchDTO.getmJobSearchLocation();
		String mcodeFunc = cJobSearchDTO.getMcodeFunc() != null ? cJobSearchDTO.getMcodeFunc().trim() : cJobSearchDTO.getMcodeFunc();
		String comId = cJobSearchDTO.getmCompId() != null ? cJobSearchDTO.getmCompId().trim() : cJobSearchDTO.getmCompId();

		// sqlEscapeString wraps the value in single quotes and doubles any inner quote, so O'Neil
		// becomes 'O''Neil'; a missing value becomes the bare keyword NULL so that IS matches
		// stored nulls.
		String searchVal = mJobSearchText != null ? DatabaseUtils.sqlEscapeString(mJobSearchText) : "NULL";

		String selexp = mJobSearchExperience != null ? DatabaseUtils.sqlEscapeString(mJobSearchExperience) : "NULL";

		String selloc = mJobSearchLocation != null ? DatabaseUtils.sqlEscapeString(mJobSearchLocation) : "NULL";

		String mcode  = mcodeFunc != null ? DatabaseUtils.sqlEscapeString(mcodeFunc) : "NULL";

		String mcid= comId != null ? DatabaseUtils.sqlEscapeString(comId) : "NULL";

		// IS behaves like = but also treats two NULLs as equal, so a search with no location
		// matches a stored row whose location is null.
		String mSearchQuery = "SELECT * FROM "+ DATABASE_TABLE_JOB_SEARCH+ " WHERE "+ Search_Key_Text+ " IS "+ searchVal + " COLLATE NOCASE ";
		// Experience is matched without COLLATE NOCASE, so it is compared case-sensitively while
		// the other four fields ignore case.
		mSearchQuery += " and "+ Search_Experience+ " IS "+ selexp +" " ;
		mSearchQuery += " and "+ Search_Location+ " IS "+ selloc + " COLLATE NOCASE ";
		mSearchQuery += " and "+ CodeFunc+ " IS "+ mcode + " COLLATE NOCASE ";
		mSearchQuery += " and "+ CompId+ " IS "+ mcid + " COLLATE NOCASE ";

		open();
		Cursor cursorSelect = mDb.rawQuery(mSearchQuery, null);
		ContentValues initialValues = new ContentValues();

		// A match means the same text, experience, location, code and company were searched
		// before, so that row is refreshed instead of adding a duplicate.
		if (cursorSelect.getCount() > 0) {
			// Already contains this search, so update its timestamp and owner
			if (cursorSelect.moveToNext()) {

				// The stored text, experience, location and saved flag are copied back unchanged,
				// so an earlier saved search stays saved and keeps its original spelling and case.
				initialValues.put(Job_Search_Id, cursorSelect.getString(cursorSelect.getColumnIndex(Job_Search_Id)));
				initialValues.put(Search_Key_Text, cursorSelect.getString(cursorSelect.getColumnIndex(Search_Key_Text)));
				initialValues.put(Search_Experience, cursorSelect.getString(cursorSelect.getColumnIndex(Search_Experience)));
				initialValues.put(Search_Location, cursorSelect.getString(cursorSelect.getColumnIndex(Search_Location)));
				initialValues.put(Is_Saved_search, cursorSelect.getString(cursorSelect.getColumnIndex(Is_Saved_search)));
				// Only the timestamp, code, login and company id take the new values, which moves
				// the search to the top of the recent list ordered by timestamp.
				initialValues.put(Update_timestamp, cJobSearchDTO.getmUpdateTimestamp());
				initialValues.put(CodeFunc, mcodeFunc);
				initialValues.put(Login_Id, cJobSearchDTO.getmLoginId());
				initialValues.put(CompId, comId);

				// The update is keyed on the stored job_search_id, so every row sharing that id
				// gets these values.
				mDb.update(
						DATABASE_TABLE_JOB_SEARCH,
						initialValues,
						Job_Search_Id + "=?",
						new String[] { cursorSelect.getString(cursorSelect
								.getColumnIndex(Job_Search_Id)) });
				// Returns the existing row's id, not the id in the DTO; for example, a repeated
				// search sent with id 57 that matches stored id 12 returns 12.
				returning = Integer.parseInt(cursorSelect.getString(cursorSelect
						.getColumnIndex(Job_Search_Id)));

			}
		} else {
			// Insert a Unique Search

			// Id
			initialValues.put(Job_Search_Id, cJobSearchDTO.getmJobSearchID());

			// Searched Text
			if (cJobSearchDTO.getmJobSearchText() != null) {
				// Trimming here repeats the trimming done for the lookup, so the stored text
				// equals what later lookups compare against.
				initialValues.put(Search_Key_Text, cJobSearchDTO.getmJobSearchText().trim());
			} else {
				initialValues.put(Search_Key_Text, cJobSearchDTO.getmJobSearchText());
			}

			// Searched Experience
			if (cJobSearchDTO.getmJobSearchExperience() != null) {
				initialValues.put(Search_Experience, cJobSearchDTO.getmJobSearchExperience().trim());
			} else {
				initialValues.put(Search_Experience, cJobSearchDTO.getmJobSearchExperience());
			}

			// Searched Location
			if (cJobSearchDTO.getmJobSearchLocation() != null) {
				initialValues.put(Search_Location, cJobSearchDTO.getmJobSearchLocation().trim());
			} else {
				initialValues.put(Search_Location, cJobSearchDTO.getmJobSearchLocation());
			}

			if (cJobSearchDTO.getMcodeFunc() != null) {
				initialValues.put(CodeFunc, cJobSearchDTO.getMcodeFunc().trim());
			} else {
				initialValues.put(CodeFunc, cJobSearchDTO.getMcodeFunc());
			}

			if (cJobSearchDTO.getmCompId() != null) {
				initialValues.put(CompId, cJobSearchDTO.getmCompId().trim());
			} else {
				initialValues.put(CompId, cJobSearchDTO.getmCompId());
			}

			// If Saved
			if (cJobSearchDTO.ismIsSaved()) {
				// The flag is stored as the text 1 or 0, which GetSavedSearch compares as strings.
				initialValues.put(Is_Saved_search, "1");
			} else {
				initialValues.put(Is_Saved_search, "0");
			}

			// Time Stamp
			initialValues.put(Update_timestamp,
					cJobSearchDTO.getmUpdateTimestamp());

			// Login Id
			initialValues.put(Login_Id, cJobSearchDTO.getmLoginId());

			// The DTO id is stored as given; this method does not check that it is unique.
			mDb.insert(DATABASE_TABLE_JOB_SEARCH, null, initialValues);
			returning = Integer.parseInt(cJobSearchDTO.getmJobSearchID());
		}

		// The cursor is closed before the helper so the connection is released in order.
		cursorSelect.close();
		close();
		return returning;
	}

	/**
	 * Mark a searched job as saved search
	 *
	 * @param mSearchID
	 */
	public void SaveSearchedJob(String mSearchID) {

		// Only rows whose job_search_id equals mSearchID change; an unknown id updates nothing and
		// raises no error.
		open();
		ContentValues savedValues = new ContentValues();
		savedValues.put(Is_Saved_search, "1");
		mDb.update(DATABASE_TABLE_JOB_SEARCH, savedValues, Job_Search_Id + "=?", new String[] { mSearchID });

		close();

	}

	/**
	 * Delete a job search record
	 *
	 * @return true if no error occurred, false otherwise
	 */
	public  boolean deleteSavedSearchRecord(String mSearchID) {

		// If open or delete throws, close() is skipped and false is returned; deleting an id that
		// does not exist still returns true.
		try {
			open();
			mDb.delete(DATABASE_TABLE_JOB_SEARCH, Job_Search_Id + "=?", new String[] { mSearchID });
			close();
		} catch (Exception e) {
			return false;
		}
		return true;

	}
	/**
	 * Get saved or recent job searches
	 *
	 * @return the searches, or null if there are none
	 */
	public ArrayList<JobSearchDTO> GetSavedSearch(boolean savedOrRecent,int limit, String LoginId) {

		// Returned as is when rows exist, replaced by null when the query finds none.
		ArrayList<JobSearchDTO> mArrayListJobSearchDTO = new ArrayList<JobSearchDTO>();

		String selectQuery = null;
		if (savedOrRecent) {
			// A blank or whitespace-only LoginId is treated like null and drops the login filter,
			// returning matching searches of every user.
			if (LoginId != null && !"".equals(LoginId.trim()))

			selectQuery = "SELECT * FROM "+ DATABASE_TABLE_JOB_SEARCH+ " WHERE "+ Is_Saved_search+ "=='1' AND "+Login_Id+"="+DatabaseUtils.sqlEscapeString(LoginId.trim())+" ";
			else
			selectQuery = "SELECT * FROM " + DATABASE_TABLE_JOB_SEARCH +" WHERE "+ Is_Saved_search+ "=='1' ";

		} else {
			if (LoginId != null && !"".equals(LoginId.trim()))
				selectQuery = "SELECT * FROM "+ DATABASE_TABLE_JOB_SEARCH+ " WHERE "+ Is_Saved_search+ "=='0' AND "+Login_Id+"="+DatabaseUtils.sqlEscapeString(LoginId.trim())+" ";
			else
				selectQuery = "SELECT * FROM " + DATABASE_TABLE_JOB_SEARCH +" WHERE "+ Is_Saved_search+ "=='0' ";

		}


		// Timestamps are VARCHAR, so this ordering compares text; it matches numeric order only
		// while all timestamps have the same number of digits.
		selectQuery = selectQuery + " ORDER BY " + Update_timestamp + " DESC";

		// A limit of zero or less adds no LIMIT clause and returns every matching row.
		if (limit > 0) {
			selectQuery = selectQuery + " LIMIT " + limit;
		}

		open();
		Cursor cursorSelect = mDb.rawQuery(selectQuery, null);
		// The date_month and previousDateMonth labels carry over between rows; a row with a null
		// timestamp gets no date label and leaves previousDateMonth as it was.
		if (cursorSelect.getCount() > 0) {
			String date_month = "";
			String previousDateMonth = "";

			while (cursorSelect.moveToNext()) {
				JobSearchDTO cJobSearchDTO = new JobSearchDTO();
				cJobSearchDTO.setmJobSearchText(cursorSelect.getString(cursorSelect.getColumnIndex(Search_Key_Text)));
				cJobSearchDTO.setmJobSearchExperience(cursorSelect.getString(cursorSelect.getColumnIndex(Search_Experience)));
				cJobSearchDTO.setmJobSearchLocation(cursorSelect.getString(cursorSelect.getColumnIndex(Search_Location)));
				cJobSearchDTO.setmJobSearchID(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Search_Id)));
				cJobSearchDTO.setmUpdateTimestamp(cursorSelect.getString(cursorSelect.getColumnIndex(Update_timestamp)));
				cJobSearchDTO.setmLoginId(cursorSelect.getString(cursorSelect.getColumnIndex(Login_Id)));

				cJobSearchDTO.setMcodeFunc(cursorSelect.getString(cursorSelect.getColumnIndex(CodeFunc)));
				cJobSearchDTO.setmCompId(cursorSelect.getString(cursorSelect.getColumnIndex(CompId)));

				if (cJobSearchDTO.getmUpdateTimestamp() != null) {

                    // The stored timestamp text is multiplied by 1000 before being passed to
                    // ManagedDate, so 1700000000 becomes 1700000000000; non-numeric text throws
                    // NumberFormatException.
                    ManagedDate searchUpdateDate = new ManagedDate(Long.parseLong(cJobSearchDTO.getmUpdateTimestamp()) * 1000);
                    date_month = searchUpdateDate.toMonthString();

                    // When ManagedDate.getCurrInBWDates returns 0 for this label, the label is
                    // replaced by Today before the grouping check.
                    if (ManagedDate.getCurrInBWDates(date_month) == 0){
                        date_month = "Today";
                    }

                // Show the date header only on the first entry of each date
                if (!mArrayListJobSearchDTO.isEmpty()) {
						// Rows already come sorted newest first, so equal labels are adjacent;
						// labels A, A, B give A, an empty string, then B, with only the first row
						// of each group showing its label.
						if (previousDateMonth != null
								&& previousDateMonth.equals(date_month)) {
							cJobSearchDTO.setmJobSearchDate("");
						} else {
							cJobSearchDTO.setmJobSearchDate(date_month);
                            previousDateMonth = date_month;
                        }
					} else {
						cJobSearchDTO.setmJobSearchDate(date_month);
                        previousDateMonth = date_month;
                    }

				}
				mArrayListJobSearchDTO.add(cJobSearchDTO);
			}

		} else {
			// Callers must check for null rather than an empty list.
			mArrayListJobSearchDTO = null;
		}
		cursorSelect.close();
		close();

		return mArrayListJobSearchDTO;

	}

	public void InsertShortListJob(SearchResultDTO cSearchResultDTO) {

		ContentValues initialValues = new ContentValues();

		// The ad id from SearchResultDTO is stored in the VARCHAR job_id column.
		initialValues.put(Job_Id, cSearchResultDTO.getAdId());
		initialValues.put(Title, cSearchResultDTO.getTitle());
		initialValues.put(Job_Detail , cSearchResultDTO.getJobFunction());
		initialValues.put(Company_Name, cSearchResultDTO.getCompanyName());
		initialValues.put(Job_Location, cSearchResultDTO.getJobLocation());
		initialValues.put(Job_Skills, cSearchResultDTO.getSkills());
		initialValues.put(Job_Experience, cSearchResultDTO.getExperience());

		// The ad id is quoted by hand rather than through sqlEscapeString; the query only checks
		// whether that job is already shortlisted.
		String selectQuery = "SELECT " + Job_Detail + " FROM "
				+ DATABASE_TABLE_SHORTLIST_JOB + " WHERE " + Job_Id + "=='"
				+ cSearchResultDTO.getAdId() + "'";
		open();
		Cursor c = mDb.rawQuery(selectQuery, null);

		// An already shortlisted job is left as it is, so calling this again with changed details
		// does not update the stored row.
		if (c.getCount() == 0) {

			mDb.insert(DATABASE_TABLE_SHORTLIST_JOB, null, initialValues);
		}

		c.close();
		close();

	}

	/**
	 * Get ShortList Jobs
	 *
	 * @return the shortlisted jobs, or null if there are none
	 */
	public ArrayList<SearchResultDTO> getShortListJobs() {

		// Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
		ArrayList<SearchResultDTO> mArraySearchResultDTO = new ArrayList<SearchResultDTO>();
		String selectQuery = "SELECT * FROM " + DATABASE_TABLE_SHORTLIST_JOB;
		open();
		Cursor cursorSelect = mDb.rawQuery(selectQuery, null);
		if (cursorSelect.getCount() > 0) {
			while (cursorSelect.moveToNext()) {
				SearchResultDTO cSearchResultDTO = new SearchResultDTO();
				// job_id is stored as text and read back with getInt, so SQLite converts the
				// stored text to an integer.
				cSearchResultDTO.setAdId(cursorSelect.getInt(cursorSelect.getColumnIndex(Job_Id)));
				cSearchResultDTO.setTitle(cursorSelect.getString(cursorSelect.getColumnIndex(Title)));
				cSearchResultDTO.setJobFunction(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Detail)));
				cSearchResultDTO.setCompanyName(cursorSelect.getString(cursorSelect.getColumnIndex(Company_Name)));
				cSearchResultDTO.setJobLocation(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Location)));
				cSearchResultDTO.setExperience(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Experience)));
				cSearchResultDTO.setSkills(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Skills)));
				cSearchResultDTO.setIsShortlisted(true);

				mArraySearchResultDTO.add(cSearchResultDTO);
			}
		} else {
			// Callers receive null, not an empty list, when nothing is shortlisted.
			mArraySearchResultDTO = null;
		}
		cursorSelect.close();
		close();

		return mArraySearchResultDTO;

	}

	/**
	 * Get ShortList Jobs with the given job id
	 *
	 * @return the matching shortlisted jobs, or null if there are none
	 */
	public ArrayList<SearchResultDTO> getShortListJobsByJobId(String JobId) {

		ArrayList<SearchResultDTO> mArraySearchResultDTO = new ArrayList<SearchResultDTO>();
		// SQLite column names ignore case, so Job_Id here names the job_id column; a null JobId
		// becomes the text null through String.valueOf and then matches only rows holding that
		// text.
		String selectQuery = "SELECT * FROM " + DATABASE_TABLE_SHORTLIST_JOB
				+ " where " + "Job_Id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(JobId));
		open();
		Cursor cursorSelect = mDb.rawQuery(selectQuery, null);
		if (cursorSelect.getCount() > 0) {
			while (cursorSelect.moveToNext()) {
				SearchResultDTO cSearchResultDTO = new SearchResultDTO();
				cSearchResultDTO.setAdId(cursorSelect.getInt(cursorSelect.getColumnIndex(Job_Id)));
				cSearchResultDTO.setTitle(cursorSelect.getString(cursorSelect.getColumnIndex(Title)));
				cSearchResultDTO.setJobFunction(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Detail)));
				cSearchResultDTO.setCompanyName(cursorSelect.getString(cursorSelect.getColumnIndex(Company_Name)));
				cSearchResultDTO.setJobLocation(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Location)));
				cSearchResultDTO.setExperience(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Experience)));
				cSearchResultDTO.setSkills(cursorSelect.getString(cursorSelect.getColumnIndex(Job_Skills)));
				cSearchResultDTO.setIsShortlisted(true);

				mArraySearchResultDTO.add(cSearchResultDTO);
			}
		} else {
			// Null signals that the job is not shortlisted, since no row matched the id.
			mArraySearchResultDTO = null;
		}
		cursorSelect.close();
		close();

		return mArraySearchResultDTO;

	}

}
