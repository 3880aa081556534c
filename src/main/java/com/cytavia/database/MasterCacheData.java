/*
 * Keeps master data strings keyed by name in a master_cache table of the TjAppDB.sqlite database,
 * together with the day each was last written. insertMasterData looks the key up through
 * getMasterDataByKey. It then either updates the row through updateMasterData or inserts a new
 * one. Each of these methods opens its own handle into mDb and closes it before returning.
 */
package com.cytavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.MasterDataDTO;

import java.util.Date;

public class MasterCacheData extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 8;

    private static final String DATABASE_DROP_MASTER_CACHE = "DROP TABLE IF EXISTS master_cache";

    /**
     * IF NOT EXISTS lets onCreate run again on an existing database without error.
     */
    private static final String DATABASE_CREATE_MASTER_CACHE = "CREATE TABLE IF NOT EXISTS master_cache (" +
            "master_key VARCHAR PRIMARY KEY NOT NULL," +
            " master_data TEXT," +
            " updated_date VARCHAR)";


    public static final String DATABASE_TABLE_MASTER_CACHE = "master_cache";


    public static final String MASTER_KEY = "master_key";

    public static final String MASTER_DATA = "master_data";

    public static final String UPDATED_TIME = "updated_date";

    private static final String DATABASE_NAME = "TjAppDB.sqlite";

    SQLiteDatabase mDb;

    /**
     * onCreate is called explicitly because the framework runs it only when the database file is
     * first created. This makes sure master_cache exists even in a file created without that
     * table.
     */
    public MasterCacheData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mDb = getWritableDatabase();
        onCreate(mDb);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(DATABASE_CREATE_MASTER_CACHE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL(DATABASE_DROP_MASTER_CACHE);
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates the row for mKey, storing the key trimmed and the date in dd-MM-yyyy
     * form, so only the day of the last write is kept. A null key throws NullPointerException at
     * trim.
     */
    public void insertMasterData(String mMasterData, String mKey) {
        ManagedDate presentDate = new ManagedDate(new Date());
        MasterDataDTO masterDataByKey = getMasterDataByKey(mKey);
        if (masterDataByKey != null) {
            masterDataByKey.setMasterData(mMasterData);
            masterDataByKey.setUpdatedDate(presentDate.toString("dd-MM-yyyy"));
            updateMasterData(masterDataByKey);
        } else {
            ContentValues initialValues = new ContentValues();
            initialValues.put(MASTER_KEY, mKey.trim());
            initialValues.put(MASTER_DATA, mMasterData);
            initialValues.put(UPDATED_TIME, presentDate.toString("dd-MM-yyyy"));
            mDb = getWritableDatabase();
            mDb.insert(DATABASE_TABLE_MASTER_CACHE, null, initialValues);
        }
        mDb.close();
    }

    /**
     * Returns null when no row matches the trimmed key, and otherwise a DTO holding the stored
     * data and date. master_key is the primary key, so at most one row is read. The DTO keeps the
     * key as it was passed, untrimmed.
     */
    public MasterDataDTO getMasterDataByKey(String key) {
        mDb = getReadableDatabase();

        String query = "SELECT * FROM " + DATABASE_TABLE_MASTER_CACHE + " WHERE " + MASTER_KEY + "=?";
        Cursor mCursor = mDb.rawQuery(query, new String[] { key.trim() });
        MasterDataDTO masterDataDTO = new MasterDataDTO();
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToNext()) {
                masterDataDTO.setMasterKey(key);
                masterDataDTO.setMasterData(mCursor.getString(mCursor.getColumnIndex(MASTER_DATA)));
                masterDataDTO.setUpdatedDate(mCursor.getString(mCursor.getColumnIndex(UPDATED_TIME)));
            }
            mCursor.close();
        } else {
            if (mCursor != null) {
                mCursor.close();
            }
            masterDataDTO = null;
        }
        mDb.close();
        return masterDataDTO;
    }


    /**
     * Overwrites the data and the date for the row whose key equals the trimmed DTO key. The date
     * written here is always today, whatever date the DTO carries.
     */
    public void updateMasterData(MasterDataDTO mMasterData) {
        ManagedDate presentDate = new ManagedDate(new Date());
        ContentValues initialValues = new ContentValues();
        initialValues.put(MASTER_KEY, mMasterData.getMasterKey().trim());
        initialValues.put(MASTER_DATA, mMasterData.getMasterData());
        initialValues.put(UPDATED_TIME, presentDate.toString("dd-MM-yyyy"));

        mDb = getWritableDatabase();
        mDb.update(DATABASE_TABLE_MASTER_CACHE, initialValues, MASTER_KEY + "=?",
                new String[] { mMasterData.getMasterKey().trim() });
        mDb.close();
    }

}
