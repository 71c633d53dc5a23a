/*
 * Opens the SQLite file music.db under the voice data path at schema version 1. On first creation
 * it builds two tables with identical columns, MusicData and ChoiceMusic. onUpgrade does nothing,
 * so the tables are created only when the database file is first made. getInstance hands out one
 * shared helper built from the first caller's context.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.landevia.xzzj.utils.CommonConfig;

public class MusicDbHelper extends SQLiteOpenHelper {

    private static MusicDbHelper instance;

    public MusicDbHelper(@NonNull Context context) {
        super(context, CommonConfig.getVoiceDataPath() + "music.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createMusicTable(db);
        createChoiceTable(db);
    }

    /**
     *
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //如有更新
    }

    private void createMusicTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS MusicData (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);
    }

    private void createChoiceTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS ChoiceMusic (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);
    }

    /**
     * Synchronized so concurrent first calls build just one helper; contexts passed on later calls
     * are ignored.
     */
    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new MusicDbHelper(context);
        return instance;
    }

}
