/*
 * Shows a bottom-anchored share sheet with three options and a close icon. Each option first
 * checks a storage permission. If the permission is held, the option reports a fixed code to the
 * ItemClickListener and closes the dialog. type, set before the dialog is first shown, picks the
 * icon and label of the third option in onCreate. If the permission is missing, a request is
 * started with an explanatory message and the dialog stays open, so the caller gets nothing until
 * the user taps again.
 */
package com.landevia.xzzj.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class PPTShareDialog extends Dialog {

    /**
     * Must be set through setListener before any option is tapped, because onViewClicked calls it
     * without a null check.
     */
    ItemClickListener listener;
    @BindView(R.id.m_wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.m_poster_ll)
    LinearLayout mPosterLl;
    @BindView(R.id.m_link_ll)
    LinearLayout mLinkLl;
    @BindView(R.id.m_link_iv)
    ImageView mLinkIl;
    @BindView(R.id.m_link_tv)
    TextView mLinkTl;
    Context context;
    /**
     * Read only once, in onCreate. A value of 1 shows the file icon and label, 2 shows the phone
     * icon and label, and any other value keeps the layout's own.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public PPTShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    // Returns true when the storage permission is missing and a request was started.
    private boolean checkOrRequestPermission(String msg) {
        boolean isRequest = false;
        boolean hasWritePermission =
                PermissionUtils.checkPermission(getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!hasWritePermission) {
            ArrayList<String> msgLists = new ArrayList();
            msgLists.add(msg);
            ArrayList<String> permissionLists = new ArrayList();
            permissionLists.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            // The message and the permission are passed as parallel one-element lists.
            Utils.goPermission(getContext(), msgLists, permissionLists);
            isRequest = true;
        }
        return isRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ppt_share);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the screen width and
            // fits its content height. Gravity 80 is Gravity.BOTTOM.
            window.setLayout(-1, -2);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(80);
        }
        if (type == 1) {
            mLinkIl.setImageResource(R.mipmap.icon_export_txt);
            mLinkTl.setText("文件");
        } else if (type == 2) {
            mLinkIl.setImageResource(R.mipmap.icon_phone);
            mLinkTl.setText("手机");
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_wx_ll, R.id.m_poster_ll, R.id.m_link_ll})
    public void onViewClicked(View view) {
        // Codes sent to the listener: m_wx_ll sends 2, m_poster_ll sends 1 and m_link_ll sends 3.
        // The close icon only dismisses.
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_wx_ll:
                // A true result means a request has just been started, so the method returns
                // early, leaving the dialog open and the listener uncalled.
                if (checkOrRequestPermission("存储权限用于保存结果文件，请同意授予权限!")) {
                    return;
                }
                listener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_poster_ll:
                if (checkOrRequestPermission("存储权限用于保存海报，请同意授予权限!")) {
                    return;
                }
                listener.onItemsClick(1);
                dismiss();
                break;
            case R.id.m_link_ll:
                if (checkOrRequestPermission("存储权限用于保存结果文件，请同意授予权限!")) {
                    return;
                }
                listener.onItemsClick(3);
                dismiss();
                break;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
