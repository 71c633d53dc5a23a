/*
 * Shows the algorithm filing notice page: initView applies the status bar setup to the root layout
 * and sets the title, and the back button closes the screen.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class PublicityActivity extends BaseActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initView() {
        // mRootLl must already be bound when this runs, because it is passed straight to
        // setStatusBar.
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("算法备案公示");

    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only the back button is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;


        }
    }
}
