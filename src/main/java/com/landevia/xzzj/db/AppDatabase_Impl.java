/*
 * Gives Room what it needs to open records.db. It supplies an open-helper delegate that creates,
 * drops and checks the FavoriteRecords and HistoryRecords tables, an invalidation tracker over the
 * same names, and lazily made DAO implementations. Both tables share one layout, so each schema
 * step loops over TABLES. A change to that layout has to be made the same way in createAllTables
 * and in onValidateSchema.
 */
package com.landevia.xzzj.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.landevia.xzzj.db.dao.FavoriteRecordsDao;
import com.landevia.xzzj.db.dao.FavoriteRecordsDaoImpl;
import com.landevia.xzzj.db.dao.HistoryRecordsDao;
import com.landevia.xzzj.db.dao.HistoryRecordsDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of AppDatabase in the shape Room's builder looks up (AppDatabase_Impl), kept by
 * hand like the DAO implementations: the schema of the two record tables and their DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each name here is created, dropped, validated, cleared and watched for changes. A new entity
     * table has to be added here as well.
     */
    private static final String[] TABLES = {"FavoriteRecords", "HistoryRecords"};

    /**
     * volatile, together with the double-checked lock in the getters, makes a DAO built by one
     * thread fully visible to the others.
     */
    private volatile FavoriteRecordsDao favoriteRecordsDao;

    private volatile HistoryRecordsDao historyRecordsDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 is the schema version and matches version = 1 on AppDatabase.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // recordID is a primary key filled by SQLite. timeStamp is a required integer,
                    // and record may be null.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
                }
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeping the opened database and starting the tracker here lets change
                // notifications work from the first open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    Map<String, TableInfo.Column> columns = new HashMap<>();
                    // The arguments are name, SQL type, not-null, position in the primary key (0
                    // for none), default value and origin. They must match the CREATE statement
                    // above, or validation fails.
                    columns.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    columns.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    columns.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                    TableInfo expected = new TableInfo(table, columns, new HashSet<>(), new HashSet<>());
                    TableInfo existing = TableInfo.read(db, table);
                    // The first mismatching table ends the check, and the message shows the
                    // expected and found layouts. Room then refuses to open the database.
                    if (!expected.equals(existing)) {
                        return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + expected + "\n Found:\n" + existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Room stores the identity hash in the database and compares it on later opens. A changed
        // layout therefore needs a new hash along with a new version.
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, "records-v1", "records-v1");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only the two table names are observed.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction. endTransaction in finally rolls back unless
            // setTransactionSuccessful was reached, so a failure leaves both tables untouched.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No type converters are required because every entity field maps to a plain column.
        return new HashMap<>();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public FavoriteRecordsDao favoriteRecordsDao() {
        if (favoriteRecordsDao == null) {
            synchronized (this) {
                if (favoriteRecordsDao == null) {
                    // Built at most once per database object, inside the lock on this.
                    favoriteRecordsDao = new FavoriteRecordsDaoImpl(this);
                }
            }
        }
        return favoriteRecordsDao;
    }

    @Override
    public HistoryRecordsDao historyRecordsDao() {
        if (historyRecordsDao == null) {
            synchronized (this) {
                if (historyRecordsDao == null) {
                    historyRecordsDao = new HistoryRecordsDaoImpl(this);
                }
            }
        }
        return historyRecordsDao;
    }
}
