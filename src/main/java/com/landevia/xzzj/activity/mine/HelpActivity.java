/*
 * Shows a web page in a WebView, started through startWithUrl or startWithTitle, which pass the
 * url and an optional title as intent extras. initView reads those extras, wipes stored web data,
 * enables JavaScript and exposes OrNode to the page as GroupHandler before loading. Page scripts
 * call OrNode, which either opens a custom-scheme URI built from a key or shares an image through
 * the Umeng ShareAction. The on-screen back button and the system back key both step back through
 * web history before finishing the activity.
 */
package com.landevia.xzzj.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 网页加载
 */
public class HelpActivity extends BaseActivity {
    /**
     * WebView
     */
    @BindView(R.id.webView1)
    WebView wv;
    /**
     * 进度条
     */
    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;
    /**
     * Overlay shown while a page is loading and hidden when progress reaches 100.
     */
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * WebView添加的接口，实现与javascript交互
     */

    public class OrNode {
        /**
         * Callable from page script as GroupHandler.jointQQ; only qqKey feeds the URI, and a null
         * key makes the call do nothing.
         */
        @JavascriptInterface
        public void jointQQ(String qq,String nickName,String qqKey) {//添加QQ机器人
            if (qqKey != null) {
                openQqBizAgent(qq,qqKey);
            }
        }

        @JavascriptInterface
        public void jointWX(String wxId,String wxImageUrl) {//添加微信机器人
            // Only a null wxImageUrl is skipped here; an empty string still goes on, and
            // shareImage then falls back to the local invite image.
            if (wxImageUrl != null) {
                shareToWeixin(wxId,wxImageUrl);
            }
        }
    }



    /**
     * 链接
     */
    String url;
    /**
     * 标题
     */
    String title;
    /**
     * intent所带的数据url
     */
    private static final String KEY_URL = "key_url";
    /**
     * intent所带的标题key
     */
    private static final String TITLE_KEY = "title";
    /**
     * 标题栏
     */
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    /**
     * 根布局
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    /**
     * 启动网页
     * @param ctx
     * @param url
     */
    public static void startWithUrl(Activity ctx, String url) {
        try {
            Intent i = new Intent(ctx, HelpActivity.class);
            i.putExtra(KEY_URL, url);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动网页
     * @param ctx     context
     * @param title   标题
     * @param url     链接
     */
    public static void startWithTitle(Activity ctx, String title, String url) {
        try {
            Intent i = new Intent(ctx, HelpActivity.class);
            i.putExtra(TITLE_KEY, title);
            i.putExtra(KEY_URL, url);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        Intent i = getIntent();
        // Returns the string stored under KEY_URL, or null if no extra was put.
        url = (String) i.getSerializableExtra(KEY_URL);
        title = i.getStringExtra(TITLE_KEY);
        // Without a title extra, for example after startWithUrl, title becomes "" so that
        // onPageFinished fills the title bar from the page.
        if (StringUtil.isNotEmpty(title)) {
            mTitleTv.setText(title);
        } else {
            title = "";
        }
        Utils.setStatusBar(this, mRootLl);
        // Clears cache, form data, history and all web storage before loading, so the page starts
        // without data kept from earlier visits.
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        WebStorage.getInstance().deleteAllData();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // Registered before loadUrl so that the first page loaded already sees the GroupHandler
        // object.
        wv.addJavascriptInterface(new OrNode(), "GroupHandler");

        /**
         * 设置加载进度条
         */
        mProgressWheel.setBarWidth(Utils.dip2px(this, 1.5f));

        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Views are not touched once the activity is finishing; a progress of 100 hides
                // the overlay, and any lower value shows it again.
                if (!HelpActivity.this.isFinishing()) {
                    if (100 == newProgress) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A title from the intent always wins; otherwise the title bar takes each finished
                // page's own title.
                if (StringUtil.isEmpty(title)){
                    mTitleTv.setText(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself.
                return false;
            }
        });

        wv.loadUrl(url);
    }

    /**
     * 返回到上一个页面
     */
    @Override
    public void onBackPressed() {
        // Walks back through the WebView's history first and finishes only when there is no
        // earlier page.
        if (wv.canGoBack())
            wv.goBack();//返回上一页面
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 挂起WebView
     */
    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    /**
     * 恢复WebView
     */
    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    /**
     * 退出
     *
     * @param view
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        // Handles the on-screen back button the same way as onBackPressed.
        switch (view.getId()) {
            case R.id.m_back_iv:
                if (wv.canGoBack())
                    wv.goBack();//返回上一页面
                else
                    finish();
                break;
        }
    }

    public boolean openQqBizAgent(String qq, String qqKey) {
        Intent intent = new Intent();
        // Appends qqKey as-is to a fixed custom-scheme URI; the qq argument is not used in it.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(HelpActivity.this, " 未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Every callback is empty, so the share's success, failure or cancellation has no effect here.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public void shareImage(String wxImageUrl, SHARE_MEDIA type, String wxId) {
        // 没有图片链接时分享本地的邀请图片
        UMImage image;
        // A null or empty url shares the file invite.jpg under CommonConfig.getImagePath();
        // otherwise the image is taken from the remote url.
        if (StringUtil.isEmpty(wxImageUrl)) {
            String path = CommonConfig.getImagePath() + "invite.jpg";
            image = new UMImage(this, new File(path));
        } else {
            image = new UMImage(this, wxImageUrl);
        }
        // share() hands off to the chosen platform and reports its outcome only through
        // shareListener.
        new ShareAction(this).setPlatform(type)  //传入平台
                .withMedia(image)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    public boolean shareToWeixin(String wxId, String wxImageUrl) {
        // Returns true without waiting for the share, whatever its result.
        shareImage(wxImageUrl, SHARE_MEDIA.WEIXIN, wxId + StringUtil.getCurrentTime());
        return true;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that the @BindView fields and @OnClick reference.
        return R.layout.activity_help;
    }
}
