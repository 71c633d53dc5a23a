/*
 * Room reads and deletes for the FavoriteRecords table: reads return LiveData lists of
 * RecordSummary projections, mostly newest first, and deletes return the affected-row count as a
 * future.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import java.util.List;

@Dao
public interface FavoriteRecordsDao extends BaseDao<FavoriteRecords> {
    /**
     * Arguments are quantity, then offset: queryQuantity 10 and start 20 yield the 21st to 30th
     * newest rows.
     */
    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<RecordSummary>> queryRecordsPage(long queryQuantity, long start);


    /**
     * There is no order by, so row order is not guaranteed.
     */
    @Query("select recordID, timeStamp, record from FavoriteRecords")
    LiveData<List<RecordSummary>> queryAllRecords();

    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity")
    LiveData<List<RecordSummary>> queryLatestRecords(long queryQuantity);

    /**
     * SQLite reads "limit a, b" as offset a and count b, so start comes first here, the reverse of
     * queryRecordsPage's argument order.
     */
    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<RecordSummary>> queryLatestRecordsPage(long start, long queryQuantity);

    @Query("delete from FavoriteRecords")
    ListenableFuture<Integer> deleteAll();

    @Query("delete from FavoriteRecords where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);


}
