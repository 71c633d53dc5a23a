/*
 * Lists the four kinds of collected personal information. Tapping a row opens Personal2Activity
 * with the row's position as its type extra.
 */
package com.landevia.xzzj.activity.personal;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PersonalAdapter;
import com.landevia.xzzj.utils.Utils;

/**
 * 个人信息收集清单：四个分类，点开后由 Personal2Activity 按 type（0 到 3）列出各项收集情况。
 */
public class PersonalActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    ListView mPersonalLv;
    PersonalAdapter mPersonalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        mPersonalLv = findViewById(R.id.m_personal_lv);
        // The root layout must already be found, since status bar handling works on it.
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("个人信息收集清单");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());

        // 顺序就是 Personal2Activity 的 type
        String[] titles = {"用户基本信息", "使用记录", "设备内容读取", "设备属性信息"};
        mPersonalAdapter = new PersonalAdapter(this);
        mPersonalAdapter.setTitles(titles);
        // 1：只列标题，不展开详情
        mPersonalAdapter.setDisplayMode(1);
        mPersonalLv.setAdapter(mPersonalAdapter);
        // The position is the index into titles, so the third row opens type 2.
        mPersonalLv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Personal2Activity.class);
            intent.putExtra("type", position);
            startActivity(intent);
        });
    }
}
