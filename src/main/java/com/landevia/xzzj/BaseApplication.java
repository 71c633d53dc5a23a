/*
 * Serves as the process-wide Application object. onCreate sets up logging, toasts, the database,
 * UMConfigure pre-init and the CryptographicUtils instance. In a separate step, initThirdPartySdks
 * registers the activity lifecycle callbacks, initialises Hawk and Unicorn, and runs initSdks.
 * Device identifiers arrive through SDK lookups or asynchronous callbacks and land in the static
 * oaid field; saveDeviceInfo then appends a record of each to UserInfoCache and derives deviceId
 * for cryptoUtils. The lifecycle callbacks track live activities, a started count and a background
 * timer, which exitApp, restartApp and isInForeground rely on.
 */
package com.landevia.xzzj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.hjq.toast.Toaster;
import com.fenvero.common.OaidManager;
import com.fenvero.common.deviceid.DeviceIdInfo;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.landevia.baseutils.BaseUtils.Md5Hasher;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.account.RequestHolder;
import com.landevia.xzzj.activity.SplashActivity;
import com.landevia.xzzj.activity.personal.UserInfoCache;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.permission.PermissionRequestHandler;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.AdUtils;
import com.landevia.xzzj.utils.GlideImageLoader;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication instance;
    private static String oaid, deviceId;
    /**
     * Allocated only in initThirdPartySdks, just before the callbacks that read it are registered,
     * so the callbacks never see it null.
     */
    private List<Activity> activityStack;
    /**
     * One-shot flag: the next activity start fetches remote config and clears it.
     */
    private boolean needsRefresh = false;
    public static String advertisingId;
    /**
     * Image size that keeps the original width or height (Glide's SIZE_ORIGINAL).
     */
    public static final int placeholder = Integer.MIN_VALUE;
    public static Activity currentActivity;
    public static Context appContext;
    /**
     * Becomes true only when the app has stayed in the background longer than the splash ad
     * refresh time.
     */
    private boolean timerExpired = false;
    /**
     * Number of activities started but not yet stopped; above zero means the app is in the
     * foreground.
     */
    private int startedCount = 0;
    /**
     * A cancelled Timer cannot be reused, so onActivityStarted drops it to null and
     * onActivityStopped builds a new one.
     */
    private Timer timer = new Timer();

    private void fetchOaid() {
        // The lookup is asynchronous; oaid and deviceId change only when the listener fires.
        UMConfigure.getOaid(instance, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                setOaid(s);
                app.LongDeserializer.DebugLog.LogUtils2.log("oaid = " + getOaid());
                if (!StringUtil.isEmpty(s)) {
                    // Example: a 64-character id exceeds 50 and is replaced by its
                    // Md5Hasher.encode result, while a 36-character id is kept as it is.
                    // saveDeviceInfo then applies the same rule to the same value.
                    if (s.length() > 50) {
                        deviceId = Md5Hasher.encode(s);
                    } else {
                        deviceId = s;
                    }
                    cryptoUtils.setDeviceId(deviceId);
                    saveDeviceInfo();
                }
            }
        });
    }

    public static BaseApplication getInstance() {
        // onCreate assigns instance, so once it has run, this returns the running application
        // object rather than building a new one.
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    private YSFOptions buildYsfOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                // Only event type 5 gets a handler; every other type returns null.
                if (eventType == 5) {
                    return new PermissionRequestHandler(BaseApplication.getInstance());
                }
                return null;
            }
        };
        return options;
    }

    public static String fetchDeviceId() {
        try {
            // Any exception from OaidManager is logged, and "-1" is returned in place of an id.
            return OaidManager.getInstance().getConfig().getOaid();
        } catch (Exception e) {
            app.LongDeserializer.DebugLog.LogUtils2.log(e.getMessage());
        }
        return "-1";
    }

    static String getOaid() {
        return oaid;
    }

    public static String getAppDeviceId() {
        return deviceId;
    }


    private void fetchHuaweiAdvertisingId() throws IOException {
        // The SDK lookup may throw IOException, which this method passes on to its caller; a null
        // result leaves every field unchanged.
        com.huawei.hms.ads.identifier.AdvertisingIdClient.Info adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getInstance());
        if (adInfo != null) {
            oaid = adInfo.getId();
            // The id is mirrored into AppConfig2 so other code can read it without this class.
            com.landevia.xzzj.AppConfig2.oaid = oaid;
            app.LongDeserializer.DebugLog.LogUtils2.log("oaid = " + oaid);
            saveDeviceInfo();
        }
    }

    static String setOaid(String idValue) {
        oaid = idValue;
        return idValue;
    }
    /**
     * Created in onCreate; saveDeviceInfo and fetchOaid call it, so they need onCreate to have run
     * first.
     */
    CryptographicUtils cryptoUtils;
    private void fetchAdvertisingId() {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        if (adInfo != null) {
            app.LongDeserializer.DebugLog.LogUtils2.log("getAdvertisingIdInfo id=" + adInfo.id + ", isLimitAdTrackingEnabled=" + adInfo.isLimit);
            // Only advertisingId is set here; the record saveDeviceInfo writes still carries the
            // current oaid.
            advertisingId = adInfo.id;
            saveDeviceInfo();
        }

    }


    private void saveDeviceInfo() {
        // Appends to the stored history instead of replacing it, so every call adds one entry,
        // even when oaid is null or unchanged.
        List<PersonalInfo> deviceInfos = UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.oaidLabel);
        PersonalInfo info = new PersonalInfo();
        // TimeFormat receives seconds as a string, while timestamp keeps milliseconds.
        info.time = TimeFormat.format(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        info.content = oaid;
        info.timestamp = System.currentTimeMillis() + "";
        deviceInfos.add(info);
        UserInfoCache.getInstance().savePersonalInfos(UserInfoCache.oaidLabel, deviceInfos);
        if (!StringUtil.isEmpty(oaid)) {
            // Ids longer than 50 characters go through Md5Hasher.encode. Shorter ones are used as
            // they are. An empty oaid leaves deviceId and cryptoUtils unchanged.
            if (oaid.length() > 50) {
                deviceId = Md5Hasher.encode(oaid);
            } else {
                deviceId = oaid;
            }
            cryptoUtils.setDeviceId(deviceId);
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Set before RequestHolder.reinit below, so getInstance hands it this object.
        BaseApplication.instance = this;
        app.LongDeserializer.DebugLog.LogUtils2.init(false, "KLog"); // 全局默认用KLog
        Toaster.init(this);
        AppDatabase.initialize(BaseApplication.this);
        Toaster.setDebugMode(false);
        // Stored before initAppinfo reads AppConfig2.appChannel a few lines below.
        com.landevia.xzzj.AppConfig2.appChannel = Utils.getAppChannel();
        //友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());
        RequestHolder.INSTANCE.reinit(BaseApplication.getInstance());
        // Must exist before any identifier callback reaches saveDeviceInfo.
        cryptoUtils = new CryptographicUtils();
        cryptoUtils.initAppinfo("1", com.landevia.xzzj.AppConfig2.appChannel, "1", "", this);
    }

    public void initSdks() {
        // Fills the collector's fields first, because every DeviceIdInfo setter below reads them.
        DeviceInfoCollector.getInstance().collectDeviceInfo();
        DeviceIdInfo info = new DeviceIdInfo();
        info.setSha1(DeviceInfoCollector.getInstance().signature);
        info.setDf(com.landevia.xzzj.AppConfig2.appChannel);
        info.setAndroidIdMd5(UserManager.getInstance().sid);
        info.setAndroidId(UserManager.getInstance().userId);
        info.setDeviceId(DeviceInfoCollector.getInstance().deviceId);
        info.setOsId(DeviceInfoCollector.getInstance().platform);
        info.setLg(DeviceInfoCollector.getInstance().language);
        info.setVersion(DeviceInfoCollector.getInstance().versionName);
        info.setUa(DeviceInfoCollector.getInstance().deviceInfo);
        info.setAp("wifi");
        info.setAppId("aixzzj");
        info.setUag(DeviceInfoCollector.getInstance().userAgent);
        info.setImei("");
        info.setIp("");
        info.setIdfa("");
        info.setEnabled(false);
        try {
            // The track id is looked up once and cached in AppConfig2.trackId for later
            // calls.
            if (StringUtil.isEmpty(AppConfig2.trackId))
                AppConfig2.trackId = AdUtils.getTrackId(BaseApplication.getInstance(), "com.landevia.xzzj");
            info.setSid(AppConfig2.trackId);
        } catch (Exception e) {
            app.LongDeserializer.DebugLog.LogUtils2.log(e.getMessage());
        }
        info.setTrackId(ConfigManager.getInstance().getAdUrl());
        // Initialised with info before requestOaid, which delivers the id later through the
        // listener.
        OaidManager.getInstance().init("aixzzj", info);
        OaidManager.getInstance().requestOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                setOaid(s);
                // The static field and AppConfig2.oaid both hold the new value, even an empty one;
                // only a non-empty value is recorded.
                AppConfig2.oaid  = getOaid();
                app.LongDeserializer.DebugLog.LogUtils2.log("oaid:: " + s);
                if (!StringUtil.isEmpty(s)) {
                    saveDeviceInfo();
                }

            }
        });
        // Set on info after OaidManager.init has already received the same object.
        info.setAndroidIdStored(Utils.getAndroidId());
        if (StringUtil.isEmpty(Utils.getAndroidId())) {
            info.setOaidMd5Source("");
        } else
            info.setOaidMd5Source(Md5Hasher.encode(Utils.getAndroidId()));
    }

    class BackgroundTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the main thread.
            timerExpired = true;
        }
    }

    public void setNeedsRefresh(boolean refresh) {
        this.needsRefresh = refresh;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The contains check keeps an activity listed once when it is started again after a stop.
        if (!activityStack.contains(activity)) activityStack.add(activity);
        startedCount++;
        if (timer != null) {
            // Returning to the foreground before the delay ends cancels the pending task, so
            // timerExpired stays false.
            timer.cancel();
            timer = null;
        }
        // Classes are compared by simple name, so while SplashActivity is in front currentActivity
        // is null.
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }
        if (needsRefresh) {
            // Runs once per setNeedsRefresh(true), at the first activity start that follows.
            ConfigManager.getInstance().fetchRemoteConfig(null);
            needsRefresh = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Example: a single activity stopping takes the count from 1 to 0 and schedules the task.
        // Another activity starting before the delay ends cancels it.
        if (startedCount == 0) { // 当前应用已退回后台状态
            if (timer == null) timer = new Timer();
            // Timer.schedule treats the configured value as a delay in milliseconds.
            timer.schedule(new BackgroundTimerTask(), ConfigManager.getInstance().getSplashAdRefreshTime());
            timerExpired = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the list to activities not yet destroyed, which exitApp and restartApp walk.
        activityStack.remove(activity);
    }

    public void initThirdPartySdks() {
        activityStack = new ArrayList<>();
        // Registered after activityStack exists, because onActivityStarted adds to it straight
        // away.
        registerActivityLifecycleCallbacks(this);
        Utils.setRefreshHeaderAndFooter();
        Utils.UMInit(BaseApplication.appContext);
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(com.orhanobut.hawk.LogLevel.NONE)//调整log级别
                .build();
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", buildYsfOptions(), new GlideImageLoader(this));
        initSdks();
    }

    /**
     * Finishes every started activity and ends the process.
     */
    public void exitApp() {
        if (activityStack != null) {
            // Walks a copy, so removals made by onActivityDestroyed cannot change the list being
            // iterated.
            for (Activity activity : new ArrayList<>(activityStack)) {
                activity.finish();
            }
        }
        // Kills the process after asking each activity to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void restartApp() {
        try {
            // Unregistering first stops onActivityDestroyed from editing activityStack while the
            // loop below runs.
            this.unregisterActivityLifecycleCallbacks(this);
            if (activityStack != null && activityStack.size() > 0) {
                for (Activity activity : activityStack) {
                    activity.finishAffinity();
                    activity.finish();
                }
            }
            activityStack.clear();
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK is needed because the start comes from the Application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            // Exits with status 1, where exitApp uses 0; any exception on the way is only printed.
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
