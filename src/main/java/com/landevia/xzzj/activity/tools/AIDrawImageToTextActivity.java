/*
 * Hosts the image-to-text screen. It sets up the immersive status bar, the back button and the
 * title, then places one AiDrawImageToTextFragment into content_fl. The fragment is first looked
 * up by tag, so when the activity is re-created the FragmentManager's restored instance is reused
 * instead of a second copy being added.
 */
package com.landevia.xzzj.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.fragment.AiDrawImageToTextFragment;

public class AIDrawImageToTextActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    private AiDrawImageToTextFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_to_text;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        View back = findViewById(R.id.m_back_iv);
        // findViewById returns null when the layout has no m_back_iv, so the listener is attached
        // only if the view exists.
        if (back != null) {
            back.setOnClickListener(v -> {
                onBackClick(v);
            });
        }
        mTitleTv.setText("图生文");
        FragmentManager fragmentManager = getSupportFragmentManager();
        String fragName = "AIDrawImageToTextActivity";
        // The same tag is used for the lookup and for the add below, which is what lets an
        // existing fragment be found again.
        fragment = (AiDrawImageToTextFragment) fragmentManager.findFragmentByTag(fragName);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = new AiDrawImageToTextFragment();
            ft.add(R.id.content_fl,fragment,fragName);
        }
        ft.commit();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's own reference to the fragment once the activity is gone.
        fragment = null;
    }
}
