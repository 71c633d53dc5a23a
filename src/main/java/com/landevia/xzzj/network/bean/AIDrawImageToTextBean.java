/*
 * Maps the image-to-text reply; unlike the drawing reply, code here is an int, with message
 * carrying the server's text beside it. data and results may be null, so callers check before
 * reading them.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * 图生文（"1022"）的返回：200 表示成功，生成的文字在 data.results
 */
public class AIDrawImageToTextBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
