/*
 * Offers share choices in a bottom-aligned, full-width dialog and reports the chosen one to an
 * ItemClickListener as a number: 2 for the wx row, 1 for the poster row, 3 for the link row. The
 * close icon only dismisses. Call setType and setItemClickListener before show, because type is
 * read once in onCreate and the listener is used on every share tap.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;

/**
 * 分享的弹窗
 */
public class ShareDialog extends Dialog {
     int type; // 1: link option hidden
     Context context;
    ItemClickListener itemClickListener;
    public ShareDialog(@NonNull Context context) {
        super(context,R.style.DialogStyle);
        this.context = context;
    }
    @BindView(R.id.m_link_ll)
    LinearLayout mLinkLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Any type other than 1, including the default 0, shows the link row. Type 1 hides it with
        // GONE, so it takes up no space.
        if(type == 1){
            mLinkLl.setVisibility(View.GONE);
        }else {
            mLinkLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.m_wx_ll, R.id.m_poster_ll,R.id.m_close_iv,R.id.m_link_ll})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id){
            case R.id.m_wx_ll:
                // Reports the choice before dismissing. A null listener here throws
                // NullPointerException, and the dialog stays open.
                itemClickListener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_poster_ll:
                itemClickListener.onItemsClick(1);
                dismiss();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_link_ll:
                itemClickListener.onItemsClick(3);
                dismiss();
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
