/*
 * Keeps the single Room database in a static field. Both DAO getters read that field without
 * checking it, so initialize must run before either.
 */
package com.landevia.xzzj.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landevia.xzzj.db.dao.FavoriteRecordsDao;
import com.landevia.xzzj.db.dao.HistoryRecordsDao;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.HistoryRecords;

/**
 * The app's Room database: the favourites and the history records. initialize() opens it once
 * from the Application; the static getters hand out its DAOs.
 */
@Database(entities = {FavoriteRecords.class, HistoryRecords.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    static final String DB_NAME = "records.db";

    private static volatile AppDatabase instance;

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            // build() finds AppDatabase_Impl by name. The application context keeps the database
            // from holding on to an activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME).build();
        }
    }

    public static FavoriteRecordsDao getFavoriteRecordsDao() {
        // Throws NullPointerException if initialize has not run yet.
        return instance.favoriteRecordsDao();
    }

    public static HistoryRecordsDao getHistoryRecordsDao() {
        return instance.historyRecordsDao();
    }

    public abstract FavoriteRecordsDao favoriteRecordsDao();

    public abstract HistoryRecordsDao historyRecordsDao();
}
