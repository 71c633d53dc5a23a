/*
 * Runs the pre-login screen, which offers WeChat sign-in, a switch to another login screen, links
 * to the user terms and privacy policy, and an agreement checkbox. Every click goes through
 * onClick, and the agreed flag decides whether WeChat sign-in starts at once or only after the
 * privacy dialog is confirmed. WeChat authorization goes through UMShareAPI. Its authListener
 * turns the returned profile into a ParamsInfos and hands it to LoginHelper, which reports back
 * through onFailed or onSuccess. Those two post a message to handler, so the toast and finish run
 * on the handler's thread.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.LoginHelper;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements View.OnClickListener, LoginHelper.LoginCallback {
    ImageView choiceIv;
    /**
     * Records whether the user accepted the terms; it starts false, so the first WeChat tap shows
     * the privacy dialog.
     */
    boolean agreed = false;
    UMShareAPI shareApi;

    public static void start(Activity context) {
        // Any exception from startActivity is printed and swallowed, so the caller stays where it
        // is if the launch fails.
        try {
            context.startActivity(new Intent(context, PreLoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected boolean isPortraitOnly() {
        return false;
    }


    @Override
    protected void initView() {
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceIv = (ImageView) findViewById(R.id.m_choice_iv);
        choiceIv.setOnClickListener(this);
        // shareApi is assigned here so that it is set before the WeChat case calls getPlatformInfo
        // on it.
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                // Subscribers to the "refresh" tag are told to reload user info before the screen
                // closes.
                RxBus.get().post("refresh", new PlayerData("userinfo"));
                finish();
                // Replaces the default close animation; this only takes effect when called right
                // after finish.
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.sign_weixin_btn:
                // Without agreement, the dialog is shown and the break ends the case, so
                // authorization starts only from onConfirm; with agreement, the same three steps
                // run directly below.
                if (!agreed) {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, View view) {
                            // Confirming the dialog counts as agreeing, so the flag and the
                            // checkbox icon are updated before WeChat authorization starts.
                            agreed = true;
                            choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(PreLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            // Subscribers receive "logining" and the screen closes right after
                            // authorization is requested; the result arrives later through
                            // authListener.
                            RxBus.get().post("refresh", new PlayerData("logining"));
                            finish();
                        }
                    });
                    break;
                }
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                RxBus.get().post("refresh", new PlayerData("logining"));
                finish();
                break;
            case R.id.sign_other_btn:
                // Opens LoginActivity in place of this screen rather than on top of it.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.user_statement:
                HelpActivity.startWithTitle(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.privacy:
                HelpActivity.startWithTitle(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_choice_iv:
                // Flips the flag and keeps the icon in step with it: the blue icon means agreed,
                // the unchoose icon means not agreed.
                if (agreed) {
                    agreed = false;
                    choiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 carries an error string in obj, which is shown in a toast; any other
            // what, such as 0 from onSuccess, only closes the screen.
            if (msg.what == 1) {
                String err = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + err, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only WeChat results are handled, detected by "wx" in the platform name; other
            // platforms complete without a login attempt.
            if (platform.getName().contains("wx")) {
                ParamsInfos info = new ParamsInfos();
                info.authtype = "weixin";
                info.authname = data.get("name");
                info.authpassword = data.get("openid");
                info.authunionid = data.get("unionid");
                info.name = data.get("name");
                // The gender maps to "m" only for the value "男"; any other value becomes "f".
                info.sex = data.get("gender").equals("男") ? "m" : "f";
                // The contact fields are sent as empty strings rather than left unset.
                info.qq = "";
                info.telephone = "";
                info.weixin = "";
                info.email = "";
                info.photo = data.get("iconurl");
                doLogin(info);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the not-installed case shows a message, found by matching its Chinese text;
            // other errors show nothing and leave the screen open.
            if (t.getMessage().contains("没有安装应用")) {
                ToastUtils.show(PreLoginActivity.this, "请先安装微信！");
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private void doLogin(ParamsInfos info) {
        // The activity passes itself as the LoginCallback, so the result comes back through
        // onFailed or onSuccess.
        LoginHelper.getInstance(this).login(info, this);
    }

    @Override
    public void onFailed(String err) {
        Message message = new Message();
        // The error text travels in obj with what set to 1, so handleMessage shows it before
        // finishing.
        message.what = 1;
        message.obj = err;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        // A what of 0 takes the no-toast branch in handleMessage and simply finishes.
        message.what = 0;
        handler.sendMessage(message);
    }
}
