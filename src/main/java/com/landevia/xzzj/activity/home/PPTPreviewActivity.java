/*
 * Previews a PPT web page inside PPTWebViewFragment and adapts the controls around it. The URL,
 * idea, key, template id, task id and outline id from the intent are all passed to the fragment,
 * and with no PPTUrl the configured preview base plus "0" is used. The bottom bars and share
 * button start hidden and appear only when the fragment calls refreshBottomBar, which chooses the
 * bar by whether an outline id exists. Share and export both go through the fragment.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.dialog.PPTShareDialog;
import com.landevia.xzzj.fragment.PPTWebViewFragment;
import com.landevia.xzzj.utils.StringUtil;

/**
 * PPT预览：网页里预览模板（PPTUrl 以 0 结尾）、按大纲和模板生成的PPT（OutlineId + TemplateId），
 * 或已有的作品（PPTUrl 以 2 结尾，RecordId）。页面加载好或生成完成后，PPTWebViewFragment 调 refreshBottomBar。
 */
public class PPTPreviewActivity extends BaseActivity {
    LinearLayout mRootLl;
    TextView tvRight;
    LinearLayout mLoadingLl;
    TextView mLoadingTv;
    LinearLayout mResultLl;
    LinearLayout mBottomLL;
    LinearLayout mBottomLL2;

    private String mainIdea;
    private String outlineId;
    private PPTWebViewFragment webViewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_preview;
    }

    @Override
    protected void initView() {
        setNavigationBar(mRootLl, true, true);
        String pptUrl = getIntent().getStringExtra("PPTUrl");
        // 选好模板按大纲生成时不带 PPTUrl：同样由预览页 0 带着大纲 id 和模板 id 生成
        if (StringUtil.isEmpty(pptUrl)) {
            pptUrl = ConfigManager.getInstance().getPptPreviewUrl() + "0";
        }
        mainIdea = getIntent().getStringExtra("MainIdea");
        outlineId = getIntent().getStringExtra("OutlineId");
        // TemplateId defaults to 0 when absent, and that 0 is passed on unchanged.
        int templateId = getIntent().getIntExtra("TemplateId", 0);
        String taskId = getIntent().getStringExtra("mTaskId");
        String recordId = getIntent().getStringExtra("RecordId");

        tvRight.setText("分享");
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this::onViewClicked);
        mBottomLL.setVisibility(View.GONE);
        mBottomLL2.setVisibility(View.GONE);
        // 按大纲生成新PPT时，生成完成前显示等待
        if (StringUtil.isNotEmpty(outlineId) && StringUtil.isEmpty(recordId)) {
            mLoadingLl.setVisibility(View.VISIBLE);
            mLoadingTv.setText("PPT生成中，请稍候...");
        } else {
            mLoadingLl.setVisibility(View.GONE);
        }

        webViewFragment = PPTWebViewFragment.newInstance(pptUrl, mainIdea, getIntent().getStringExtra("key"), templateId, taskId, outlineId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, webViewFragment)
                .commit();
    }

    /**
     * 模板预览显示“使用模板”；生成好的PPT和作品显示换模板、导出和分享
     */
    public void refreshBottomBar() {
        mLoadingLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.VISIBLE);
        // No outline id means a template-only preview, which shows the use-template bar and hides
        // sharing. With an outline id, the switch, export and share controls are shown instead.
        if (StringUtil.isEmpty(outlineId)) {
            mBottomLL.setVisibility(View.VISIBLE);
            mBottomLL2.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else {
            mBottomLL.setVisibility(View.GONE);
            mBottomLL2.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    private void showShareDialog() {
        PPTShareDialog dialog = new PPTShareDialog(this);
        dialog.setType(1);
        // Position 1 sends the idea plus the web view's current URL as plain text through the
        // system chooser. Every other position exports through the fragment with the same tag the
        // export button uses.
        dialog.setListener(position -> {
            if (position == 1) {
                // 海报：把预览链接分享出去
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mainIdea + "\n" + webViewFragment.getWebView().getUrl());
                startActivity(Intent.createChooser(intent, "分享"));
            } else {
                webViewFragment.exportPpt("export_wx_ppt");
            }
        });
        dialog.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.switch_tv:
                // 换一个模板重新生成同一份大纲
                Intent intent = new Intent(this, SelectTemplateActivity.class);
                intent.putExtra("MainIdea", mainIdea);
                intent.putExtra("OutlineId", outlineId);
                startActivity(intent);
                // This preview finishes after launching template selection, so going back from
                // there skips it.
                finish();
                break;
            case R.id.export_tv:
                webViewFragment.exportPpt("export_wx_ppt");
                break;
            case R.id.submit_tv:
                // 模板要配上大纲才能生成：回到AIPPT输入主题
                showToast("请输入PPT主题，生成大纲后选择模板");
                finish();
                break;
            case R.id.m_right_tv:
                showShareDialog();
                break;
        }
    }
}
