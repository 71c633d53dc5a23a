/*
 * Room projection of the three columns the DAO queries select; record defaults to an empty string.
 */
package com.landevia.xzzj.db.projection;

import androidx.room.ColumnInfo;

public class RecordSummary {
    @ColumnInfo(name = "recordID")
    public int recordID;
    @ColumnInfo(name = "timeStamp")
    public long timeStamp;
    @ColumnInfo(name = "record")
    public String record = "";
}
