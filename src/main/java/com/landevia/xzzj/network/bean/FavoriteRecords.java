/*
 * Room entity for the table FavoriteRecords, with an int key that Room generates, a millisecond
 * timestamp taken when the object is built, and a record string that starts empty.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "FavoriteRecords")
public class FavoriteRecords {
    /**
     * With autoGenerate, Room treats a key of 0 as unset on insert, so a new object gets the next
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();

    @ColumnInfo(name = "record")
    public String record = "";
}
