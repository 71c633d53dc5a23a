/*
 * Shows a two-button confirmation dialog. m_sure_tv calls the SimpleCallback's onDone and then
 * dismisses, while m_cancle_iv only dismisses.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.SimpleCallback;

public class ReSetChatDialog extends Dialog {
    Context context;
    int type;
    /**
     * Must be set through setListener before the confirm button is tapped, because onViewClicked
     * uses it without a null check.
     */
    SimpleCallback listener;

    public ReSetChatDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_chat);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.m_cancle_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onDone();
                dismiss();
                break;
        }
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }
}
