/*
 * Shows the user's remaining AI video time in three text fields above a two-tab pager. initView
 * first writes zero minutes into every field, then builds the pager and sends one request. When
 * that request succeeds, the fields are filled from the returned UserPolicyInfo. The VIP gift
 * figure is shown only when VipManager reports the user as VIP. On failure the fields keep their
 * zero values.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.adapter.TabFragmentAdapter;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.UserPolicyInfo;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.fragment.VideoTimeFragment;
import com.landevia.xzzj.databinding.ActivityVideoTimeBinding;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoTimeActivity extends BaseVBActivity<ActivityVideoTimeBinding> {
    @Override
    protected void initView() {
        showPopupAnchored(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("AI视频时长");
        // All three fields start at zero minutes so something shows before the request returns.
        // onFailed does nothing, so they stay at zero if it fails.
        getBinding().remainVideoTv.setText("0分钟");
        getBinding().vipGiftTv.setText("0分钟");
        getBinding().remainOilTv.setText("0分钟");
        setupViewPager();
        loadRemainTime();
        getBinding().titleBar.backButton.setOnClickListener(this::onBackClick2);
    }

    private void onBackClick2(View view) {
        finish();
    }

    TabFragmentAdapter tabAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index: the first title labels newInstance(2) and the second
     * labels newInstance(1).
     */
    String[] tabTitles = new String[]{"消耗", "获得"};

    private void loadRemainTime() {
        // The request is sent with an empty JSON object built from this empty map.
        HashMap<String, String> params = new HashMap<>();
        String requestParams = GsonUtils.beanToJson(params);
        HttpClient.request(this, "1172", requestParams, new CouponCallback() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the screen has closed, so this guard stops writes
                // to views that are gone.
                if (getBinding() == null || isDestroyedOrFinishing()) return;
                BaseNetBean<UserPolicyInfo> info = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                }.getType());
                // When the data reports no remaining time, all three fields are reset to zero,
                // whatever the other fields hold.
                if (info.getData().hasRemainTime()) {
                    getBinding().remainVideoTv.setText(info.getData().getRemainVideoDuration());
                    // Users who are not VIP always see zero gift time, even when the response
                    // carries a value.
                    if (VipManager.getInstance().isVip()) {
                        getBinding().vipGiftTv.setText(info.getData().getVipGiftDuration());
                    } else {
                        getBinding().vipGiftTv.setText("0分钟");
                    }
                    getBinding().remainOilTv.setText(info.getData().getRemainOilDurationStr());
                } else {
                    getBinding().remainVideoTv.setText("0分钟");
                    getBinding().vipGiftTv.setText("0分钟");
                    getBinding().remainOilTv.setText("0分钟");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    public void setupViewPager() {
        //初始化fragment
        fragments.add(VideoTimeFragment.newInstance(2));
        fragments.add(VideoTimeFragment.newInstance(1));
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        //加载数据
        tabAdapter.setData(fragments);
        //设置适配器
        getBinding().viewPager.setAdapter(tabAdapter);
        // The limit equals the page count (2), so both pages stay loaded when the user switches
        // tabs.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getBinding().viewPager.setCurrentItem(0);
        // The title array and the fragment list must stay the same length.
        getBinding().tabLayout.setViewPager(getBinding().viewPager, tabTitles);
    }

}
