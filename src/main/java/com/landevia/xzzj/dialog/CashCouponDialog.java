/*
 * Bottom-sheet dialog where the user types a redeem code and sends it to the server. A tap on the
 * pay view checks the field and the login state, and then exchange() shows a blocking progress
 * dialog and posts the code as JSON. The failure and success callbacks each report a message,
 * close the progress dialog and close this dialog. Messages go through the CoinRewardView methods,
 * each of which hands off to ToastHelper.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.contract.ToastHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class CashCouponDialog extends Dialog implements View.OnClickListener, CoinRewardView  {

    EditText couponEdit;
    TextView payButton;
    Context context;
    ImageView closeButton;
    /**
     * Created by exchange() just before the request; both result callbacks null-check it before
     * dismissing it.
     */
    ProgressDialog progressDialog;

    public CashCouponDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context=context;
    }

    /**
     * Checks the field again even though onClick already did, so a direct call with an empty code
     * shows a prompt and sends nothing.
     */
    private void exchange() {
        String content = couponEdit.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showMessage("请输入兑换码！");
            return;
        }
        progressDialog = ProgressDialog.show(context, null, "兑换中，请稍候...");
        HashMap<String, String> params = new HashMap<>();
        params.put("code", content);
        // The code travels as a one-key JSON object; for example, typing ABC123 sends
        // {"code":"ABC123"}.
        ApiHelper.requestWithDefaultRetry(getContext(), "1140", new Gson().toJson(params), new LoadListener() {
            @Override
            public void onFailed(String msg) {
                // An empty server message falls back to a fixed failure text, so the user always
                // sees some reason.
                if (!StringUtil.isEmpty(msg)) {
                    showMessage(msg);
                } else {
                    showMessage("兑换失败");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The dialog closes on failure too, so trying another code means opening it again.
                dismiss();
            }

            @Override
            public void onSuccess(String result) {
                // Calls AccountManager.consume with an empty string and no callback before the
                // success message is shown.
                AccountManager.getInstance(context).consume("", null);
                showMessage("兑换成功");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dismiss();
            }

            @Override
            public void onLoaded(String s, List outList) {
                DialogUtils.dispatchLoaded(this, s, outList);
            }

            @Override
            public void onComplete(String s, String s1) {
                DialogUtils.dispatchComplete(this, s, s1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_pay_tv:
                // An empty field stops here with a toast and never reaches the login check or the
                // request.
                if (StringUtil.isEmpty(couponEdit.getText().toString())) {
                    ToastUtils.showToast(context,"请输入兑换码号");
                    return;
                }
                if (UserManager.getInstance().isLogin()) {
                    exchange();
                } else {
                    // The cast needs the dialog to be built with an Activity context; a signed-out
                    // user is sent to login and this dialog stays open.
                    Utils.goLogin((Activity) context);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash_coupon);
        final Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, content height,
            // anchored to the bottom with the bottom animation.
            getWindow().setLayout(-1, -2);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        couponEdit = findViewById(R.id.m_coupon_et);
        closeButton = findViewById(R.id.m_close_iv);
        payButton = findViewById(R.id.m_pay_tv);
        // Listeners are attached only here, and onCreate runs on the first show, so the buttons
        // work only once the dialog has been shown.
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }
    /**
     * The CoinRewardView methods below do no work themselves; each passes this dialog and its
     * arguments to the ToastHelper method of the same name.
     */
    @Override
    public void showDelayed(Object message, long delayMs) {
        ToastHelper.showDelayed(this, message, delayMs);
    }

    @Override
    public void setProgress(int percent) {
        ToastHelper.setProgress(this, percent);
    }

    @Override
    public void showMessage(CharSequence message) {

        ToastHelper.showMessage(this, message);
    }

    @Override
    public void showError(CharSequence message) {
        ToastHelper.showError(this, message);
    }

    @Override
    public void setResult(Object result) {
        ToastHelper.setResult(this, result);
    }
}
