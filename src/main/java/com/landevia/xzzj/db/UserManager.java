/*
 * Keeps one user object, loaded lazily from the user_info preferences file and written back by
 * save. Static ids and tokens are read and cleared together with it. load and clear replace the
 * shared instance, so a caller that kept an earlier reference still sees the old values. Login
 * state depends only on the static userId, not on any instance field.
 */
package com.landevia.xzzj.db;

import com.google.gson.Gson;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户。登录时由服务器返回的用户信息填写（AccountRegister，"1090"），save() 存入
 * SharedPreferences，启动时读回。userId 不为空即为已登录。
 * The ids and tokens are static, so they are stored under their own keys next to the user json.
 */
public class UserManager {

    private static final String FILE_NAME = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SESSION_TOKEN = "sessionToken";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";

    private static UserManager instance;

    /**
     * These are shared by all callers, refreshed by every read, reset by clear and written by
     * save.
     */
    public static String userId = "";
    public static String deviceId = "";
    public static String sessionToken = "";
    public static String accessToken = "";
    public static String refreshToken = "";

    // 服务器返回的用户信息
    public String sid = "";
    public String name = "";
    public int sex;
    public String qq = "";
    public String weixin = "";
    public String telephone = "";
    public String email = "";
    public String photo = "";
    public String authType = "";
    public String authName = "";
    public String authPassword = "";
    public String authUnionId = "";
    public boolean firstLogin;

    // 资料页和注销时使用的字段
    public String account = "";
    public String token = "";
    public int status;
    public int loginType;
    public String signature = "";
    public String city = "";
    public String province = "";
    public String birthday = "";
    public String openId = "";
    public String uid = "";
    public String idCard = "";
    public String address = "";
    public String remark = "";
    public List<String> historyList = new ArrayList<>();
    public List<String> history = new ArrayList<>();

    public String appKey = "";
    public String oaid = "";
    public String accountId = "";

    // 剩余试用次数和金币，只在本次运行中缓存
    public transient int remainingTrials;
    /**
     * Gson skips transient fields, so coins and remainingTrials never reach the stored json and
     * are 0 after every read.
     */
    private transient int coins;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            // The first call reads from storage. Later calls return the same object until load or
            // clear replaces it.
            instance = read();
        }
        return instance;
    }

    public static UserManager getUser() {
        return getInstance();
    }

    public static UserManager getUserInfo() {
        return getInstance();
    }

    /**
     * Reads the stored user again, replacing the one in memory.
     */
    public static synchronized UserManager load() {
        instance = read();
        return instance;
    }

    public static void refreshUser() {
        load();
    }

    private static UserManager read() {
        String json = (String) SPUtils.get(FILE_NAME, KEY_USER, "");
        // An empty string means nothing was saved. The statics below are read either way, so after
        // this call they match storage even when the user json is missing.
        UserManager user = StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, UserManager.class);
        userId = (String) SPUtils.get(FILE_NAME, KEY_USER_ID, "");
        deviceId = (String) SPUtils.get(FILE_NAME, KEY_DEVICE_ID, "");
        sessionToken = (String) SPUtils.get(FILE_NAME, KEY_SESSION_TOKEN, "");
        accessToken = (String) SPUtils.get(FILE_NAME, KEY_ACCESS_TOKEN, "");
        refreshToken = (String) SPUtils.get(FILE_NAME, KEY_REFRESH_TOKEN, "");
        // With no stored json, a fresh object with empty strings and zero numbers stands in.
        return user == null ? new UserManager() : user;
    }

    public void save() {
        // Gson writes the instance fields except the transient ones. The statics follow under
        // their own keys.
        SPUtils.put(FILE_NAME, KEY_USER, new Gson().toJson(this));
        // Null is stored as an empty string, so the next read gets the same logged-out value.
        SPUtils.put(FILE_NAME, KEY_USER_ID, userId == null ? "" : userId);
        SPUtils.put(FILE_NAME, KEY_DEVICE_ID, deviceId == null ? "" : deviceId);
        SPUtils.put(FILE_NAME, KEY_SESSION_TOKEN, sessionToken == null ? "" : sessionToken);
        SPUtils.put(FILE_NAME, KEY_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
        SPUtils.put(FILE_NAME, KEY_REFRESH_TOKEN, refreshToken == null ? "" : refreshToken);
    }

    public boolean isLogin() {
        // Only userId decides. A stored user json without a userId does not count as logged in.
        return !StringUtil.isEmpty(userId);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isOaidEnabled() {
        return !StringUtil.isEmpty(oaid);
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    /**
     * 绑定手机等资料变更成功后保存
     */
    public void onLoginSuccess() {
        save();
    }

    /**
     * 清除当前用户（退出登录、注销）
     */
    public void clear() {
        userId = "";
        deviceId = "";
        sessionToken = "";
        accessToken = "";
        refreshToken = "";
        // The object that clear was called on is not reset. The new empty instance is saved, which
        // overwrites the stored json and every key.
        instance = new UserManager();
        instance.save();
    }

    public void clearUserInfo() {
        clear();
    }

    /**
     * 清除缓存的试用次数，会员状态更新后重新获取（金币由同一次查询写入，保留）
     */
    public void clearCache() {
        // Being transient, this field is also 0 after any fresh read.
        remainingTrials = 0;
    }
}
