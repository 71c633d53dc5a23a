/*
 * Room queries over HistoryRecords that split rows into marked and unmarked by whether the record
 * text matches the literal LIKE pattern, plus plain paging, lookup by ID and delete by ID; reads
 * return LiveData that emits again when the table changes.
 */
package com.landevia.xzzj.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.List;

@Dao
public interface HistoryRecordsDao extends BaseDao<HistoryRecords> {

    @Query("select recordID, timeStamp, record from HistoryRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<RecordSummary>> queryRecordsPage(long queryQuantity, long start);

    /**
     * Marked means record contains the substring between the % wildcards; the NOT LIKE queries
     * below return the complement, and rows whose record is null appear in neither set.
     */
    @Query("select recordID, timeStamp, record from HistoryRecords WHERE record LIKE '%@$#%' order by timeStamp desc limit :queryQuantity ")
    LiveData<List<RecordSummary>> queryMarkedRecords(long queryQuantity);


    /**
     * As in the other Page queries, the first argument is the offset: start 0 and queryQuantity 15
     * give the 15 newest marked rows.
     */
    @Query("select recordID, timeStamp, record from HistoryRecords WHERE record LIKE '%@$#%' order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<RecordSummary>> queryMarkedRecordsPage(long start, long queryQuantity);

    @Query("select recordID, timeStamp, record from HistoryRecords WHERE record NOT LIKE '%@$#%' order by timeStamp desc limit :queryQuantity")
    LiveData<List<RecordSummary>> queryUnmarkedRecords(long queryQuantity);

    @Query("select recordID, timeStamp, record from HistoryRecords WHERE record NOT LIKE '%@$#%' order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<RecordSummary>> queryUnmarkedRecordsPage(long start, long queryQuantity);

    @Query("select recordID, timeStamp, record from HistoryRecords")
    LiveData<List<RecordSummary>> queryAllRecords();

    /**
     * Emits null when no row has this ID.
     */
    @Query("select recordID, timeStamp, record from HistoryRecords where recordID = :recordID")
    LiveData<RecordSummary> queryById(long recordID);

    @Query("delete from HistoryRecords where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);
}
