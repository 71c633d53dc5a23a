/*
 * Builds a confirmation dialog with an optional title, an optional message and up to two buttons.
 * Callers set texts, styling and listeners through chained setters before the dialog is shown, and
 * onCreate reads those fields once to fill the layout, hide empty sections and wire the clicks.
 * Since only onCreate reads the fields, setter calls made after it has run do not change the
 * views. Each button runs its listener, if any, and then dismisses the dialog.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ConfirmCallback;
import com.landevia.xzzj.utils.Utils;

public class ConfirmDialog extends Dialog {

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Both flags stay false until setPositive or setNegative is called, and onCreate hides that
     * button and the divider while its flag is false.
     */
    private boolean showPositive;
    private boolean showNegative;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;
    private View divider;
    private Context context;
    /**
     * Applied to the message container only when a message is present.
     */
    int messageGravity = Gravity.CENTER;
    /**
     * A zero background means no background resource, and a zero color falls back to
     * R.color.theme_color in onCreate.
     */
    int positiveBgRes;
    int positiveColorRes;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // The width is 30 less than the value from Utils.getScreenW, with no dip conversion, and
        // the height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // Without a title, the title row is removed and the message block gets 30dp margins above
        // and below.
        if (titleText == null || TextUtils.isEmpty(titleText.toString())) {
            titleLayout.setVisibility(View.GONE);
            // The cast requires msgLayout's layout params to be LinearLayout.LayoutParams; any
            // other parent layout throws a ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height =LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = Utils.dip2px(context,30);
            layoutParams.bottomMargin = Utils.dip2px(context,30);
            messageLayout.setLayoutParams(layoutParams);
        } else {
            titleView.setText(titleText);
        }
        messageView = findViewById(R.id.message);
        if (messageText == null || TextUtils.isEmpty(messageText.toString())) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setGravity(messageGravity);
            messageView.setText(messageText);
        }
        divider = findViewById(R.id.line);
        negativeButton = findViewById(R.id.negative);
        // The divider is shown here with a negative text, but the checks after the positive button
        // can still hide it.
        if (negativeText == null || TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // The dialog is dismissed after the listener runs, and also when no listener was
                // set.
                dismiss();
            }
        });
        positiveButton = findViewById(R.id.positive);
        // A zero positiveBgRes passes 0, which clears the button background.
        positiveButton.setBackgroundResource(positiveBgRes == 0 ? 0 : positiveBgRes);
        positiveButton.setTextColor(ContextCompat.getColor(context,positiveColorRes == 0 ? R.color.theme_color : positiveColorRes));
        // A null text gives an empty label, but the button stays visible if setPositive was
        // called.
        positiveButton.setText(positiveText == null ? "" : positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
        // These checks run last, so they override the visibility set above, and the divider is
        // hidden whenever either button is missing.
        if (!showPositive) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!showNegative) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty message hides the whole message section.
     */
    public ConfirmDialog setMessage(CharSequence message) {
        messageText = message;
        return this;
    }

    /**
     * Passing 0 for either resource keeps the default styling, and colorRes must be a color
     * resource id for ContextCompat.getColor.
     */
    public ConfirmDialog setPositive(CharSequence text, int bgColorRes, int colorRes, View.OnClickListener l) {
        showPositive = true;
        this.positiveText = text;
        this.positiveBgRes = bgColorRes;
        this.positiveColorRes = colorRes;
        this.positiveListener = l;
        return this;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public ConfirmDialog setNegative(CharSequence text, View.OnClickListener l) {
        showNegative = true;
        negativeText = text;
        negativeListener = l;
        return this;
    }

    /**
     * Gives the dialog a "确定" and a "取消" button that report to the callback.
     */
    public ConfirmDialog setCallback(ConfirmCallback callback) {
        // The callback is only read inside the lambdas, so a null callback fails at click time
        // rather than here.
        setNegative("取消", v -> callback.onCancel());
        return setPositive("确定", 0, 0, v -> callback.onConfirm());
    }

    /**
     * A null or empty title removes the title row.
     */
    public ConfirmDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }
}
