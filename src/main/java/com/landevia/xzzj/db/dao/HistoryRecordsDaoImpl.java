/*
 * Stores and reads rows of the HistoryRecords table through Room, mapping each row to a
 * HistoryRecords entity on the way in and a RecordSummary on the way out. Writes return Guava
 * futures whose callables run a single statement inside a database transaction. Reads return
 * LiveData built by the invalidation tracker, so each query runs again whenever the HistoryRecords
 * table changes. All reads select the same three columns in the same order, and every read
 * callable turns cursor columns 0, 1 and 2 into recordID, timeStamp and record.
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
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryRecordsDaoImpl implements HistoryRecordsDao {
  private final RoomDatabase db;

  // Writes a whole entity and reports the row id SQLite gives back; it is used only by
  // insertOrReplace.
  private final EntityInsertionAdapter<HistoryRecords> insertionAdapter;

  // Deletes by the entity's recordID alone, so the other fields of the passed entity play no part
  // in which row goes.
  private final EntityDeletionOrUpdateAdapter<HistoryRecords> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<HistoryRecords> updateAdapter;

  // One compiled delete-by-id statement that deleteById borrows through acquire and must hand back
  // through release after each use, so later calls can reuse it.
  private final SharedSQLiteStatement deleteByIdStatement;

  public HistoryRecordsDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<HistoryRecords>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row already holding the same key is replaced rather than raising a
        // conflict; nullif binds a recordID of 0 as NULL instead of 0.
        return "INSERT OR REPLACE INTO `HistoryRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        // A null record is bound as SQL NULL, because bindString does not accept a null value.
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryRecords>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HistoryRecords` WHERE `recordID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
        stmt.bindLong(1, value.recordID);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HistoryRecords>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement, and the error then reaches the
        // caller's future.
        return "UPDATE OR ABORT `HistoryRecords` SET `recordID` = ?,`timeStamp` = ?,`record` = ? WHERE `recordID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
        // The id is bound again as the WHERE key, so an update can only rewrite the row that
        // already has this recordID and never moves a row to a new key.
        stmt.bindLong(4, value.recordID);
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from HistoryRecords where recordID = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every mapped column is a plain long or String and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ListenableFuture<Long> insertOrReplace(final HistoryRecords record) {
    // The callable runs on Room's executor rather than the calling thread; its return value or
    // thrown exception completes the returned future.
    return GuavaRoom.createListenableFuture(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls the write back.
        db.beginTransaction();
        try {
          // Yields the row id SQLite reports for the written row, which becomes the future's
          // value.
          long result = insertionAdapter.insertAndReturnId(record);
          db.setTransactionSuccessful();
          return result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> delete(final HistoryRecords record) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          // handle returns how many rows were deleted: 1 when a row with that recordID existed, 0
          // when none did.
          _total +=deletionAdapter.handle(record);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> update(final HistoryRecords record) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          // The count is 0 when no row has the entity's recordID, so callers can tell a missed
          // update from a successful one.
          _total +=updateAdapter.handle(record);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> deleteById(final long id) {
    return GuavaRoom.createListenableFuture(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is borrowed and bound before the transaction opens; binding index 1
        // fills the single placeholder.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, 0 for an id that is not
          // present.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          // Release comes after endTransaction in the same finally block, so the statement goes
          // back to the shared holder even if the delete throws.
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryAllRecords() {
    // Takes no arguments and has no ORDER BY, so rows arrive in whatever order SQLite scans the
    // table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords",0);
    // The table name list tells the invalidation tracker which table to watch; false means the
    // query runs outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Sizing the list from getCount avoids regrowth; an empty table gives an empty list,
          // never null.
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            // recordID is read as an int even though it is written with bindLong.
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryRecordsPage(final long skip, final long limit) {
    // This form is limit ? offset ?, so limit goes to index 1 and skip to index 2; skip=20,
    // limit=10 gives the 21st to 30th newest rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords order by timeStamp desc limit ? offset ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, skip);
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryMarkedRecordsPage(final long skip, final long limit) {
    // SQLite reads LIMIT a, b as offset a and count b, so here skip is bound first; skip=10,
    // limit=5 gives the 11th to 15th newest matching rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords WHERE record LIKE '%@$#%' order by timeStamp desc limit ?, ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, skip);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryUnmarkedRecords(final long limit) {
    // Rows whose record is NULL match neither LIKE nor NOT LIKE in SQL, so they appear in neither
    // the marked nor the unmarked queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords WHERE record NOT LIKE '%@$#%' order by timeStamp desc limit ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryUnmarkedRecordsPage(final long skip, final long limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords WHERE record NOT LIKE '%@$#%' order by timeStamp desc limit ?, ?", 2);
    int _argIndex = 1;
    // Same LIMIT a, b order as the marked page query: skip is the offset and limit is the count.
    _statement.bindLong(_argIndex, skip);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordSummary>> queryMarkedRecords(final long limit) {
    // Returns only the first limit matching rows, newest first, with no offset; SQLite treats a
    // negative limit as no upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords WHERE record LIKE '%@$#%' order by timeStamp desc limit ? ", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordSummary>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<RecordSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RecordSummary> _result = new ArrayList<RecordSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordSummary _item;
            _item = new RecordSummary();
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _item.record = null;
            } else {
              _item.record = _cursor.getString(2);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<RecordSummary> queryById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from HistoryRecords where recordID = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches the whole table, so the LiveData runs again after any write to HistoryRecords, not
    // only writes to this id.
    return db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<RecordSummary>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public RecordSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final RecordSummary _result;
          // Only the first row is read; when no row has this id the callable returns null, and the
          // LiveData emits null.
          if (_cursor.moveToFirst()) {
            _result = new RecordSummary();
            _result.recordID = _cursor.getInt(0);
            _result.timeStamp = _cursor.getLong(1);
            if (_cursor.isNull(2)) {
              _result.record = null;
            } else {
              _result.record = _cursor.getString(2);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
