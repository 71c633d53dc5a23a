/*
 * Screen that sends the entered text for proofreading and shows the original and corrected text
 * with the flagged fragments colored. Submitting checks for empty input, shows a loading dialog,
 * fetches an access token through proofreadService and, on success, passes that token with the
 * text to proofreadText. The proofread response is parsed from JSON into TextProofreadBean. Each
 * fragment's begin and end positions get a foreground color span in both texts, and the views are
 * updated through postRunnable. A failure at either request hides the loading dialog and shows the
 * message as a toast.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.LongDeserializer.DebugLog.LogUtils2;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.BaiduNlpClient;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.network.bean.TextProofreadBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.util.List;

public class TextProofreadActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.result_et)
    EditText mResultEt;
    @BindView(R.id.size_tv)
    TextView mSizeTv;

    /**
     * One client instance serves both the token request and the proofread request.
     */
    BaiduNlpClient proofreadService = new BaiduNlpClient();

    private void onSubmit(View view) {
        // The text is captured here, so the proofread runs on what the field held at submit time
        // even if it is edited while loading.
        String text = mContentEt.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入校对文本");
            return;
        }

        // The dialog stays up until a callback hides it; after a token success it is hidden only
        // by proofreadText's callbacks.
        showLoading("校对中...");
        UmengUtil.useEvent("", "文本校对,生成作品");
        // A token is fetched first and passed on to the proofread request. A failed token fetch
        // hides the loading dialog and shows the message.
        proofreadService.fetchBackupAccessToken(new LoadListener() {
            @Override
            public void onFailed(String message) {
                hideLoading();
                showToast(message);
            }
            @Override
            public void onSuccess(String data) {
                proofreadText(data, text);
            }
        });
    }


    private void onBack(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_proofread;
    }

    @Override
    protected void initView() {
        applyNavigationBar(mRootLl);
        mTitleTv.setText("文本校对");
        // Both click handlers are set by hand here, because the view binder only fills the
        // annotated fields.
        findViewById(R.id.m_back_iv).setOnClickListener((v) -> onBack(v));
        findViewById(R.id.submit_gv).setOnClickListener((v) -> onSubmit(v));

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field on every change, e.g. 12 characters shows "12/500"; the
                // count is only displayed and longer input is not blocked here.
                mSizeTv.setText(mContentEt.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On success the response carries the corrected text and a list of fragments with begin and
     * end positions into it.
     */
    public void proofreadText(String accessToken, String text) {
        proofreadService.proofread(accessToken, text, new LoadListener() {
            @Override
            public void onFailed(String message) {
                hideLoading();
                showToast(message);
            }

            private void updateViews(SpannableStringBuilder input, SpannableStringBuilder result) {
                mContentEt.setMovementMethod(LinkMovementMethod.getInstance());
                // Replaces the field's content with the highlighted copy of the submitted text, so
                // edits made while loading are overwritten.
                mContentEt.setText(input);
                mResultEt.setMovementMethod(LinkMovementMethod.getInstance());
                mResultEt.setText(result);
                mResultTv.setVisibility(View.VISIBLE);
                mResultEt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String responseData) {
                // Hidden before parsing, so the dialog closes even if parsing throws or nothing is
                // shown.
                hideLoading();

                LogUtils2.logInfo(responseData);

                try {
                    TextProofreadBean dto = GsonUtils.jsonToBean(responseData, TextProofreadBean.class);
                    if (dto != null) {
                        TextProofreadBean.ItemDTO item = dto.getItem();
                        if (item != null) {
                            List<TextProofreadBean.ItemDTO.VecFragmentDTO> vecList = item.getVec_fragment();
                            int weightColor = Color.parseColor("#FF3661");
                            // With no fragments nothing is posted, so the result views stay hidden
                            // and the input field keeps its content.
                            if (vecList != null && vecList.size() > 0) {
                                int weightSize = vecList.size();
                                SpannableStringBuilder input = new SpannableStringBuilder(text);
                                SpannableStringBuilder result = new SpannableStringBuilder(dto.getItem().getCorrect_query());
                                for (int i = 0; i < weightSize; i++) {
                                    TextProofreadBean.ItemDTO.VecFragmentDTO model = vecList.get(i);
                                    if (model != null) {
                                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(weightColor);
                                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(weightColor);
                                        // Each fragment colors the same begin-to-end range in both
                                        // texts, e.g. begin 3 and end 5 colors characters 3 and 4;
                                        // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text
                                        // is typed at its edges.
                                        input.setSpan(colorSpan, model.getBegin_pos(), model.getEnd_pos(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        result.setSpan(colorSpan2, model.getBegin_pos(), model.getEnd_pos(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }

                                // Views are changed through postRunnable rather than directly
                                // inside the callback.
                                postRunnable(() -> updateViews(input, result));
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any parse or span error, such as a position beyond the text length, is only
                    // logged; the dialog is already hidden and the user sees no message.
                    LogUtils2.logError(ex.getMessage());
                }
            }
        });
    }
}
