/*
 * Generic response wrapper carrying an int status, a description text and a payload of type T that
 * may arrive under either data or list; the two payload fields are independent and neither getter
 * falls back to the other.
 */
package com.landevia.xzzj.network.bean;

public class BaseNetBean1<T>  {

    private T list;

    private T data;

    private int status;
    private String descinfo;

    public T getData() {
        return data;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public T getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
