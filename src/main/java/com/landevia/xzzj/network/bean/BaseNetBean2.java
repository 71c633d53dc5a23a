/*
 * Generic response wrapper with an int code, a message, a payload of type T in list or items, and
 * a nested BaseNetBean2 in data for responses wrapped one level deeper.
 */
package com.landevia.xzzj.network.bean;

public class BaseNetBean2<T> {

    private int code;

    private T list;

    private T items;

    private BaseNetBean2 data;

    private String message;

    public int getCode() {
        return code;
    }

    /**
     * getData and setData read and write items, while getData2 and setData2 work on the field
     * named data.
     */
    public T getData() {
        return items;
    }

    public BaseNetBean2<T> getData2() {
        return data;
    }

    public T getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.items = data;
    }

    public void setData2(BaseNetBean2<T> data) {
        this.data = data;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
