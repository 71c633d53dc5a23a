/*
 * Builds the account screen: a header showing the login identity, VIP state and ban label, three
 * grids of menu entries, and buttons for QR login, VIP refresh and the PC link. onCreateView binds
 * the views, registers on RxBus and calls initView, which fills the option lists before
 * updateUserInfo reads and edits them. RxBus "refresh" events are queued on a Handler with a
 * one-second delay, and the handler shows or dismisses a login loading dialog and reruns
 * updateUserInfo. A single free-trial entry is moved in and out of optionList by login and VIP
 * state, so option clicks are resolved by each entry's id rather than its grid position.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.LongDeserializer.DebugLog.LogUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.common.OaidManager;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.image.GlideImageLoader;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.mine.ScanActivity;
import com.landevia.xzzj.activity.mine.SetActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.activity.mine.WeChatServiceActivity;
import com.landevia.xzzj.activity.task.EarnCashActivity;
import com.landevia.xzzj.adapter.OptionAdapter;
import com.landevia.xzzj.account.ConfigApi;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.CashCouponDialog;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.bean.BanBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.CountdownTimerWrapper;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.ImageUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的
 */
public class MineFragment extends Fragment {
    /**
     * The bound widgets are null until ButterKnife.bind runs in onCreateView, so every method that
     * touches them must run after binding.
     */
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;
    /**
     * Shows optionList through optionAdapter, which updateUserInfo notifies whenever the
     * free-trial entry is added, removed or relabelled.
     */
    @BindView(R.id.m_option_gv)
    GridViewForScrollView mOptionLv;
    @BindView(R.id.m_type_gv)
    GridViewForScrollView mTypeLv;
    @BindView(R.id.m_option2_gv)
    GridViewForScrollView mOption2Lv;
    @BindView(R.id.m_scan_iv)
    ImageView mScanIv; //扫码登录
    @BindView(R.id.m_ban_iv)
    TextView mBanTv; //封禁
    @BindView(R.id.refresh_vip_tv)
    TextView mRefreshVipTv; //刷新会员
    OptionAdapter typeAdapter;
    OptionAdapter option2Adapter;
    OptionAdapter optionAdapter;
    /**
     * One object, created in initOptionLists, that updateUserInfo adds to and removes from
     * optionList and whose text it rewrites; contains and remove must meet this same entry each
     * time.
     */
    TextBean freeTrialBean;
    List<TextBean> typeList = new ArrayList<>();
    List<TextBean> optionList = new ArrayList<>();
    List<TextBean> option2List = new ArrayList<>();

    /**
     * Message codes posted by onRefresh and handled by handler; they only need to be distinct from
     * each other.
     */
    private static final int MSG_CREATE_DIRECTORY = 2;
    private static final int MSG_LOGINING= 4;
    private static final int MSG_LOGIN_COMPLETE= 5;
    private static final int MSG_HIDE_LOGINING= 6;

    /**
     * Set true when the loading dialog is shown; reset only when a showing dialog is dismissed by
     * the complete or hide messages.
     */
    private boolean isLogining = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A Handler built with no looper argument uses the looper of the thread that creates
            // the fragment, so these view and dialog changes run on that thread.
            switch (msg.what){
                case MSG_CREATE_DIRECTORY:
                    // The directory is created before the user info refresh, which may write a
                    // file to external storage.
                    Utils.createDirectory();
                    updateUserInfo();
                    break;
                case MSG_LOGINING:
                    isLogining = true;
                    // The dialog is built lazily and reused while the field is non-null; the
                    // complete and hide branches null it, so the next login builds a fresh one
                    // against the current activity.
                    if(loadingDialog==null){
                        loadingDialog = new LoadingDialog(getActivity(),"登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    break;
                case MSG_LOGIN_COMPLETE:
                    // If the dialog exists but is not showing, nothing here changes; the user info
                    // update below runs either way.
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        isLogining = false;
                        loadingDialog = null;
                    }
                    updateUserInfo();
                    break;
                case MSG_HIDE_LOGINING:
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        isLogining = false;
                        loadingDialog = null;
                    }
                    break;
            }
        }
    };


    /**
     * Restricts ZXing to QR codes, keeps the beep, allows rotation and opens ScanActivity as the
     * capture screen. The integrator is built on the host activity, so the scan result is
     * delivered to that activity, not to this fragment.
     */
    private void startScan(){
        IntentIntegrator integrator = new IntentIntegrator(requireActivity());
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(true);
        integrator.setPrompt("请扫描二维码");
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.initiateScan();
    }

    /**
     * Created by the MSG_LOGINING branch and dismissed and cleared by the complete and hide
     * branches.
     */
    LoadingDialog loadingDialog;

    /**
     * initOptionLists must come first, since updateUserInfo dereferences freeTrialBean and
     * optionAdapter.
     */
    private void initView() {
        initOptionLists();
        updateUserInfo();
    }

    /**
     * Built on the first refresh tap and reused: a ten-second countdown that ticks each second.
     */
    CountdownTimerWrapper refreshTimer;

    /**
     * Redraws the header from UserManager.getUserInfo(). It is called from initView and from the
     * handler after login events. When logged in, it fills the name, ID, avatar and VIP text and
     * adjusts the free-trial entry. When logged out, it hides the user widgets and removes that
     * entry.
     */
    private void updateUserInfo() {
        // userId and sid are pushed into the OAID config; any exception is only logged, so the
        // rest of the header update still runs.
        try {
            OaidManager.getInstance().getConfig().setAndroidId(UserManager.getUserInfo().userId);
            OaidManager.getInstance().getConfig().setAndroidIdMd5(UserManager.getUserInfo().sid);
        }catch (Exception e){
            LogUtils2.log(e.getMessage());
        }
        boolean isLogin = UserManager.getUserInfo().isLogin();
        if (isLogin) {
            mScanIv.setVisibility(View.VISIBLE);
            mRefreshVipTv.setVisibility(View.VISIBLE);
            // The count is rewritten on every call, for example a count of 1 gives "1/3"; the
            // adapter is notified only when the entry is on screen.
            freeTrialBean.text = UserInfoManager.getInstance().getFreeTrialCount() + "/3";
            if(optionList.contains(freeTrialBean)){
                optionAdapter.notifyDataSetChanged();
            }
            // Uses the stored deviceId when present, otherwise one computed from the activity.
            CryptographicUtils cryptographicUtils =new CryptographicUtils();
            if(StringUtil.isEmpty(UserManager.getUserInfo().deviceId)){
                String deviceId = Utils.getDeviceId(getActivity());
                cryptographicUtils.setDeviceId(deviceId);
            }else {
                cryptographicUtils.setDeviceId(UserManager.getUserInfo().deviceId);
            }
            // Ban state is touched only when ban records exist. Without records, the ban label and
            // AppConfig2.userBanned keep whatever they held before.
            if(BanManager.getInstance().hasBanRecords()){
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getUserInfo().userId);
                if(banInfo!=null){
                    // A ban state of "1" shows the ban label and sets userBanned. Any other state,
                    // or no entry for this user, clears both.
                    if(banInfo.state.equals("1")){
                        AppConfig2.userBanned = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    }else {
                        AppConfig2.userBanned = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                }else {
                    AppConfig2.userBanned = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            // The display name falls back from name (the literal "null" counts as absent) to
            // telephone, then to account. If all three are empty, the previous text stays.
            if (StringUtil.isNotEmpty(UserManager.getUserInfo().name)&&!UserManager.getUserInfo().name.equals("null")) {
                mNameTv.setText(UserManager.getUserInfo().name);
            }else {
                if(StringUtil.isNotEmpty(UserManager.getUserInfo().telephone)) {
                    mNameTv.setText(UserManager.getUserInfo().telephone);
                }else {
                    if(StringUtil.isNotEmpty(UserManager.getUserInfo().account)) {
                        mNameTv.setText(UserManager.getUserInfo().account);
                    }
                }
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            // Produces text such as "ID：123" for user 123.
            mUserinfoTv.setText(String.format("ID：%s", UserManager.getUserInfo().userId));
            cryptographicUtils.setUserId(UserManager.getUserInfo().userId,getActivity());
            mVipTimeTv.setVisibility(View.VISIBLE);
            String avatarUrl = UserManager.getUserInfo().photo;
            // A null, empty or literal "null" photo skips loading, so the view keeps whatever
            // image it already had.
            if (avatarUrl != null && !avatarUrl.isEmpty()&&!avatarUrl.equals("null")) {
                GlideImageLoader.with(getActivity())
                                .asBitmap()
                                .load(avatarUrl)
                                .into(mHeadIv);
            }
            // Runs only with storage permission and only when the file is absent, so the face
            // image is written once. For user 123 it is the face bitmap with "ID:123" drawn near
            // its top-left corner.
            if (PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                String path = Environment.getExternalStorageDirectory() + "/xzzj_face";
                if(!new File(path).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.face);
                    FileUtil.saveBitmapFile(ImageUtil.drawTextToLeftTop(getActivity(), bitmap, "ID:" + UserManager.getUserInfo().userId, 4, Color.parseColor("#000000"), 3, 3), path);
                }
            }
            // An empty status, or any status other than "1", shows the membership prompt and puts
            // the free-trial entry at the front of the options.
            vipStatus = CommonSetting.instance().getVipStatus();
            if (StringUtil.isEmpty(vipStatus)) {
                mVipTimeTv.setText("开通会员尊享高级特权");
                if(!optionList.contains(freeTrialBean)){
                    optionList.add(0,freeTrialBean);
                    optionAdapter.notifyDataSetChanged();
                }
            }else {
                if (vipStatus.equals("1")) {
                    String vipEndTime = CommonSetting.instance().getVipEndTime();
                    if (!StringUtil.isEmpty(vipEndTime)) {
                        // Needs at least ten characters: the first four are parsed as the end year
                        // and the first ten are displayed. With nine or fewer, the VIP text and
                        // the free-trial entry stay as they were.
                        if(vipEndTime.length()>9) {
                            // Compares the end year with the current year, formatted from seconds.
                            // A gap of 31 years shows the lifetime label; a gap of 30 shows the
                            // expiry text.
                            if ((Integer.parseInt(vipEndTime.substring(0, 4)) - Integer.parseInt(TimeFormat.formatTime("" + System.currentTimeMillis() / 1000, "yyyy"))) > 30) {
                                mVipTimeTv.setText("终身会员");
                            } else {
                                mVipTimeTv.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                            }
                            if (optionList.contains(freeTrialBean)) {
                                optionList.remove(freeTrialBean);
                                optionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    mVipTimeTv.setText("开通会员尊享高级特权");
                    if(!optionList.contains(freeTrialBean)){
                        optionList.add(0,freeTrialBean);
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Logged out: the free-trial entry is removed and every user-specific widget is hidden
            // or reset to the grey head icon.
            if(optionList.contains(freeTrialBean)){
                optionList.remove(freeTrialBean);
                optionAdapter.notifyDataSetChanged();
            }
            mNameTv.setText("请登录");
            mScanIv.setVisibility(View.GONE);
            mUserinfoTv.setVisibility(View.GONE);
            mVipTimeTv.setVisibility(View.GONE);
            mBanTv.setVisibility(View.GONE);
            mRefreshVipTv.setVisibility(View.GONE);
            // Sets the device id from a freshly computed value, ignoring any stored deviceId.
            new CryptographicUtils().setDeviceId(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    String vipStatus;

    /**
     * Rebuilds all three lists and their adapters from scratch. Ids run from 0 in list order, and
     * the free-trial entry gets id 5. When ChargeManager reports no VIP, the entry is appended at
     * the end here. If updateUserInfo later finds it missing, it is inserted at index 0 instead,
     * so its position depends on which path added it.
     */
    private void initOptionLists() {
        typeList.clear();
        typeList.add(new TextBean("会员充值", null, 0, R.mipmap.icon_charge2));
        typeList.add(new TextBean("智能写作", null, 1, R.mipmap.icon_creater));
        typeList.add(new TextBean("AI伪原创", null, 2, R.mipmap.icon_wyc));
        typeList.add(new TextBean("推广赚钱", null, 3, R.mipmap.icon_earn));
        typeAdapter = new OptionAdapter(getActivity());
        typeAdapter.setDisplayMode(2);
        typeAdapter.setImageSize(36);
        typeAdapter.setTextBeans(typeList);
        mTypeLv.setAdapter(typeAdapter);
        optionList.clear();
        optionList.add(new TextBean("会员充值", null, 0, R.mipmap.icon_mine_charge));
        optionList.add(new TextBean("消费记录", null, 1, R.mipmap.icon_mine_consume));
        optionList.add(new TextBean("联系客服", null, 2, R.mipmap.icon_mine_kefu));
        optionList.add(new TextBean("网页版", null, 3, R.mipmap.icon_mine_computer));
        optionList.add(new TextBean("兑换码", null, 4, R.mipmap.icon_mine_dhm));
        // The initial label uses the same count-over-3 format that updateUserInfo rewrites.
        freeTrialBean = new TextBean("免费试用", UserInfoManager.getInstance().getFreeTrialCount() + "/3", 5, R.mipmap.icon_mine_count);
        if(!ChargeManager.getInstance().isVip()) {
            optionList.add(freeTrialBean);
        }
        optionAdapter = new OptionAdapter(getActivity());
        optionAdapter.setDisplayMode(2);
        optionAdapter.setImageSize(24);
        optionAdapter.setTextBeans(optionList);
        mOptionLv.setAdapter(optionAdapter);
        option2List.clear();
        option2List.add(new TextBean("关于我们", null, 0, R.mipmap.icon_mine_about));
        option2List.add(new TextBean("隐私政策", null, 1, R.mipmap.icon_mine_pravity));
        option2List.add(new TextBean("用户协议", null, 2, R.mipmap.icon_mine_user_statement));
        option2List.add(new TextBean("账户设置", null, 3, R.mipmap.icon_mine_set));
        option2List.add(new TextBean("我要投诉", null, 4, R.mipmap.icon_jubao));
        option2Adapter = new OptionAdapter(getActivity());
        option2Adapter.setDisplayMode(2);
        option2Adapter.setImageSize(24);
        option2Adapter.setTextBeans(option2List);
        mOption2Lv.setAdapter(option2Adapter);
    }

    /**
     * typeList has a fixed order, so grid positions 0 to 3 map straight to the four entries.
     */
    @OnItemClick(R.id.m_type_gv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0: //会员充值
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case 1: //智能写作
                intent.setClass(getActivity(), AICreateActivity.class);
                startActivity(intent);
                break;
            case 2: //AI伪原创
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
                break;
            case 3: //推广赚钱
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the header buttons; a click on the user row opens the profile when logged in and the
     * login flow otherwise.
     */
    @OnClick({R.id.m_userinfo_ll, R.id.m_charge_iv, R.id.m_pc_iv, R.id.m_scan_iv,R.id.refresh_vip_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.refresh_vip_tv:
                // The button stays unclickable until the countdown ends, which limits refreshes to
                // one per ten seconds.
                mRefreshVipTv.setClickable(false);
                if(refreshTimer==null){
                    refreshTimer = new CountdownTimerWrapper(10000,1000);
                }
                refreshTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        mRefreshVipTv.setText("刷新会员");
                        mRefreshVipTv.setClickable(true);
                    }

                    @Override
                    public void onProgress(long leftTimeInMillis) {
                        // Integer division truncates: 7400 ms left shows 7s.
                        mRefreshVipTv.setText("已刷新("+(leftTimeInMillis/1000)+"s)");
                    }
                },"refresh_vip");
                AccountManager.getInstance(requireActivity()).consume("",null);
                // Ban status is queried only while ban records exist. When the first returned user
                // has status "0", the local record for UserManager.userId is removed; the ban
                // label changes only on the next updateUserInfo.
                if(BanManager.getInstance().hasBanRecords()) {
                    new ConfigApi().queryStatus(new LoadListener(){
                        @Override
                        public void onSuccess(String result) {
                            List<BanBean.UsersDTO> users = GsonUtils.jsonToBean(result, BanBean.class).getUsers();
                            BanBean.UsersDTO user = users.get(0);
                            if ("0".equals(user.getStatus())) {
                                BanManager.getInstance().removeBanInfo(UserManager.userId);
                            }
                        }
                    });
                }
                break;
            case R.id.m_userinfo_ll:
                if (UserManager.getUserInfo().isLogin()) { //已登录
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_charge_iv://开通会员
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_scan_iv://扫码登录
                // Without camera permission, the permission flow is opened with its reason text
                // and the scan is not started.
                boolean b = PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA);
                if (!b) {
                    ArrayList<String> desList = new ArrayList<>();
                    desList.add("相机权限用于扫码登录打开相机进行扫描");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.CAMERA);
                    Utils.goPermission(getActivity(), desList, permissionList);
                    // Returns instead of scanning, so the user has to tap again after granting the
                    // permission.
                    return;
                }
                startScan();
                break;
            case R.id.m_pc_iv:
                DialogUtils.showPcLinkDialog(requireActivity());
                break;
        }
    }

    /**
     * The free-trial entry may sit at index 0 and shift the others, so the click is resolved by
     * the entry's id. For example, position 1 is then the recharge entry with id 0. Id 5 falls to
     * the default branch and does nothing.
     */
    @OnItemClick(R.id.m_option_gv)
    public void OnOptionItemClick(int position) {
        Intent intent = new Intent();
        int id = optionList.get(position).id;
        switch (id) {
            case 0: //会员充值
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case 1: //消费记录
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case 2: //联系客服
                // A logged-in user gets the in-app service flow or the WeChat service screen,
                // depending on the config flag; others are sent to login.
                if(UserManager.getUserInfo().isLogin()) {
                    if (ConfigManager.getInstance().isCustomerService()) {
                        Utils.goService(0, requireActivity());
                    } else {
                        Intent intent1 = new Intent(requireActivity(), WeChatServiceActivity.class);
                        startActivity(intent1);
                    }
                }else {
                    Utils.goLogin(requireActivity());
                }
                break;
            case 3: //网页版
                DialogUtils.showPcLinkDialog(requireActivity());
                break;
            case 4: //兑换码
                new CashCouponDialog(requireActivity()).show();
                break;
            default:
                break;
        }
    }

    /**
     * option2List is fixed, so positions map directly to its five entries.
     */
    @OnItemClick(R.id.m_option2_gv)
    public void OnOption2ItemClick(int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0: //关于我们
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 1: //隐私政策
                // The title is the app name followed by the privacy-policy suffix.
                HelpActivity.startWithTitle(getActivity(),getString(R.string.app_name)+"隐私政策", Utils.getPricacyUrl());
                break;
            case 2: //用户服务条款
                HelpActivity.startWithTitle(getActivity(),"用户服务条款", Utils.getUserStatementUrl());
                break;
            case 3: //账户设置
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case 4: //我要投诉
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, because initView reads the bound widgets. The RxBus
        // registration made here is released in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView();
        return view;
    }

    /**
     * Undoes the RxBus registration made in onCreateView, so events stop reaching a fragment
     * without a view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Each known key queues its message with a one-second delay, and other keys are ignored. For
     * "userinfo", both messages share the same delay and run in the order posted: the dialog is
     * closed and the header updated, then the directory is created and the header updated again.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = {@Tag("refresh")})
    public void onRefresh(PlayerData player){
        if(player.key.equals("userinfo")) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE,1000);
            handler.sendEmptyMessageDelayed(MSG_CREATE_DIRECTORY,1000);
        }else if(player.key.equals("logining")){
            handler.sendEmptyMessageDelayed(MSG_LOGINING,1000);
        }else if(player.key.equals("login_complete")){
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE,1000);
        }else if(player.key.equals("hide_logining")){
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING,1000);
        }
    }

}
