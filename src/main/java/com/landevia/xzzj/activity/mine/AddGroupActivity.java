/*
 * Shows a customer-service web page in a WebView and lets that page join a QQ group or share an
 * image to WeChat. initView takes the URL from the "url" intent extra, or from ConfigManager's
 * help URL when the extra is empty. It then wipes web data, configures the WebView, installs a
 * link filter and the GroupHandler JavaScript bridge, and loads the page. Same-host links stay in
 * the WebView while others go to an external app, and back navigation walks page history before
 * closing.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 智能客服
 */
public class AddGroupActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.webView1)
    WebView wv;
    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;

    /**
     * The start page, and also the reference whose host and scheme decide which tapped links stay
     * inside the WebView.
     */
    String mUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }


    @Override
    protected void initView() {


        // An absent or empty extra falls back to the configured help URL below.
        mUrl = this.getIntent().getStringExtra("url");

        mTitleTv = (TextView) this.findViewById(R.id.m_title_tv);

        if (StringUtil.isEmpty(mUrl)) {
            mUrl = ConfigManager.getInstance().getHelpUrlZhHans();
        }

        mTitleTv.setText("智能客服");

        Utils.setStatusBar(this, mRootLl);

        // Clears cache, form data, history and stored web data before the first load, so back
        // navigation begins at mUrl; WebStorage.deleteAllData acts on every WebView in the app,
        // not just this one.
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        WebStorage.getInstance().deleteAllData();

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setGeolocationEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);

        wv.getSettings().setUseWideViewPort(true);    //自适应屏幕

        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Every load goes to the network instead of reusing cached responses.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mProgressWheel.setBarWidth(Utils.dip2px(this, 1.5f));

        loadingLayout.setVisibility(View.GONE);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http")) {
                    Uri target = Uri.parse(url);
                    Uri home = Uri.parse(mUrl);
                    // String.valueOf turns a null home scheme into the text "null", so the
                    // comparison cannot throw.
                    if (home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                            && ("https".equalsIgnoreCase(target.getScheme())
                            || String.valueOf(home.getScheme()).equalsIgnoreCase(target.getScheme()))) {
                        view.loadUrl(url);
                    } else {
                        try {
                            // If no installed app handles the link, the exception is swallowed and
                            // the tap does nothing.
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (Exception e) {
                            // 没有可打开链接的应用
                        }
                    }
                }

                return true;

            }

        });

        // Exposes GroupJsBridge to page scripts as window.GroupHandler.
        wv.addJavascriptInterface(new GroupJsBridge(), "GroupHandler");

        wv.loadUrl(mUrl);

    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:

                // Same rule as the hardware back key: step back in page history first, and close
                // only when no history is left.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the storage request; when PermissionUtils reports
            // MANAGE_EXTERNAL_STORAGE as not granted, the refusal is persisted as "refuse_sdcard"
            // = true.
            case 1://sdcard授权

                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

                    SPUtils.put("refuse_sdcard", true);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    public class GroupJsBridge {

        @JavascriptInterface
        public void jointQQ(String outerGroupId, String extra, String key) {

            if(key!=null) {
                joinQqGroup(outerGroupId, key);
            }


        }

        @JavascriptInterface
        public void jointWX(String content, String imagePath) {

            if(imagePath!=null) {
                shareToWeChat(content, imagePath);
            }

        }


    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * An empty path selects invite.jpg under CommonConfig.getImagePath() as a local file; any
     * other path is passed on as an image URL string.
     */
    public void shareImage(String path, SHARE_MEDIA shareType, String content) {
        UMImage umImage = null;

        if (StringUtil.isEmpty(path)) {
            path = CommonConfig.getImagePath() + "invite.jpg";
            umImage = new UMImage(this, new File(path));
        } else {
            umImage = new UMImage(this, path);//网络图片

        }


        new ShareAction(AddGroupActivity.this)
                .setPlatform(shareType)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();

    }


    public boolean joinQqGroup(String outerGroupId, String key) {
        Intent intent = new Intent();
        // The key is appended as-is to the end of the fixed QQ deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Returns true once an activity has started; if none handles the URI, it shows a toast
        // saying mobile QQ is missing or too old and returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(AddGroupActivity.this, " 未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();

            return false;
        }
    }


    public boolean shareToWeChat(String content, String imagePath) {


        // Appends the current time from StringUtil to the content, and reports true whether or not
        // the share succeeds.
        shareImage(imagePath, SHARE_MEDIA.WEIXIN, content + StringUtil.getCurrentTime());


        return true;
    }


}
