package com.landevia.xzzj.network.bean;

/**
 * User preference tags submitted together with a timestamp.
 */
public class PersonalInfo {
    public String timestamp;//提交时间
    public String key;//票据key
    public String collectNum;//收藏数
    public String scene;//标签场景
    public String objective;//人群标签
    public String content;//内容标签
    public String look;//浏览类型标签
    public String time;//偏好时间
}
