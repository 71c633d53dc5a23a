/*
 * Shows the account-ban screen. It reads the ban map from BanManager, takes the map's keys as user
 * ids, and hands them to a BanAdapter that fills the list view.
 */
package com.landevia.xzzj.activity.mine;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.BanAdapter;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 */
public class BanActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_ban_lv)
    ListView mBanLv;

    BanAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ban;
    }


    @Override
    protected void initView() {


        mTitleTv.setText("账号封禁");


        Utils.setStatusBar(this, mRootLl);

        HashMap<String, BanInfo> banMap = BanManager.getInstance().getBanMap();
        // With a null map no adapter is set and the list stays empty.
        if (banMap != null) {
            List<String> banUserIds = new ArrayList<>();
            // HashMap iteration order is unspecified, so the on-screen order of the ids is not
            // stable.
            for (Map.Entry<String, BanInfo> entry : banMap.entrySet()) {


                banUserIds.add(entry.getKey());

            }

            // Only the ids are passed on; the BanInfo values stay in the map.
            adapter = new BanAdapter(this);


            adapter.setUserIds(banUserIds);

            mBanLv.setAdapter(adapter);

        }


    }

}
