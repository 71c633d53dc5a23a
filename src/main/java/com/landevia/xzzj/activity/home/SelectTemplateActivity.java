/*
 * Lets the user pick a presentation template for an outline and then opens a preview of it.
 * initView reads the outline id and main idea from the launching intent and attaches a template
 * list fragment built from the outline id. A submit click asks that fragment for its selection.
 * Only when there is one does it pass both extras, plus the template's id and cover, to
 * PPTPreviewActivity; this screen then reports RESULT_OK and closes.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.BeCommonTemplateSubFragment;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;

public class SelectTemplateActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.loading_ll)
    LinearLayout mLoadingLl;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.result_ll)
    LinearLayout mResultLl;
    /**
     * Created in initView before any click can arrive. onViewClicked relies on it being non-null.
     */
    BeCommonTemplateSubFragment templateFragment;

    private String outlineId, mainIdea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_template;
    }

    @Override
    protected void initView() {
        setupRootLayout(mRootLl);
        // getStringExtra yields null when the caller left the extra out, and that null is passed
        // on unchanged to the fragment and to the next screen.
        outlineId = getIntent().getStringExtra("OutlineId");
        mainIdea = getIntent().getStringExtra("MainIdea");
        setTitle("选择模板");
        templateFragment = BeCommonTemplateSubFragment.newInstance(outlineId, 0, 0);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, templateFragment).commit();
        hideLoading();
    }

    @OnClick({R.id.m_back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.submit_tv:
                Intent intent = new Intent(this, PPTPreviewActivity.class);
                PptTemplatesInfo.DataInfo selectedTemplate = templateFragment.getSelectedTemplate();
                if (selectedTemplate != null) {
                    intent.putExtra("MainIdea", mainIdea);
                    intent.putExtra("TemplateId", selectedTemplate.getId());
                    intent.putExtra("TemplateCover", selectedTemplate.getCover());
                    intent.putExtra("OutlineId", outlineId);
                    startActivity(intent);
                    // The result is set before finish so the caller receives RESULT_OK. The
                    // preview screen itself is started without waiting for a result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("请选择模板");
                }
                break;
        }
    }
}
