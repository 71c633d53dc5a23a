package com.landevia.xzzj.anchor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landevia.xzzj.account.ConfigApi;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * @brief 版本检查
 * Request "1104" answers the newest version code ("versionCode") and the lowest one the server
 * still serves ("minVersionCode"); the lowest is kept so the next start can refuse an expired build.
 */
public class UpdateManager {

    private static final String MIN_VERSION_KEY = "min_version_code";
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * False once the server has reported a lowest version above this build.
     */
    public boolean isNoUpdateNeeded() {
        // With no stored value the lowest is 0, so every build passes before the first check
        // succeeds. Build 12 against a stored 15 gives false.
        return Utils.getVersionCode() >= (int) SPUtils.get(MIN_VERSION_KEY, 0);
    }

    /**
     * @param type 1 = 启动时检查
     */
    public void checkUpdate(int type) {
        new ConfigApi().checkUpdate(new LoadListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Stored before the newer-version test, so it is saved even when no tip is
                    // shown; a missing field stores 0 and lifts an earlier block.
                    SPUtils.put(MIN_VERSION_KEY, json.optInt("minVersionCode", 0));
                    if (json.optInt("versionCode", 0) > Utils.getVersionCode()) {
                        // The tip is a dialog, so it is shown from the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showUpTip(context);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // new JSONObject throws before anything is stored, so malformed JSON keeps the
                    // previous lowest version.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onComplete(String code, String msg) {
            }

            @Override
            public void onLoaded(String code, List<String> list) {
            }
        });
    }
}
