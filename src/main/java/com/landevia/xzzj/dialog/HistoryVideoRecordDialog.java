/*
 * Shows a full-width dialog at the bottom of the screen with two buttons. The negative button
 * passes index 0 to the listener given through setListener and then closes the dialog. The
 * positive button only closes it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

public class HistoryVideoRecordDialog extends Dialog {
    Context context;
    ItemClickListener listener;
    int position;

    public HistoryVideoRecordDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_video_record);
        ButterKnife.bind(this);
        // Makes the window span the full screen width, with its height fitting the content, and
        // anchors it to the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.negative, R.id.positive})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.negative) {
            // listener is used without a null check, so setListener must run before the negative
            // button can be clicked.
            listener.onItemsClick(0);
            dismiss();
        } else if (viewId == R.id.positive) {
            dismiss();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
