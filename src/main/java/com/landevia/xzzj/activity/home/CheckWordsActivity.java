/*
 * Checks copy for banned words. The text is prefilled from the input extra, a watcher keeps a live
 * character count, and the check button sends the current text to SensitivityCheckUtils. The
 * listener's result is posted back to the UI, where every occurrence of each hit word is coloured
 * red and a summary lists the words.
 */
package com.landevia.xzzj.activity.home;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ResultListener;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

/**
 * 违规词检测：检测改写页带来的文案（extra input），命中的词在文案里标红。
 */
public class CheckWordsActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    EditText mInputEt;
    TextView mSizeTv;
    TextView mResultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_words;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        mInputEt = findViewById(R.id.m_input_et);
        mSizeTv = findViewById(R.id.m_size_tv);
        mResultTv = findViewById(R.id.m_result_tv);
        setNavigationBar(mRootLl, true, true);
        mTitleTv.setText("违规词检测");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.m_check_tv).setOnClickListener(v -> checkWords());

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full length after each edit, counted in UTF-16 chars, so one emoji can
                // count as two.
                mSizeTv.setText(s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String input = getIntent().getStringExtra("input");
        if (StringUtil.isNotEmpty(input)) {
            mInputEt.setText(input);
            mInputEt.setSelection(input.length());
        }
    }

    private void checkWords() {
        String text = mInputEt.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入需要检测的文案!");
            return;
        }
        SensitivityCheckUtils.sensitivityCheck(this, text, new ResultListener() {
            @Override
            public void onResult(int positiveCount, List<String> selectedKeys, String customText) {
                // The UI update is posted rather than run in the listener, and it highlights the
                // text captured when the check started, so any edits made in the meantime are
                // replaced by setText in showResult.
                postRunnable(() -> showResult(text, positiveCount, selectedKeys));
            }
        });
    }

    private void showResult(String text, int positiveCount, List<String> words) {
        // A non-positive count or a null or empty word list is each enough to report a clean
        // result, whatever the other value says.
        if (positiveCount <= 0 || words == null || words.isEmpty()) {
            mResultTv.setText("检测完成，未发现违规词");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String word : words) {
            if (StringUtil.isEmpty(word)) {
                continue;
            }
            int start = text.indexOf(word);
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of each match, so the word "aa" in "aaaa"
                // colours 0-2 and 2-4 and never overlapping spans of the same word.
                start = text.indexOf(word, start + word.length());
            }
        }
        mInputEt.setText(builder);
        mResultTv.setText("检测到" + words.size() + "个违规词：" + String.join("、", words) + "，请修改后再使用");
    }
}
