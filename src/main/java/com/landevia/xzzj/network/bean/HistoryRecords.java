/*
 * Room entity for the table HistoryRecords, laid out like FavoriteRecords: a generated int key, a
 * creation-time timestamp in milliseconds, and record starting as an empty string.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "HistoryRecords")
public class HistoryRecords {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();

    @ColumnInfo(name = "record")
    public String record = "";
}
