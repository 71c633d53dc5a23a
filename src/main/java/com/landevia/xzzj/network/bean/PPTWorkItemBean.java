/*
 * Describes one page of PPT work records: a page number, a prefix URL and a list of DataBeanInfo
 * entries, read and written through plain accessors. Three DataBeanInfo getters derive a value
 * instead of returning a field. getCoverLinkAll resolves a full cover image address, getPptName
 * falls back to the main idea, and getTime picks between the two timestamps. Cover resolution
 * reads the PPT_LINK_WORK value through SPUtils. When that value is empty it uses the base URL
 * held by the ConfigManager singleton, so the result depends on what both hold at the moment of
 * the call.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class PPTWorkItemBean {
    private int pageNo;
    private String prefixUrl;
    private List<DataBeanInfo> record;

    public int getPageNo() {
        return pageNo;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public List<DataBeanInfo> getRecord() {
        return record;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setRecord(List<DataBeanInfo> record) {
        this.record = record;
    }

    /**
     * One work record. Most accessors read or write a single field, but getCoverLinkAll may
     * overwrite coverLink as a side effect.
     */
    public static class DataBeanInfo{
        private String coverLink;
        private String createTime;
        private int delFlag;
        private String fileUrl;
        private String id;
        private String jsonFileUrl;
        private String mainIdea;
        private String newCoverLink;
        private String outlineId;
        private String pptName;
        private int status;
        private String taskId;
        private String templateId;
        private String traceId;
        private String type;
        private String updateTime;
        private String userId;

        public String getCoverLink() {
            return coverLink;
        }

        /**
         * Resolves the cover image address in three steps. A non-empty newCoverLink wins outright,
         * and a coverLink that already contains "http" is returned unchanged. Otherwise a base is
         * prepended. Example: with PPT_LINK_WORK holding "base/", templateId "12" and coverLink
         * "a.png", the result is "base/templates/12/images/a.png".
         */
        public String getCoverLinkAll() {
            if(StringUtil.isNotEmpty(getNewCoverLink())){
                return getNewCoverLink();
            }

            if(StringUtil.isEmpty(coverLink) || !coverLink.contains("http")) {
                String pptBaseUrl = (String) SPUtils.get("PPT_LINK_WORK", "");
                if(StringUtil.isEmpty(pptBaseUrl)) {
                    // No PPT_LINK_WORK base is stored, so the ConfigManager base is prefixed
                    // directly, with no templates path. This result is returned without being
                    // saved, so coverLink stays relative and the next call resolves it again.
                    return ConfigManager.getInstance().getPptBaseUrl() + getCoverLink();
                }else {
                    // The built address replaces coverLink itself, so getCoverLink afterwards
                    // returns it too. Once it contains "http", later calls return it unchanged
                    // instead of prefixing again.
                    coverLink = pptBaseUrl + "templates/" +getTemplateId()+ "/images/" + getCoverLink();
                }
            }
            return coverLink;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getId() {
            return id;
        }

        public String getJsonFileUrl() {
            return jsonFileUrl;
        }

        public String getMainIdea() {
            return mainIdea;
        }

        public String getNewCoverLink() {
            return newCoverLink;
        }

        public String getOutlineId() {
            return outlineId;
        }

        /**
         * Falls back to mainIdea whenever StringUtil reports pptName as empty, so a record without
         * a name is shown by its main idea.
         */
        public String getPptName() {
            if(StringUtil.isEmpty(pptName)){
                return mainIdea;
            }else{
                return pptName;
            }
        }

        public int getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTemplateId() {
            return templateId;
        }

        /**
         * Returns the raw timestamp string as received; nothing is parsed or formatted here.
         */
        public String getTime() {
            if(StringUtil.isEmpty(updateTime)){//优先修改时间，没有修改时间取创建时间。
                return createTime;
            }else {
                return updateTime;
            }
        }

        public String getTraceId() {
            return traceId;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setCoverLink(String coverLink) {
            this.coverLink = coverLink;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJsonFileUrl(String jsonFileUrl) {
            this.jsonFileUrl = jsonFileUrl;
        }

        public void setMainIdea(String mainIdea) {
            this.mainIdea = mainIdea;
        }

        public void setNewCoverLink(String newCoverLink) {
            this.newCoverLink = newCoverLink;
        }

        public void setOutlineId(String outlineId) {
            this.outlineId = outlineId;
        }

        public void setPptName(String pptName) {
            this.pptName = pptName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
