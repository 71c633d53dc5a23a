/*
 * Shows a bottom-anchored payment chooser. Tapping m_alipay_ll reports 2 and tapping m_wx_ll
 * reports 1 to the listener set through setOnPayListener, and either one then dismisses the
 * dialog. Tapping m_cancle_tv only dismisses.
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
import com.landevia.xzzj.callback.ItemClickListener;

public class PayDialog extends Dialog {
    /**
     * Must be set before a payment row is tapped, since onViewClicked calls it without a null
     * check.
     */
    ItemClickListener listener;
    Context context;
    int type;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        // The window takes full width and content height and is anchored at the bottom, since 80
        // is Gravity.BOTTOM.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(80);
    }

    @OnClick({R.id.m_alipay_ll, R.id.m_wx_ll, R.id.m_cancle_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_alipay_ll:
                listener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_wx_ll:
                listener.onItemsClick(1);
                dismiss();
                break;
        }
    }

    public void setOnPayListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
