/*
 * Maps the drawing reply; code is a String, so success checks need string equality, and data may
 * be null when the reply omits it.
 */
package com.landevia.xzzj.network.bean;

/**
 * AI 绘画（"17110"）的返回："0" 表示成功，生成的图片地址在 data.imgurl
 */
public class AIDrawBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String imgurl;
    }
}
