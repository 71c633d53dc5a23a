/*
 * Serializable public-field holder of many String values, and its textlength list has the same
 * type so entries can nest. The six fields marked with Gson's @SerializedName are read and written
 * under the lowercase key named in each annotation, so renaming those Java fields does not change
 * their keys.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {

    public String userid;
    public String status;
    public String time;
    public String coins;

    public String viptextnum;
    public String viptextsize;
    public String freetextnum;
    public String freetextsize;
    public String isshowtext;
    public String isinsvip;
    public String vipendtime;
    public String viplimit;
    public String coinsupdateindex;
    public String deladsnew;
    public String viptextnumMonth;
    public String sviptextnumMonth;
    public String svipendtime;
    public String sviplimit;
    public String upsvipmonths;
    public String descinfo;

    public List<ConsumeInfo> textlength;

    public String vipStatus;
    public String vipDays;
    public String svipDays;

    /**
     * Gson uses the key seniorlimit for this field, not the Java name seniorLimit.
     */
    @SerializedName("seniorlimit")
    public String seniorLimit;
    @SerializedName("seniornum")
    public String seniorNum;
    @SerializedName("ainum")
    public String aiWriteNum;
    @SerializedName("ailimit")
    public String aiWriteLimit;
    @SerializedName("originallimit")
    public String originalLimit;
    @SerializedName("originalnum")
    public String originalNum;
}
