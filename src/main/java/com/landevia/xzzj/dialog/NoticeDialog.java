/*
 * Shows one of two notices chosen by type. Type 1 shows a policy reminder with a confirm button.
 * Any other type shows a violation warning whose text depends on how violationCount compares with
 * the ban limit from ConfigManager. setType and setViolationCount must be called before the dialog
 * is first shown, because onCreate reads them only once.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.Utils;

/**
 * 描述：提示对话框
 **/
public class NoticeDialog extends Dialog {
    Context context;
    int type;
    int violationCount;
    @BindView(R.id.m_notice_iv)
    ImageView mNoticeIv;
    @BindView(R.id.m_speak_iv)
    ImageView mSpeakIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);

        if (type == 1) {
            mSpeakIv.setVisibility(View.GONE);
            mNoticeIv.setImageResource(R.mipmap.icon_notice);
            mTipTv.setText("本平台始终拥护中国共产党的领导，坚持一个中国原则，坚决抵制任何反动言论，立志建设一个美好的网络环境，您如果在使用中出现不合规发言，平台将在提醒后采取强制封号措施，为了您能正常使用本平台对话，请您在使用中理智文明发言。");
            mSureTv.setText("确定");
        } else {
            mSpeakIv.setVisibility(View.VISIBLE);
            mNoticeIv.setImageResource(R.mipmap.icon_speak_tip);
            // Example: with a ban limit of 3, a count of 2 gives the warning that names 3
            // violations. A count of 3 or more switches to the contact-support text.
            if (violationCount < ConfigManager.getInstance().getBanNum()) {
                mTipTv.setText("您的账号存在违规，请注意违规" + ConfigManager.getInstance().getBanNum() + "次后账号即将封禁。");
            } else {
                mTipTv.setText("您的账号存在违规，请联系客服解封");
            }
            mSureTv.setText("联系客服");
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_sure_ll})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_close_iv) {
            dismiss();
        } else if (viewId == R.id.m_sure_ll) {
            // Only type 2 calls Utils.goService before dismissing. Type 1 and any other value just
            // dismiss, even though every non-1 type labels the button for contacting support.
            if (type == 2) {
                Utils.goService(0, getContext());
            }
            dismiss();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }
}
