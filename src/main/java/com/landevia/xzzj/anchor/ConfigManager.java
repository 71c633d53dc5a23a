/*
 * Keeps the server's app settings in one JSONObject held by a process-wide singleton. The
 * constructor seeds it from the stored reply, so getters answer with the previous run's values
 * before any request. fetchRemoteConfig swaps in the new reply and stores it, and init skips the
 * request once a fetch has succeeded in this process. The object is replaced whole, never edited,
 * and getters read it without locking.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 远程配置
 * The server's settings come with request "1024" and are kept as the raw reply in SPUtils, so the
 * last known values are used when a fetch fails. Every getter reads one key of that reply and falls
 * back to its default when the key is missing.
 */
public class ConfigManager {

    /**
     * Preference key holding the last reply exactly as received; the constructor parses it again
     * on the next start.
     */
    private static final String CONFIG_KEY = "remote_config";
    private static ConfigManager instance;
    /**
     * Application context taken when the singleton is built; only the request uses it.
     */
    private Context context = BaseApplication.getInstance();
    /**
     * Never null: parse gives an empty object instead, so getters need no null check.
     */
    private JSONObject config;
    /**
     * Set only on a successful fetch and never reset, so it lasts for the process; after a failure
     * it stays false and the next init requests again.
     */
    private boolean loaded = false;

    public interface FinishListener {
        void finish();
    }

    private ConfigManager() {
        // On a first run or with a corrupt cache this is an empty object, and every getter returns
        // its default.
        config = parse((String) SPUtils.get(CONFIG_KEY, ""));
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * org.json throws JSONException for empty or malformed text; catching it turns any text that
     * is not a JSON object into an empty object.
     */
    private JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The listener (may be null) is told once the request has ended, whether or not new settings
     * arrived, so the start screen always goes on.
     */
    public void fetchRemoteConfig(final FinishListener listener) {
        ApiHelper.requestWithDefaultRetry(context, "1024", "", new LoadListener() {
            @Override
            public void onSuccess(String response) {
                // The config is replaced before loaded is set and the listener runs, so finish()
                // already reads the new values. A reply that is not a JSON object is still stored
                // and empties the config, so defaults apply until a later fetch.
                config = parse(response);
                SPUtils.put(CONFIG_KEY, response);
                loaded = true;
                notifyFinish(listener);
            }

            @Override
            public void onFailed(String msg) {
                // The cached or default config stays in use and loaded stays false.
                notifyFinish(listener);
            }

            @Override
            public void onComplete(String code, String msg) {
                notifyFinish(listener);
            }

            @Override
            public void onLoaded(String code, List<String> list) {
            }
        });
    }

    /**
     * Fetches the settings only when this run has not fetched them yet.
     */
    public void init(FinishListener listener) {
        // A later caller in the same run gets finish at once, with no request.
        if (loaded) {
            notifyFinish(listener);
        } else {
            fetchRemoteConfig(listener);
        }
    }

    private void notifyFinish(FinishListener listener) {
        if (listener != null) {
            listener.finish();
        }
    }

    public String getAdDef() {
        return config.optString("adDef", "");
    }

    public String getAdUrl() {
        return config.optString("adUrl", "");
    }

    //非会员可用次数
    public int getAiCreateNum() {
        // optInt also takes a numeric string such as "5"; any other value gives the default 3.
        return config.optInt("aiCreateNum", 3);
    }

    //违规次数上限
    public int getBanNum() {
        return config.optInt("banNum", 3);
    }

    public String getContactNumber() {
        return config.optString("contactNumber", "");
    }

    /**
     * Channels that get the contact button; null when the setting is absent.
     */
    public List<String> getCustomerServiceList() {
        // A missing key gives null while an empty array gives an empty list, so callers can tell
        // "not set" from "no channels". Each element goes through optString, so a number becomes
        // its text.
        JSONArray array = config.optJSONArray("customerServiceList");
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getEquityPicUrl() {
        return config.optString("equityPicUrl", "");
    }

    //文案提取文件大小上限（字节）
    public long getExtractCopyFileSize() {
        // Default 100 × 1024 × 1024 = 104,857,600 bytes, i.e. 100 MiB.
        return config.optLong("extractCopyFileSize", 100L * 1024 * 1024);
    }

    //文案提取时长上限（毫秒）
    public long getExtractCopyFileTime() {
        // Default 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
        return config.optLong("extractCopyFileTime", 30L * 60 * 1000);
    }

    public long getFormatFileSize() {
        // Default 10 × 1024 × 1024 = 10,485,760 bytes.
        return config.optLong("formatFileSize", 10L * 1024 * 1024);
    }

    //参考文本最大字数
    public int getFruitReferenceNumber() {
        return config.optInt("fruitReferenceNumber", 1000);
    }

    public String getHelpUrlZhHans() {
        return config.optString("helpUrlZhHans", "");
    }

    public int getMaxExtractCopyRequestNum() {
        return config.optInt("maxExtractCopyRequestNum", 60);
    }

    public int getOnlineMusicCount() {
        return config.optInt("onlineMusicCount", 0);
    }

    public String getPcLink() {
        return config.optString("pcLink", "");
    }

    public String getPptBaseUrl() {
        return config.optString("pptBaseUrl", "");
    }

    public String getPptPreviewUrl() {
        return config.optString("pptPreviewUrl", "");
    }

    /**
     * Two commission rates separated by ';', e.g. "0.3;0.1".
     */
    public String getProxyReward() {
        return config.optString("proxyReward", "0.3;0.1");
    }

    public String getRecognizerAppId() {
        return config.optString("recognizerAppId", "");
    }

    public String getRecognizerSecretId() {
        return config.optString("recognizerSecretId", "");
    }

    public String getRecognizerSecretKey() {
        return config.optString("recognizerSecretKey", "");
    }

    //提取记录保存条数
    public int getRecognizerNumbers() {
        return config.optInt("recognizerNumbers", 10);
    }

    public int getRecordPrice() {
        return config.optInt("recordPrice", 0);
    }

    //退到后台多久后重新显示开屏（毫秒）
    public long getSplashAdRefreshTime() {
        // Default 30 × 1000 = 30,000 ms.
        return config.optLong("splashAdRefreshTime", 30 * 1000L);
    }

    //免费拍照识别次数
    public int getTakePictureFreeTime() {
        return config.optInt("takePictureFreeTime", 3);
    }

    public int getTextSampleVersion() {
        return config.optInt("textSampleVersion", 0);
    }

    public int getToolsPageVersion() {
        return config.optInt("toolsPageVersion", 0);
    }

    public String getTtsSmallId() {
        return config.optString("ttsSmallId", "");
    }

    public String getTtsSmallIdBackup() {
        return config.optString("ttsSmallIdBackup", "");
    }

    public int getAnchorDetailVersion() {
        return config.optInt("anchorDetailVersion", 0);
    }

    public int getChargeVersion() {
        return config.optInt("chargeVersion", 0);
    }

    public boolean isCustomerService() {
        // optBoolean also accepts the strings "true" and "false"; any other value reads as false.
        return config.optBoolean("customerService", false);
    }

    public boolean isShowAiChat() {
        return config.optBoolean("showAiChat", false);
    }
}
