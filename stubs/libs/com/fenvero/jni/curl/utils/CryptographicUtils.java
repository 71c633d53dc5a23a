// Stand-in for com.fenvero.jni.curl.utils.CryptographicUtils of the app's native HTTP library, which
// no registry serves. It holds the app info (user id, token, device id, app key) that RequestManager
// puts into every request. The native library kept one copy per process, so every instance here
// reads and writes the same values.
package com.fenvero.jni.curl.utils;

import android.content.Context;

public class CryptographicUtils {

    private static volatile String userId;
    private static volatile String token;
    private static volatile String deviceId;
    private static volatile String appKey;

    public CryptographicUtils() {
    }

    public void initAppinfo(String userId, String token, String deviceId, String appKey, Context context) {
        CryptographicUtils.userId = userId;
        CryptographicUtils.token = token;
        CryptographicUtils.deviceId = deviceId;
        CryptographicUtils.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        CryptographicUtils.deviceId = deviceId;
    }

    public void setToken(String token) {
        CryptographicUtils.token = token;
    }

    public void setUserId(String userId, Context context) {
        CryptographicUtils.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
