/*
 * Holds a code, a message and a results string. data has the same type, so one instance can wrap
 * another of the same shape, read through getData.
 */
package com.landevia.xzzj.network.bean;

public class UrlInfoBean {

    private int code;
    private String message;
    private String results;
    private UrlInfoBean data;

    public int getCode() {
        return code;
    }


    public UrlInfoBean getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

    public String getResults() {
        return results;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UrlInfoBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
