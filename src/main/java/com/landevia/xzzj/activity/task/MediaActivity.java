/*
 * Shows five platform tabs, each a PlatformFragment in a ViewPager linked to a sliding tab bar,
 * and lets a logged-in user submit a content link through a bottom dialog. Clicking commit checks
 * login and opens the dialog. The dialog's submit button runs submitCoupon, which validates the
 * pasted link and the stored phone number before submitMediaLink sends them. The link and phone
 * are kept in the fields linkUrl and contact, so submitCoupon must run before submitMediaLink. A
 * loading indicator is shown before the request and hidden in both the failure and success
 * callbacks.
 */
package com.landevia.xzzj.activity.task;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.BindMobileActivity;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.fragment.PlatformFragment;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自媒体页面
 */
public class MediaActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Holds one fragment per tab title, in the same order, so page i matches titles[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    FragmentsPagerAdapter pagerAdapter;

    /**
     * The number of tab labels sets how many fragments are made and the offscreen page limit.
     */
    String[] titles = {"抖音", "小红书", "哔哩哔哩", "微博", "头条"};
    /**
     * Set by submitCoupon from the dialog input and the user record, then read by submitMediaLink
     * when building the request.
     */
    String linkUrl;
    String contact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("赚会员");

        for (int i = 0; i < titles.length; i++) {
            fragments.add(PlatformFragment.newInstance(i));
        }
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every other page alive: with five titles the limit is 4, so no tab's fragment is
        // destroyed when switching.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        mViewPager.setCurrentItem(0);
        mSlideTab.setViewPager(mViewPager, titles);
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                UserManager userManager = UserManager.getInstance();
                // Logged-out users get a two-button tip; only the second button (position 1) goes
                // to login, and other positions do nothing here.
                if (!userManager.isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) Utils.goLogin(MediaActivity.this);
                        }
                    });
                } else {
                    showConvertDialog();
                }
                break;
        }

    }

    private void showConvertDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
        // Not cancelable, so the dialog closes only through the close icon or after a submission
        // passes validation in submitCoupon.
        builder.setLayout(R.layout.dialog_medial_convert).setGravity(Gravity.BOTTOM).setStyle(R.style.BottomAnimStyle).setCancelable(false)
                .setOnClick(R.id.close_iv, (dialog, view) -> {
                    builder.dismiss();
                })
                .setOnClick(R.id.pay_tv, (dialog, view) -> {
                    submitCoupon(builder, dialog, view);
                });
        builder.show();
    }

    /**
     * Checks run in order and stop at the first failure, leaving the dialog open. An empty link
     * shows a toast. A missing phone opens BindMobileActivity with the saved auth type, defaulting
     * to "weixin". A malformed phone shows a toast. Only when all checks pass is the dialog
     * dismissed and the request sent.
     */
    private void submitCoupon(CommonDialog.Builder builder, CommonDialog dialog, View view) {
        EditText editText = (EditText) builder.findViewById(R.id.coupon_et);
        linkUrl = editText.getText().toString();
        contact = UserManager.getInstance().telephone;

        if (StringUtil.isEmpty(linkUrl)) {
            ToastUtils.show(MediaActivity.this, "请粘贴图文或视频链接!");
        } else if (StringUtil.isEmpty(contact)) {
            String type = (String) SPUtils.get("authtype", "weixin");
            Intent intent = new Intent();
            intent.setClass(this, BindMobileActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (!PhoneUtils.isValidPhone(contact)) {
            ToastUtils.show(MediaActivity.this, "手机号格式不正确!");
        } else {
            showLoading("提交中...");
            builder.dismiss();
            submitMediaLink();
        }
    }

    private void submitMediaLink() {
        // The request body has a fixed type and empty advice, plus the phone and link captured in
        // submitCoupon, serialized to JSON with Gson.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "自媒体链接提交");
        params.put("advice", "");
        params.put("contact", contact);
        params.put("url", linkUrl);

        ApiHelper.requestWithDefaultRetry(MediaActivity.this, "1112", new Gson().toJson(params), new LoadListener() {
            @Override
            public void onFailed(String errMsg) {
                // Hides the loading indicator shown in submitCoupon so it does not stay up after a
                // failed request.
                ToastUtils.show(MediaActivity.this, "提交失败!");
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // The reply comes on the request thread; the tip is shown on the UI thread.
                runOnUiThread(() -> Utils.showTip2(MediaActivity.this, "温馨提示", "提交成功,客服审核后即可兑换会员!", "知道了", 0, R.color.theme_color, null));
            }

            @Override
            public void onLoaded(String cacheData, List list) {
                DialogUtils.showLoaded(this, cacheData, list);
            }

            @Override
            public void onComplete(String errMsg, String statusCode) {
                DialogUtils.showComplete(this, errMsg, statusCode);
            }
        });
    }

}
