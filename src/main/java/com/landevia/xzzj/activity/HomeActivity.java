/*
 * Hosts the main screen: a ViewPager of four fragments driven by a bottom tab bar, plus the
 * startup work done when the screen is built. initView builds the pager, sends a one-time
 * activation when no config folder exists, resets daily counters on a new calendar day, reports
 * retention, then prepares storage and the access token. Tab clicks, page swipes and onNewIntent
 * all go through selectTab, so the bar and currentIndex stay in step with the visible page. RxBus
 * "refresh" events rerun storage setup or refresh payment state after login. Activity results
 * handle either a media pick (request code 66) or a QR scan.
 */
package com.landevia.xzzj.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.LongDeserializer.DebugLog.LogUtils2;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.fenvero.jni.curl.utils.Misc;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.adapter.FragmentsPagerAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonTipsDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.fragment.ChatAllFragment;
import com.landevia.xzzj.fragment.CreaterFragment2;
import com.landevia.xzzj.fragment.HomeFragment;
import com.landevia.xzzj.fragment.MineFragment;
import com.landevia.xzzj.callback.CallbackUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.account.RequestHolder;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.PaymentHelper;
import com.landevia.xzzj.anchor.UpdateManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements CoinRewardView {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_mine_iv)
    ImageView mMineIv;
    @BindView(R.id.m_mine_tv)
    TextView mMineTv;
    @BindView(R.id.m_task_iv)
    ImageView mTaskIv;
    @BindView(R.id.m_task_tv)
    TextView mTaskTv;
    @BindView(R.id.m_creater_iv)
    ImageView mCreaterIv;
    @BindView(R.id.m_creater_tv)
    TextView mCreaterTv;
    @BindView(R.id.m_tool_iv)
    ImageView mToolIv;
    @BindView(R.id.m_tool_tv)
    TextView mToolTv;
    @BindView(R.id.m_home_iv)
    ImageView mHomeIv;
    @BindView(R.id.m_home_tv)
    TextView mHomeTv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Pages in order: 0 home, 1 creator, 2 chat, 3 mine; these indexes must match the ones used by
     * selectTab and onViewClicked.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    FragmentsPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, set by selectTab and onNewIntent and read once in initView as the
     * pager's first page.
     */
    int currentIndex = 0;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;
    int pendingIndex;
    /**
     * Main-thread handler; all of its queued work is cleared in onDestroy.
     */
    Handler handler = new Handler();
    boolean isFirstRun = true;
    /**
     * Path of the first media item returned for request code 66, which is handed on to
     * CropActivity.
     */
    String imagePath;
    ArrayList<Media> selectedMedia;
    UpdateManager versionChecker;
    /**
     * Each tab maps to a fixed pager index; the bar is updated first, then the pager jumps without
     * animation, which may fire onPageSelected and repeat selectTab with the same index.
     */
    @OnClick({R.id.m_mine_ll, R.id.m_task_ll, R.id.m_creater_ll, R.id.m_tool_ll, R.id.m_home_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_creater_ll:
                selectTab(1);
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.m_home_ll:
                selectTab(0);
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.m_mine_ll:
                selectTab(3);
                mViewPager.setCurrentItem(3,false);
                break;
            case R.id.m_tool_ll:
                selectTab(2);
                mViewPager.setCurrentItem(2,false);
                break;
        }
    }
    /**
     * Recolours all four tabs: the matching index turns blue with its checked icon and the other
     * three go gray. For example, index 2 highlights the tool views with the chat icons. An index
     * outside 0 to 3 leaves every tab gray but is still stored in currentIndex.
     */
    private void selectTab (int index) {
        currentIndex = index;
        mHomeTv.setTextColor(getResources().getColor(index==0 ? R.color.txt_blue : R.color.txt_gray));
        mHomeIv.setImageResource(index==0 ? R.mipmap.icon_home_checked : R.mipmap.icon_home_unchecked);

        mCreaterTv.setTextColor(getResources().getColor(index==1 ? R.color.txt_blue : R.color.txt_gray));
        mCreaterIv.setImageResource(index==1 ? R.mipmap.icon_creator_checked : R.mipmap.icon_creator_unchecked);

        mToolTv.setTextColor(getResources().getColor(index==2 ? R.color.txt_blue : R.color.txt_gray));
        mToolIv.setImageResource(index==2 ? R.mipmap.icon_chat_checked : R.mipmap.icon_chat_unchecked);

        mMineTv.setTextColor(getResources().getColor(index==3 ? R.color.txt_blue : R.color.txt_gray));
        mMineIv.setImageResource(index==3 ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
    }

    /**
     * The cache directory is created on every call, but the steps inside the block run only when
     * the permission check passes. The log report at the end runs in both cases. Called from
     * initView and again on an "init_sdcard" event, so these steps can run more than once.
     */
    private void prepareSdcard() {
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(HomeActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            //创建文件夹
            Utils.createDirectory();
            //拷贝音乐文件
            FileUtil.copyFilesFromRaw(this, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
            // Obtains the UserManager singleton before the certificate copy and the userId read
            // below.
            UserManager.getInstance();
            //拷贝授权文件到sdcard
            Misc.copyCertFile(this);
            //重置上次请求记录
            RequestHolder.INSTANCE.clearRequests();

            // Registers the current user id with the crypto helper, passing this activity.
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setUserId(UserManager.getInstance().userId,this);

            //内购设置
            ConfigManager.getInstance().init(new ConfigManager.FinishListener() {
              @Override
              public void finish() {
                  // Once the purchase config finishes loading, charge state is updated with an
                  // empty argument.
                  ChargeManager.getInstance().onChargeUpdated("");
              }
            });
        }
        //上报日志
        AccountManager.getInstance(this).consume("", null);
    }

    @Override
    protected void initView() {
        // Registration lets onRefresh receive "refresh" events; it is undone in onDestroy.
        RxBus.get().register(this);
        //加载不同的fragment
        fragments.add(new HomeFragment());
        fragments.add(new CreaterFragment2());
        fragments.add(new ChatAllFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive beside the current one, so switching tabs does
        // not rebuild fragments.
        mViewPager.setOffscreenPageLimit(3);
        // currentIndex is 0 here on first creation, so the home page shows first.
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Swipes update the tab bar too, keeping it in step with the page.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        LogUtils2.log(String.valueOf(!FileUtil.isExistFolder(CommonConfig.getConfPath())));
        // A missing config folder triggers activation, but the "active" flag in SP means it is
        // sent at most once even if the folder stays absent.
        if (!FileUtil.isExistFolder(CommonConfig.getConfPath())){
            //只有SP里没记录激活值时才发送激活
            boolean active = (boolean) SPUtils.get("active",false);
            LogUtils2.log(String.valueOf(active));
            if (!active){
                SPUtils.put("active",true);
                PaymentHelper.getInstance().activate(this);
            }
        }
        //是否是当天
        String isTodayFirst = CommonSetting.instance().getIsTodayFirst();

        // Current time in seconds formatted as yyyy-MM-dd. The stored day is compared as a plain
        // string, so the reset below happens once per calendar day.
        String day = TimeFormat.format(System.currentTimeMillis()/1000 + "","yyyy-MM-dd");
        if (!day.equals(isTodayFirst)){
            CommonSetting.instance().setIsTodayFirst(day);
            //隔天重置
            SPUtils.put("ShowCoupou2",false);
            SPUtils.put("SignStatus",false);
            //重置优惠券
            SPUtils.put("vip_coupon2","");
            SPUtils.put("WaterMarkNum", 0);//提取去水印次数
            SPUtils.put("RemoveCopyExtraction", 0);//提取搬运次数

            CommonSetting.instance().setIsTodayFirst(day);
        }
        //是否是当天
        String isRetainFirst = CommonSetting.instance().getIsRetainFirst();
        // A stored value of "0" means no day has been recorded yet, so only the day is saved. Any
        // other earlier day fills in the channel if it is empty and then calls payAndRetain with
        // today's date.
        if (!day.equals(isRetainFirst)){
            if (!isRetainFirst.equals("0") ) {//不是第一次安装
                if(StringUtil.isEmpty(AppConfig2.appChannel)) {
                    AppConfig2.appChannel = com.landevia.xzzj.utils.Utils.getAppChannel();
                }
                PaymentHelper.getInstance().payAndRetain(this,day);
            }else {
                CommonSetting.instance().setIsRetainFirst(day);
            }
        }
        // Storage setup and token init run after the daily bookkeeping above.
        prepareSdcard();
        Utils.initAccessToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 is the media pick; every other code is tried as a zxing scan result.
        if (requestCode == 66) {
            //创建视频返回
            if (data != null) {
                // Only the first selected item is used; its path is sent to CropActivity as the
                // "imagePath" extra.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0){
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, CropActivity.class);
                    intent.putExtra("imagePath",imagePath);
                    startActivity(intent);
                }
            }else {
                ToastUtils.show(this,"视频文件出错，请重新选择文件！");
            }
        }else {
            //解析扫描QRcode返回值
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            LogUtils2.log("onActivityResult:" + result);
            if (result != null) {
                if (result.getContents() != null ) {
                    String scanId = result.getContents();//返回QRcode中数据
                    // The scanned text goes to API "1168" as JSON, with scene_id set to the
                    // content and type "scanUpdate".
                    Map<String,String> params = new HashMap<>();
                    params.put("scene_id",scanId);
                    params.put("type","scanUpdate");
                    ApiHelper.request(HomeActivity.this, "1168", new Gson().toJson(params),
                        new LoadListener() {
                            @Override
                            public void onLoaded(String s, List data) {
                                CallbackUtils.handleLoaded(this, s, data);
                            }
                            @Override
                            public void onFailed(String errorMsg) {
                                showToast(errorMsg);
                            }
                            @Override
                            public void onSuccess(String successMsg) {
                                showToast("扫码登录成功");
                            }
                            @Override
                            public void onComplete(String apiType, String errorMsg) {
                                showToast("扫码登录失败");
                            }
                        });
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. For example, a press at t=10000 stores the time and
        // shows the toast. A press at 11500 (gap 1500) then finishes the activity, while a press
        // at 12500 instead (gap 2500) only restarts the window.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            // 第一次按返回键或超过2秒后，记录时间并提示用户
            lastBackPressTime = currentTime;
            ToastUtils.show(this,"再按一次退出程序");
        } else {
            // 两次按返回键时间间隔不超过2秒，退出应用
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity; clearing the handler then drops any
        // pending posts that would touch its views.
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing "index" extra defaults to 0 (home). The value is stored in currentIndex and
        // drives both the bar and the page.
        int position = currentIndex = intent.getIntExtra("index",0);
        selectTab(position);

        mViewPager.setCurrentItem(position,false);

        // For the creator tab, the "showView" extra (default 0) is forwarded as playIndex in a
        // "to_create" refresh event. This activity's own onRefresh ignores that key.
        if (position == 1) {
            int showView = intent.getIntExtra("showView",0);
            PlayerData playerData = new PlayerData("to_create");
            playerData.playIndex = showView;
            RxBus.get().post("refresh", playerData);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlayerData refresh) {
        String key = refresh.key;
        if (key.equals("init_sdcard")) {
            prepareSdcard();
        } else if (key.equals("login") && UserManager.getInstance().isLoggedIn()) {
            if(StringUtil.isEmpty(AppConfig2.appChannel)) {
                AppConfig2.appChannel = com.landevia.xzzj.utils.Utils.getAppChannel();
            }
            PaymentHelper.getInstance().refresh(this);
        }
    }
    
    @Override
    protected void onResume(){
        super.onResume();

        // A new UpdateManager is made on each resume, so the version check runs again whenever the
        // screen returns.
        versionChecker = new UpdateManager(this);
        boolean noNewVersion = versionChecker.isNoUpdateNeeded();
        // When an update is needed, the dialog's right button ends the process with System.exit
        // and the left button does nothing.
        if (!noNewVersion) {
            //当前版本已过期，弹窗显示提示关闭应用
            DialogUtils.showTipDialogWithListener(this, new CommonTipsDialog.OnDialogButtonListener() {
                @Override
                public void onLeftClick() {}

                @Override
                public void onRightClick() {
                    System.exit(0);
                }
            }, getString(R.string.invalid_version));
        }
        // checkUpdate(1) runs whether or not the dialog was shown.
        versionChecker.checkUpdate(1);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
