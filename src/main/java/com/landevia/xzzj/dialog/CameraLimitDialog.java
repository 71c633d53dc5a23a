/*
 * Shows a dialog with a close control that dismisses it and a confirm control that opens
 * ChargeActivity. Views are looked up and wired in onCreate, so they exist only once the dialog
 * has been shown. A Handler is also kept that turns messages of one code into toasts.
 */
package com.landevia.xzzj.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.Utils;

public class CameraLimitDialog extends Dialog implements View.OnClickListener {
    Context context;
    View closeView;
    TextView sureButton;
    ItemClickListener listener;
    private static int instanceCount;
    private boolean handled = false;
    private static final int MODE_ALT = 2;
    private static final int MODE_OTHER = 4;

    public CameraLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the dialog. String.valueOf turns a null obj into the text "null" instead of
     * throwing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MODE_OTHER) {
                ToastUtils.show(context, String.valueOf(msg.obj));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            // Starts ChargeActivity from the stored context without dismissing, so the dialog is
            // left showing when the user comes back.
            case R.id.m_sure_tv:
                Intent intent = new Intent(context, ChargeActivity.class);
                context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_limit);
        // Width is the screen width less the value Utils.dip2px returns for 80, and height follows
        // the content.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - Utils.dip2px(getContext(), 80.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        closeView = findViewById(R.id.m_close_iv);
        sureButton = findViewById(R.id.m_sure_tv);

        closeView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
