/*
 * A single Serializable parameter bag with public fields for many request kinds, including device,
 * login, chat, outline, template and signing values. The param, base and message fields nest
 * ParamsInfos, so a request can carry sub-objects of the same shape. Only token, deductGold,
 * isSecProduce and isNewFormat have initial values; every other field starts as null, zero or
 * false.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.SPUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ParamsInfos implements Serializable {
    public String deviceid;//设备唯一号
    public int intensity;
    public String appId;//项目标识
    public String ua;
    public String df;//包名
    public String lg;//语言
    public String version;//App版本号
    public String userid;//用户ID
    /**
     * Read from SPUtils under access_token once, when the instance is constructed, so a token
     * stored after that is not picked up by this object.
     */
    public String token = (String) SPUtils.get("access_token", "");//用户Token
    public String cmd;//聊天指令
    public String promptId;
    public ParamsInfos param;
    public String telephone;//手机号码
    public String authtype;//QQ/微信
    public String authname;//昵称
    public String photo;//头像
    public String name;
    public String sex;
    public String outlineId;
    public String mainIdea;
    public String taskId;

    public List<ParamsInfos> message;

    public String content;
    public String weixin;//微信对应字段
    public String qq;//QQ对应字段
    public String openid;

    public String timestamp;

    public String authpassword;
    public String role;
    public String coverLink;
    public int templateId;
    public List<String> conditions;
    public HashMap<String ,String> conditionsMap;
    public String osid;
    public String longText;

    public boolean deductGold = true;//提交任务时是否扣费
    public boolean isSecProduce = false;

    public String changeType;
    public String system;//1 代表 QQ  2 微信
    public String authunionid;//用户唯一标识号码
    public String ap;//第三方登录后的authdata返回值
    public String sid;//第三方登录后的id返回值
    public String outlineText;
    public String email;

    public String sign;
    public String sha1;

    public ParamsInfos base;

    public List<String> plugins;

    public boolean isNewFormat = false;

    public String chatId;

    public String apiVersion;
}
