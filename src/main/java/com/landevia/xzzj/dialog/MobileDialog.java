/*
 * Reads a phone number from a text field and passes it to the OnSubmitListener only after it
 * passes two checks. The Butter Knife binding in onCreate fills mTelephoneEt and sends close and
 * confirm clicks to onViewClicked.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.StringUtil;

/**
 * 描述：输入联系电话对话框
 **/
public class MobileDialog extends Dialog {
    Context context;
    OnSubmitListener listener;
    @BindView(R.id.m_telephone_et)
    EditText mTelephoneEt;
    /**
     * Holds the text from the most recent confirm attempt, rejected attempts included.
     */
    String phone;

    public MobileDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mobile);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.m_close_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_close_iv) {
            dismiss();
        } else if (viewId == R.id.m_sure_tv) {
            phone = mTelephoneEt.getText().toString();
            // The checks run in order, emptiness first and then mobile-number format. A failed
            // check shows a toast and returns with the dialog still open, so the user can correct
            // the input.
            if (StringUtil.isEmpty(phone)) {
                ToastUtils.show(context, "请输入您的联系电话!");
                return;
            }
            if (!PhoneUtils.isMobileNumber(phone)) {
                ToastUtils.show(context, "手机号格式不正确!");
                return;
            }
            // setListener must have been called before this point, because listener is not
            // null-checked.
            listener.onSubmit(phone);
            dismiss();
        }
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String phone);
    }
}
