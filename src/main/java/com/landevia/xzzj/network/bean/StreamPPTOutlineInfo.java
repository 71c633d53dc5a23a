/*
 * Generic streamed outline message. getChatInfo returns data only when it is a String; otherwise
 * it returns an empty string.
 */
package com.landevia.xzzj.network.bean;

public class StreamPPTOutlineInfo<T> {
    public String id;
    public int code;
    public String message;
    public String type;

    public T data = null;

    public String getChatInfo() {
        if (data != null && data instanceof String) {
            return (String) data;
        }
        return "";
    }
}
