/*
 * Holds a status string, a description and a list of banner entries, each with an image URL, click
 * type, click content and download URL; it has no logic, only getters and setters.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * Banner
 */
public class BannerInfo {

    private String status;
    private String descinfo;
    /**
     * Null until setBanners is called; the getter returns this same list reference.
     */
    private List<DataInfo> banners;

    public List<DataInfo> getBanners() {
        return banners;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setBanners(List<DataInfo> banners) {
        this.banners = banners;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so entries can be created without an outer BannerInfo instance.
     */
    public static class DataInfo {

        private String clickContent;
        private String clickType;
        private String bannerUrl;
        private String downloadUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getClickContent() {
            return clickContent;
        }

        public String getClickType() {
            return clickType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setClickContent(String clickContent) {
            this.clickContent = clickContent;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
