/*
 * Describes a server task record (ids, times, status, type, text and image counts, URLs and video
 * dimensions) as a Serializable bean. Most numeric and boolean fields are boxed, so a value that
 * was never set stays null. The only logic is getCanEdit's null default and the two status checks,
 * isNotGenerating and isError.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

public class WorkTaskBean3 implements Serializable {

    private String appId;
    private String createTime;
    private Integer deleteFlag;
    private String df;
    private String finishTime;
    private String id;
    private String ip;
    private String message;
    private String serverPath;
    private String startTime;
    private Integer status;
    private String taskName;
    private Integer taskType;
    private String userId;

    /**
     * Boxed so that an absent value can be told apart from false; getCanEdit hides the null from
     * callers.
     */
    private Boolean canEdit;
    private String anchor;
    private String result;
    private Integer type;
    private Integer textNum;
    private Integer imgNum;
    private String text;
    private String imgUrls;
    private String coverUrl;
    private Boolean download;
    /**
     * These primitive floats, unlike the boxed fields, default to 0 when never set, so an unset
     * size cannot be told apart from a zero size.
     */
    private float videoWidth;
    private float videoHeight;
    private Double videoSize;
    /**
     * Public with no accessors, so these are read and written directly, and being non-transient
     * they are serialized along with the private fields.
     */
    public String typeName;
    public String taskProgress;

    public String getAnchor() {
        return anchor;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Treats a null canEdit as false, so the result is never null even though the return type is
     * the boxed Boolean.
     */
    public Boolean getCanEdit() {
        if (canEdit == null) {
            return false;
        }
        return canEdit;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public String getDf() {
        return df;
    }

    /**
     * Unlike getCanEdit, this returns the raw Boolean, which may be null; unboxing it in a
     * condition then throws.
     */
    public Boolean getDownload() {
        return download;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getId() {
        return id;
    }

    public Integer getImgNum() {
        return imgNum;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getIp() {
        return ip;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public String getText() {
        return text;
    }

    public Integer getTextNum() {
        return textNum;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public Double getVideoSize() {
        return videoSize;
    }

    public float getVideoWidth() {
        return videoWidth;
    }


    /**
     * Comparing the Integer to an int literal unboxes it, so this tests the value rather than
     * object identity; it is true only for status 2 or 3.
     */
    public boolean isNotGenerating() {
        return status == 2 || status == 3;
    }

    /**
     * True only for status 0; a status such as 1 makes both this and isNotGenerating return false.
     */
    public boolean isError() {
        return status == 0;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgNum(Integer imgNum) {
        this.imgNum = imgNum;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextNum(Integer textNum) {
        this.textNum = textNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoSize(Double videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoWidth(float videoWidth) {
        this.videoWidth = videoWidth;
    }
}
