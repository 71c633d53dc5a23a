/*
 * Static helpers shared across screens: dp and screen-size lookups, BigDecimal arithmetic on
 * numeric strings, tip dialogs built on CommonTipsDialog, login, VIP and usage-count gates, image
 * picking, capture, scaling and saving, and device, version and request-parameter data. Most
 * dialog helpers funnel through showTip, and the gates act on its button position to send users to
 * login or the VIP center. Activities started for a result use fixed request codes that the
 * calling screen must handle. Shared state is lastClickTime, preference keys written through
 * SPUtils, and the camera output path left in PictureSelectorUtils.path.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.dmcbig.mediapicker.PickerActivity;
import com.fenvero.common.util.MediaStoreHelper;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfoCollector;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ConsumePresenter;
import com.landevia.xzzj.activity.mine.AddGroupActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.TokenManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.callback.ConfirmCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonTipsDialog;
import com.landevia.xzzj.network.bean.ConsumeInfo;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * 通用工具:尺寸换算、数值计算、提示对话框、登录/会员/客服入口、权限引导、设备与版本信息
 */
public class Utils {
    /**
     * Request codes the caller must match. 1000 comes back in onActivityResult after the all-files
     * settings page, or in onRequestPermissionsResult after a runtime request. 900 and 10001 come
     * back in onActivityResult for the album and the camera.
     */
    private static final int REQUEST_PERMISSION = 1000;
    private static final int REQUEST_ALBUM = 900;
    private static final int REQUEST_CAMERA = 10001;
    private static final Pattern TIMES_PATTERN = Pattern.compile("\\[(\\d+(\\.\\d+)?)秒\\]");
    /**
     * Time of the last click accepted by isFastDoubleClick, taken from
     * SystemClock.elapsedRealtime, where 0 means none yet. It is shared by every caller, so a
     * click on one control can suppress a click on another within the interval.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return {屏幕宽, 屏幕高},单位像素
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 精确除法,保留 scale 位小数(四舍五入),如 div("10", "3", 2) 为 3.33
     */
    public static float div(String v1, String v2, int scale) {
        // Throws NumberFormatException if either string is not a plain decimal number, and
        // ArithmeticException when v2 is zero. The final float conversion can add binary rounding
        // to the exact quotient.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 精确乘法,保留 scale 位小数,如 multiply("0.15", "100", 0) 为 "15"
     */
    public static String multiply(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 精确减法 v1 - v2,保留 scale 位小数
     */
    public static String cut(String v1, String v2, int scale) {
        // HALF_UP applies after the exact subtraction, so cut("5.25", "1.1", 1) computes 4.15 and
        // returns "4.2". toPlainString keeps very small or large results out of exponent notation.
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 按 DecimalFormat 格式输出数值文本,如 setFormat("#.##", "9.900") 为 "9.9"
     */
    public static String setFormat(String pattern, String value) {
        // Double.parseDouble throws on non-numeric text or null. DecimalFormat rounds HALF_EVEN by
        // default, so setFormat("#.#", "0.25") gives "0.2".
        return new DecimalFormat(pattern).format(Double.parseDouble(value));
    }

    /**
     * 距上次点击不足 interval 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Only an accepted click updates lastClickTime. With interval 500, a click at 1000 ms is
        // accepted, one at 1300 is rejected, and one at 1600 is accepted because it is measured
        // from 1000, not 1300. The first call always returns false.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 输入框内容是否超出可见高度(可在框内竖向滚动)
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Height of the laid-out text. It is 0 before a layout exists, which makes the difference
        // below zero or negative.
        int scrollRange = editText.getLayout() == null ? 0 : editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Text exactly fills the visible area, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // True when the view is scrolled below the top or not yet at the bottom. For text shorter
        // than the box the difference is negative, scrollY is 0, and both tests fail. For 400 px
        // of text in a 300 px box at scrollY 0, the test 0 < 99 holds.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * 沉浸式状态栏:状态栏透明、深色图标,根布局顶部让出状态栏高度
     */
    public static void setStatusBar(Activity activity, View rootView) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw beneath the transparent status
        // bar. LIGHT_STATUS_BAR turns its icons dark for light backgrounds.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (rootView != null) {
            int statusBarHeight = 0;
            // The height comes from the platform dimension resource. If that resource is missing,
            // the top padding becomes 0.
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
            }
            // Top padding is replaced rather than added to, so repeated calls do not push the
            // content further down. Any top padding set in the layout is overwritten.
            rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight, rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A connection on any active network type counts. No active network, or no
        // ConnectivityManager, gives false.
        return info != null && info.isConnected();
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null is mapped to an empty string so callers can compare or concatenate without a null
        // check.
        return androidId == null ? "" : androidId;
    }

    /**
     * 本机设备号:首次生成后存于 SP,之后一直不变
     */
    public static String getDeviceId(Context context) {
        String deviceId = (String) SPUtils.get("device_id", "");
        // A 32-character hex UUID without dashes is generated once and stored under device_id.
        // Later calls return the stored value, so it changes only if the app's preferences are
        // cleared.
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put("device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * 渠道号,取清单 meta-data UMENG_CHANNEL,未配置时为 official
     */
    public static String getAppChannel() {
        try {
            Context context = BaseApplication.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns an Object, and String.valueOf keeps a channel written as a number in the
            // manifest usable. A missing bundle or key falls through to the default.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.getInstance();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Falls back to 0 when the package lookup fails; getVersionName falls back to an empty string
     * the same way.
     */
    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 请求公共参数(设备、用户、渠道信息),每次按当前用户状态新建
     */
    public static JSONObject getBaseInfo() {
        JSONObject base = new JSONObject();
        // Device fields are collected lazily: an empty signature triggers a full collection before
        // any field is read, so the device values below come from that same pass.
        if (StringUtil.isEmpty(DeviceInfoCollector.getInstance().signature)) {
            DeviceInfoCollector.getInstance().collectDeviceInfo();
        }
        base.put("sha1", DeviceInfoCollector.getInstance().signature);
        base.put("df", AppConfig2.appChannel);
        // User fields are loaded from the saved user on every call, so the result reflects any
        // login or logout since the last call.
        UserManager user = UserManager.load();
        base.put("userid", user.userId);
        base.put("sid", user.sid);
        base.put("deviceid", user.deviceId);
        base.put("osid", DeviceInfoCollector.getInstance().platform);
        base.put("lg", DeviceInfoCollector.getInstance().language);
        base.put("version", DeviceInfoCollector.getInstance().versionName);
        base.put("ua", DeviceInfoCollector.getInstance().deviceInfo);
        // ap and appid are fixed values sent with every request.
        base.put("ap", "wifi");
        base.put("appid", "aixzzj");
        return base;
    }

    /**
     * Server address setting, read on each use; the page addresses below are built on it.
     */
    private static String server() {
        // Read from the xzzj.server system property on every call, with a built-in default when
        // the property is unset. Changing the property therefore redirects every page address
        // below without a restart.
        return System.getProperty("xzzj.server", "http://127.0.0.1:18080");
    }

    public static String getUserStatementUrl() {
        return server() + "/static/user_statement.html";
    }

    public static String getPricacyUrl() {
        return server() + "/static/privacy.html";
    }

    public static String getAgreementUrl() {
        return server() + "/static/vip_agreement.html";
    }

    public static String getAIPseudoOriginal() {
        return "AI伪原创";
    }

    public static void goLogin(Activity activity) {
        PreLoginActivity.start(activity);
    }

    /**
     * 会员中心,index 为初始标签页(0 会员、1 金币)
     */
    public static void goVipCenter(Activity activity, int index) {
        Intent intent = new Intent(activity, ChargeActivity2.class);
        // The tab index travels under the extra key "key".
        intent.putExtra("key", index);
        activity.startActivity(intent);
    }

    /**
     * 智能客服页
     */
    public static void goService(int type, Context context) {
        Intent intent = new Intent(context, AddGroupActivity.class);
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is needed
        // there or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 先说明权限用途,用户同意后再申请;所有文件访问权限跳转系统设置页。结果以请求码 1000 返回
     */
    public static void goPermission(Context context, List<String> descriptions, List<String> permissions) {
        // The context must be an Activity. Any other Context throws ClassCastException here,
        // before the dialog is shown.
        final Activity activity = (Activity) context;
        StringBuilder content = new StringBuilder();
        // Descriptions are joined one per line into a single dialog message.
        for (String description : descriptions) {
            if (content.length() > 0) {
                content.append("\n");
            }
            content.append(description);
        }
        showTip(activity, content.toString(), "取消", "去授权", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Cancel, at position 0, makes no request, so no result with code 1000 is
                // delivered.
                if (position != 1) {
                    return;
                }
                // On Android 11 and later, a list that contains MANAGE_EXTERNAL_STORAGE opens this
                // package's all-files access settings page instead of making a runtime request.
                // Other permissions in the same list are not requested in that branch.
                if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, REQUEST_PERMISSION);
                } else {
                    // Below Android 11, or when the list lacks that permission, the whole list is
                    // requested in one system dialog.
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_PERMISSION);
                }
            }
        });
    }

    /**
     * 说明某项权限的用途;同意时回调 callback,拒绝时在 SP 的 refuseKey 下记为已拒绝
     */
    public static void showRequestPermission(Context context, String content, final String refuseKey, final SimpleCallback callback) {
        showTip(context, content, "拒绝", "同意", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Agreeing calls callback, which must not be null. Only a refusal writes
                // refuseKey, and agreeing later does not reset it.
                if (position == 1) {
                    callback.onDone();
                } else {
                    SPUtils.put(refuseKey, true);
                }
            }
        });
    }

    /**
     * 两个按钮的提示框:左按钮回调 0,右按钮回调 1;listener 可为 null
     */
    public static void showTip(Context context, String content, String leftText, String rightText, final ItemClickListener listener) {
        // A new dialog is built on each call, and both buttons forward to the same listener. A
        // null listener leaves the clicks unreported.
        CommonTipsDialog dialog = new CommonTipsDialog(context, new CommonTipsDialog.OnDialogButtonListener() {
            @Override
            public void onLeftClick() {
                if (listener != null) {
                    listener.onItemsClick(0);
                }
            }

            @Override
            public void onRightClick() {
                if (listener != null) {
                    listener.onItemsClick(1);
                }
            }
        });
        // The title is set to null so this variant carries no title text.
        dialog.setTitle(null);
        dialog.showWithButtons(content, leftText, rightText);
    }

    /**
     * 带标题的单按钮提示框,按钮文字用 colorRes 颜色;点击时以 position 回调 listener(可为 null)
     */
    public static void showTip2(final Context context, String title, String content, String buttonText, final int position, final int colorRes, final ItemClickListener listener) {
        CommonTipsDialog dialog = new CommonTipsDialog(context, new CommonTipsDialog.OnDialogButtonListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                if (listener != null) {
                    listener.onItemsClick(position);
                }
            }
        }) {
            {
                // This instance initializer of the anonymous subclass runs after the
                // CommonTipsDialog constructor. rightTv is recolored only if that constructor
                // already created it; otherwise it keeps its default colour.
                if (rightTv != null) {
                    rightTv.setTextColor(ContextCompat.getColor(context, colorRes));
                }
            }
        };
        dialog.setTitle(title);
        dialog.showWithRightButton(content, buttonText);
    }

    /**
     * 版本过低提示
     */
    public static void showUpTip(Context context) {
        // Position 0 with a null listener: pressing the button triggers no callback.
        showTip2(context, "温馨提示", "当前版本过低，请升级到最新版本后使用", "我知道了", 0, R.color.theme_color, null);
    }

    /**
     * 支付前确认:type 1 微信、2 支付宝;确认回调 1,取消回调 0
     */
    public static void showPayTip(Activity activity, int type, ItemClickListener listener) {
        // Any type other than 1, such as 2 or 0, uses the Alipay wording.
        String way = type == 1 ? "微信" : "支付宝";
        showTip(activity, "即将使用" + way + "支付，支付完成后请返回本应用查看会员状态", "取消", "确认支付", listener);
    }

    /**
     * 文案过短(少于 50 字)时询问是否改用 AI 写文案:确认走 onConfirm,否则 onCancel 直接使用原文
     */
    public static void showInputTextTip(Activity activity, String source, String inputText, final com.landevia.xzzj.callback.ConfirmCallback callback) {
        // Logs the caller's source tag with the length. inputText must not be null.
        LogUtils2.log(source + " input length " + inputText.length());
        // Text of 50 or more characters skips the dialog and goes straight to onCancel. Text of 49
        // characters shows the dialog.
        if (inputText.length() >= 50) {
            callback.onCancel();
            return;
        }
        showTip(activity, "文案过少，是否使用AI帮您写文案?", "直接使用", "AI写文案", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Shared by userTools and limitToRemoveCopyExtraction. Only the right button navigates to
     * login.
     */
    private static void showLoginTip(final Activity activity) {
        showTip(activity, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    goLogin(activity);
                }
            }
        });
    }

    /**
     * Opens the VIP center on tab 0 when the right button is pressed.
     */
    private static void showVipTip(final Activity activity) {
        showTip(activity, "免费次数已用完，开通VIP会员后可继续使用!", "取消", "开通", new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                if (position == 1) {
                    goVipCenter(activity, 0);
                }
            }
        });
    }

    /**
     * 工具使用前的检查:须已登录;会员或仍有免费次数时回调 onConfirm,否则引导开通会员
     */
    public static void userTools(Activity activity, ConfirmCallback callback) {
        // Login is checked first, so a logged-out user sees only the login tip even if VIP or
        // trial state would allow use.
        if (!UserManager.getInstance().isLogin()) {
            showLoginTip(activity);
            return;
        }
        // VIP is checked before the trial count. This gate uses getFreeTrialCount, whereas
        // limitToRemoveCopyExtraction uses getRemainCount.
        if (ChargeManager.getInstance().isVip() || UserInfoManager.getInstance().getFreeTrialCount() > 0) {
            callback.onConfirm();
        } else {
            showVipTip(activity);
        }
    }

    /**
     * 工具使用成功一次:非会员扣减一次免费次数
     */
    public static void toolUsedSuccessfully() {
        // Only non-VIP users are marked as having used the tool; VIP users leave the trial state
        // untouched.
        if (!ChargeManager.getInstance().isVip()) {
            UserInfoManager.getInstance().setUsed(true);
        }
    }

    /**
     * 文案提取的限制:未登录或非会员且免费次数已用完时给出提示并返回 true(不可继续)
     */
    public static boolean limitToRemoveCopyExtraction(Activity activity) {
        if (!UserManager.getInstance().isLogin()) {
            showLoginTip(activity);
            return true;
        }
        // A remaining count of zero or less blocks non-VIP users. The return value is inverted
        // compared with userTools: true means stop.
        if (!ChargeManager.getInstance().isVip() && UserInfoManager.getInstance().getRemainCount() <= 0) {
            showVipTip(activity);
            return true;
        }
        return false;
    }

    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return limitToRemoveCopyExtraction(fragment.requireActivity());
    }

    /**
     * 写作类功能的次数检查。先向服务器取最新的消费信息(其中的次数与上限存入 CommonSetting),
     * 再按 type 比较:1 为 AI 写作、2 为改写、3 为高级功能。会员或未达上限时 setState,
     * 达到上限时 setMode(5)(提示并引导开通会员);回调都在主线程
     */
    public static void writeRequestHelp(final Activity activity, final int type, final StateConfig stateConfig) {
        // VIP users skip the network call and are set idle at once.
        if (ChargeManager.getInstance().isVip()) {
            stateConfig.setState(StateConfig.STATE_IDLE);
            return;
        }
        // A new ConsumePresenter is made on each call. The callback compares values from
        // CommonSetting rather than reading fields of info.
        new ConsumePresenter(activity).loadConsumeInfo(new ConsumePresenter.ConsumeCallback() {
            @Override
            public void onInfo(ConsumeInfo info) {
                // The comparison and state change are posted to the UI thread, so they run there
                // whatever thread the presenter calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int num;
                        int limit;
                        if (type == 1) {
                            num = CommonSetting.instance().getAIWriteNum();
                            limit = CommonSetting.instance().getAIWriteLimit();
                        } else if (type == 2) {
                            num = CommonSetting.instance().getOriginalNum();
                            limit = CommonSetting.instance().getOriginalLimit();
                        } else {
                            num = CommonSetting.instance().getSeniorNum();
                            limit = CommonSetting.instance().getSeniorLimit();
                        }
                        // Usage strictly below the limit allows use: num 2 with limit 3 sets idle,
                        // while num 3 with limit 3 sets mode 5.
                        if (num < limit) {
                            stateConfig.setState(StateConfig.STATE_IDLE);
                        } else {
                            stateConfig.setMode(5);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String descinfo) {
                // On failure only a toast is shown; stateConfig receives neither setState nor
                // setMode.
                ToastUtils.show(activity, descinfo);
            }
        });
    }

    /**
     * 选择图片:withCamera 为 true 时可选拍照(请求码 10001)或相册(请求码 900),否则直接打开相册
     */
    public static void choiceUpload(final Activity activity, boolean withCamera) {
        if (!withCamera) {
            openAlbum(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // Item 0 is the camera; any other index, here only 1, opens the album.
                    if (which == 0) {
                        openCamera(activity);
                    } else {
                        openAlbum(activity);
                    }
                })
                .show();
    }

    private static void openAlbum(Activity activity) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // At most one item can be selected.
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    private static void openCamera(Activity activity) {
        // The timestamp in the name keeps successive captures from overwriting each other. The
        // parent directory is created because the cache folder may not exist yet.
        File file = new File(CommonConfig.getCacheTempImagePath(), "camera_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // With EXTRA_OUTPUT the camera writes to the given Uri, and the result intent need not
        // carry the image. The path is therefore kept in a static for the code that handles
        // request 10001.
        PictureSelectorUtils.path = file.getAbsolutePath();
        // The authority must match the FileProvider declared in the manifest, the package name
        // plus ".fileprovider", or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 保存图片到相册,成功后以 0 回调 listener
     */
    public static void onSaveBitmap(Bitmap bitmap, Activity activity, ItemClickListener listener) {
        // A null result from the helper means the save failed. listener must be non-null on
        // success.
        if (MediaStoreHelper.saveBitmapToGallery(activity, bitmap) != null) {
            listener.onItemsClick(0);
        } else {
            ToastUtils.show(activity, "保存失败");
        }
    }

    /**
     * 按视图当前尺寸绘制的位图,背景透明
     */
    public static Bitmap getViewBitmapNoBg(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not yet laid out reports size 0. It is measured with unspecified specs
        // and laid out at its natural size before drawing.
        if (width == 0 || height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // createBitmap rejects zero dimensions, so a view that still measures 0 gets a 1 px
        // bitmap. ARGB_8888 keeps undrawn pixels transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把文本中命中的违规词标红后显示
     */
    public static void illegalMessageCode(List<String> words, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        // A null word list shows the text unchanged.
        if (words != null) {
            for (String word : words) {
                // Empty words are skipped because indexOf with an empty string matches at every
                // position, and the loop below would never advance.
                if (StringUtil.isEmpty(word)) {
                    continue;
                }
                int index = text.indexOf(word);
                while (index >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search resumes after each match, so matches do not overlap: the word
                    // "aa" in "aaa" marks only characters 0 to 2.
                    index = text.indexOf(word, index + word.length());
                }
            }
        }
        textView.setText(spannable);
    }

    /**
     * 推广页滚动栏的说明条目
     */
    public static void initEarns(List<EarnInfo> earnList) {
        // Appends one fixed entry with an empty time. The list must be mutable.
        EarnInfo info = new EarnInfo();
        info.head = R.mipmap.icon_head_gray;
        info.name = "推广赚钱";
        info.notice = "邀请好友注册，好友消费即可获得佣金";
        info.time = "";
        earnList.add(info);
    }

    /**
     * 首页分类标题对应的图标
     */
    public static Map<String, Integer> getSortMap() {
        // A new map is built on each call, so callers may modify it. Titles not listed give null
        // from get.
        Map<String, Integer> map = new HashMap<>();
        map.put("伪原创", R.mipmap.icon_wyc);
        map.put("智能写作", R.mipmap.icon_creater);
        return map;
    }

    /**
     * 年终专题标题对应的图标
     */
    public static Map<String, Integer> getYearEndSortMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("年会策划方案", R.mipmap.icon_year_end_hot_nhchfa);
        map.put("年终旅游规划", R.mipmap.icon_year_end_hot_nzlygh);
        map.put("新年大厨食谱", R.mipmap.icon_year_end_hot_xndcsp);
        // Several titles share the create_cp icon.
        map.put("年终总结", R.mipmap.create_cp);
        map.put("年度述职", R.mipmap.create_cp);
        map.put("跨年文案", R.mipmap.create_cp);
        map.put("工作计划", R.mipmap.create_cp);
        return map;
    }

    /**
     * 台本中的停顿标记 "[N秒]",group(1) 为 N
     */
    public static Matcher getTimesNumber(String text) {
        // The matcher is not yet positioned, so callers must call find() before group(1). For
        // "好[1.5秒]的", find() succeeds, group(1) is "1.5" and group(2) is ".5".
        return TIMES_PATTERN.matcher(text);
    }

    /**
     * 插入系统视频库所需的字段
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        // DATE_TAKEN is in milliseconds while DATE_MODIFIED and DATE_ADDED are in seconds, hence
        // the division: time 5000 gives 5.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 起不能写 _data：放进 Movies，内容由调用方经 ContentResolver 写入
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        }
        // File.length is 0 when the file does not exist.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        return values;
    }

    /**
     * 只保留文字、数字、空白、常用标点和停顿标记字符
     */
    public static String filter(String str) {
        // Symbols and emoji are removed, so "你好@world#[2秒]" becomes "你好world[2秒]". CJK characters
        // count as letters under \p{L}.
        return str.replaceAll("[^\\p{L}\\p{N}\\s,.?!%\\[\\]，。？！、]", "");
    }

    /**
     * access token 是否存在且未过期
     */
    public static boolean checkTokenStatus() {
        String accessToken = (String) SPUtils.get("access_token", "");
        long expiresTime = (Long) SPUtils.get("token_expires_time", 0L);
        // The expiry is stored in epoch seconds, so the current time is converted from
        // milliseconds before comparing. An expiry equal to now counts as expired.
        return !StringUtil.isEmpty(accessToken) && expiresTime > System.currentTimeMillis() / 1000;
    }

    public static void initAccessToken() {
        TokenManager.getInstance().refreshToken(false);
    }

    /**
     * 友盟:用户同意隐私政策后提交授权结果
     */
    public static void UMInit(Context context) {
        // Reports the policy as granted on every call, so call it only after the user has agreed.
        UMConfigure.submitPolicyGrantResult(context, true);
    }

    /**
     * 下拉刷新/上拉加载的全局默认头部和尾部
     */
    public static void setRefreshHeaderAndFooter() {
        // These creators are static defaults used by layouts created afterwards, so this must run
        // before any SmartRefreshLayout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * 创建 SD 卡上的应用目录(需已获得存储权限)
     */
    public static void createDirectory() {
        String[] dirs = {CommonConfig.getRootPath(), CommonConfig.getWorksPath(), CommonConfig.getExportMp3Path(),
                CommonConfig.getExportToolsPath(), CommonConfig.getMusicPath(), CommonConfig.getImagePath(),
                CommonConfig.getConfPath(), CommonConfig.getConfPath2(), CommonConfig.getVoiceDataPath(),
                CommonConfig.getSignPath()};
        for (String dir : dirs) {
            // mkdirs also creates missing parents and does nothing for existing folders. Failures
            // are not reported.
            new File(dir).mkdirs();
        }
    }

    /**
     * 创建应用缓存目录(无需权限)
     */
    public static void createCacheDirectory() {
        String[] dirs = {CommonConfig.getTmpPath(), CommonConfig.getTmpPath2(), CommonConfig.getWorksCachePath(),
                CommonConfig.getCacheTempTtsPath(), CommonConfig.getCacheTempImagePath(),
                CommonConfig.getCacheTempVideoPath(), CommonConfig.getCacheTempImageBackgroundVideoPath()};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    public static void initSDCard() {
        // Creates only the permission-gated folders; the cache folders come from
        // createCacheDirectory.
        createDirectory();
    }

    /**
     * 把图片按比例缩小到最长边不超过 1920 像素,存入缓存目录后返回新路径;不需缩小时返回原路径
     */
    public static String maximumResolutionOfOneSideOfAnImage(String filePath) {
        int maxSide = 1920;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels. For an unreadable
        // file both are -1, so the original path is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= maxSide) {
            return filePath;
        }
        Bitmap source = BitmapFactory.decodeFile(filePath);
        // Both sides use the same factor, so the aspect ratio is kept: 4000 x 3000 gives scale
        // 0.48 and a 1920 x 1440 result.
        float scale = (float) maxSide / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
        File out = new File(CommonConfig.getCacheTempImagePath(), "scaled_" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Saved as JPEG at quality 90. On a write error the original path is returned instead.
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return filePath;
        }
    }
}
