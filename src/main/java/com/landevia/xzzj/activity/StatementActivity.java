/*
 * Shows a consent screen before the app's privacy policy and user agreement take effect. A
 * sentence in it links to both documents, which open in HelpActivity, and the permissions text
 * links to the privacy policy again. The user's answer is posted on RxBus under the tag "refresh"
 * as a PlayerData carrying "agree_xieyi" or "refuse_xieyi", and the screen then closes. The back
 * key counts as a refusal.
 */
package com.landevia.xzzj.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.Utils;

public class StatementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }
    /**
     * One instance is set on both texts, so either link opens the same privacy page.
     */
    ClickableSpan privacySpan = new ClickableSpan() {//隐私政策

        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle(StatementActivity.this,getString(R.string.app_name)+"隐私政策", Utils.getPricacyUrl());
        }
    };
    ClickableSpan userAgreementSpan = new ClickableSpan() {//用户服务条款

        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle(StatementActivity.this,"用户服务条款", Utils.getUserStatementUrl());
        }
    };

    TextView titleView,policyView,cancelView,sureView,contentView;
    @Override
    protected void initView() {
        titleView = findViewById(R.id.m_name_tv);
        policyView = findViewById(R.id.m_xieyi_tv);
        cancelView = findViewById(R.id.m_cancle_tv);
        sureView = findViewById(R.id.m_sure_tv);
        contentView = findViewById(R.id.m_content_tv);
        titleView.setText("感谢您使用" + getString(R.string.app_name));
        String protocolText = "您可通过阅读完整的《隐私政策》及《用户协议》了解详情。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(protocolText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets 9 to 15 cover the bracketed 《隐私政策》, with the brackets included. If protocolText
        // is edited, these numbers must be recounted.
        spannableString.setSpan(privacySpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This needs its own span object, because setting colorSpan a second time on the same
        // builder would move it from 9–15 to 16–22.
        ForegroundColorSpan userspan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets 16 to 22 cover 《用户协议》, with the brackets included.
        spannableString.setSpan(userAgreementSpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(userspan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());
        policyView.setText(spannableString);
        String prvcyTxt = "     1.存储-用于缓存发音人、作品、示例等数据，获取本地音频相关信息用于添加作品背景音乐。\n" +
                "    2.设备信息-用于获取IP地址、Wi-Fi、MAC地址、国际移动设备识别码(IMEI)、国际移动用户识别码(IMSI)、唯一设备识别码（Android ID/IDFA/OPENUDID/GUID/ICCID）、设备序列号（MEID）、产品序列号（SN码）、SIM卡信息等设备识别符以判断用户身份、用于帮助app统计线上崩溃和机型信息。\n" +
                "    3.相机-用于作品导出到电脑/U盘，及拍照朗读等功能。\n"+
                "    4.获取手机软件安装列表-使用第三方登录或进行作品分享，支付时，需识别是否安装相应软件，以调起该软件进行登录授权、分享、支付。\n"+
                "    5.其它权限请查看隐私政策详情。";
        SpannableStringBuilder spannableString1 = new SpannableStringBuilder(prvcyTxt);
        ForegroundColorSpan colorSpa1 = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // The span counts back from the end. The text ends in 隐私政策详情。, so length-7 to length-3
        // covers 隐私政策 and leaves 详情。 unlinked.
        spannableString1.setSpan(privacySpan, prvcyTxt.length()-7, prvcyTxt.length()-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(colorSpa1, prvcyTxt.length()-7, prvcyTxt.length()-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableString1);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closing the screen with the back key sends the same refusal event as the cancel button.
        RxBus.get().post("refresh",new PlayerData("refuse_xieyi"));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.m_cancle_tv:
                RxBus.get().post("refresh",new PlayerData("refuse_xieyi"));
                finish();
                break;
            // The event is posted before finish(), so the answer goes out as the screen closes.
            case R.id.m_sure_tv:
                RxBus.get().post("refresh",new PlayerData("agree_xieyi"));
                finish();
                break;
        }
    }
}
