/*
 * Shows a full-width dialog pinned to the bottom of the screen, and its close button dismisses it.
 * Layout inflation, view binding and window sizing all happen in onCreate, so they take effect on
 * the first show.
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

public class RewriteVideoCopyDialog extends Dialog {
    Context context;
    int type;
    ItemClickListener itemClickListener;
    public RewriteVideoCopyDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rewrite_video_copy);
        // Binding must follow setContentView, because the close view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Width matches the screen and height fits the content. Together with BOTTOM gravity, this
        // makes the dialog sit along the lower edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.m_dialog_video_close)
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.m_dialog_video_close) {
            dismiss();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
