/*
 * Shared Room write operations for the record DAOs; each returns a ListenableFuture, so the write
 * runs asynchronously.
 */
package com.landevia.xzzj.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.google.common.util.concurrent.ListenableFuture;

public interface BaseDao<T> {
    @Delete
    ListenableFuture<Integer> delete(T t);

    @Update
    ListenableFuture<Integer> update(T t);

    /**
     * With REPLACE, an insert whose key matches an existing row replaces that row; the future
     * yields the inserted row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    ListenableFuture<Long> insertOrReplace(T t);
}
