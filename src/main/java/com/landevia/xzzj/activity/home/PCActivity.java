/*
 * Shows the desktop-version screen. initView fills the title, a link taken from ConfigManager, and
 * a name built from the app name. The click handler either copies the shown link through
 * ClipboardHelper or closes the screen.
 */
package com.landevia.xzzj.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.Utils;

public class PCActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.link_tv)
    TextView mLinkTv;
    @BindView(R.id.pc_name_tv)
    TextView mPcNameTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("电脑版");
        mLinkTv.setText(ConfigManager.getInstance().getPcLink());
        // The app name comes from string resources, so this label follows the current locale's
        // app_name with a fixed suffix.
        mPcNameTv.setText(getString(R.string.app_name) + "电脑版");
    }

    @OnClick({R.id.m_back_iv, R.id.copy_link_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The copied text is read back from mLinkTv, so it is whatever initView set from
        // ConfigManager.
        if (id == R.id.copy_link_tv) {
            ClipboardHelper.getInstance(this).copyIfPermitted(this, mLinkTv.getText().toString());
        } else if (id == R.id.m_back_iv) {
            finish();
        }
    }
}
