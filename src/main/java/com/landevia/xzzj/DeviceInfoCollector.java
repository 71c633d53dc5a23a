/*
 * Gathers device and app identifiers into the public fields of a lazily created singleton:
 * platform and language constants, app version, a device ID picked by the OAID setting, a
 * pipe-joined hardware string, the WebView user agent, a manifest channel value and SHA1 signing
 * info. collectDeviceInfo also appends brand, model and OS version entries with timestamps to
 * UserInfoCache lists and saves them back. Until collectDeviceInfo runs, every field but signature
 * is null and signature is empty, so callers should read the fields after calling it.
 */
package com.landevia.xzzj;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.activity.personal.UserInfoCache;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.AppInfoUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class DeviceInfoCollector {

    public String platform;
    public String language;
    public String versionName;
    public String deviceInfo;
    public String deviceId;
    public String umengChannel;
    public String userAgent;
    public String region;
    /**
     * Starts as an empty string rather than null; collectDeviceInfo replaces it with the trimmed
     * SHA1 value.
     */
    public String signature = "";

    private static DeviceInfoCollector instance = null;

    /**
     * Returns null when the package manager cannot find this app's own package, which leaves
     * versionName null.
     */
    private String getVersionName() {
        try {
            String pkName = BaseApplication.getInstance().getPackageName();
            return BaseApplication.getInstance().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only creates the object; the fields stay unset until collectDeviceInfo is called on it.
     */
    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollector();
        }
        return instance;
    }

    /**
     * Each call refreshes every field and appends new entries to the cached lists, so calling it
     * twice stores the brand, model and version entries twice.
     */
    public void collectDeviceInfo() {
        platform = "android";
        language = "zh_hans";

        versionName = getVersionName();
        String brand = Build.BRAND;
        String product = Build.PRODUCT;
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;

        // When OAID is enabled, the ID stored in UserManager is used; otherwise Utils.getDeviceId
        // supplies it.
        if (UserManager.getInstance().isOaidEnabled()) {
            deviceId = UserManager.getInstance().oaid;
        } else {
            deviceId = Utils.getDeviceId(BaseApplication.getInstance());
        }
        // Joins five values with pipes and the screen size with a star, e.g. brand A, product B,
        // model C, release 13 and a 1080 by 2400 screen give A|B|C|13|1080*2400.
        deviceInfo = brand + "|" + product + "|" + model + "|" + systemVersion + "|" + Utils.getScreenW(BaseApplication.getInstance()) + "*" + Utils.getScreenH(BaseApplication.getInstance());
        // The static getDefaultUserAgent exists from API 17; older versions must build a WebView
        // and read the user agent from its settings.
        if (Build.VERSION.SDK_INT >= 17) {
            userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
        } else {
            WebView webView = new WebView(BaseApplication.getInstance());
            userAgent = webView.getSettings().getUserAgentString();
        }

        //手机型号
        List<PersonalInfo> infos = UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.modelKey);
        // Brand and model are stored as two separate entries under modelKey; time gets formatted
        // text built from seconds, while timestamp holds raw milliseconds as a string.
        PersonalInfo deviceModelInfo = new PersonalInfo();
        deviceModelInfo.time = TimeFormat.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        deviceModelInfo.content = brand;
        deviceModelInfo.timestamp = System.currentTimeMillis() + "";
        infos.add(deviceModelInfo);
        PersonalInfo deviceModelInfo2 = new PersonalInfo();
        deviceModelInfo2.time = TimeFormat.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        deviceModelInfo2.content = model;
        deviceModelInfo2.timestamp = System.currentTimeMillis() + "";
        infos.add(deviceModelInfo2);
        UserInfoCache.getInstance().savePersonalInfos(UserInfoCache.modelKey, infos);

        // The OS version follows the same get, append and save pattern under its own key.
        List<PersonalInfo> systemVersionInfos = UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.systemVersionKey);
        PersonalInfo systemVersionInfo = new PersonalInfo();
        systemVersionInfo.time = TimeFormat.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        // The entry stored under systemVersionKey takes systemVersion as its content.
        systemVersionInfo.content = systemVersion;
        systemVersionInfo.timestamp = System.currentTimeMillis() + "";
        systemVersionInfos.add(systemVersionInfo);
        UserInfoCache.getInstance().savePersonalInfos(UserInfoCache.systemVersionKey, systemVersionInfos);

        ApplicationInfo appInfo = null;
        try {
            appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL manifest meta-data value; if the package lookup throws,
            // umengChannel keeps its previous value.
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the signature is refreshed even when the channel lookup
        // failed.
        signature = AppInfoUtils.getSingInfo(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName(), "SHA1").trim();
    }
}
