/*
 * Modal dialog showing an FAQ about invite commissions: onCreate binds the views, builds the text
 * with a rate taken from the config's proxy-reward string, and styles fixed character ranges; the
 * close icon and the confirm button both dismiss it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.Utils;

public class EarnDialog extends Dialog {

    /**
     * Kept for the resource lookups and the string format in onCreate.
     */
    Context context;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;

    public EarnDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn);
        // Must follow setContentView so the bound views exist before mTipTv is used below.
        ButterKnife.bind(this);
        // The reward setting must contain at least one ';', or strings[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] strings = ConfigManager.getInstance().getProxyReward().split(";");
        // The second field goes through Utils.multiply with "100" and 0 before filling the
        // commission_rate format, so the length of the rate text depends on the config.
        String toastInfo = "1、如何提现?\n可在“用户中心->智能客服”联系客服提现。\n" +
                "\n2、为什么我邀请的人充值后，我没有佣金？\n" +
                "(1)被邀请人需要是没有使用过本产品的新用户。\n" +
                "(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n" +
                "(3)需要通过本页面进行转发或生成专属海报推广才有效\n" +
                "\n3.怎样才能赚更多的佣金？\n" +
                "尽早邀请新用户锁定下级（即我的下下级），后续下下级用户所有消费都有" +
                String.format(context.getString(R.string.commission_rate), Utils.multiply(strings[1],
                        "100", 0)) + "的佣金。\n";
        // Questions in bold, answers in the second color
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(toastInfo);
        // Offsets are hard-coded indices into toastInfo: 0–7, 28–51 and 132–147 are set bold and
        // the gaps between them get second_color, so changing any wording before index 147 shifts
        // these ranges and misstyles the text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 28, 51,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 132, 147,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R
                .color.second_color)), 7, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R
                .color.second_color)), 51, 132, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only this last range ends at toastInfo.length(), so it stretches to cover the
        // variable-length rate text.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R
                .color.second_color)), 147, toastInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spannableStringBuilder);
    }

    @OnClick({R.id.m_close_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                dismiss();
                break;
        }
    }
}
