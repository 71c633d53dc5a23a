/*
 * Plain mutable holder for one record: an integer ID, a timestamp and record text stored as
 * strings, and a memo, each read and written through its own getter and setter.
 */
package com.landevia.xzzj.db.bean;

public class RecordBean {

    /**
     * recordID : 1
     * timeStamp :
     * record :
     */

    private int recordID;
    private String timeStamp;
    private String record;
    /**
     * Memo is not among the keys listed in the block above.
     */
    private String memo;

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
