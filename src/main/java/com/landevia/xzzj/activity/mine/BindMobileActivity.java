/*
 * Runs the phone-binding screen: the user enters a number, requests a verification code, then
 * binds the number once the typed code matches the one returned. Code sending and profile
 * uploading report through callbacks, and most results reach the screen as message codes handled
 * by a Handler. The same Handler drives the per-second countdown on the code button. The last code
 * received and the number it was requested for are kept, so binding needs both to match the
 * current input. Back, skip, the system back key and a successful bind each call AccountManager
 * consume("", null).
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.UserInfoUploader;
import com.landevia.xzzj.account.VerifyCodeSender;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

/**
 * 手机绑定
 */
public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;

    @BindView(R.id.m_skip_tv)//跳过
    GradientView mSkipTv;

    /**
     * Read from the launching intent; an empty value shows the skip button, any other value hides
     * it and stores isBind as true.
     */
    String type;
    String status;

    /**
     * sentCode and sentPhone are set only when a code send succeeds; until then they stay null, so
     * any bind attempt is rejected as a wrong code.
     */
    String phone, code, sentCode, sentPhone;
    /**
     * Reset to COUNTDOWN_TOTAL in initView and again when a countdown runs out, so each new
     * countdown starts from 60.
     */
    private int countdownSeconds;//倒计时秒数
    private final int COUNTDOWN_TOTAL = 60;//倒计时总时间60秒

    /**
     * 消息类型
     */
    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_TOAST = 1;

    private static final int MSG_FINISH = 3;
    private static final int MSG_FINISH_WITH_TOAST = 4;

    /**
     * Dispatches on msg.what; it returns early while the activity is finishing, so no toast or
     * second finish() reaches a closing screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (BindMobileActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_CODE_SENT: {
                    ToastUtils.show(BindMobileActivity.this, "验证码已发送!");
                    startCountdown();
                }
                break;
                case MSG_TOAST: {
                    String text = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, text);
                }
                break;

                case MSG_FINISH: {
                    finish();
                }
                break;

                case MSG_FINISH_WITH_TOAST: {
                    String text = (String) msg.obj;
                    ToastUtils.show(BindMobileActivity.this, text);
                    finish();
                }
                break;
            }
        }
    };

    /**
     * Decrements before testing, so from 60 the button shows 59s down to 0s, one per second, and
     * the next tick (value -1) restores the label, resets to 60 and re-enables the button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                mCodeTv.setText("获取验证码(" + String.valueOf(countdownSeconds) + "s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                mCodeTv.setText("获取验证码");
                countdownSeconds = COUNTDOWN_TOTAL;
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * Disabling the button keeps a second tap from starting an overlapping countdown; the label
     * first shows the full value, and the first tick follows after 1000 ms.
     */
    private void startCountdown() {
        mCodeTv.setClickable(false);
        mCodeTv.setText("获取验证码(" + String.valueOf(countdownSeconds) + "s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void requestVerifyCode() {

        VerifyCodeSender sender = new VerifyCodeSender(this);
        // Captured now because the phone field is overwritten on every click, so sentPhone records
        // the number the code was actually requested for.
        final String requestedPhone = phone;

        sender.sendCode(new LoadListener() {
            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                message.obj = msg;
                message.what = MSG_TOAST;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String code) {
                sentCode = code;
                sentPhone = requestedPhone;
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }

            @Override
            public void onLoaded(String title, List datas) {
                // Passes the listener itself as the first argument, not the activity.
                DialogUtils.showList(this, title, datas);
            }

            @Override
            public void onComplete(String title, String Content) {
                DialogUtils.showDialog(this, title, Content);
            }
        }, phone);
    }

    /**
     * Stores the number in the UserManager singleton before starting the upload. On success it
     * clears isBind, signals login success, consumes the account, posts a "refresh" event carrying
     * "login_complete" and closes the screen.
     */
    private void bindMobile() {
        UserManager.getInstance().telephone = phone;
        new UserInfoUploader(this).upload(new UserInfoUploader.Callback() {
            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                message.what = MSG_TOAST;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String extra) {

                status = "onSuccess";

                SPUtils.put("isBind", false);

                UserManager.getInstance().onLoginSuccess();
                AccountManager.getInstance(BindMobileActivity.this).consume("", null);
                RxBus.get().post("refresh", new PlayerData("login_complete"));

                finish();


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    /**
     * Runs before any click can arrive, so countdownSeconds is already 60 when the first code is
     * sent.
     */
    @Override
    protected void initView() {

        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");

        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText("手机绑定");
        countdownSeconds = COUNTDOWN_TOTAL;

        if (StringUtil.isEmpty(status)) {
            mSkipTv.setVisibility(View.VISIBLE);
        } else {
            SPUtils.put("isBind", true);
            mSkipTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // The base call closes the screen; the consume call afterwards matches what the on-screen
        // back button does.
        super.onBackPressed();

        AccountManager.getInstance(BindMobileActivity.this).consume("", null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and queued messages, so none run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Skip and back share one branch. The code button validates the number before requesting a
     * code. The bind button validates number and code before checking them against the last send.
     */
    @OnClick({R.id.m_back_iv, R.id.m_bind_tv, R.id.m_code_tv, R.id.m_skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_skip_tv://跳过
            case R.id.m_back_iv://返回
                AccountManager.getInstance(BindMobileActivity.this).consume("", null);
                finish();
                break;

            case R.id.m_code_tv://发送验证码
                phone = mPhoneEt.getText().toString();

                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }

                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }

                requestVerifyCode();

                break;

            case R.id.m_bind_tv:
                phone = mPhoneEt.getText().toString();
                code = mCodeEt.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号!");
                    return;
                }

                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.show(this, "手机号格式不正确!");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入验证码!");
                    return;
                }

                // Both must match. Example: a code sent to one number, then a different number
                // typed in, is refused even if the code is right.
                if (!code.equals(sentCode) || !phone.equals(sentPhone)) {
                    ToastUtils.show(this, "验证码不正确!");
                    return;
                }

                bindMobile();

                break;
        }
    }


}
