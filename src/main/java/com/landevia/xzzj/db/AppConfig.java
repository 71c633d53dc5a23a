/*
 * Reads one switch from a JSON string kept in SharedPreferences under remote_config. An empty or
 * unparsable value, or a missing couponEnabled key, yields false.
 */
package com.landevia.xzzj.db;

import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关配置：读取服务器下发并保存在本地的配置（"1024"），couponEnabled 决定退出充值页时是否弹出优惠券
 */
public class AppConfig {

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        // Parsed again on each call, so a newly stored config counts at once.
        String json = (String) SPUtils.get("remote_config", "");
        if (StringUtil.isEmpty(json)) {
            return false;
        }
        try {
            return new JSONObject(json).optBoolean("couponEnabled", false);
        } catch (JSONException e) {
            return false;
        }
    }
}
