// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (Aliyun phone number one-key login
// SDK, a local AAR that no registry serves). One-key login needs a SIM card's mobile data link to the
// carrier, which this host does not have: the environment check and every token request report
// onTokenFailed with CODE_ENV_UNAVAILABLE on the main thread, to the listener set at that moment. It
// never signs anyone in and never shows the authorization page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    /** Result code: the carrier's one-key login is not available on this device. */
    public static final String CODE_ENV_UNAVAILABLE = "600024";

    private static final String TAG = "PhoneNumberAuthHelper";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private volatile TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void checkEnvAvailable(int authType) {
        reportUnavailable();
    }

    public void getLoginToken(Context context, int timeoutMs) {
        reportUnavailable();
    }

    /** No authorization page is ever shown, so there is no loading view on it to hide. */
    public void hideLoginLoading() {
    }

    /** No authorization page is ever shown, so there is none to close. */
    public void quitLoginPage() {
    }

    private void reportUnavailable() {
        String data = TokenRet.failure(CODE_ENV_UNAVAILABLE, "一键登录环境不可用").toJson();
        mainHandler.post(() -> {
            TokenResultListener listener = authListener;
            if (listener != null) {
                listener.onTokenFailed(data);
            }
        });
    }

    public static class Reporter {

        public void setLoggerEnable(boolean enable) {
            Log.i(TAG, "logger enable=" + enable);
        }
    }
}
