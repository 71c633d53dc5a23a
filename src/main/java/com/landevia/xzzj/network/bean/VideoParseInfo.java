/*
 * Only data is exposed; code and message have no getter, and data or url may be null, so callers
 * check before using the address.
 */
package com.landevia.xzzj.network.bean;

/**
 * 视频链接解析结果：data.url 为解析出的无水印地址
 */
public class VideoParseInfo {
    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
