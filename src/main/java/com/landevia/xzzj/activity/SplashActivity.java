/*
 * Runs the launch screen and checks whether the terms for the current app version were already
 * accepted. If they were not, it opens StatementActivity and waits for an accept or refuse event
 * on the "refresh" bus tag. Acceptance stores the version code and runs init, which starts
 * third-party SDKs, token refresh, device info collection and a remote config fetch; when the
 * fetch finishes, a delayed handler message opens HomeActivity and closes this screen. A refusal
 * shows a blocking dialog whose links open HelpActivity and whose buttons either accept or exit
 * the process.
 */
package com.landevia.xzzj.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.fenvero.jni.curl.utils.Misc;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfoCollector;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.personal.PrivacyUtil;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.TokenManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {

    /**
     * Preference key holding the version code whose terms were accepted; a new version code makes
     * the terms show again.
     */
    private static final String VERSION_KEY = "version";
    private static final int MSG_GO_HOME = 1;
    /**
     * MSG_SHOW_HELP carries the link URL in obj and the link type in arg1.
     */
    private static final int MSG_SHOW_HELP = 2;
    private static final int MSG_SHOW_AGREEMENT = 2000;

    /**
     * Main-thread dispatcher for navigation and dialogs; the link spans, the refusal path and the
     * config callback post here instead of acting directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_HOME:
                    goToHome();
                    break;
                case MSG_SHOW_AGREEMENT:
                    showAgreementDialog();
                    break;
                case MSG_SHOW_HELP:
                    // arg1 of 1 is the user agreement link; any other value, including 2 from the
                    // privacy link, opens the privacy policy titled with the app name.
                    if (msg.arg1 == 1) {
                        HelpActivity.startWithTitle(SplashActivity.this, "用户服务条款", (String) msg.obj);
                    } else {
                        HelpActivity.startWithTitle(SplashActivity.this, SplashActivity.this.getString(R.string.app_name) + "隐私政策", (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        // With nothing stored, the default 0 is compared, so a first launch normally takes the
        // statement branch.
        if ((int) SPUtils.get(VERSION_KEY, 0) == Utils.getVersionCode()) {
            init();
        } else {
            startStatementActivity();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Dropping pending messages stops the delayed home navigation from starting HomeActivity
        // after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void init() {

        // Marks consent before the SDKs start; the refusal path sets it back to false.
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initThirdPartySdks();

        TokenManager.getInstance().startAutoRefresh();
        initSdks();

    }

    private void startStatementActivity() {
        Intent intent = new Intent(this, StatementActivity.class);
        startActivity(intent);
    }

    private void showAgreementDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_statement);
        String txt = "感谢您使用" + getString(R.string.app_name) + "软件，在使用我们的软件前请您仔细阅读《隐私政策》及《用户协议》、为保证您可以正常使用本软件所有功能，请同意我们的协议。";
        TextView content = dialog.findViewById(R.id.content);
        SpannableString ss = new SpannableString(txt);

        // Each search restarts one past the last match, so every occurrence gets its own span; the
        // text holds each title once, so each loop runs one time.
        int i = txt.indexOf("《用户协议》");
        while (i != -1) {
            ss.setSpan(new AgreementLinkSpan(this, 1, Utils.getUserStatementUrl()), i, i + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
            i = txt.indexOf("《用户协议》", i);
        }
        int k = txt.indexOf("《隐私政策》");
        while (k != -1) {
            ss.setSpan(new AgreementLinkSpan(this, 2, Utils.getPricacyUrl()), k, k + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            k++;
            k = txt.indexOf("《隐私政策》", k);
        }

        content.setText(ss);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // Accepting here does the same as the agree_xieyi event: it stores the version so later
        // launches skip the terms, then starts initialization.
        dialog.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                init();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.disagreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exiting ends the process at once.
                System.exit(0);
                dialog.dismiss();
            }
        });
    }
    private void initSdks() {
        DeviceInfoCollector.getInstance().collectDeviceInfo();
        PrivacyUtil.isAgreePrivacy = true;

        CryptographicUtils helper = new CryptographicUtils();

        // The user id is the logged-in id when logged in, otherwise the device id; either one
        // being empty falls back to "1".
        String userId = "1";
        if(UserManager.getInstance().isLoggedIn()) {
            userId = UserManager.getInstance().userId;
        } else {
            userId = Utils.getDeviceId(this);
        }
        if(StringUtil.isEmpty(userId)) {
            userId = "1";
        }

        // The channel value from AppConfig2 is passed in the token position of initAppinfo.
        String token = AppConfig2.appChannel;


        String deviceid = "1";
        String deviceInfo = DeviceInfoCollector.getInstance().deviceInfo;
        if(!StringUtil.isEmpty(deviceInfo)) {
            deviceid = deviceInfo;
        }

        helper.initAppinfo(userId, token, deviceid, UserManager.getInstance().appKey, this);
        Misc.copyCertFile(this);
        // Navigation waits for the remote config; the 1500 ms delay keeps the splash visible after
        // it arrives, and goToHome clears any other queued messages.
        ConfigManager.getInstance().fetchRemoteConfig(new ConfigManager.FinishListener() {
            @Override
            public void finish() {
                mHandler.sendEmptyMessageDelayed(MSG_GO_HOME, 1500);
            }
        });

    }
    private void goToHome() {
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Receives PlayerData events tagged "refresh" on the main thread; only the keys agree_xieyi
     * and refuse_xieyi are acted on, and any other key is ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(PlayerData info) {
        String key = info.key;
        if(key.equals("agree_xieyi")) {
            SPUtils.put(VERSION_KEY, Utils.getVersionCode());
            init();
        } else if(key.equals("refuse_xieyi")) {
            // Reports the refusal through UMConfigure, clears the consent flag, then asks again
            // through the agreement dialog instead of leaving the screen idle.
            UMConfigure.submitPolicyGrantResult(this, false);

            SPUtils.put("agree_permission", false);
            mHandler.sendEmptyMessage(MSG_SHOW_AGREEMENT);
        }
    }

    /**
     * Clickable title inside the agreement text; type 1 marks the user agreement and 2 the privacy
     * policy.
     */
    private class AgreementLinkSpan extends ClickableSpan {

        private Context context;
        private String url;
        int type;

        public AgreementLinkSpan(SplashActivity context, int type, String url) {
            this.context = context;
            this.url = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            // Posting through the handler opens HelpActivity from the message loop rather than
            // inside the span's click dispatch.
            Message msg = mHandler.obtainMessage(MSG_SHOW_HELP);
            msg.obj = url;

            msg.arg1 = type;

            msg.sendToTarget();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Blue text without an underline marks the titles as links.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }
}
