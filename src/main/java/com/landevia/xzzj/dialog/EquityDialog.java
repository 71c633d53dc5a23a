/*
 * Dialog showing a benefits picture: onCreate inflates and binds the layout, makes the window full
 * width and content height and centers it, then loads the image URL from ConfigManager through
 * Glide; the close view dismisses it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;

/**
 * 权益表dialog
 */

public class EquityDialog extends Dialog {

    @BindView(R.id.show_equity_pic)
    ImageView showEquityPic;

    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);

    }


    private void loadEquityPicture() {
        String picUrl = ConfigManager.getInstance().getEquityPicUrl();

        // SIZE_ORIGINAL loads the image at its full pixel size rather than the view's size, and
        // the bundled vip_power image is shown when the load fails.
        Glide.with(showEquityPic).load(picUrl)
                .error(R.mipmap.vip_power)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(showEquityPic);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Width matches the screen and height wraps the content, so a tall picture makes the
        // dialog taller.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        loadEquityPicture();
    }

    @OnClick(R.id.dialog_equity_close)
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_equity_close) {
            dismiss();
        }
    }
}
