/*
 * Keeps records of synthesized voice pieces in a SQLite table TTSData, plus a download_info table,
 * in a database file placed under the path from CommonConfig.getVoiceDataPath(). Reads open a
 * readable database, walk a cursor and copy each row into a TTSData through fillFromCursor. Writes
 * go through execWrite, which opens a writable database, runs one statement and closes it again.
 * Errors are caught, so callers get an empty string, null, an empty list or false instead of an
 * exception. Rows are updated by matching their time column, so saveTTSData inserts first and then
 * updateTTSData patches that same row by time.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;

public class VoiceDataDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "xzzj.db";
    private static final String LOG_TAG = "VoiceDataManage";
    private static final int DB_VERSION = 1;
    /**
     * Shared helper, created lazily by getInstance and replaced by resetInstance.
     */
    private static VoiceDataDatabase instance;

    public VoiceDataDatabase(Context context) {
        // The name argument is the full path from getDbPath, so the file sits in the voice data
        // folder rather than the app's default database folder.
        super(context, getDbPath(), null, DB_VERSION);
    }

    /**
     * Synchronized so two threads calling first at once cannot each build a helper; only the
     * context from the call that creates it is used, and later contexts are ignored.
     */
    public static synchronized VoiceDataDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceDataDatabase(context);
        }
        return instance;
    }

    /**
     * Boolean flags are stored as INTEGER 0 or 1 and duration as REAL; IF NOT EXISTS makes a
     * second run leave an existing table and its rows untouched.
     */
    private void createTTSDataTable(SQLiteDatabase db) {
        String sql = "" +
                "CREATE TABLE IF NOT EXISTS TTSData (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type INTEGER," +
                "text TEXT," +
                "textLength INTEGER," +
                "title TEXT," +
                "desc TEXT," +
                "rawPcmFileName TEXT," +
                "mixPcmFileName TEXT," +
                "lrcFileName TEXT," +
                "voiceName TEXT," +
                "bgMusicName TEXT," +
                "time TEXT," +
                "duration REAL," +
                "ossMp3Url TEXT," +
                "ossLrcUrl TEXT," +
                "shareUrl TEXT," +
                "mp3Purchased INTEGER," +
                "lrcPurchased INTEGER," +
                "isVip INTEGER," +
                "mp3worksName TEXT," +
                "isCash INTEGER," +
                "orderId TEXT)";
        db.execSQL(sql);
    }

    /**
     * Also called from onUpgrade; IF NOT EXISTS keeps existing download rows when it runs again.
     */
    private void createDownloadInfoTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "thread_id INTEGER, start_pos INTEGER, end_pos INTEGER, compelete_size INTEGER, url TEXT);";
        db.execSQL(sql);
    }

    /**
     * Columns are found by name with getColumnIndex, so the column order of SELECT * does not
     * matter; INTEGER flags become booleans by comparing with zero, e.g. a stored 1 gives true and
     * 0 gives false.
     */
    private void fillFromCursor(TTSData ttsData, Cursor cursor) {
        ttsData.ID = cursor.getInt(cursor.getColumnIndex("ID"));
        ttsData.duration = cursor.getDouble(cursor.getColumnIndex("duration"));
        ttsData.type = cursor.getInt(cursor.getColumnIndex("type"));
        ttsData.text = cursor.getString(cursor.getColumnIndex("text"));
        ttsData.textLength = cursor.getInt(cursor.getColumnIndex("textLength"));
        ttsData.title = cursor.getString(cursor.getColumnIndex("title"));
        ttsData.desc = cursor.getString(cursor.getColumnIndex("desc"));
        ttsData.rawPcmFileName = cursor.getString(cursor.getColumnIndex("rawPcmFileName"));
        ttsData.mixPcmFileName = cursor.getString(cursor.getColumnIndex("mixPcmFileName"));
        ttsData.lrcFileName = cursor.getString(cursor.getColumnIndex("lrcFileName"));
        ttsData.voiceName = cursor.getString(cursor.getColumnIndex("voiceName"));
        ttsData.bgMusicName = cursor.getString(cursor.getColumnIndex("bgMusicName"));
        ttsData.time = cursor.getString(cursor.getColumnIndex("time"));
        ttsData.ossLrcUrl = cursor.getString(cursor.getColumnIndex("ossLrcUrl"));
        ttsData.ossMp3Url = cursor.getString(cursor.getColumnIndex("ossMp3Url"));
        ttsData.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
        ttsData.mp3Purchased = (cursor.getInt(cursor.getColumnIndex("mp3Purchased")) != 0);
        ttsData.lrcPurchased = (cursor.getInt(cursor.getColumnIndex("lrcPurchased")) != 0);
        ttsData.isVip = (cursor.getInt(cursor.getColumnIndex("isVip")) != 0);
        ttsData.mp3worksName = (cursor.getString(cursor.getColumnIndex("mp3worksName")));
        ttsData.isCash = (cursor.getInt(cursor.getColumnIndex("isCash")) != 0);
        ttsData.orderId = (cursor.getString(cursor.getColumnIndex("orderId")));

    }

    /**
     * Plain concatenation with no separator, so getVoiceDataPath must end with a separator for the
     * file to land inside that folder.
     */
    private static String getDbPath() {
        return CommonConfig.getVoiceDataPath() + DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTTSDataTable(db);
        createDownloadInfoTable(db);
    }

    /**
     * Only download_info is ensured on upgrade; the TTSData table is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createDownloadInfoTable(db);
    }

    /**
     * Although called on an instance, it replaces the shared static helper, so later getInstance
     * calls return the new one.
     */
    public void resetInstance(Context context) {
        instance = new VoiceDataDatabase(context);
    }

    /**
     * Returns "" when no row has this ID or the query throws; the ID is bound as a string
     * argument.
     */
    public String getTextById(String ID) {
        String text = "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where ID=?";
            cursor = db.rawQuery(sql, new String[]{ID});
            if (cursor.moveToFirst()) {
                text = cursor.getString(cursor.getColumnIndex("text"));
            }
        } catch (Exception e) {
        }
        // Cleanup has its own try so a failing close cannot lose the text already read; if opening
        // the database threw, db is still null and the resulting exception is absorbed here.
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Deletes each file named in the record, skipping null or empty names, then deletes the row;
     * the mp3 works file is removed by getMp3worksPath rather than by its stored name.
     */
    public void deleteVoiceData(TTSData data) {
        String oss = data.mixPcmFileName;
        if (oss != null && oss.length() > 0)
            FileUtil.delFile(data.mixPcmFileName);
        oss = data.rawPcmFileName;
        if (oss != null && oss.length() > 0)
            FileUtil.delFile(data.rawPcmFileName);
        oss = data.lrcFileName;
        if (oss != null && oss.length() > 0)
            FileUtil.delFile(data.lrcFileName);
        oss = data.mp3worksName;
        if (oss != null && oss.length() > 0) {
            FileUtil.delFile(data.getMp3worksPath());
        }

        // The ID is formatted with %d, e.g. ID 7 gives "delete from TTSData where ID = 7;"; null
        // args make execWrite use the plain execSQL.
        String sql = String.format("delete from TTSData where ID = %d;", data.ID);
        execWrite(sql, null);
    }

    /**
     * Returns the first matching row, or null when none matches or the query fails.
     */
    public TTSData getByUploadId(String uploadId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        TTSData result = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where uploadId=?";
            cursor = db.rawQuery(sql, new String[]{uploadId});
            if (cursor.moveToFirst()) {
                result = new TTSData();
                fillFromCursor(result, cursor);
            }
        } catch (Exception e) {
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Rows already uploaded for the author with status 0, newest time first; if an error happens
     * mid-loop, rows read before it are still returned.
     */
    public ArrayList<TTSData> getUploadedByAuthor(String authorID) {
        ArrayList<TTSData> data = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where uploadId>0 and authorid = ? and status = 0 order by time DESC ";
            cursor = db.rawQuery(sql, new String[]{authorID});
            while (cursor != null && cursor.moveToNext()) {
                TTSData ttsData = new TTSData();
                fillFromCursor(ttsData, cursor);
                data.add(ttsData);
            }
        } catch (Exception e) {
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return data;
    }


    /**
     * Writes one column per statement, each matched by time, so every row sharing that time is
     * changed; null strings and false flags are skipped, so this never clears a field or sets a
     * flag back to 0. Each statement opens and closes the database on its own, with no
     * transaction, so a failure partway leaves the earlier columns already updated.
     */
    public void updateTTSData(TTSData data) {
        String sql;
        if (data.title != null) {
            sql = "update TTSData set title= ? where time = ?;";
            execWrite(sql, new Object[]{data.title, data.time});
        }

        if (data.mixPcmFileName != null) {
            sql = "update TTSData set mixPcmFileName= ? where time = ?;";
            execWrite(sql, new Object[]{data.mixPcmFileName, data.time});
        }

        if (data.rawPcmFileName != null) {
            sql = "update TTSData set rawPcmFileName= ? where time = ?;";
            execWrite(sql, new Object[]{data.rawPcmFileName, data.time});
        }

        if (data.desc != null) {
            sql = "update TTSData set desc= ? where time = ?;";
            execWrite(sql, new Object[]{data.desc, data.time});
        }
        if (data.ossMp3Url != null) {
            sql = "update TTSData set ossMp3Url= ? where time = ?;";
            execWrite(sql, new Object[]{data.ossMp3Url, data.time});
        }
        if (data.ossLrcUrl != null) {
            sql = "update TTSData set ossLrcUrl= ? where time = ?;";
            execWrite(sql, new Object[]{data.ossLrcUrl, data.time});
        }

        if (data.shareUrl != null) {
            sql = "update TTSData set shareUrl= ? where time = ?;";
            execWrite(sql, new Object[]{data.shareUrl, data.time});
        }
        // Flags become 1 or 0 for binding; only true is written.
        int isVip = data.isVip ? 1 : 0;
        if (isVip != 0) {
            sql = "update TTSData set isVip= ? where time = ?;";
            execWrite(sql, new Object[]{isVip, data.time});
        }
        int mp3Purchased = data.mp3Purchased ? 1 : 0;
        if (mp3Purchased != 0) {
            sql = "update TTSData set mp3Purchased= ? where time = ?;";
            execWrite(sql, new Object[]{mp3Purchased, data.time});
        }
        int lrcPurchased = data.lrcPurchased ? 1 : 0;
        if (lrcPurchased != 0) {
            sql = "update TTSData set lrcPurchased= ? where time = ?;";
            execWrite(sql, new Object[]{lrcPurchased, data.time});
        }

        if (data.lrcFileName != null) {
            sql = "update TTSData set lrcFileName= ? where time = ?;";
            execWrite(sql, new Object[]{data.lrcFileName, data.time});
        }

        if (data.mp3worksName != null) {
            sql = "update TTSData set mp3worksName= ? where time = ?;";
            execWrite(sql, new Object[]{data.mp3worksName, data.time});
        }

        int isCash = data.isCash ? 1 : 0;
        if (isCash != 0) {
            sql = "update TTSData set isCash= ? where time = ?;";
            execWrite(sql, new Object[]{isCash, data.time});
        }

        if (data.orderId != null) {
            sql = "update TTSData set orderId= ? where time = ?;";
            execWrite(sql, new Object[]{data.orderId, data.time});
        }

        // Type is written every time, since an int field has no null to skip on.
        sql = "update TTSData set type= ? where time = ?;";
        execWrite(sql, new Object[]{data.type, data.time});

    }

    /**
     * Relies on getTextById returning "" when nothing is found, so a missing row gives "".
     */
    public String getTrimmedText(int ID) {
        String origin = getTextById(String.valueOf(ID));
        return origin.trim();
    }

    /**
     * Returns true only when the statement ran without throwing; a null args array selects the
     * execSQL overload without bind arguments.
     */
    protected boolean execWrite(String sqlString, Object[] args) {
        SQLiteDatabase db = null;
        boolean success;
        try {
            db = this.getWritableDatabase();
            if (args != null)
                db.execSQL(sqlString, args);
            else
                db.execSQL(sqlString);
            success = true;
        } catch (Exception ex) {
            success = false;
        }

        // Closing is separate so a close failure cannot change the result; if opening threw, db is
        // null and that exception is absorbed here.
        try {
            db.close();
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Rows whose type is 2, highest ID first; unlike the other queries, a failure here is logged.
     */
    public ArrayList<TTSData> getDrafts() {
        ArrayList<TTSData> data = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData WHERE type is '2' order by ID DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData ttsData = new TTSData();
                fillFromCursor(ttsData, cursor);
                data.add(ttsData);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Get draft from database fail.");
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Moves rows whose time equals data.time to newTime, skipping null or empty values; data.time
     * itself is not changed, so the caller must set it before any further time-keyed update.
     */
    public void updateTime(TTSData data, String newTime) {
        String sql;
        if (!StringUtil.isEmpty(newTime)) {
            sql = "update TTSData set time= ? where time = ?;";
            execWrite(sql, new Object[]{newTime, data.time});
        }
    }

    /**
     * Rows with a NULL type are left out too, because comparing NULL with != is never true in SQL.
     */
    public ArrayList<TTSData> getNonDrafts() {
        ArrayList<TTSData> data = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData WHERE type != 2 order by ID DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData ttsData = new TTSData();
                fillFromCursor(ttsData, cursor);
                data.add(ttsData);
            }
        } catch (Exception ex) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * time is a TEXT column, so the order is by string comparison, not by date value.
     */
    public ArrayList<TTSData> getAll() {
        ArrayList<TTSData> data = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData order by time DESC";
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData ttsData = new TTSData();
                fillFromCursor(ttsData, cursor);
                data.add(ttsData);
            }
        } catch (Exception e) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Returns rows that either belong to the author with status 0 or null, or have never been
     * uploaded (uploadId null or 0), whatever their author.
     */
    public ArrayList<TTSData> getAvailableByAuthor(String authorID) {
        ArrayList<TTSData> data = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String sql = "SELECT * FROM TTSData where ((status = 0 or status is null) and authorid = ?) or (uploadId is null or uploadId = 0 ) order by time DESC";
            cursor = db.rawQuery(sql, new String[]{authorID});
            while (cursor != null && cursor.moveToNext()) {
                TTSData ttsData = new TTSData();
                fillFromCursor(ttsData, cursor);
                data.add(ttsData);
            }
        } catch (Exception e) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Inserts a new row and then fills the remaining columns. The insert has to come first because
     * every later update finds the row by time. ID is not in the insert column list, so
     * AUTOINCREMENT assigns it and the object keeps 0. An empty orderId is stored as "0".
     */
    public void saveTTSData(TTSData data) {
        if (data.ID > 0) {
            data.ID = 0;
        }
        if (StringUtil.isEmpty(data.orderId)) {
            data.orderId = "0";
        }
        // Quotes are removed from the text even though it is bound, e.g. He said "hi" it's becomes
        // He said hi its; data.text must not be null.
        String escapedText = data.text.replace("\"", "").replace("'", "");
        String sql = "insert into TTSData" +
                "('type','duration','text', 'textLength', 'rawPcmFileName','voiceName','time'," +
                " 'mp3Purchased','lrcPurchased','isVip','isCash','orderId') VALUES" +
                "(?, ?, ?, ?, ?, ?, ?," +
                " ?, ?, ?, ?, ?);";

        execWrite(sql, new Object[]{
                data.type, data.duration, escapedText, data.textLength, data.rawPcmFileName, data.voiceName,
                data.time,
                data.mp3Purchased ? 1 : 0,
                data.lrcPurchased ? 1 : 0,
                data.isVip ? 1 : 0,
                data.isCash ? 1 : 0,
                data.orderId
        });

        // These columns are not in the insert list, so they are set afterwards by time.
        if (data.mixPcmFileName != null) {
            sql = "update TTSData set mixPcmFileName= ? where time = ?;";
            execWrite(sql, new Object[]{data.mixPcmFileName, data.time});
        }

        if (data.lrcFileName != null) {
            sql = "update TTSData set lrcFileName = ? where time = ?;";
            execWrite(sql, new Object[]{data.lrcFileName, data.time});
        }

        if (data.bgMusicName != null) {
            sql = "update TTSData set bgMusicName = ? where time = ?;";
            execWrite(sql, new Object[]{data.bgMusicName, data.time});
        }

        // Writes the remaining fields, such as title, desc and the URLs; mixPcmFileName and
        // lrcFileName are written again here.
        updateTTSData(data);
    }
}
