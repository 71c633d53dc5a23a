/*
 * Shows a QR code fetched from the server and lets the user save it to the gallery or share it to
 * the WEIXIN platform. initView calls loadCachedQrCode, which reuses a per-user cached code that
 * has not expired or else calls requestQrCode. requestQrCode stores the response in preferences
 * and loads its image into mQrIv with Glide. Both buttons go through saveQrCode, which checks
 * permission and expiry, then draws mQrIv into a bitmap on a background executor and either shares
 * or saves it. qrCodeBean is the state shared by these steps, and its expire time gates every save
 * and share.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.LongDeserializer.DebugLog.LogUtils2;

import com.bumptech.glide.Glide;
import com.fenvero.common.util.MediaStoreHelper;
import com.fenvero.common.util.StringUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.WxQrCodeBean;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeChatServiceActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.qr_iv)
    ImageView mQrIv;
    @BindView(R.id.root)
    LinearLayout mRootLl;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.m_contact_tv)
    TextView mContactTv;
    /**
     * Current code, set either from the cache or from the network response; saveQrCode reads its
     * expire time to decide whether the image is still usable.
     */
    WxQrCodeBean qrCodeBean;
    String qrCodeKey;

    /**
     * Picks the cached code or a fresh request; refreshUser runs first so the preference key is
     * built with the current user id.
     */
    private void loadCachedQrCode() {
        UserManager.refreshUser();
        // The key is per user, so switching accounts never reuses another user's code, and an
        // empty default means nothing is cached yet.
        String cache = (String) SPUtils.get("CreateQyQrCode" + UserManager.userId, "");
        if (StringUtils.isEmpty(cache)) {
            requestQrCode();
        } else {
            qrCodeBean = GsonUtils.jsonToBean(cache, WxQrCodeBean.class);
            // Expire time is compared with System.currentTimeMillis, so it is epoch milliseconds;
            // a cache that fails to parse (null) is treated like an expired one and triggers a
            // fresh request.
            if (qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis()) {
                showQrCode(qrCodeBean);
            } else {
                requestQrCode();
            }
        }
    }

    @NonNull
    private Bitmap captureView(View view) {
        int width2 = view.getWidth();
        int height2 = view.getHeight();

        LogUtils2.d("width2=" + width2 + ",height2=" + height2);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        LogUtils2.d("width2=" + width + ",height2=" + height);

        // ARGB_8888 uses four bytes per pixel, so a 600 by 600 view needs 600*600*4 = 1,440,000
        // bytes.
        Bitmap bCroped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //把view上面的内容绘制到画布上面
        Canvas cas = new Canvas(bCroped);
        view.draw(cas);
        return bCroped;
    }

    /**
     * Without the storage permission it opens the permission screen and returns before any loading
     * dialog is shown, so the user has to tap again after granting it.
     */
    private void saveQrCode(View view,boolean share) {
        if(!PermissionUtils.checkPermission(WeChatServiceActivity.this,Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            List<String> messages = new ArrayList<>();
            messages.add("存储权限用于保存图片!");
            List<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messages, perms);
            return;
        }
        if (qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis()) {
            showLoading("请稍后...");
            // The capture and save run on the executor while the loading dialog stays up; the
            // dialog is closed on the share callbacks, after saving, or in the catch block.
            BackgroundExecutor.getInstance().execute(() -> saveQrCodeInBackground( view,share));
        } else {
            // An expired code is not saved; a new one is requested instead, and the user has to
            // tap again once it is shown.
            requestQrCode();
            showToast("二维码已失效");
        }
    }


    /**
     * Runs on the background executor thread; the share setup is posted through postRunnable
     * rather than run on this thread.
     */
    private void saveQrCodeInBackground(View view,boolean share) {
        try {

            Bitmap bitmap = captureView(view);
            if (bitmap != null) {
                if(share){
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap from captureView is wrapped directly, with no file
                            // written on the share path.
                            UMImage image = new UMImage(WeChatServiceActivity.this, bitmap);
                            new ShareAction(WeChatServiceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    hideLoading();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    hideLoading();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    hideLoading();
                                }
                            }).share();
                        }
                    });
                }else{
                    MediaStoreHelper.saveBitmapToGallery(this, bitmap);
                    // Only the save path closes the dialog here; on the share path the share
                    // callbacks close it.
                    postRunnable(this::hideLoading);
                    showToast("成功保存到相册");
                }
            }
        } catch (Exception e) {
            // Any exception during capture or saving ends up here, so the dialog is closed
            // whichever step failed.
            postRunnable(this::hideLoading);
            showToast("保存失败");
        }
    }

    /**
     * Asks the server for a new code with a remarkState made of a fixed prefix plus the user id;
     * the loading dialog is closed in both callbacks.
     */
    private void requestQrCode() {

        showLoading("请稍后...");
        Map<String, String> remark = new HashMap<>();
        UserManager.refreshUser();
        remark.put("remarkState", "AI写作管家_安卓_" + UserManager.userId);
        ApiHelper.requestWithDefaultRetry(
                this,
                "1186",
                GsonUtils.beanToJson(remark),
                new LoadListener() {
                    @Override
                    public void onSuccess(String contents) {
                        hideLoading();
                        WxQrCodeBean resp = GsonUtils.buildGson().fromJson(contents, WxQrCodeBean.class);
                        // A parsed response without a data object does not change qrCodeBean and
                        // shows the contact link instead.
                        if(resp!=null && resp.getData()!=null){
                            qrCodeBean = resp.getData();
                            // qrCodeBean and resp.getData() are the same object, so qrCodeBean
                            // also gets the expire time; this must run before beanToJson so the
                            // cached JSON includes it.
                            resp.getData().initExpireTime();
                            UserManager.refreshUser();
                            SPUtils.put("CreateQyQrCode" + UserManager.userId, GsonUtils.beanToJson(resp.getData()));
                            postRunnable(() -> showQrCode(resp.getData()));
                        }else{
                            postRunnable(() -> mContactTv.setVisibility(View.VISIBLE));
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        hideLoading();
                    }

                }
        );
    }

    /**
     * Loads the code's image URL into mQrIv; saving and sharing capture this view, so they use
     * whatever image is currently shown.
     */
    private void showQrCode(WxQrCodeBean data) {
        Glide.with(this).load(data.getQr_code()).into(mQrIv);
    }

    /**
     * Starts the code load first, then shows the contact link only when the app channel is in the
     * configured customer service list.
     */
    @Override
    protected void initView() {
        mTitleTv.setText("联系我们");
        Utils.setStatusBar(this, mRootLl);
        loadCachedQrCode();
        List<String> services = ConfigManager.getInstance().getCustomerServiceList();
        if (services != null && services.contains(AppConfig2.appChannel)) {
            mContactTv.setVisibility(View.VISIBLE);
        } else {
            mContactTv.setVisibility(View.GONE);
        }
    }


    /**
     * Both wx_tv (share) and save_tv (save) capture mQrIv, not the whole screen.
     */
    @OnClick({R.id.m_back_iv, R.id.m_contact_tv,R.id.save_tv,R.id.wx_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_contact_tv:
                Utils.goService(0, this);
                break;
            case R.id.wx_tv:
                saveQrCode(mQrIv,true);
                break;
            case R.id.save_tv:
                saveQrCode(mQrIv,false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_service;
    }


}
