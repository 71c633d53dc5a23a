/*
 * Keeps one process-wide OAID state: a static oaid string, a DeviceIdInfo config and the
 * Application. requestOaid asks UMConfigure for the OAID. A non-empty answer is written into the
 * config and passed to the caller's listener. An empty answer schedules another request five
 * seconds later through this object's own postDelayed. init or setConfig must run before a
 * successful answer arrives, or the value is only logged and not stored.
 */
package com.fenvero.common;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.fenvero.common.deviceid.DeviceIdInfo;
import com.fenvero.common.handler.HandlerHelper;
import com.fenvero.common.handler.HandlerHost;
import com.fenvero.common.util.StringUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Singleton that holds the OAID and device-id config; handler posting is delegated to
 * HandlerHelper with this instance as owner.
 */
public class OaidManager implements HandlerHost {

    public static final String TAG = "MySdk";
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile OaidManager instance;
    /**
     * Cap on delayed retries after an empty answer, so UMConfigure is asked at most four times in
     * all.
     */
    private final int maxRetries = 3;
    /**
     * Separate from the config's OAID: requestOaid updates only the config, so this changes only
     * through setOaid or init.
     */
    public static String oaid;
    private DeviceIdInfo config;
    private Application application;
    /**
     * Shared by every requestOaid call and never reset, even after success, so the retry budget is
     * spent once per singleton.
     */
    int retryCount = 0;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public static void setOaid(String oaid) {
        OaidManager.oaid = oaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Throws instead of returning null, so init or setConfig must come first.
     */
    public DeviceIdInfo getConfig() throws Exception {
        if (config == null) {
            throw new Exception("config is null");
        }
        return config;
    }

    public Application getApplication() {
        return application;
    }

    public void init(String oaid, DeviceIdInfo config) {
        OaidManager.oaid = oaid;
        this.config = config;
    }

    public void setConfig(DeviceIdInfo config) {
        this.config = config;
    }

    public void requestOaid(Application application, OnGetOaidListener listener) {
        this.application = application;
        UMConfigure.getOaid(application, new OnGetOaidListener() {
            @Override
            public void onGetOaid(final String s) {
                Log.d(TAG, "getUMOaid::" + s);
                if (!StringUtils.isEmpty(s)) {
                    try {
                        // With no config set this throws, the message is logged, and the listener
                        // below is still notified.
                        getConfig().setOaid(s);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage().toString());
                    }
                    if (listener != null) {
                        listener.onGetOaid(s);
                    }

                } else {
                    Log.d(TAG, "mCurrentMaxOAID == " + retryCount);
                    // Example: four empty answers move retryCount 0→1→2→3 with a 5000 ms retry
                    // after each of the first three; the fourth finds 3 not below 3 and stops, and
                    // the listener is never called.
                    if (retryCount < maxRetries) {
                        retryCount++;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reuses the same application and listener so a later success
                                // reaches the original caller.
                                requestOaid(application, listener);
                            }
                        }, 5000);
                    }
                }
            }
        });
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public void postAtFront(Runnable runnable) {
        HandlerHelper.postAtFront(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeAllCallbacks(this);
    }

}
