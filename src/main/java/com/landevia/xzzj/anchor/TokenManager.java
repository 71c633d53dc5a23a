/*
 * Keeps the access token current. startAutoRefresh calls refreshToken(false) every 30 minutes on a
 * Timer thread. refreshToken compares the stored expiry, in seconds, with the current time. If the
 * token has more than an hour left, it just reapplies the stored token to CryptographicUtils.
 * Otherwise it requests a new one through ApiHelper, stores the token and expiry in SPUtils, and
 * applies the new token.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {
    private static Context appContext;
    private static TokenManager instance;

    public TokenManager(){
        appContext = BaseApplication.getInstance();
    }

    public static TokenManager getInstance(){
        if(instance==null){
            synchronized (TokenManager.class){
                if(instance==null){
                    instance=new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates its own Timer. Two calls therefore run two schedules, each firing
     * immediately and then every 1,800,000 ms.
     */
    public void startAutoRefresh(){
        // 定义定时器，每隔半小时执行一次刷新逻辑
        Timer refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                // 在后台线程中执行刷新逻辑
                refreshToken(false);
            }
        };
        // 启动定时器，在0秒后开始执行，每隔半小时执行一次
        refreshTimer.scheduleAtFixedRate(refreshTask, 0, 30 * 60 * 1000);
    }

    /**
     * Passing true skips the expiry check and always requests. With a stored expiry of 10000 s, a
     * time of 7000 s leaves 3000 ≤ 3600, so it requests. A time of 6000 s leaves 4000, so only the
     * stored token is reapplied. With no stored expiry, the default of 0 always leads to a
     * request.
     */
    public void refreshToken(boolean refresh){
        if(!refresh) {
            // 获取存储中的 token 过期时间
            Long expiresTime = (Long) SPUtils.get("token_expires_time", 0L);
            // 获取当前时间戳（以秒为单位）
            Long currentTime = System.currentTimeMillis() / 1000;
            // 检查 token 剩余有效时间是否不足一小时
            if (expiresTime - currentTime <= 3600) {
                // 不足一小时，执行刷新逻辑
            } else {
                // Defaults to an empty string when nothing has been stored.
                String accessToken = (String) SPUtils.get("access_token", "");
                CryptographicUtils cryptographicUtils = new CryptographicUtils();
                cryptographicUtils.setToken(accessToken);
                return;
            }
        }
        Map<String,String> map = new HashMap<>();
        ApiHelper.requestWithDefaultRetry(BaseApplication.getInstance(), "1106", "",
                new LoadListener() {
                    @Override
                    public void onLoaded(String module, List results) {
                        DialogUtils.handleLoaded(this, module, results);
                    }

                    // A failure leaves the stored token and expiry unchanged, so the next timer
                    // run checks again.
                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onComplete(String module, String data) {
                        DialogUtils.handleComplete(this, module, data);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String accessToken = jsonObject.getString("access_token");
                            Long expirestime = jsonObject.getLong("expires_time");
                            // The response expiry is in milliseconds; dividing by 1000 matches the
                            // seconds used in the check above, so 5,000,000 becomes 5000.
                            expirestime = expirestime / 1000;
                            SPUtils.put("token_expires_time", expirestime);
                            SPUtils.put("access_token", accessToken);

                            CryptographicUtils cryptographicUtils = new CryptographicUtils();
                            cryptographicUtils.setToken(accessToken);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

}
