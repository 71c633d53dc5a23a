/*
 * Models a task result with a code, message, rate and a nested DataBean holding mp3, picture and
 * srt URLs. Picture URLs are kept as one comma-joined string, which getImages splits back into a
 * list.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class WorkTaskBean {
    private int code;
    private DataBean data;
    private String message;
    private String rate;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Returns null, not an empty list, when picUrl is empty, and otherwise splits on commas, so
     * "a,b" gives [a, b]. The list comes from Arrays.asList, so it is fixed-size and add or remove
     * throws.
     */
    public List<String> getImages() {
        if (StringUtil.isEmpty(data.picUrl)) {
            return null;
        }
        return Arrays.asList(data.picUrl.split(","));
    }

    public String getMessage() {
        return message;
    }

    public String getRate() {
        return rate;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public static class DataBean {
        private String mp3Url;
        private String picUrl;
        private String srtUrl;

        /**
         * This is the only constructor, and it takes the mp3 and srt URLs only, so picUrl stays
         * null until setPicUrl is called.
         */
        public DataBean(String mp3Url, String srtUrl) {
            this.mp3Url = mp3Url;
            this.srtUrl = srtUrl;
        }

        public String getMp3Url() {
            return mp3Url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSrtUrl() {
            return srtUrl;
        }

        public void setMp3Url(String mp3Url) {
            this.mp3Url = mp3Url;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSrtUrl(String srtUrl) {
            this.srtUrl = srtUrl;
        }
    }
}
