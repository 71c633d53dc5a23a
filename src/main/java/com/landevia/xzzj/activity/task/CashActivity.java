/*
 * Shows a withdrawal page: it reads two amount strings from the launching intent, displays them,
 * and builds a styled help text whose commission rate comes from ConfigManager's proxy reward
 * setting. initView fills the page once the base class has bound the views. onViewClicked, wired
 * through the generated binding, closes the page, opens ConsumeActivity, or handles the withdraw
 * button. For withdraw it either shows a tip dialog when cashMoney is zero or calls
 * Utils.goService, so initView must have defaulted cashMoney before any click parses it.
 */
package com.landevia.xzzj.activity.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class CashActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_cash_money_tv)
    TextView mCashMoneyTv;
    @BindView(R.id.m_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    /**
     * Raw amount strings from the intent extras; initView replaces each with "0" when
     * StringUtil.isEmpty reports it empty.
     */
    String money;
    String cashMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("提现");
        cashMoney = getIntent().getStringExtra("cash_money");
        money = getIntent().getStringExtra("money");


        if (StringUtil.isEmpty(cashMoney)) {
            cashMoney = "0";
        }
        if (StringUtil.isEmpty(money)) {
            money = "0";
        }

        mCashMoneyTv.setText(cashMoney);
        // The second figure is Utils.cut(money, cashMoney, 0), concatenated with "" so whatever
        // type it returns becomes text.
        mMoneyTv.setText(Utils.cut(money, cashMoney, 0) + "");


        String price = ConfigManager.getInstance().getProxyReward();

        // The reward setting must hold at least two ';'-separated parts, and only the second is
        // used: "a;0.05" passes 0.05 times "100" from Utils.multiply into the commission_rate
        // format.
        String[] strings = price.split(";");
        String str = "1、如何提现?\n" +
                "可在“用户中心->智能客服”联系客服提现。\n" +
                "\n" +
                "2、为什么我邀请的人充值后，我没有佣金？\n" +
                "(1)被邀请人需要是没有使用过本产品的新用户。\n" +
                "(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n" +
                "(3)需要通过本页面进行转发或生成专属海报推广才有效\n" +
                "\n" +
                "3.怎样才能赚更多的佣金？\n" +
                "尽早邀请新用户锁定下级（即我的下下级），后续下下级用户所有消费都有" + String.format(getString(R.string.commission_rate), Utils.multiply(strings[1], "100", 0)) + "的佣金。\n";

        // The span offsets below are fixed character indices into the literal text, so any edit to
        // the question or answer wording means recounting them. The formatted rate comes after
        // every fixed offset, and only the last span ends at str.length(), so a rate string of any
        // length is still fully colored.
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        //问题字体加粗
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 28, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 132, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //答案字体设置为次要颜色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 7, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 51, 132, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 147, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance()); //不设置 没有点击事件
        mTipTv.setText(spanStr);

    }

    @OnClick({R.id.m_back_iv, R.id.m_bill_tv, R.id.m_cash_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_bill_tv:
                startActivity(new Intent(this, ConsumeActivity.class));
                break;
            case R.id.m_cash_tv:
                // Values like "0.00" also parse to 0 and show the no-commission dialog instead of
                // contacting service.
                if (Float.parseFloat(cashMoney) == 0) {
                    Utils.showTip2(this, null, "暂无佣金可提现，快去分享赚佣金吧!", "知道了", 0, R.color.theme_color, null);
                } else {
                    Utils.goService(0, this);
                }
                break;
        }
    }


}
