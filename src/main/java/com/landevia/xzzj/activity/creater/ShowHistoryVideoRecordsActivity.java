/*
 * Shows one history record in full. The record arrives as an intent extra; if it contains the
 * separator "@$#", the part before it fills the original-text panel and the part after it fills
 * the result view, otherwise the original panel is hidden and the whole string becomes the result.
 * Each copy button reads its view's current text and hands it to the clipboard helper, and empty
 * text gets a toast instead.
 */
package com.landevia.xzzj.activity.creater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.utils.StringUtil;

/**
 * 一条历史记录的详情。视频文案翻新的记录是“原文@$#新文案”，分成原文和新文案两段显示；其他记录整段显示。
 */
public class ShowHistoryVideoRecordsActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    LinearLayout mOriginalLl;
    TextView mOriginalTv;
    TextView mResultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_video_records;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        mOriginalLl = findViewById(R.id.original_ll);
        mOriginalTv = findViewById(R.id.original_tv);
        mResultTv = findViewById(R.id.m_result_tv);
        ImmersionBar.with(this).statusBarView(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        mTitleTv.setText("记录详情");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.original_copy_tv).setOnClickListener(v -> copy(mOriginalTv.getText().toString()));
        findViewById(R.id.m_copy_tv).setOnClickListener(v -> copy(mResultTv.getText().toString()));

        String record = getIntent().getStringExtra("KEY_SHOW_HISTORY_RECORD");
        if (record == null) {
            // A missing extra becomes an empty string, so indexOf below never sees null and the
            // screen shows an empty result.
            record = "";
        }
        int split = record.indexOf("@$#");
        if (split >= 0) {
            mOriginalLl.setVisibility(View.VISIBLE);
            mOriginalTv.setText(record.substring(0, split));
            // The separator is three characters, hence split + 3: for "ab@$#cd" split is 2, giving
            // "ab" and "cd". Only the first separator splits the text, and any later ones stay in
            // the result.
            mResultTv.setText(record.substring(split + 3));
        } else {
            mOriginalLl.setVisibility(View.GONE);
            mResultTv.setText(record);
        }
    }

    private void copy(String text) {
        if (StringUtil.isEmpty(text)) {
            showToast("没有可复制的内容");
            return;
        }
        ClipboardHelper.getInstance(this).copyIfPermitted(this, text);
    }
}
