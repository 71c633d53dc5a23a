/*
 * Bottom dialog, bound with ButterKnife, that shows a product title, the coupon price and a
 * countdown to the coupon's end time. setCouponInfos and setChargeInfo must be called before
 * show(), because onCreate reads both without null checks. The select listener comes from
 * setSelectListener and has to be set before the buy view is tapped.
 */
package com.landevia.xzzj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

/**
 * Offers the coupon of one VIP product with its remaining time. Buying needs the agreement ticked
 * first; it then reports item 0 to the select listener and closes.
 */
public class UseCouponDialog extends Dialog {

    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_price_tv)
    TextView mPriceTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.m_xieyi_tv)
    TextView mXieyiTv;

    Context context;
    CouponInfos couponInfos;
    ChargeInfo chargeInfo;
    ItemClickListener selectListener;
    /**
     * Starts false for every new dialog, so the agreement has to be ticked again each time it
     * opens.
     */
    boolean agreed;

    public UseCouponDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        // Binding has to follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);

        mNameTv.setText(chargeInfo.getTitle());
        mPriceTv.setText(Utils.setFormat("#.##", couponInfos.price));
        // end_time is in seconds; an empty one counts as expired and shows zero.
        String endTime = StringUtil.isEmpty(couponInfos.end_time) ? "0" : couponInfos.end_time;
        // Remaining seconds are the end time minus now in seconds. For example, an end of 1000
        // with now at 900 gives 100, and the countdown starts at 100000 ms. A zero or negative
        // result leaves the countdown unstarted.
        long timeRest = Long.parseLong(endTime) - System.currentTimeMillis() / 1000;
        if (timeRest > 0) {
            mCouponTimeTv.start(timeRest * 1000);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_choice_iv) {
            // Each tap flips the flag, and the icon is swapped to match it.
            agreed = !agreed;
            mChoiceIv.setImageResource(agreed ? R.mipmap.icon_choice_blue : R.mipmap.icon_unchoose);
        } else if (id == R.id.m_xieyi_tv) {
            // Casts the context to Activity, so the dialog must be created from one.
            HelpActivity.startWithTitle((Activity) context, "会员协议", Utils.getAgreementUrl());
        } else if (id == R.id.m_buy_tv) {
            if (!agreed) {
                ToastUtils.showToast(context, "请先阅读并同意会员协议");
                return;
            }
            // Always reports index 0, whatever the coupon is; selectListener must have been set.
            selectListener.onItemsClick(0);
            dismiss();
        }
    }

    public void setCouponInfos(CouponInfos couponInfos) {
        this.couponInfos = couponInfos;
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setSelectListener(ItemClickListener selectListener) {
        this.selectListener = selectListener;
    }
}
