/*
 * Stores collected anchors in a SQLite file of their own, through one process-wide
 * SQLiteOpenHelper built on the application context. onCreate makes the table the first time the
 * file is opened, and queryAll reads every row back into RecordBean objects.
 */
package com.landevia.xzzj.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.db.bean.RecordBean;
import com.landevia.xzzj.manager.bean.DbConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的主播：record 为主播 id，timeStamp 为主播名称
 */
public class AnchorCollectionDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "anchor_collection.db";
    private static final int DB_VERSION = 1;

    private static AnchorCollectionDao instance;

    private AnchorCollectionDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one helper.
     * BaseApplication.getInstance must already be set.
     */
    public static synchronized AnchorCollectionDao getInstance() {
        if (instance == null) {
            instance = new AnchorCollectionDao(BaseApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. SQLite assigns recordID, and the
        // other three columns are free text.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbConstant.anchor_collection
                + " (recordID INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp TEXT, record TEXT, memo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<RecordBean> queryAll() {
        List<RecordBean> records = new ArrayList<>();
        // The null arguments select every row and column. Ordering by the autoincrement recordID
        // returns rows oldest first.
        Cursor cursor = getReadableDatabase().query(DbConstant.anchor_collection, null, null, null, null, null, "recordID");
        try {
            while (cursor.moveToNext()) {
                RecordBean bean = new RecordBean();
                // getColumnIndexOrThrow raises IllegalArgumentException for a missing column
                // instead of reading index -1.
                bean.setRecordID(cursor.getInt(cursor.getColumnIndexOrThrow("recordID")));
                bean.setTimeStamp(cursor.getString(cursor.getColumnIndexOrThrow("timeStamp")));
                bean.setRecord(cursor.getString(cursor.getColumnIndexOrThrow("record")));
                bean.setMemo(cursor.getString(cursor.getColumnIndexOrThrow("memo")));
                records.add(bean);
            }
        } finally {
            // Closing in finally releases the cursor even when a lookup throws.
            cursor.close();
        }
        return records;
    }
}
