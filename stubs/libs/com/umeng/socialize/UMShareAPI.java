// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, which no registry serves). There is
// no WeChat or QQ client on this host, so an authorization starts and then reports the error "没有安装应用"
// on the main thread; it never signs anyone in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Error text of a platform whose client app is not installed. */
    public static final String ERROR_NOT_INSTALLED = "没有安装应用";

    private static final int ACTION_GET_PLATFORM_INFO = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PLATFORM_INFO, new Throwable(ERROR_NOT_INSTALLED));
        });
    }

    /**
     * Nothing is ever authorized here, so there is nothing to revoke.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /**
     * No platform client is started, so no result comes back to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
