/*
 * Stores and reads Song rows with the columns ID, singer, name, path, pathUrl, duration and size.
 * getInstance keeps one lazily created shared instance, and the public constructor can still make
 * others. Each method gets a database from the helper, runs one statement or query, and closes
 * that database before returning, so no connection is held between calls. Reads build a new Song
 * from each row, and writes copy Song fields into ContentValues.
 */
package com.landevia.xzzj.anchor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landevia.xzzj.manager.bean.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Song table access over the shared MusicDbHelper; the table name is passed per call, so one
 * instance serves every table with the same columns.
 */
public class SongDao {
    /**
     * Shared helper from MusicDbHelper.getInstance; every method opens and closes its database
     * through it.
     */
    MusicDbHelper helper;
    private static SongDao instance;

    public SongDao(Context context) {
        helper = MusicDbHelper.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized SongDao getInstance(Context context) {
        if (instance == null) {
            instance = new SongDao(context);
        }
        return instance;
    }

    /**
     * Removes every row but keeps the table itself; any exception from the statement is caught and
     * ignored.
     */
    public void clearTable(String tableName) {
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            db.execSQL("delete from " + tableName);
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * Substring match on name, so a keyword such as "ove" becomes the pattern "%ove%" and matches
     * "Love Song". An empty keyword gives "%%", which matches every non-null name.
     */
    public List<Song> queryByName(String tableName, String keyword) {
        List<Song> values = new ArrayList<Song>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // The keyword is bound as an argument, so quotes in it stay part of the pattern text.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " where name like ?", new String[]{"%" + keyword + "%"});
            while (cursor != null && cursor.moveToNext()) {
                Song tcm = new Song();
                // Columns are looked up by name, so the column order returned by SELECT * does not
                // matter.
                tcm.ID = (cursor.getInt(cursor.getColumnIndex("ID")));
                tcm.singer = cursor.getString(cursor.getColumnIndex("singer"));
                tcm.name = cursor.getString(cursor.getColumnIndex("name"));
                tcm.path = cursor.getString(cursor.getColumnIndex("path"));
                tcm.pathUrl =(cursor.getString(cursor.getColumnIndex("pathUrl")));
                tcm.duration =(cursor.getInt(cursor.getColumnIndex("duration")));
                tcm.size = (cursor.getLong(cursor.getColumnIndex("size")));
                values.add(tcm);
            }
        } catch (Exception e) {
        }
        // Cleanup sits in its own try, so a failure while closing still lets the rows read so far
        // be returned.
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {

        }
        return values;
    }

    /**
     * If reading fails partway, the rows collected before the failure are returned, and an empty
     * list is returned when none were read.
     */
    public List<Song> queryAll(String tableName) {
        List<Song> values = new ArrayList<Song>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Rows come back in descending ID order.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " order by ID DESC", null);
            while (cursor != null && cursor.moveToNext()) {
                Song tcm = new Song();

                tcm.ID = (cursor.getInt(cursor.getColumnIndex("ID")));
                tcm.singer = cursor.getString(cursor.getColumnIndex("singer"));
                tcm.name = cursor.getString(cursor.getColumnIndex("name"));
                tcm.path = cursor.getString(cursor.getColumnIndex("path"));
                tcm.pathUrl =(cursor.getString(cursor.getColumnIndex("pathUrl")));
                tcm.duration =(cursor.getInt(cursor.getColumnIndex("duration")));
                tcm.size = (cursor.getLong(cursor.getColumnIndex("size")));
                values.add(tcm);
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
        return values;
    }

    /**
     * True only when at least one row has exactly this name; any query failure leaves the result
     * false.
     */
    public boolean exists(String title, String tableName) {
        Cursor cursor = null;
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + tableName + " where name=?", new String[]{title});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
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
     * Only tcm.ID selects the row, so the other fields of tcm are ignored.
     */
    public void deleteSong(Song tcm, String tableName) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete(tableName, "ID=" + tcm.ID, null);
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * Overwrites all seven columns of the row whose ID equals tcm.ID; if no row has that ID,
     * nothing changes.
     */
    public void updateSong(Song tcm, String tableName) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ID", tcm.ID);
            values.put("singer", tcm.singer);
            values.put("name", tcm.name);
            values.put("path", tcm.path);
            values.put("pathUrl", tcm.pathUrl);
            values.put("duration", tcm.duration);
            values.put("size", tcm.size);
            db.update(tableName, values, "ID=" + tcm.ID, null);
        } catch (Exception e) {
        } finally {
            db.close();
        }
    }

    /**
     * ID is left out so the database assigns it, and tcm.ID is not set from the new row.
     */
    public void insertSong(Song tcm, String tableName) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("singer", tcm.singer);
            values.put("path", tcm.path);
            values.put("pathUrl", tcm.pathUrl);
            values.put("name", tcm.name);
            values.put("duration", tcm.duration);
            values.put("size", tcm.size);
            db.insert(tableName, null, values);
        } catch (Exception e) {
        } finally {
            if(db!=null){
                db.close();
            }
        }
    }
}
