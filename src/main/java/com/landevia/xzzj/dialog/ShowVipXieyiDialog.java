/*
 * Asks the user to accept a membership agreement. Cancel dismisses, and confirm runs the agree
 * callback and then dismisses. The agreement text opens HelpActivity with a title and the URL from
 * Utils.getAgreementUrl, leaving the dialog open.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.utils.Utils;

public class ShowVipXieyiDialog extends Dialog {
    SimpleCallback confirmListener;
    int type;

    Context context;
    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.m_cancle_iv, R.id.m_sure_tv,R.id.m_xieyi_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.m_cancle_iv) {
            dismiss();
        }else if(id==R.id.m_sure_tv){
            // setOnAgreeListener must be called first, or confirm throws.
            confirmListener.onDone();
            // Dismissing after onDone means the callback runs while the dialog is still showing.
            dismiss();
        }else if(id==R.id.m_xieyi_tv){
            // The cast requires the constructor's context to be an Activity. Any other Context
            // throws ClassCastException when the agreement text is tapped.
            HelpActivity.startWithTitle((Activity) context,"会员协议",Utils.getAgreementUrl());
        }
    }

    public void setOnAgreeListener(SimpleCallback confirmListener) {
        this.confirmListener = confirmListener;
    }
}
