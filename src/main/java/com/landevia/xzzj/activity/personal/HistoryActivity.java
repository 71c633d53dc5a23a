/*
 * Shows a list of PersonalInfo entries for the key passed in the launching intent. The entries are
 * read from UserInfoCache and fed to a HistoryAdapter that backs the list view, and the back icon
 * closes the screen.
 */
package com.landevia.xzzj.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.HistoryAdapter;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class HistoryActivity extends BaseActivity {

   
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_history_lv)
    ListView mHistoryLv;
    HistoryAdapter adapter;
    String historyKey;

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("个人信息收集清单");
        // If the intent has no "key" extra, historyKey is null and that null goes to the cache
        // lookup unchanged.
        historyKey = getIntent().getStringExtra("key");
        List<PersonalInfo> list = UserInfoCache.getInstance().getPersonalInfos(historyKey);
        adapter = new HistoryAdapter(this);
        adapter.setList(list);
        mHistoryLv.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    
    /**
     * ButterKnife wires this to the back icon only, and finish() ends the activity.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
