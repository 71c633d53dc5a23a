/*
 * Shows the users invited by the current user, split into two tabs, one for each agent level.
 * initView builds two InvitedFragment pages behind a ViewPager with a sliding tab strip, then
 * calls loadBills once. loadBills fetches the wallet through UserApi and parses its history array
 * with Gson. It sorts the entries into level1List and level2List by their lvl text, then hands
 * each list to its fragment on the UI thread. The refresh button repeats the fetch with flag 1,
 * which adds a success toast.
 */
package com.landevia.xzzj.activity.task;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.UserApi;
import com.landevia.xzzj.fragment.InvitedFragment;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我邀请的
 */
public class InvitedActivity extends BaseActivity {
    LinearLayout rootLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * These titles also set the page count, so there must be exactly as many as the two fragments
     * added in initView.
     */
    private final String[] tabTitles = {"下级用户", "下下级用户"};
    /**
     * Both lists are cleared and refilled in place on each load that returns entries, and the
     * fragments receive these same list objects.
     */
    private List<Bills.HistoryBean> level1List = new ArrayList<>();
    private List<Bills.HistoryBean> level2List = new ArrayList<>();
    private List<InvitedFragment> fragments = new ArrayList<>();

    /**
     * 加载账单
     */
    private void loadBills(final int flag) {
        // On failure the server message is only shown as a toast; the lists and pages keep their
        // earlier content.
        new UserApi(this).fetchWallet(new UserApi.Callback() {
            @Override
            public void onFailed(String message) {
                ToastUtils.show(InvitedActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                // Stays null when the JSON cannot be read or history is empty, and that ends the
                // handler below.
                List<Bills.HistoryBean> histories = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String historiesStr = jsonObject.getString("history");
                    if (!StringUtil.isEmpty(historiesStr)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Bills.HistoryBean>>() {
                        }.getType();
                        histories = gson.fromJson(historiesStr, type);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reply that is empty or unreadable returns before the lists are cleared, so the
                // old entries stay and no refresh toast is shown.
                if (histories == null || histories.isEmpty()) {
                    return;
                }
                int size = histories.size();
                level1List.clear();
                level2List.clear();
                for (int i = 0; i < size; i++) {
                    Bills.HistoryBean historiesBean = histories.get(i);
                    // An entry whose lvl matches neither label goes into no tab. For example,
                    // three entries labelled level one, level two and something else give lists of
                    // sizes one and one.
                    if ("一级代理".equals(historiesBean.getLvl())) {
                        level1List.add(historiesBean);
                    } else if ("二级代理".equals(historiesBean.getLvl())) {
                        level2List.add(historiesBean);
                    }
                }
                // The reply comes on the request thread, maybe before the pager has made its
                // pages; they are filled on the UI thread once the pager is laid out.
                viewPager.post(() -> {
                    fragments.get(0).showHistories(level1List);
                    fragments.get(1).showHistories(level2List);
                });
                // flag is 0 for the first load from initView and 1 for a manual refresh.
                if (flag == 1) {
                    ToastUtils.show(InvitedActivity.this, "刷新成功");
                }
            }
        });
    }

    /**
     * 返回click
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 刷新click
     */
    private void onRefreshClick(View view) {
        // When Utils.isFastDoubleClick(3000) reports a quick repeat, the fetch is skipped and a
        // warning is shown instead.
        if (!Utils.isFastDoubleClick(3000))
            loadBills(1);
        else
            ToastUtils.show(InvitedActivity.this, "请不要快速点击");
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.m_slide_tab);
        viewPager = findViewById(R.id.vp);
        rootLayout = findViewById(R.id.m_root_ll);
        Utils.setStatusBar(this, rootLayout);
        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.m_refresh_tv).setOnClickListener(view -> onRefreshClick(view));

        // Removes fragments left over from an earlier initView call, so the list holds exactly the
        // two pages made here.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        fragments.add(new InvitedFragment());
        fragments.add(new InvitedFragment());
        // The adapter returns fragments from the list by position; in loadBills, position 0 gets
        // level1List and position 1 gets level2List.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position) ;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager,tabTitles);
        // Runs after the adapter is set, because the success handler indexes fragments 0 and 1.
        loadBills(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited;
    }
}
