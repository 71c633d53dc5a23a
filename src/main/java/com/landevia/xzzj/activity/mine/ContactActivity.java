/*
 * Shows a contact screen whose phone number comes from the shared ConfigManager singleton, with a
 * back button that closes the activity.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.Utils;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_phone_tv)
    TextView mPhoneTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("联系我们");
        // Read each time the view is built, so it shows whatever number ConfigManager holds at
        // that moment.
        mPhoneTv.setText(ConfigManager.getInstance().getContactNumber());
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv)
            finish();
    }
}
