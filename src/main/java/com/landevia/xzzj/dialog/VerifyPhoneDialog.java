/*
 * Verifies a phone number with a code before binding it to the current user. The code button
 * validates the number and asks VerifyCodeSender for a code. On success it keeps the returned code
 * and the number it was sent for, and a handler message shows a toast and starts a 60-second
 * lockout on the button. The bind button checks the typed code against the kept one locally. On a
 * match it stores the number in UserManager and uploads the user info, reporting the outcome
 * through the same handler.
 */
package com.landevia.xzzj.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.UserInfoUploader;
import com.landevia.xzzj.account.VerifyCodeSender;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class VerifyPhoneDialog extends Dialog implements View.OnClickListener {
    /**
     * Message codes read by handler: MSG_CODE_SENT starts the countdown, and MSG_TOAST shows
     * msg.obj cast to a String.
     */
    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_TOAST = 1;
    Context context;
    TextView codeButton, cancelButton, bindButton;
    EditText phoneEdit, codeEdit;
    /**
     * expectedCode and codePhone are filled only by a successful code request, while phone and
     * inputCode are re-read from the fields on each click.
     */
    String expectedCode, phone, inputCode, codePhone;
    private int countdown;
    private final int maxCountdown = 60;

    public VerifyPhoneDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void requestVerifyCode() {
        // Snapshot of the number at request time, because phone is overwritten on every click and
        // the field may change before the reply arrives.
        final String sentPhone = phone;
        new VerifyCodeSender(context).sendCode(new LoadListener() {
            @Override
            public void onSuccess(String data) {
                expectedCode = data;
                codePhone = sentPhone;
                // UI work goes through handler so the toast and button changes run on the
                // handler's thread rather than the callback's.
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }

            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onListResult(String data, List list) {
                DialogUtils.onListResult(this, data, list);
            }

            @Override
            public void onResult(String data, String extra) {
                DialogUtils.onResult(this, data, extra);
            }
        }, phone);
    }

    private void bindPhone() {
        // Set before the upload starts and not rolled back if the upload fails.
        UserManager.getInstance().telephone = phone;
        new UserInfoUploader(context).upload(new UserInfoUploader.Callback() {
            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                message.what = MSG_TOAST;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String msg) {
                UserManager.getInstance().onLoginSuccess();
                // The toast still appears after dismissal because handler shows it with the stored
                // context, not the dialog.
                dismiss();
                Message message = new Message();
                message.what = MSG_TOAST; // 弹出成功了
                message.obj = "认证成功!";
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Uses the looper of the thread that constructs the dialog, which is also where countdownTask
     * runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtils.show(context, "验证码已发送!");
                    startCountdown();
                    break;
                case MSG_TOAST:
                    String obj = (String) msg.obj;
                    ToastUtils.show(context, obj);
                    break;
            }
        }
    };

    // Ticks once per second until the code button can be pressed again
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check, so starting from 60 the labels run 59 down to
            // 0. The tick that reaches -1 restores the label, resets to 60 and re-enables the
            // button, about 61 seconds after the start.
            countdown--;
            if (countdown >= 0) {
                codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                codeButton.setTextColor(context.getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                codeButton.setText("获取验证码");
                countdown = maxCountdown;
                codeButton.setClickable(true);
                codeButton.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
        }
    };

    /**
     * Shows the current count (60 on first use) at once and disables the button, then schedules
     * the first tick one second later.
     */
    private void startCountdown() {
        codeButton.setClickable(false);
        codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        codeButton.setTextColor(context.getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_code_tv:
                phone = phoneEdit.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.show(context, "请输入手机号!");
                    break;
                }

                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(context, "手机号格式不正确!");
                    break;
                }

                requestVerifyCode();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_bind_tv:
                phone = phoneEdit.getText().toString();
                inputCode = codeEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(context, "请输入手机号!");
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(context, "手机号格式不正确!");
                } else if (TextUtils.isEmpty(inputCode)) {
                    ToastUtils.show(context, "请输入验证码!");
                } else if (!inputCode.equals(expectedCode) || !phone.equals(codePhone)) {
                    ToastUtils.show(context, "验证码不正确!");
                } else {
                    bindPhone();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_phone);
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneEdit = findViewById(R.id.m_phone_et);
        codeEdit = findViewById(R.id.m_code_et);
        codeButton = findViewById(R.id.m_code_tv);
        cancelButton = findViewById(R.id.m_cancle_tv);
        bindButton = findViewById(R.id.m_bind_tv);
        // Set here so the first countdown starts from maxCountdown, and countdownTask resets it
        // after each run.
        countdown = maxCountdown;

        codeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }
}
