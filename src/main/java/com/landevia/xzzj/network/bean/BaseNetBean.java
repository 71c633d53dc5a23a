package com.landevia.xzzj.network.bean;

/**
 * Response envelope: code and message describe the result, data carries a payload of type T.
 */
public class BaseNetBean<T> {
    /**
     * Only data has a getter, and code and message are not exposed.
     */
    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
