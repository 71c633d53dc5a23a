/*
 * Generic response envelope: an int code, a message and a payload of type T.
 */
package com.landevia.xzzj.network.bean;

public class ResponseBean<T> {
    public int code;
    public String message;
    public T data;
}
