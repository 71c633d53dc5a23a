/*
 * Shows the promotion screen: on start it fills a marquee with earn entries and loads the user's
 * invite record (invite count, withdrawable cash, total cash) into the header views, keeping the
 * cash strings in fields for the withdrawal tip and the cash screen. The invite button is open to
 * logged-in users who hold the storage permission, and opens a share dialog. Position 1 builds a
 * poster from a fetched QR image and saves it from the share layout, position 2 shares a
 * mini-program, and any other position gives a copyable link cached in preferences with its
 * timestamp. The link and QR flows first fetch an access token, then make a second request with
 * it. Link results reach the UI through messageHandler.
 */
package com.landevia.xzzj.activity.task;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.EarnMarqueeAdapter;
import com.landevia.xzzj.dialog.EarnDialog;
import com.landevia.xzzj.dialog.ShareDialog;
import com.landevia.xzzj.network.bean.EarnInfo;
import com.landevia.xzzj.network.bean.InviteInfo;
import com.landevia.xzzj.account.WeChatLinkClient;
import com.landevia.xzzj.account.ImageUtils;
import com.landevia.xzzj.account.UserApi;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.stx.xmarqueeview.XMarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.List;

public class EarnCashActivity extends BaseActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_invite_num_tv)
    TextView mInviteNumTv;
    @BindView(R.id.m_consume_num_tv)
    TextView mConsumeNumTv;
    @BindView(R.id.m_income_num_tv)
    TextView mIncomeNumTv;
    @BindView(R.id.m_cash_tv)
    TextView mCashTv;
    @BindView(R.id.m_xmar_ll)
    XMarqueeView mXmarLl;
    @BindView(R.id.m_qr_iv)
    ImageView mQrIv;
    @BindView(R.id.m_share_ll)
    FrameLayout mShareLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    /**
     * Marquee entries, filled by Utils.initEarns in initView before the adapter is built around
     * them.
     */
    List<EarnInfo> earnList;
    EarnMarqueeAdapter marqueeAdapter;
    /**
     * Amount strings from the invite record, set only when loadInviteInfo gets a non-empty reply;
     * until then they are null, and showCashTip substitutes "0" for an empty cash.
     */
    String cash,totalCash;
    /**
     * Position last picked in the share dialog, stored on each pick.
     */
    int shareChoice;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_cash;
    }

    /**
     * Created with the Handler(Callback) constructor during activity construction, so it runs
     * messages on that thread's looper. Message 1000 carries the generated link from
     * cacheShareLink. The link is stored with a fixed promotion text prefix, together with the
     * time in seconds that the invite branch compares against 24 hours.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String enCodeContent = (String) msg.obj;
                //写入缓存
                SPUtils.put("wx_link", "一键AI文案改写，百万大V们都在用，点击免费体验伪原创生成器:" + enCodeContent);
                SPUtils.put("wx_link_time", System.currentTimeMillis() / 1000);
                showCopyLinkTip();
            }
            return false;
        }
    });
    /**
     * All four callbacks are empty, so a share's start, result, error or cancel causes no UI
     * change here.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {


        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {


        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * First step of the link flow: fetch a token, then hand it to cacheShareLink. On failure
     * nothing is shown, so no tip appears.
     */
    private void requestShareLink() {
        WeChatLinkClient client = new WeChatLinkClient(this);
        client.fetchAccessToken(new LoadListener() {
            @Override
            public void onSuccess(String token) {
                cacheShareLink(token);
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onLoaded(String value, List list) {
                DialogUtils.showListDialog(this, value, list);
            }

            @Override
            public void onComplete(String title, String desc) {
                DialogUtils.showMessageDialog(this, title, desc);
            }
        });
    }

    /**
     * Second step: the client turns the token into a link. Success is posted as message 1000
     * instead of being handled here, so caching and the tip run through messageHandler, whose
     * queue onDestroy clears.
     */
    private void cacheShareLink(String token) {
        new WeChatLinkClient(this).generateUrlLink(token, new LoadListener() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.what = 1000;
                message.obj = result;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onLoaded(String value, List list) {
                DialogUtils.showListDialog(this, value, list);
            }

            @Override
            public void onComplete(String title, String desc) {
                DialogUtils.showMessageDialog(this, title, desc);
            }
        });
    }

    /**
     * Fetches the invite record and parses it with Gson into InviteInfo. An empty reply leaves
     * both the views and the fields unchanged.
     */
    private void loadInviteInfo() {
        new UserApi(this).fetchRecords(new UserApi.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.e("###################","1053  result=="+result);
                if (!StringUtil.isEmpty(result)) {
                    InviteInfo info = new Gson().fromJson(result, InviteInfo.class);
                    // The reply comes on the request thread; the views are set on the UI thread.
                    runOnUiThread(() -> {
                        mInviteNumTv.setText(info.inviteNum);
                        mConsumeNumTv.setText(info.cash);
                        mIncomeNumTv.setText(info.totalCash);
                        mCashTv.setText("可提现金额：" + info.cash + "元");
                    });
                    // Unlike the views, these fields are assigned directly on the callback thread.
                    // They feed showCashTip and the extras for the cash screen.
                    totalCash=info.totalCash;
                    cash = info.cash;
                    // The invite count is also persisted in preferences under number_of_invitees.
                    SPUtils.put("number_of_invitees", info.inviteNum);
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


    /**
     * The share layout is made visible first so it is drawn and can be captured. The flow then
     * fetches a token, then the QR bitmap, and finally sets the image and saves the poster on the
     * UI thread.
     */
    private void generatePoster() {
        mShareLl.setVisibility(View.VISIBLE);

        WeChatLinkClient client = new WeChatLinkClient(this);
        client.fetchAccessToken(new LoadListener() {
            @Override
            public void onSuccess(String result) {
                client.getUnlimitedQrCode(result, new WeChatLinkClient.BitmapCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        hideLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mQrIv.setImageBitmap(bitmap);
                                // Saving runs right after the image is set, so the captured layout
                                // already holds the QR code.
                                savePosterImage();
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {
                        // On QR failure the loading dialog is hidden as well.
                        hideLoading();
                        // The QR error text is passed to ImageUtils.saveText.
                        ImageUtils.saveText(this,error);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                // A token failure also hides the loading dialog, but the share layout stays
                // visible.
                hideLoading();
            }

            @Override
            public void onLoaded(String value, List list) {
                DialogUtils.showListDialog(this, value, list);
            }

            @Override
            public void onComplete(String title, String desc) {
                DialogUtils.showMessageDialog(this, title, desc);
            }
        });
    }

    /**
     * The link is read back from preferences at click time, not passed in, so the same tip serves
     * both the fresh-fetch path and the cached path.
     */
    private void showCopyLinkTip() {
        Utils.showTip2(this,null,"成功获取您的专属推广链接（链接有效期时长29天），复制链接分享好友！","复制",0,R.color.theme_color,new ItemClickListener(){
            @Override
            public void onItemsClick(int position) {
                String linkContent = (String) SPUtils.get("wx_link", "");
                ClipboardHelper.getInstance(EarnCashActivity.this).copyIfPermitted(EarnCashActivity.this,linkContent);
                ToastUtils.show(EarnCashActivity.this,"复制成功");
            }
        });
    }

    /**
     * Renders mShareLl to a bitmap without background and saves it. When the user confirms the
     * success tip, the layout is hidden again. Any exception is only printed, and in that case the
     * layout stays visible.
     */
    private void savePosterImage() {

        try {
            Bitmap bmp = Utils.getViewBitmapNoBg(mShareLl);
            Utils.onSaveBitmap(bmp, this, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    Utils.showTip2(EarnCashActivity.this,"温馨提示","保存图片成功,请到相册查看","我知道了",0,R.color.theme_color,new ItemClickListener(){
                        @Override
                        public void onItemsClick(int position) {
                            mShareLl.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享小程序
     */
    private void shareMiniProgram() {
        String url = "http://www.baidu.com";
        UMMin umMin = new UMMin(url);
        Bitmap resource = BitmapFactory.decodeResource(getResources(), R.mipmap.small_face);
        UMImage umImage = new UMImage(this, resource);
        umMin.setThumb(umImage);
        umMin.setTitle("AI写作神器,一键改写变原创");
        umMin.setDescription("AI写作神器,一键改写变原创。");
        // The current user id goes into the page path as the userid query parameter.
        String path = "pages/home/home?userid="+ UserManager.getInstance().userId;
        umMin.setPath(path);
        // The mini-program user name comes from ConfigManager's backup id.
        umMin.setUserName(ConfigManager.getInstance().getTtsSmallIdBackup());
        // Shares to SHARE_MEDIA.WEIXIN. Outcomes go to shareListener, whose callbacks do nothing.
        new ShareAction(this)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();



    }
    /**
     * Picks one of three messages from the cash amount. Example: "150" gives the below-200
     * message, "200" or more gives the contact-support message, and "0", an empty value or a
     * negative amount keeps the no-commission default.
     */
    private void showCashTip(){
        if(StringUtil.isEmpty(cash)){
            cash="0";
        }
        // Float.parseFloat throws on non-numeric text. Only an empty value is replaced beforehand.
        float a=Float.parseFloat(cash);
        String content="暂无佣金可提现，快去分享赚佣金吧";
        if(a>0&&a<200){
            content="满200才能提现，继续分享赚佣金吧";
        }else if(a>=200){
            content="可在“用户中心->联系客服”联系客服提现";
        }

        Utils.showTip2(this,null,content,"我知道了",0, R.color.theme_color,null);
    }

    @Override
    protected void initView() {
        // The status bar is set up against the root layout before any content is filled in.
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("推广赚钱");
        earnList=new ArrayList<>();
        Utils.initEarns(earnList);
        marqueeAdapter=new EarnMarqueeAdapter(earnList,this);
        mXmarLl.setAdapter(marqueeAdapter);
        // Flipping starts once the adapter is attached; the invite record then loads
        // asynchronously.
        mXmarLl.startFlipping();
        loadInviteInfo();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued link message so no tip is shown after the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }
    @OnClick({R.id.m_back_iv,R.id.m_earn_tv, R.id.m_cash_ll, R.id.m_invite_num_ll, R.id.m_consume_num_ll, R.id.m_income_num_ll, R.id.m_invite_tv})
    public void onViewClicked(View view) {
        // One Intent is shared by all cases but only used by the three navigation cases.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_earn_tv:
                EarnDialog earnDialog=new EarnDialog(this);
                earnDialog.show();
                break;
            case R.id.m_cash_ll:
                showCashTip();
                break;
            case R.id.m_invite_num_ll:
                intent.setClass(this, InvitedActivity.class);
                startActivity(intent);
                break;
            case R.id.m_consume_num_ll:
                intent.setClass(this, ConsumeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_income_num_ll:
                intent.setClass(this, CashActivity.class);
                // Passes the cash strings held at click time, which are null if the invite record
                // has not loaded yet.
                intent.putExtra("cash_money",cash);
                intent.putExtra("money",totalCash);
                startActivity(intent);
                break;
            case R.id.m_invite_tv:
                if(UserManager.getInstance().isLogin()){
                    // Without the storage permission the user is sent to Utils.goPermission with
                    // an explanation, and the dialog is not opened. The button must be tapped
                    // again after granting.
                    if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> textList = new ArrayList<>();
                        textList.add("存储权限用于缓存生成的邀请海报，以便用户邀请新用户!");
                        ArrayList<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(this, textList, permissionList);
                        return;
                    }
                    ShareDialog shareDialog=new ShareDialog(this);
                    shareDialog.setType(2);
                    shareDialog.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            shareChoice=position;
                            if(position==1){
                                // generatePoster hides the loading dialog on success or failure.
                                showLoading("海报生成中...");
                                generatePoster();
                            }else if(position==2){
                                //小程序分享
                                shareMiniProgram();
                            }else {
                                //生成长链接
                                Long updateTime = (Long) SPUtils.get("wx_link_time", 0l);
                                if (updateTime == 0) {
                                    requestShareLink();
                                }else{
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    // Both values are in seconds. Example: stored 1,000 and now
                                    // 87,400 gives 86,400, which is at least 24*60*60, so a new
                                    // link is fetched; at 87,399 the cached link is shown instead.
                                    if(currentTime-updateTime>=24 * 60 * 60){
                                        //超过24小时重新生成
                                        requestShareLink();
                                    }else{
                                        showCopyLinkTip();
                                    }
                                }

                            }
                        }
                    });
                    shareDialog.show();

                }else{
                    Utils.showTip(this,"您尚未登录，请先登录!","取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only position 1 starts login.
                            if(position==1){
                                Utils.goLogin(EarnCashActivity.this);
                            }
                        }
                    });
                }

                break;
        }
    }
}
