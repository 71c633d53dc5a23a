package com.landevia.xzzj.activity.personal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 个人信息收集记录
 * Each kind of collected information keeps its own list of entries (time and content), stored as
 * JSON in SPUtils, so the personal-information pages can show what was collected and how often.
 */
public class UserInfoCache {

    /**
     * Each key below is an SPUtils key whose value is the JSON list of entries for that kind of
     * information.
     */
    public static final String clipboardKey = "personal_clipboard";
    public static final String modelKey = "personal_model";
    public static final String systemVersionKey = "personal_system_version";
    public static final String serialNumberKey = "personal_serial_number";
    public static final String oaidLabel = "personal_oaid";
    public static final String androidIdLabel = "personal_android_id";
    public static final String packageInfoKey = "personal_package_info";
    public static final String screenDisplayKey = "personal_screen_display";
    public static final String ipInfoKey = "personal_ip_info";
    public static final String wifiStatusKey = "personal_wifi_status";
    public static final String systemLogKey = "personal_system_log";
    //以下两项只记次数
    public static final String phoneUserInfoKey = "personal_phone_user_info";
    public static final String thirdUserInfoKey = "personal_third_user_info";

    private static UserInfoCache instance;

    private UserInfoCache() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    /**
     * Never null: a key with nothing stored gives an empty list the caller may add to.
     */
    public List<PersonalInfo> getPersonalInfos(String key) {
        String json = (String) SPUtils.get(key, "");
        List<PersonalInfo> list = null;
        if (json != null && !json.isEmpty()) {
            // Stored JSON "null" parses to null and is handled below.
            list = new Gson().fromJson(json, new TypeToken<List<PersonalInfo>>() {
            }.getType());
        }
        // A new empty list is not stored until savePersonalInfos is called with it.
        return list == null ? new ArrayList<>() : list;
    }

    public void savePersonalInfos(String key, List<PersonalInfo> infos) {
        // Overwrites the whole list under the key. Saving null stores "null", which reads back as
        // an empty list.
        SPUtils.put(key, new Gson().toJson(infos));
    }
}
