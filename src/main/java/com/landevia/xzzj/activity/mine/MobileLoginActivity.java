/*
 * Runs a login screen that signs a user in by phone number and SMS code, or through a WEIXIN or QQ
 * account fetched with UMShareAPI. Tapping the code button checks the number, shows a toast,
 * starts a countdown and asks VerifyCodeSender for a code; on success the returned code and the
 * number it was sent to are stored. Tapping login compares the typed code and number against that
 * stored pair, then hands off to LoginHelper. LoginHelper reports back through onSuccess or
 * onFailed, which post messages to the shared handler; the handler either closes the screen or
 * shows an error. The agreed flag must be set, by the privacy dialog or the check icon, before
 * phone or third-party login goes ahead.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.VerifyCodeSender;
import com.landevia.xzzj.anchor.LoginHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MobileLoginActivity extends BaseActivity implements LoginHelper.LoginCallback {
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    /**
     * Starts false, so the first tap on login, wx or qq shows the privacy dialog instead of
     * logging in. Confirming only sets the flag; the user must tap again to continue.
     */
    boolean agreed=false;
    String phone;
    /**
     * serverCode is the code returned to requestVerifyCode's listener and stays null until a send
     * succeeds. Login needs the typed code to equal it.
     */
    String code,serverCode;
    /**
     * The number the current serverCode was sent to. Login also requires the entered phone to
     * equal this, so a code sent to one number cannot log in a different number typed afterwards.
     */
    private String codePhone;
    UMShareAPI shareApi;
    private final int countdownTotal=60;
    /**
     * Remaining seconds shown on the code button. It is reset to countdownTotal when the countdown
     * ends, so every new countdown starts at 60.
     */
    private int countdown;
    String tempText;
    String tempValue,tempKey;
    /**
     * Handler message codes: MSG_SUCCESS is 0, MSG_FAILED 1, MSG_CODE_SENT 2 and MSG_TOAST 3.
     * MSG_AUTO_LOGIN sits at 2000, apart from the chained values.
     */
    public final int MSG_AUTO_LOGIN = 2000;
    public final int MSG_SUCCESS = 0;
    public final int MSG_FAILED = MSG_SUCCESS + 1;
    public final int MSG_CODE_SENT=MSG_FAILED+1;
    public final int MSG_TOAST=MSG_CODE_SENT+1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }
    @Override
    protected void initView() {
        countdown=countdownTotal;
        shareApi=UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which needs the return from the platform's
        // authorization screen to finish getPlatformInfo and call authListener.
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown runnable and any queued messages, so nothing updates the
        // views or calls finish after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        // The literal 0 equals MSG_SUCCESS. Routing through the handler runs finish on the
        // handler's thread whatever thread LoginHelper calls back on.
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onFailed(String msg) {
        Message message = new Message();
        // The literal 1 equals MSG_FAILED. The error text goes in obj for the handler to show.
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }
    private void requestVerifyCode() {
        // The toast and countdown start before the sender answers. If the send fails, the
        // countdown keeps running and only a toast is added.
        handler.sendEmptyMessage(MSG_CODE_SENT);
        VerifyCodeSender sender = new VerifyCodeSender(this);
        // Captured now so codePhone records the number actually sent to, even if phone is
        // overwritten by another tap before the reply arrives.
        final String sentPhone = phone;
        sender.sendCode(new LoadListener() {
            @Override
            public void onSuccess(String res) {

                serverCode = res;
                codePhone = sentPhone;
            }

            @Override
            public void onFailed(String error) {
                Message msg = new Message();
                // The same fixed text is shown for any failure; the error argument is not used.
                msg.obj = "短信条数超出每日最大值";
                msg.what = MSG_TOAST;
                handler.sendMessage(msg);

            }
        }, phone);
    }
    private void loginWithPhone() {
        LoginHelper.getInstance(this).loginBySms(phone,this);
    }
    private void loginWithThirdParty(ParamsInfos info){
        LoginHelper.getInstance(this).login(info,this);
    }
    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * activity. Returning false lets Handler.handleMessage run as well.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtils.show(MobileLoginActivity.this,"验证码已发送!");
                    startCountdown();
                    break;
                case MSG_SUCCESS:
                    finish();
                    break;
                case MSG_AUTO_LOGIN:
                           // Logs in with whatever is currently in phone, with no code check.
                           loginWithPhone();


                    break;
                case MSG_FAILED:
                    String message = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                  // A failed login shows the message and then closes the screen.
                  finish();
                    break;
                case MSG_TOAST:
                    String toast = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, toast, Toast.LENGTH_SHORT).show();
                    break;

            }
            return false;
        }
    });
    /**
     * Each tick lowers countdown before checking it. From 60, the first tick shows 59 and the tick
     * that shows 0 still re-posts. The next tick reaches -1, restores the label, red colour and
     * clickability, and resets to 60, about 61 seconds after the tap.
     */
    private Runnable countdownRunnable=new Runnable() {
        @Override
        public void run() {
             countdown--;
             if(countdown>=0){
                 mCodeTv.setText("获取验证码("+String.valueOf(countdown)+"s)");
                 mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                 handler.postDelayed(this,1000);
             }else {
                 mCodeTv.setText("获取验证码");
                 countdown=countdownTotal;
                 mCodeTv.setClickable(true);
                 mCodeTv.setTextColor(getResources().getColor(R.color.red));
             }
        }
    };
    /**
     * Shows the full count at once and disables the button. The first decrement happens one second
     * later in countdownRunnable.
     */
    private void startCountdown(){
        mCodeTv.setClickable(false);
        mCodeTv.setText("获取验证码("+String.valueOf(countdown)+"s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownRunnable,1000);
    }


    UMAuthListener authListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // WEIXIN is matched by a name containing "wx" and QQ by exact name. Both build the
            // same ParamsInfos except authtype and authpassword, which comes from "openid" or
            // "uid". A gender of "男" maps to "m" and anything else to "f"; contact fields are sent
            // empty.
            if (share_media.getName().contains("wx")){
                ParamsInfos info=new ParamsInfos();
                info.authtype="weixin";
                info.authname=map.get("name");
                info.authpassword=map.get("openid");
                info.authunionid=map.get("unionid");
                info.name=map.get("name");
                info.sex=map.get("gender").equals("男")?"m":"f";
                info.qq="";
                info.telephone="";
                info.weixin="";
                info.email="";
                info.photo=map.get("iconurl");
                loginWithThirdParty(info);

            }else if (share_media.getName().equals("qq"))
            {
                ParamsInfos info=new ParamsInfos();
                info.authtype="qq";
                info.authname=map.get("name");
                info.authpassword=map.get("uid");
                info.authunionid=map.get("unionid");
                info.name=map.get("name");
                info.sex=map.get("gender").equals("男")?"m":"f";
                info.qq="";
                info.telephone="";
                info.weixin="";
                info.email="";
                info.photo=map.get("iconurl");
                loginWithThirdParty(info);
            }


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int actionId, Throwable throwable) {
            // Only an error whose message contains the not-installed text gives feedback. Other
            // errors, like onStart and onCancel, are silent.
            if (throwable.getMessage().contains("没有安装应用")){
                if (share_media.getName().contains("wx")){
                    ToastUtils.show(MobileLoginActivity.this,"请先安装微信！");
                }else if (share_media.getName().equals("qq"))
                {
                    ToastUtils.show(MobileLoginActivity.this,"请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    @OnClick({R.id.m_mobile_ll, R.id.m_code_tv, R.id.m_login_tv, R.id.user_statement, R.id.qq, R.id.wx, R.id.privacy,R.id.m_choice_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_login_tv:
                 // Checks run in a fixed order: phone empty, phone format, code empty, then
                 // agreement. Only the first failing check is reported.
                 code=mCodeEt.getText().toString();
                 phone=mPhoneEt.getText().toString();
                 if(TextUtils.isEmpty(phone)){
                     ToastUtils.show(this,"请输入手机号!");
                     return;
                 }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.show(this,"请输入验证码!");
                    return;
                }
                if (agreed){
                    // The default number skips the code comparison, but the code field must still
                    // be non-empty because that check comes first.
                    if (phone.equals(PhoneUtils.getDefaultPhone())){
                        LoginHelper.getInstance(this).loginBySms(phone,this);
                    }else {
                        // Before any successful send serverCode is null. The typed code is
                        // non-empty here, so equals fails and the incorrect-code toast is shown.
                        if (code.equals(serverCode) && phone.equals(codePhone)) {
                            LoginHelper.getInstance(this).loginBySms(phone,this);
                        }else {
                            ToastUtils.show(this, "验证码不正确!");
                        }
                    }
                }else {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, View view) {
                            agreed=true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);


                        }



                    });
                }
                break;
            case R.id.m_code_tv:
                phone = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }
                // the default phone number logs in without an SMS code
                if (!phone.equals(PhoneUtils.getDefaultPhone())) {
                    requestVerifyCode();
                }
                break;
            case R.id.m_mobile_ll:
                // Opens LoginActivity on top, leaving this screen in the back stack.
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.wx:
                if (agreed){
                    // getPlatformInfo reports back through authListener, whose onComplete builds
                    // the login parameters.
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener);

                }else {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, View view) {
                            agreed=true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);


                        }



                    });
                }
                break;
            case R.id.qq:
                if (agreed){
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ,authListener);

                }
                else {
                    DialogUtils.showPrivacyDialog(this, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, View view) {

                            agreed=true;
                            mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);

                        }



                    });
                }
                break;


                case R.id.m_choice_iv:
                    // Toggles agreement directly, with no dialog, and keeps the icon in step with
                    // the flag.
                    if (agreed){

                    agreed=false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);

                    }else {
                        agreed=true;
                        mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);

                    }
                    break;
            case R.id.user_statement:
                // Opens HelpActivity with a fixed title and the URL from Utils.
                HelpActivity.startWithTitle(this,"用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.privacy://隐私政策
                HelpActivity.startWithTitle(this,getString(R.string.app_name)+"隐私政策", Utils.getPricacyUrl());
                break;
        }
    }
}
