/*
 * Serializable holder of public fields, several of them typed Data (data, flash_result, choices,
 * sentences), so one class covers nested levels; results holds CompareInfos items and product
 * holds ChargeInfo items.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.manager.bean.ChargeInfo;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    public List<CompareInfos> results;

    public String text;

    public String summary;

    public int code;

    public Data data;

    public String role;

    public List<Data> choices;
    public String shareUuid;
    public long ExpireTime;
    public String Token;
    public String Appkey;

    public List<Data> sentences;

    public String status;
    public String error_code;

    /**
     * 充值列表
     */
    public List<ChargeInfo> product;
    public String descinfo;
    public String content;
    public String message;

    public Data flash_result;
}
