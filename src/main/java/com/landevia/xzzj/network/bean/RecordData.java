/*
 * Holds one recording with its text, title, status, timing, storage URLs, task id, fee and paid
 * flag, and is Serializable. Identity is the id alone: equals and hashCode look only at id. Two
 * instances with the same id therefore count as equal in lists and hash collections even when
 * their other fields differ. Instances are built either with the no-argument constructor plus
 * setters or with the all-fields constructor.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.Objects;

public class RecordData implements Serializable {
    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7469021523456982348L;
    /**主键ID*/
    private Long id;
    /**录音内容*/
    private String text;
    /**录音字数*/
    private int textLength;
    /**录音标题*/
    private String title;
    /**录音状态*/
    private String status;
    /**创建时间*/
    private String creatTime;
    /**录音时长*/
    private long duration;
    private String ossUrl;
    private String downloadUrl;
    private String taskId;
    private String audioName;
    private String txtFileName;
    private int fee;
    private boolean isPaid;

    /**
     * Must be declared explicitly, because declaring the all-fields constructor removes the
     * implicit no-argument one. Every field starts at null, zero or false.
     */
    public RecordData() {

    }

    /**
     * Compares only id via Objects.equals. Records with equal ids are equal whatever their other
     * fields hold, and two records with null ids are also equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordData that = (RecordData) o;
        if (!Objects.equals(id, that.id)) {
            return false;
        }

        return true;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDuration() {
        return duration;
    }

    public int getFee() {
        return fee;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }

    public int getTextLength() {
        return textLength;
    }

    public String getTitle() {
        return title;
    }

    public String getTxtFileName() {
        return txtFileName;
    }

    /**
     * Hashes the same single field that equals compares, so equal records always share a hash; a
     * null id also hashes consistently.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Reads the same field as getIsPaid. Both getters and both setters (setIsPaid and setPaid)
     * read or write isPaid.
     */
    public boolean isPaid() {
        return isPaid;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxtFileName(String txtFileName) {
        this.txtFileName = txtFileName;
    }

    /**
     * Prints every field, including the full text, under the label RecordInfo.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", textLength=" + textLength +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", creatTime='" + creatTime + '\'' +
                ", duration=" + duration +
                ", ossUrl='" + ossUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", taskId='" + taskId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", txtFileName='" + txtFileName + '\'' +
                ", fee=" + fee +
                ", isPaid=" + isPaid +
                '\'' +
                '}';
    }

    /**
     * Assigns each argument to the field of the same name. Several neighbouring parameters are
     * Strings (title, status, creatTime and the URL and name fields). A caller that swaps two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public RecordData(Long id, String text, int textLength, String title, String status, String creatTime, long duration, String ossUrl, String downloadUrl, String taskId, String audioName, String txtFileName, int fee, boolean isPaid) {
        this.id = id;
        this.text = text;
        this.textLength = textLength;
        this.title = title;
        this.status = status;
        this.creatTime = creatTime;
        this.duration = duration;
        this.ossUrl = ossUrl;
        this.downloadUrl = downloadUrl;
        this.taskId = taskId;
        this.audioName = audioName;
        this.txtFileName = txtFileName;
        this.fee = fee;
        this.isPaid = isPaid;
    }
}
