package com.landevia.xzzj;

/**
 * Process-wide values shared by the start-up code, the request helpers and the screens.
 */
public class AppConfig2 {

    /**
     * The app channel (Utils.getAppChannel()), e.g. "oppo", "huawei"; filled at start-up and again
     * by screens that find it empty.
     */
    public static String appChannel;

    /**
     * The ad track id, looked up once through AdUtils.getTrackId.
     */
    public static String trackId;

    /**
     * The device OAID once it is known.
     */
    public static String oaid;

    /**
     * Set while the current user has a stored ban in state "1"; the next successful request clears
     * the stored ban and this flag.
     */
    public static boolean userBanned = false;

    /**
     * Whether the rewrite screen shows its tip line.
     */
    public static boolean showRewriteTip = false;

    //微信开放平台 AppId
    private static final String WECHAT_APP_ID = "YOUR_WX_APP_ID";

    //一键登录 SDK 密钥
    private static final String AUTH_SDK_INFO = "YOUR_AUTH_SDK_INFO";

    /**
     * Returns the constant unchanged, the same in debug and release builds.
     */
    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }

    /**
     * True for a debug build.
     */
    public static boolean isTestMode() {
        return BuildConfig.DEBUG;
    }

    /**
     * Returns AUTH_SDK_INFO exactly as stored; nothing in this method decrypts it.
     */
    public static String getEncryptedConfig() {
        return AUTH_SDK_INFO;
    }
}
