/*
 * Builds the About screen: it shows the version, company text and channel-dependent rows, and
 * routes taps on each row to another screen, a web page or a toast. The view fields are filled and
 * cleared by AboutActivity_ViewBinding, which sends every click to onViewClicked. initView reads
 * and caches the app channel in AppConfig2; the publicity row and the logo easter egg both depend
 * on that channel. The static helpers check whether a package is installed and open a market page
 * restricted to a given market app; openAppStore chains them over a fixed list of markets.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.personal.PersonalActivity;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：关于页面
 */
public class AboutActivity extends BaseActivity {

    /**
     * These six fields are set by AboutActivity_ViewBinding from their ids and set back to null by
     * its unbind, so they are only valid between binding and unbinding.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_company_tv)
    TextView mCompanyTv;
    @BindView(R.id.m_ban_ll)
    LinearLayout mBanLl;
    @BindView(R.id.m_publicity_ll)
    LinearLayout mPublicityLl;


    @Override
    protected int getLayoutId() {
        // The bindings and the click handler expect the ids in this layout, so a layout change
        // must keep them.
        return R.layout.activity_about;
    }

    //判断是否存在应用市场
    public static boolean isAppInstalled(Context context, String uri) {
        // Collects every installed package name and then looks for an exact match with uri, which
        // is a package name. A null package list leaves the list empty, so the result is false.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                pName.add(packName);
            }
        }
        if (pName.contains(uri)) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

    //跳转到应用市场
    private void openAppStore() {
        // Markets are probed in this fixed order and only the first installed one is opened. If
        // none is installed nothing happens, and each probe rescans the full installed-package
        // list.
        if (AboutActivity.isAppInstalled(AboutActivity.this, "com.tencent.android.qqdownloader")) {
            // 应用宝
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.tencent.android.qqdownloader");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.huawei.appmarket")) {
            // 华为
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.huawei.appmarket");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.bbk.appstore")) {
            // 步步高
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.bbk.appstore");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.oppo.market")) {
            // oppo
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.oppo.market"); // 打开应用商店
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.sec.android.app.samsungapps")) {
            // 三星应用商店
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.sec.android.app.samsungapps");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.xiaomi.market")) {
            // 小米应用商店
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.xiaomi.market");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.qihoo.appstore")) {
            // 360 应用
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.qihoo.appstore");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.wandoujia.phoenix2")) {
            // 豌豆荚
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.wandoujia.phoenix2");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.taobao.appcenter")) {
        // 淘宝助手
         AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.taobao.appcenter");
        } else if (AboutActivity.isAppInstalled(AboutActivity.this, "com.hiapk.marketpho")) {
                // 应用汇
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.hiapk.marketpho");
        } else if(AboutActivity.isAppInstalled(AboutActivity.this, "cn.goapk.market")) {
                // 安卓市场
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "cn.goapk.market");
            }
         else if(AboutActivity.isAppInstalled(AboutActivity.this, "com.baidu.appsearch")) {
                // 百度手机助手
            AboutActivity.openMarket(AboutActivity.this, "com.landevia.xzzj", "com.baidu.appsearch");
        }
        }
        /**
         * 跳转到市场
         *  @param packageName 包名
         *  @param marketPackage 需跳转到市场的 packagename
         */
        public static void openMarket (Context context, String packageName, String marketPackage){
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A non-empty marketPackage limits resolution to that market app; an empty or null
                // one lets any app that handles market links answer.
                if (!TextUtils.isEmpty(marketPackage)) {
                    intent.setPackage(marketPackage);
                }
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure, such as no app able to handle the intent, is only printed, so the
                // caller gets no signal.
                e.printStackTrace();
            }
        }

    /**
     * tapTimes holds the uptime of the last tapCount taps with the oldest at index 0; a zero means
     * that slot has no tap yet.
     */
    final int tapCount = 3;
    long[] tapTimes = new long[tapCount];
    /**
     * Drops the oldest tap, adds the new one at the end, and fires when the oldest kept tap is
     * within timeout ms of now. With 3 slots and timeout 1000, taps at 5000, 5300 and 5800 give
     * [5000,5300,5800], and 5000 >= 5800-1000 = 4800, so it fires. Taps at 5000, 5300 and 6200 do
     * not, since 5000 < 5200. The reset array's length comes from the tapCount argument, not the
     * field.
     */
    private void checkEasterEgg(int tapCount, long timeout){
        // 点击计数加一
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        // uptimeMillis is monotonic, so changes to the wall clock cannot trigger or block the
        // easter egg.
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();

        // 连击次数达到目标值，炫耀一下
        if (tapTimes[0] >= SystemClock.uptimeMillis() - timeout) {
            // 重置点击记录并显示渠道
            tapTimes = new long[tapCount];
            // After the reset every slot is zero, so a full new run of quick taps is needed before
            // the channel is shown again.
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        Utils.setStatusBar(this,mRootLl);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());

        // The channel is fetched only when the cached value is empty, so a value already set
        // elsewhere wins. The publicity check below reads this cached value.
        if (StringUtil.isEmpty(AppConfig2.appChannel)) {
            AppConfig2.appChannel = Utils.getAppChannel();
        }

        if (AppConfig2.isTestMode()) {
            mCompanyTv.setText(R.string.about_company_bl);
        } else {
            mCompanyTv.setText(R.string.about_company);
        }

        // The publicity row shows only when the channel equals this literal exactly, case
        // included.
        if (AppConfig2.appChannel.equals("oppo")) {
            mPublicityLl.setVisibility(View.VISIBLE);
        } else {
            mPublicityLl.setVisibility(View.GONE);
        }

        // Visibility is decided only here, so ban records added while the page is open are not
        // reflected until initView runs again.
        if (BanManager.getInstance().hasBanRecords()){
            mBanLl.setVisibility(View.VISIBLE);
        } else {
            mBanLl.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.m_back_iv, R.id.logo, R.id.m_contact_ll, R.id.m_eva_ll, R.id.m_log_ll,
            R.id.m_version_ll, R.id.m_privacy_ll, R.id.m_share_sdk_ll, R.id.m_user_statement_ll , R.id.icp_tv, R.id.m_personal_ll, R.id.m_ban_ll, R.id.m_publicity_ll})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list has a case here. An id added to the list without a case
        // would silently do nothing.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.logo:
                // Three logo taps within 1000 ms show the channel.
                checkEasterEgg(3, 1000);
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_log_ll:
                startActivity(new Intent(this, LogActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_version_ll:
                // The version row only shows a toast; no update check is made.
                ToastUtils.show(this, "请到应用市场下载最新版!");
                break;
            case R.id.m_privacy_ll:
                HelpActivity.startWithTitle(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.startWithTitle(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.icp_tv:
                //ICP备案查询
                HelpActivity.startWithTitle(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_share_sdk_ll:
                // The base URL comes from the xzzj.server system property, with the given default
                // when it is unset, and then this path is appended. A property value ending in "/"
                // would produce a double slash.
                HelpActivity.startWithTitle(this, "第三方SDK共享清单",
                        System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/app/default/privacy/sdk_shareinfo.html");
                break;
            case R.id.m_personal_ll:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.m_ban_ll:
                startActivity(new Intent(this, BanActivity.class));
                break;
            case R.id.m_publicity_ll:
                startActivity(new Intent(this, PublicityActivity.class));
                break;

        }
    }



}
