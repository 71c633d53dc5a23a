/*
 * A cancelable loading dialog that shows a rotating image and an optional line of text. The
 * message and the hide flag are kept in fields and applied only when onCreate builds the layout on
 * the first show, so hideInfo must be called before that. showMessage stores the text, updates the
 * view once it exists, and shows the dialog if needed.
 */
package com.landevia.xzzj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;

public class LoadingDialog extends AlertDialog {
    /**
     * Kept so onStart can load the rotation animation.
     */
    Context context;
    private ProgressBar progressBar;
    private ImageView imageView;
    private android.widget.TextView infoText;
    /**
     * Read only in onCreate, so changing it after the first show leaves the text's visibility as
     * it was.
     */
    private boolean showInfo = true;
    /**
     * Default text, replaced by the two-argument constructor or by showMessage.
     */
    private String message = "合成中...";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void doNothing() {
    }


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_loading);
            infoText = window.findViewById(R.id.txt_info);
            imageView = window.findViewById(R.id.imageView);
            if (!showInfo) {
                infoText.setVisibility(View.GONE);
            }
            // Applies whatever message a constructor or an earlier showMessage call stored before
            // the view existed.
            infoText.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so the rotation is loaded again and restarted every time the
        // dialog reappears after a dismiss.
        Animation rotation = AnimationUtils.loadAnimation(context,
                R.anim.load_animation);
        rotation.start();
        imageView.startAnimation(rotation);
    }

    /**
     * Before the first show, infoText is still null; the text is kept and onCreate shows it.
     */
    public void showMessage(String message) {
        this.message = message;
        if (infoText != null) {
            infoText.setText(message);
        }
        // Guarded so repeated calls while visible only change the text instead of showing again.
        if (!isShowing()) {
            show();
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate is the only
     * reader of the flag.
     */
    public void hideInfo() {
        showInfo = false;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Same as the one-argument constructor but replaces the default message that onCreate puts
     * into the text view.
     */
    public LoadingDialog(@NonNull Context context, String msg) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.message = msg;
    }
}
