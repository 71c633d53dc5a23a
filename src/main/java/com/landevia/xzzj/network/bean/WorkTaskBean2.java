/*
 * Holds a task response whose data field is a JSON string, alongside mp3 and srt URLs.
 * toWorkTaskBean converts it into a WorkTaskBean, turning the storyboard JSON into a comma-joined
 * picture URL string.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class WorkTaskBean2 {
    private int code;

    private String data;
    private String message;

    private String mp3Url;
    private String srtUrl;


    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getSrtUrl() {
        return srtUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setSrtUrl(String srtUrl) {
        this.srtUrl = srtUrl;
    }

    /**
     * Copies code and message, fixes rate at "100", and builds the DataBean from the mp3 and srt
     * URLs. When data is not empty, it is parsed as a list of StoryboardBean and their picture
     * URLs are joined with commas: two storyboards with "a" and "b" build "a,b," and then "a,b",
     * which WorkTaskBean.getImages splits back. When data is empty, picUrl stays null.
     */
    public WorkTaskBean toWorkTaskBean() {
        WorkTaskBean workTaskBean = new WorkTaskBean();
        workTaskBean.setCode(this.code);
        workTaskBean.setMessage(this.message);
        workTaskBean.setRate("100");

        WorkTaskBean.DataBean dataBean = new WorkTaskBean.DataBean(this.mp3Url, this.srtUrl);
        // An empty parsed list leaves the builder empty, so picUrl becomes an empty string rather
        // than null.
        if (StringUtil.isNotEmpty(this.data)) {
            List<StoryboardBean> storyboardBeans = GsonUtils.jsonToList(this.data, StoryboardBean.class);
            StringBuilder stringBuilder = new StringBuilder();
            for (StoryboardBean storyboardBean : storyboardBeans) {
                stringBuilder.append(storyboardBean.getPicUrl());
                stringBuilder.append(",");
            }
            // drop the trailing separator
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            dataBean.setPicUrl(stringBuilder.toString());
        }
        workTaskBean.setData(dataBean);
        return workTaskBean;
    }
}
