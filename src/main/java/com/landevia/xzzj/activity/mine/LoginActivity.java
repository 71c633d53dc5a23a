/*
 * Runs the login screen, which offers three routes: one-key phone-number login through
 * PhoneNumberAuthHelper, WeChat or QQ authorisation through UMShareAPI, and a hand-off to
 * MobileLoginActivity. A WeChat or QQ result is turned into a ParamsInfos and passed to
 * LoginHelper.login. A one-key token is exchanged through request "1092" for a telephone number,
 * which reaches loginBySms through handler message 2000. LoginHelper replies through onSuccess or
 * onFailed, which post message 0 or 1 so the main-thread handler can dismiss the spinner and
 * finish. The agreementChecked flag gates the WeChat, QQ and one-key routes. initView must run
 * before any click, because it builds the tokenListener that startOneKeyLogin reuses.
 */
package com.landevia.xzzj.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.LongDeserializer.DebugLog.LogUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.anchor.LoginHelper;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.callback.ListenerSupport;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity
        implements LoginHelper.LoginCallback
{
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;

    @BindView(R.id.qq)
    LinearLayout mQQLl;

    /**
     * Toggled by the m_choice_iv tick box or set by confirming the privacy dialog. While false,
     * the WeChat, QQ and one-key buttons show that dialog instead of starting.
     */
    boolean agreementChecked = false;
    UMShareAPI shareApi;

    /**
     * One Key Login
     */
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    private ProgressDialog loadingDialog2;
    /**
     * Built during construction without an explicit Looper, so it binds to the constructing
     * thread's looper, which is the main thread for an Activity. That lets callbacks from other
     * threads hand UI work to it.
     */
    private final Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Once the activity is finishing, messages are dropped, so no toast, dialog dismissal
            // or second finish() reaches a closing screen.
            if (LoginActivity.this.isFinishing())
            {
                return false;
            }

            switch (msg.what)
            {
                // Posted by fetchUserInfo only after it has stored telephone, so loginByPhone
                // reads a filled-in number.
                case 2000:
                {
                    loginByPhone();
                    break;
                }
                // Posted by onFailed; obj carries the failure text that is shown as a toast before
                // the screen closes.
                case 1:
                {
                    String data = (String) msg.obj;
                    dismissLoading();
                    ToastUtils.show(LoginActivity.this, data);
                    finish();
                    break;
                }
                // Posted by onSuccess: hides the spinner and closes the screen.
                case 0:
                {
                    dismissLoading();
                    LoginActivity.this.finish();
                    break;
                }
            }
            return false;
        }
    });
    /**
     * Null until fetchUserInfo parses the "telephone" field of the 1092 response; read only by
     * loginByPhone.
     */
    String telephone;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    /**
     * LoginHelper reports the outcome through this activity's LoginCallback methods, onSuccess and
     * onFailed.
     */
    private void loginByThirdParty(ParamsInfos params)
    {
        LoginHelper.getInstance(this).login(params, this);
    }

    /**
     * info is the SDK key string that initView takes from AppConfig2.getEncryptedConfig(). The
     * tokenListener built here is kept in a field, because startOneKeyLogin passes it to
     * getInstance again on every attempt.
     */
    private void initOneKeyLogin(String info)
    {
        tokenListener = new TokenResultListener()
        {
            @Override
            public void onTokenSuccess(String data)
            {
                TokenRet ret;
                try
                {
                    ret = TokenRet.fromJson(data);
                    // Only the two codes checked here are acted on; any other code in a success
                    // callback is ignored.
                    if ("600001".equals(ret.getCode()))
                    {
                        // 唤起授权页成功。
                    } else if ("600000".equals(ret.getCode()))
                    {
                        // On the token code, the token goes to onLoginTokenReceived, and the
                        // listener is detached via setAuthListener(null). A later attempt works
                        // because startOneKeyLogin re-registers tokenListener.
                        onLoginTokenReceived(ret.getToken());
                        // 获取Token成功。
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String data)
            {
                // Both spinners, the SDK's and loadingDialog2, are cleared before the code is
                // inspected, so every failure path removes them.
                LogUtils2.log(data);
                authHelper.hideLoginLoading();
                dismissLoading();
                TokenRet ret;
                try
                {
                    ret = TokenRet.fromJson(data);
                    // Codes 700000 and 700001 only log and close the SDK page without a toast. Any
                    // other code tells the user to try another login method.
                    if ("700000".equals(ret.getCode()))
                    {
                        LogUtils2.log("用户取消操作");
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(ret.getCode()))
                    {
                        LogUtils2.log("用户切换其他登录方式");
                        authHelper.quitLoginPage();
                    } else
                    {
                        ToastUtils.show(LoginActivity.this, "一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs after the try block, so the listener is detached even when
                // TokenRet.fromJson throws.
                authHelper.setAuthListener(null);
            }
        };
        // Uses the activity as the context here; startOneKeyLogin later calls getInstance with the
        // application context.
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(info);
        // Colours are ARGB ints; the navigation bar and status bar share 0xff026ed2, and the login
        // button text is opaque white.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("\u2f00键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogoHidden(false)
                .setNavColor(0xff026ed2)
                .setStatusBarColor(0xff026ed2)
                .setNavText("免密登录")
                .setNavTextColor(0xffffffff)
                .setNumberColor(0xffffffff)
                .setNumberSize(28)
                .setNumberColor(0xff000000)
                .create());
    }

    // 一键登錄執行
    private void startOneKeyLogin()
    {
        // Re-fetches the helper with the listener kept by initOneKeyLogin, since onTokenSuccess
        // and onTokenFailed clear it after each attempt.
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(2);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        // Passes 5000 as the timeout to getLoginToken; the result arrives in tokenListener.
        requestLoginToken(5000);
    }

    /**
     * Phone Login
     */
    private void loginByPhone()
    {
        // The spinner stays up until handler message 0 or 1 dismisses it after LoginHelper
        // replies.
        showLoading2("登录中...");
        LoginHelper.getInstance(this).loginBySms(telephone, this);
    }

    /**
     * Shared by the WeChat and QQ buttons; a finished authorisation is converted into a
     * ParamsInfos for LoginHelper.
     */
    UMAuthListener authListener = new UMAuthListener()
    {
        @Override
        public void onStart(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
        {
            // WeChat is matched by a name containing "wx", QQ by an exact "qq"; results from any
            // other platform are ignored.
            if (platform.getName().contains("wx"))
            {

                ParamsInfos params = new ParamsInfos();
                params.authtype = "weixin";
                params.authname = data.get("name");
                // WeChat uses openid as authpassword, while the QQ branch below uses uid.
                params.authpassword = data.get("openid");
                params.authunionid = data.get("unionid");
                params.name = data.get("name");
                // Only "男" maps to "m"; any other gender string, for example an empty one, becomes
                // "f".
                params.sex = data.get("gender").equals("男") ? "m" : "f";
                params.qq = "";
                params.telephone = "";
                params.weixin = "";
                params.email = "";
                params.photo = data.get("iconurl");
                // Only the WeChat branch records isWeixinInstalled in SPUtils.
                SPUtils.put("isWeixinInstalled", true);
                loginByThirdParty(params);
            } else if (platform.getName().equals("qq"))
            {
                ParamsInfos params = new ParamsInfos();
                params.authtype = "qq";
                params.authname = data.get("name");
                params.authpassword = data.get("uid");
                params.authunionid = data.get("unionid");
                params.name = data.get("name");
                params.sex = data.get("gender").equals("男") ? "m" : "f";
                params.qq = "";
                params.telephone = "";
                params.weixin = "";
                params.email = "";
                params.photo = data.get("iconurl");
                loginByThirdParty(params);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t)
        {
            //错误信息
            String err = t.getMessage();
            // Only errors whose message contains the not-installed text produce a toast; every
            // other error is dropped silently.
            if (err.contains("没有安装应用"))
            {
                if (platform.getName().contains("wx"))
                {
                    ToastUtils.show(LoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq"))
                {
                    ToastUtils.show(LoginActivity.this, "请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action)
        {

        }
    };

    @Override
    protected void initView()
    {
        // Registers onRefresh with RxBus; onDestroy removes it, so the two calls must stay paired.
        RxBus.get().register(this);
        // Must run before any one-key click, because it creates the tokenListener that
        // startOneKeyLogin relies on.
        initOneKeyLogin(AppConfig2.getEncryptedConfig());
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
        // In test mode the QQ entry is hidden.
        if (AppConfig2.isTestMode())
        {
            mQQLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, so WeChat and QQ authorisation can complete and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh") })
    public void onRefresh(PlayerData data)
    {
        // Any "refresh" event whose key is "login_complete" closes this screen; other keys are
        // ignored.
        if (data.key.equals("login_complete"))
        {
            finish();
        }
    }

    @Override
    public void onSuccess()
    {
        // Sending through handler means the UI work runs on the handler's looper, whatever thread
        // LoginHelper calls from.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailed(String str)
    {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    @OnClick(
            { R.id.user_statement, R.id.m_one_login_tv, R.id.wx, R.id.privacy, R.id.mobile,
                    R.id.qq, R.id.m_choice_iv })
    public void onViewClicked(View view)
    {
        // The Intent is used only by the mobile case; the other cases ignore it.
        Intent intent = new Intent();
        switch (view.getId())
        {
            // Switches to MobileLoginActivity and closes this screen, without checking the
            // agreement flag.
            case R.id.mobile:
                intent.setClass(LoginActivity.this, MobileLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.wx:
            {
                // Without agreement, the privacy dialog appears. Confirming it ticks the box and
                // then starts the same WeChat authorisation, and the QQ and one-key cases repeat
                // this pattern.
                if (!agreementChecked)
                {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener()
                    {
                        @Override
                        public void onConfirm(CommonDialog dialog, View v)
                        {
                            agreementChecked = true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            // Announces "logining" on the "refresh" tag as soon as authorisation
                            // starts, before any result arrives.
                            RxBus.get().post("refresh", new PlayerData("logining"));
                        }
                    });
                } else
                {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    RxBus.get().post("refresh", new PlayerData("logining"));
                }
                break;
            }
            case R.id.qq:
            {
                if (!agreementChecked)
                {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener()
                    {
                        @Override
                        public void onConfirm(CommonDialog dialog, View v)
                        {
                            agreementChecked = true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                            RxBus.get().post("refresh", new PlayerData("logining"));
                        }
                    });
                } else
                {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    RxBus.get().post("refresh", new PlayerData("logining"));
                }
                break;
            }
            case R.id.m_one_login_tv:
            {
                if (!agreementChecked)
                {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener()
                    {
                        @Override
                        public void onConfirm(CommonDialog dialog, View v)
                        {
                            agreementChecked = true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                            startOneKeyLogin();
                        }
                    });
                } else
                {
                    startOneKeyLogin();
                }
                break;
            }
            case R.id.privacy:
            {
                HelpActivity.startWithTitle(this,
                        this.getString(R.string.app_name) + "隐私政策",
                        Utils.getPricacyUrl());
                break;
            }
            case R.id.user_statement:
            {
                HelpActivity.startWithTitle(this,
                        "用户服务条款",
                        Utils.getUserStatementUrl());
                break;
            }
            // Flips the flag and keeps the tick-box icon in step with it.
            case R.id.m_choice_iv:
            {
                if (agreementChecked)
                {
                    agreementChecked = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else
                {
                    agreementChecked = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * The dialog is created once and reused, and only its message changes between calls. It is
     * cancelable, so the back key can hide it before a result arrives.
     */
    public void showLoading2(String message)
    {
        if (loadingDialog2 == null)
        {
            loadingDialog2 = new ProgressDialog(this);
            loadingDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        loadingDialog2.setMessage(message);
        loadingDialog2.setCancelable(true);
        loadingDialog2.show();
    }

    /**
     * Does nothing if showLoading2 was never called.
     */
    public void dismissLoading()
    {
        if (loadingDialog2 != null)
        {
            loadingDialog2.dismiss();
        }
    }

    /**
     * The spinner shown here is dismissed by onTokenFailed or by onLoginTokenReceived.
     */
    public void requestLoginToken(int timeout)
    {
        authHelper.getLoginToken(LoginActivity.this, timeout);
        showLoading2("正在唤起授权页");
    }

    /**
     * Sends the one-key token as the JSON body {"accessToken":"<token>"} through
     * ApiHelper.requestWithDefaultRetry.
     */
    private void fetchUserInfo(String accessToken) //1092
    {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        ApiHelper.requestWithDefaultRetry(this, "1092", new Gson().toJson(params),
                new LoadListener()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(result);
                            // getString throws when the field is absent. The catch then swallows
                            // it, message 2000 is never sent, and no SMS login follows.
                            telephone = object.getString("telephone");
                            handler.sendEmptyMessage(2000);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String result)
                    {

                    }

                    @Override
                    public void onLoaded(String json, List items)
                    {
                        // onLoaded and onComplete are passed on to ListenerSupport with this
                        // listener.
                        ListenerSupport.dispatchLoaded(this, json, items);
                    }

                    @Override
                    public void onComplete(String json, String items)
                    {
                        ListenerSupport.dispatchComplete(this, json, items);
                    }
                });
    }

    /**
     * Starts the number lookup, hides the spinner, then closes the SDK auth page. The close is
     * wrapped in a task handed to BackgroundExecutor, which in turn defers quitLoginPage to
     * runOnUiThread.
     */
    public void onLoginTokenReceived(String accessToken)
    {
        fetchUserInfo(accessToken);
        dismissLoading();
        BackgroundExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            { // 更新状态需要在主线程
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }
}
