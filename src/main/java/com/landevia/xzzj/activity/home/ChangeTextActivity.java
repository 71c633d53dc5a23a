/*
 * Lets a user convert typed Chinese text to simplified or traditional script and copy the result.
 * A click on either convert button stores the input in inputText and checks login (and, for
 * traditional, VIP status). It then hands the text to a sensitivity check whose result code
 * becomes a Handler message, and the Handler does the conversion and shows the result panel.
 * convertedText is shared by the Handler, the delete button and the copy button, so copy only
 * succeeds after a conversion and until delete is pressed.
 */
package com.landevia.xzzj.activity.home;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.List;

/**
 * @项目描述:文案简繁转换页面
 */
public class ChangeTextActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_change_ll)
    LinearLayout mChangeLl;
    @BindView(R.id.m_change_tv)
    TextView mChangeTv;

    /**
     * inputText is the text captured on the last convert click; convertedText is the last
     * conversion result, null before any conversion and empty after delete.
     */
    String inputText, convertedText;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("简繁体转换");
        // Keeps the counter in step with the field; length counts UTF-16 units, so "你好" shows "字数
        // 2" while a character outside the Basic Multilingual Plane counts as 2.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSizeTv.setText("字数 " + mInputEt.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_text;
    }

    // 1000: to simplified, 2000: to traditional, 3000: sensitive words found, 4000: check failed
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // onDestroy only removes messages already queued, so one sent later can still arrive;
            // a finishing activity ignores it instead of touching its views.
            if (ChangeTextActivity.this.isFinishing()) return false;
            switch (msg.what) {
                case 1000:
                    // Converts inputText as it is when the message is handled, so a later click
                    // that overwrote inputText decides what gets converted.
                    convertedText = ZhConverterUtil.toSimple(inputText);
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(convertedText);
                    break;
                case 2000:
                    convertedText = ZhConverterUtil.toTraditional(inputText);
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(convertedText);
                    break;
                case 3000:
                    Utils.showTip(ChangeTextActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    hideLoading();
                    break;
                case 4000:
                    // A failed check only shows a toast; convertedText and the result panel keep
                    // their previous state.
                    ToastUtils.show(ChangeTextActivity.this,"检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback of this Handler, so queued
        // results are dropped with the screen.
        handler.removeCallbacksAndMessages(null);
    }
    @OnClick({R.id.m_back_iv, R.id.m_simple_tv, R.id.m_complicated_tv, R.id.m_delete_ll, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_simple_tv:
                // Reading the field here fixes the text to convert; an empty field stops with a
                // prompt before any login or sensitivity check.
                inputText = mInputEt.getText().toString();
                if (!StringUtil.isEmpty(inputText)) {
                    // Without a login, a tip offers login, and the second button (pos 1) opens it;
                    // the conversion is abandoned either way, so the user must click again
                    // afterwards.
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                if (pos == 1) {
                                    Utils.goLogin(ChangeTextActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // The event is recorded before the check, so it counts attempts, including
                    // ones later rejected or failed.
                    UmengUtil.useEvent("", "简繁体转换,转换简体");
                    SensitivityCheckUtils.sensitivityCheck(this, inputText, new ResultListener() {
                        @Override
                        public void onResult(int code, List<String> result, String taskId) {
                            // Code 0 passes, 1 means sensitive words, 2 means the check failed;
                            // any other code sends nothing and the screen stays unchanged.
                            if(code==0){
                                handler.sendEmptyMessage(1000);                            }
                            else if (code == 1) {
                               handler.sendEmptyMessage(3000);
                            } else if (code == 2) {
                                handler.sendEmptyMessage(4000);
                            }
                        }
                    });
                } else {
                    ToastUtils.show(this, "请输入文案!");
                }
                break;
            case R.id.m_complicated_tv:
                inputText = mInputEt.getText().toString();
                if (!StringUtil.isEmpty(inputText)) {
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                if (pos == 1) {
                                    Utils.goLogin(ChangeTextActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // Traditional conversion needs VIP on top of login; non-VIP users get a toast
                    // and no check is started.
                    if (ChargeManager.getInstance().isVip()) {
                        UmengUtil.useEvent("", "简繁体转换,转换繁体");
                        SensitivityCheckUtils.sensitivityCheck(this, inputText, new ResultListener() {
                            @Override
                            public void onResult(int code, List<String> result, String taskId) {
                                if (code == 0) {
                                    handler.sendEmptyMessage(2000);
                                } else if (code == 1) {
                                    handler.sendEmptyMessage(3000);
                                } else if (code == 2) {
                                    handler.sendEmptyMessage(4000);
                                }
                            }
                        });

                    } else {
                        ToastUtils.show(this, "您还不是会员,此功能需开通会员才可使用!");
                    }

                } else {
                    ToastUtils.show(this, "请输入文案!");
                }
                break;
            case R.id.m_delete_ll:
                // Clearing the field fires the TextWatcher, resetting the counter to "字数 0";
                // emptying convertedText makes a later copy report empty text.
                mInputEt.setText("");
                convertedText = "";
                mChangeLl.setVisibility(View.GONE);
                break;
            case R.id.m_copy_tv:
                // Copies the converted text, not the input; the success toast follows the call
                // whatever copyIfPermitted does.
                if (!StringUtil.isEmpty(convertedText)) {
                    ClipboardHelper.getInstance(this).copyIfPermitted(this, convertedText);
                    ToastUtils.show(this, "复制成功!");
                } else {
                    ToastUtils.show(this, "转换文案为空!");
                }
                break;
        }
    }
}
