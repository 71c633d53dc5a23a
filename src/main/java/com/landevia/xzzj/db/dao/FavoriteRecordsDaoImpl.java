/*
 * Keeps favorite records in the single `FavoriteRecords` SQLite table through Room, with the
 * database handle shared by every method. The constructor builds the insert, delete and update
 * adapters and two reusable delete statements once, and the write methods reuse them. Each write
 * runs inside its own transaction and is handed back as a Guava `ListenableFuture`, so callers get
 * the row id or the affected-row count later. Each read returns `LiveData` that runs its query
 * again whenever the invalidation tracker reports a change to `FavoriteRecords`. The reads map
 * cursor rows into `RecordSummary` objects.
 */
package com.landevia.xzzj.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteRecordsDaoImpl implements FavoriteRecordsDao {
  /**
   * Every statement, adapter and query in this class runs against this database, and its
   * invalidation tracker drives the `LiveData` refreshes.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteRecords> __insertionAdapterOfFavoriteRecords;

  private final EntityDeletionOrUpdateAdapter<FavoriteRecords> __deletionAdapterOfFavoriteRecords;

  private final EntityDeletionOrUpdateAdapter<FavoriteRecords> __updateAdapterOfFavoriteRecords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteRecordsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteRecords = new EntityInsertionAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` binds NULL instead of a `recordID` of 0, so a new entity with a zero id
        // is not written under key 0. `OR REPLACE` overwrites an existing row with the same key
        // instead of failing. For example, id 0 is stored as NULL, while id 7 replaces any row
        // already keyed 7.
        return "INSERT OR REPLACE INTO `FavoriteRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        statement.bindLong(1, entity.recordID);
        statement.bindLong(2, entity.timeStamp);
        // The `record` column may hold NULL, so a null string is bound explicitly rather than
        // passed to `bindString`.
        if (entity.record == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.record);
        }
      }
    };
    this.__deletionAdapterOfFavoriteRecords = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FavoriteRecords` WHERE `recordID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        // Deletion matches on `recordID` alone, so only the entity's id has to be correct; its
        // other fields are ignored.
        statement.bindLong(1, entity.recordID);
      }
    };
    this.__updateAdapterOfFavoriteRecords = new EntityDeletionOrUpdateAdapter<FavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation throw, and the surrounding transaction in
        // `update` then rolls back because it is never marked successful.
        return "UPDATE OR ABORT `FavoriteRecords` SET `recordID` = ?,`timeStamp` = ?,`record` = ? WHERE `recordID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteRecords entity) {
        statement.bindLong(1, entity.recordID);
        statement.bindLong(2, entity.timeStamp);
        if (entity.record == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.record);
        }
        // The fourth parameter is the WHERE key, so the row is found by the entity's own
        // `recordID` and keeps that same id.
        statement.bindLong(4, entity.recordID);
      }
    };
    // One compiled statement is shared between calls: `acquire` hands it out and `release` must
    // return it. Otherwise a later call has to compile a fresh copy.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavoriteRecords where recordID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavoriteRecords";
        return _query;
      }
    };
  }

  /**
   * The table's columns are longs and strings only, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ListenableFuture<Long> insertOrReplace(final FavoriteRecords record) {
    // Passing `true` marks the work as transactional, so Room runs it on the database's
    // transaction executor instead of the caller's thread.
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the inserted or replacing row.
          final Long _result = __insertionAdapterOfFavoriteRecords.insertAndReturnId(record);
          // Without this mark, `endTransaction` rolls the insert back; an exception skips it, so a
          // failed insert leaves nothing behind.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> delete(final FavoriteRecords record) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` returns how many rows were removed, which is 0 when no row has that id.
          final int _total = __deletionAdapterOfFavoriteRecords.handle(record);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> update(final FavoriteRecords record) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count is 0 when no row has the entity's `recordID`; in that case nothing is
          // inserted.
          final int _total = __updateAdapterOfFavoriteRecords.handle(record);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteById(final long id) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction and bound to the id; the count of
        // deleted rows becomes the future's value.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release comes after `endTransaction`, so the shared statement is handed back even when
          // the delete throws.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteAll() {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is 0 for an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryRecordsPage(final long offset, final long limit) {
    // The placeholders appear as limit first and offset second, so the arguments are bound in that
    // order below. For example, offset 20 and limit 10 yields the 21st to 30th newest records.
    final String _sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // `false` runs the query outside a transaction. The callable runs again each time
    // `FavoriteRecords` changes while the `LiveData` is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These fixed indexes match the column order in the SELECT, so reordering those columns
          // means changing these indexes.
          final int _cursorIndexOfRecordID = 0;
          final int _cursorIndexOfTimeStamp = 1;
          final int _cursorIndexOfRecord = 2;
          // The list is sized from the row count, and an empty table yields an empty list rather
          // than null.
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfRecord)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(_cursorIndexOfRecord);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same bound query is reused on every refresh, so it goes back to Room's pool only
        // when this callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryAllRecords() {
    // There is no ORDER BY, so SQLite does not guarantee any row order.
    final String _sql = "select recordID, timeStamp, record from FavoriteRecords";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      public List<RecordSummary> call() throws Exception {
        // The query has no arguments and maps rows the same way as `queryRecordsPage`.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = 0;
          final int _cursorIndexOfTimeStamp = 1;
          final int _cursorIndexOfRecord = 2;
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfRecord)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(_cursorIndexOfRecord);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query stays held for as long as the `LiveData` can still rerun it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryLatestRecords(final long limit) {
    // Results come newest first by `timeStamp`. In SQLite a negative limit removes the cap, so -1
    // returns every record.
    final String _sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      public List<RecordSummary> call() throws Exception {
        // Each refresh maps the newest rows, up to the bound limit, into fresh `RecordSummary`
        // objects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = 0;
          final int _cursorIndexOfTimeStamp = 1;
          final int _cursorIndexOfRecord = 2;
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfRecord)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(_cursorIndexOfRecord);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is finalized, since every refresh reuses
        // it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryLatestRecordsPage(final long offset, final long limit) {
    // In SQLite's `limit ?, ?` form the first value is the offset and the second is the row count,
    // which is why the offset is bound first here. For example, offset 20 and limit 10 again gives
    // the 21st to 30th newest records.
    final String _sql = "select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      public List<RecordSummary> call() throws Exception {
        // The rows are mapped the same way as in the other queries, by the fixed indexes 0 to 2.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = 0;
          final int _cursorIndexOfTimeStamp = 1;
          final int _cursorIndexOfRecord = 2;
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfRecord)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(_cursorIndexOfRecord);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws, so a failed refresh does not leak
          // it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to the pool only after the `LiveData` no longer needs to rerun it.
        _statement.release();
      }
    });
  }
}
