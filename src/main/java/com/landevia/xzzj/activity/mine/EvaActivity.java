/*
 * Collects a satisfaction rating and an optional text comment, then submits them through
 * FeedbackApi once the user is logged in. A text watcher keeps content and the character counter
 * current, and the rating bar listener keeps rating as a string. Pressing submit checks for a
 * rating, redirects to login when needed, shows a loading indicator and posts rating and content
 * joined by a vertical bar. On success the screen closes; on failure it shows a toast and hides
 * the indicator.
 */
package com.landevia.xzzj.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.FeedbackApi;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class EvaActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_limit_tv)
    TextView mLimitTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;

    /**
     * Null until the user touches the rating bar, which is what the empty check on submit relies
     * on.
     */
    String rating;
    /**
     * Stays null until the first text change.
     */
    String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("满意度测评");
        Utils.setStatusBar(this, mRootLl);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, so the counter reflects the full text: for example, 12
                // characters show "12/200". The counter only reports the length; this watcher does
                // not cut input at 200.
                content = mInputEt.getText().toString();
                mLimitTv.setText(content.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Stored as text, so 3.5 becomes "3.5" and can be used directly by the empty check
                // and the joined payload.
                EvaActivity.this.rating = "" + rating;
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_eva_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_eva_tv:
                if (StringUtil.isEmpty(rating)) {
                    ToastUtils.show(this, "请给满意度打分!");
                } else {
                    // Login is checked only after a rating exists. A logged-out user is sent to
                    // login and must press submit again, and no loading indicator is shown.
                    if (!UserManager.getInstance().isLogin()) {
                        PreLoginActivity.start(this);
                        return;
                    }
                    showLoading("提交中...");
                    submitEvaluation();
                }
                break;
        }
    }

    private void submitEvaluation() {
        FeedbackApi api = new FeedbackApi(this);
        // The payload joins rating and content with a bar, for example "4.0|fast service". The two
        // empty strings are passed unchanged to submitFeedback.
        api.submitFeedback("满意度测评", "满意度", rating + "|" + content, "", "", new LoadListener() {
            @Override
            public void onSuccess(String code) {
                hideLoading();
                ToastUtils.show(EvaActivity.this, "满意度测评已提交!");
                finish();
            }

            @Override
            public void onComplete(String code, String msg) {
                DialogUtils.showMessage(this, code, msg);
            }

            @Override
            public void onLoaded(String code, List datas) {
                DialogUtils.showList(this, code, datas);
            }

            @Override
            public void onFailed(String msg) {
                // The activity stays open, so the user can retry with the same rating and text.
                ToastUtils.show(EvaActivity.this, "满意度提交失败!");
                hideLoading();
            }
        });
    }
}
