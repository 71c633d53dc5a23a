/*
 * Shows the outcome of an image-to-text request: the image whose URL arrives in the "TITLE" extra
 * is loaded into a rounded image view, and the "TEXT" extra is shown as text. The submit button
 * records an analytics event and copies the shown text through ClipboardHelper. The back button
 * simply finishes the screen.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.utils.UmengUtil;

public class AIDrawImageToTextResultActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_image_to_text_result;
    }

    @Override
    protected void initView() {
        applyNavigationBar(mRootLl);
        mTitleTv.setText("图生文");
        // The image URL is read from the extra keyed "TITLE", so the caller must put the URL under
        // that key.
        String imageUrl = getIntent().getStringExtra("TITLE");
        String text = getIntent().getStringExtra("TEXT");
        // A missing "TEXT" extra yields null, and the text view is then set to null.
        mCallWordTv.setText(text);
        GlideImageLoader2.with(this)
                .asRequest()
                .load(imageUrl)
                .into(mImageView);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> {
            onBackClick(v);
        });
        findViewById(R.id.submit_gv).setOnClickListener(v -> {
            onSubmitClick(v);
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        // 友盟统计
        UmengUtil.useEvent("", "AI绘画,图生文-复制作品");
        // Copies the text currently in the view rather than re-reading the intent extra.
        ClipboardHelper.getInstance(this).copyIfPermitted(this,mCallWordTv.getText().toString());
    }
}
