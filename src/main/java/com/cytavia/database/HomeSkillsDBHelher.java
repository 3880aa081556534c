/*
 * Defines the HomeCache SQLite schema used by HomeSkillsDAO: a skills table, plus a counts table
 * whose single row gives each counter its own value column and timestamp column.
 */
package com.cytavia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HomeSkillsDBHelher extends SQLiteOpenHelper {

	// Database fields Names
	public static final String TABLE_SKILLS = "homeskills";

	public static final String TABLE_COUNTS_VIEWS = "countsview";

	public static final String KEY_ID = "id";

	public static final String SKILLS = "skill";

	public static final String ADID = "adId";

	public static final String PREVIOUSSKILLS = "keySkills";

	public static final String TIMESCAPE = "time";

	public static final String SKILLS_ERROR_MSG = "skills_error";

	public static final String JOBAROUND = "jobsaroundyou";

	public static final String JOBAPPLIED = "jobsapplied";

	public static final String RESUME_VIEWS = "resumeview";

	public static final String RECUITER_VIEWS = "recuitersview";

	/**
	 * Timestamp column names are built from the count column names, so JOBAROUND_TIME is
	 * "jobsaroundyou_time".
	 */
	public static final String JOBAROUND_TIME = JOBAROUND + "_time";

	public static final String JOBAPPLIED_TIME = JOBAPPLIED + "_time";

	public static final String RESUME_VIEWS_TIME = RESUME_VIEWS + "_time";

	public static final String RECUITER_VIEWS_TIME = RECUITER_VIEWS + "_timea";

	private static final String DATABASE_NAME = "HomeCache";

	/**
	 * Changing this number triggers onUpgrade, which discards both tables.
	 */
	private static final int DATABASE_VERSION = 8;

	// Database creation sql statement
	private static final String DATABASE_CREATE_SKILLS = "create table " + TABLE_SKILLS + "( " + KEY_ID
			+ " TEXT PRIMARY KEY," + ADID + " TEXT," + SKILLS + " TEXT" + "," + PREVIOUSSKILLS + " TEXT" + ","
			+ SKILLS_ERROR_MSG + " TEXT" + "," + TIMESCAPE + " TEXT" + ")";

	private static final String DATABASE_COUNT = "create table " + TABLE_COUNTS_VIEWS + "( " + KEY_ID
			+ " INTEGER PRIMARY KEY NOT NULL," + JOBAROUND + " INTEGER" + "," + JOBAPPLIED + " INTEGER" + ","
			+ RESUME_VIEWS + " INTEGER" + "," + RECUITER_VIEWS + " INTEGER" + "," + JOBAROUND_TIME + " TEXT" + ","
			+ JOBAPPLIED_TIME + " TEXT" + "," + RESUME_VIEWS_TIME + " TEXT" + "," + RECUITER_VIEWS_TIME + " TEXT" + ")";

	public HomeSkillsDBHelher(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE_SKILLS);
		db.execSQL(DATABASE_COUNT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps no data: both cache tables are dropped and rebuilt, whatever the old
		// and new versions are.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKILLS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTS_VIEWS);
		onCreate(db);
	}

}
