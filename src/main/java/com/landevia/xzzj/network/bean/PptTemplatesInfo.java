/*
 * Describes a list of PPT templates: a prefix URL, a total count and a list of DataInfo entries.
 * DataInfo derives two addresses, a cover image link and a file link, from the PPT_LINK value read
 * through SPUtils. When that value is empty it falls back to the ConfigManager base URL. Both
 * addresses are built from the entry's id and its cover or file name, not from templateId.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class PptTemplatesInfo {
    private String prefixUrl;
    private List<DataInfo> record;
    private int total;

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public List<DataInfo> getRecord() {
        return record;
    }

    public int getTotal() {
        return total;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setRecord(List<DataInfo> record) {
        this.record = record;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataInfo{
        private String appid;
        private String applyType;
        private String cover;
        private String coverLink;
        private String fileName;
        private int id;
        private String md5;
        private int sizef;
        private int sizey;
        private String status;
        private int templateId;

        public String getAppid() {
            return appid;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverLink() {
            return coverLink;
        }

        /**
         * Returns coverLink as is when it contains "http"; otherwise the link is built from the
         * cover field, not from coverLink. Example: PPT_LINK "base/", id 5 and cover "c.png" give
         * "base/templates/5/images/c.png". That result is stored in coverLink, so getCoverLink and
         * later calls see it. The ConfigManager fallback is returned without being stored.
         */
        public String getCoverLinkAll() {
            if(StringUtil.isEmpty(coverLink) || !coverLink.contains("http")) {
                String pptBaseUrl = (String) SPUtils.get("PPT_LINK", "");
                if(StringUtil.isEmpty(pptBaseUrl)) {
                    return ConfigManager.getInstance().getPptBaseUrl() + getCover();
                }else {
                    coverLink = pptBaseUrl + "templates/" + id + "/images/" + getCover();
                }
            }
            return coverLink;
        }

        /**
         * Recomputed on every call and never stored. Example: with PPT_LINK "base/", id 5 and
         * fileName "t.pptx", the result is "base/templates/5/view_t.pptx". With PPT_LINK empty, it
         * is the ConfigManager base followed by "view_t.pptx".
         */
        public String getFileLink() {
            String pptBaseUrl = (String) SPUtils.get("PPT_LINK", "");
            if(StringUtil.isEmpty(pptBaseUrl)) {
                return ConfigManager.getInstance().getPptBaseUrl() + "view_" + getFileName();
            }else {
                return pptBaseUrl + "templates/" + id + "/view_" + getFileName();
            }
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileNameNotExt() {
            return FileUtil.getFileNameNoEx(getFileName());
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverLink(String coverLink) {
            this.coverLink = coverLink;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
    }
}
