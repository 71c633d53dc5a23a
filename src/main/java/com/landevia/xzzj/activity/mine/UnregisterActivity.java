/*
 * Shows an account-deletion page in a WebView and, once the user confirms, sends the stored auth
 * credentials to the server and wipes local account data. The confirm click opens a prompt whose
 * position-1 choice calls submitUnregister. The network callback posts MSG_SUCCESS or MSG_FAILED
 * to handler, so the view work runs on the thread that created the activity. On success
 * clearLocalData deletes local files, blanks the shared user record and session fields, notifies
 * listeners over the event bus and closes the screen. On failure the confirm button becomes
 * clickable again and a tip dialog is shown.
 */
package com.landevia.xzzj.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.common.OaidManager;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

public class UnregisterActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView1)
    WebView wv;
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;
    private boolean busy = false;
    /**
     * Message codes posted by the network callback: 1 shows the success toast and clears local
     * data, 2 re-enables confirm and shows the error dialog.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILED = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    /**
     * Launches this screen from any activity; if starting it throws, the exception is only
     * printed, not rethrown.
     */
    public static void start(Activity context) {
        try {
            Intent intent = new Intent(context, UnregisterActivity.class);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread constructing the
     * activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SUCCESS:
                    Toast.makeText(UnregisterActivity.this, "注销成功！", Toast.LENGTH_LONG).show();
                    clearLocalData();
                    break;

                case MSG_FAILED:
                    findViewById(R.id.confirm).setClickable(true);
                    DialogUtils.showSimpleTipDialog(UnregisterActivity.this, "认证出错，请退出后重新登录，然后再试一次， 或者您也可以联系客服进行删除！");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which by default does
            // nothing.
            return false;
        }
    });

    /**
     * Builds a JSON body from the current user's four auth fields and sends it as request code
     * 1037 with the helper's default retry. A default Gson leaves out null values, so a null field
     * is absent from the body rather than sent as null.
     */
    private void submitUnregister() {
        HashMap parameter = new HashMap<>();
        parameter.put("authtype", UserManager.getUserInfo().authType);
        parameter.put("authname", UserManager.getUserInfo().authName);
        parameter.put("authpassword", UserManager.getUserInfo().authPassword);
        parameter.put("authunionid", UserManager.getUserInfo().authUnionId);

        String json = new Gson().toJson(parameter);
        // Results are handed to handler rather than touching views here.
        ApiHelper.requestWithDefaultRetry(this, "1037", json, new LoadListener() {
            @Override
            public void onFailed(String message) {
                Message msg = handler.obtainMessage(MSG_FAILED);
                msg.obj = message;
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(String data) {
                handler.sendEmptyMessage(MSG_SUCCESS);
            }
        });
    }

    @Override
    protected void initView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        mTitleTv.setText("注销账号");
        Utils.setStatusBar(this, mRootLl);

        wv = (WebView) findViewById(R.id.webView1);
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        WebStorage.getInstance().deleteAllData();
        wv.getSettings().setJavaScriptEnabled(true);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // 1.5 dp is converted to pixels for the current screen density.
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading overlay is hidden; any lower value shows it, and the
                // visibility check avoids setting it again on every progress tick.
                if (100 == newProgress) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (loadingLayout.getVisibility() != View.VISIBLE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with http, which includes https, load inside this WebView; any
                // other scheme is dropped, since true is returned in both cases.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            // 在整个页面加载完毕的时候调用.
            @Override
            public void onPageFinished(WebView view, String url) {

            }


        });


        // The base address comes from the xzzj.server system property, with the local default used
        // when it is unset, and the page path is appended.
        wv.loadUrl(System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/newapp/unregister.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards the activity's pause and resume to the WebView so its page processing follows the
     * screen's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    @OnClick({R.id.confirm, R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back steps through the WebView's history first and closes the screen only once there
            // is nothing left to go back to.
            case R.id.m_back_iv:
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.confirm:
                // Confirm stays disabled while the prompt is open, so repeated taps can't stack
                // prompts; only position 1 sends the request, and the button is re-enabled
                // whichever option was chosen.
                findViewById(R.id.confirm).setClickable(false);

                Utils.showTip(this, "是否要注销您的账号", "取消", "注销", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        switch (position) {
                            case 1:
                                submitUnregister();
                                break;
                        }
                        findViewById(R.id.confirm).setClickable(true);
                    }
                });
                break;
        }
    }

    /**
     * Runs after a successful unregister and leaves the app signed out: it drops the stored WEIXIN
     * share authorization, empties the root folder and the cache, databases and shared_prefs
     * directories, and resets the user record, VIP settings and OAID config.
     */
    public void clearLocalData() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);

        FileUtil.delAllFile(CommonConfig.getRootPath());
        FileUtil.delAllFile("/data/data/com.landevia.xzzj/cache");
        FileUtil.delAllFile("/data/data/com.landevia.xzzj/databases");
        FileUtil.delAllFile("/data/data/com.landevia.xzzj/shared_prefs");

        UserManager.getUserInfo().token = "";
        UserManager.getUserInfo().userId = "";
        UserManager.getUserInfo().loginType = 2;
        UserManager.getUserInfo().name = "";
        UserManager.getUserInfo().photo = "";
        UserManager.getUserInfo().telephone = "";
        UserManager.getUserInfo().email = "";
        UserManager.getUserInfo().sex = 0;
        UserManager.getUserInfo().authName = "";
        UserManager.getUserInfo().authPassword = "";
        UserManager.getUserInfo().idCard = "";
        UserManager.getUserInfo().address = "";
        UserManager.getUserInfo().remark = "";

        UserManager.getUserInfo().authPassword = "";
        UserManager.getUserInfo().authUnionId = "";
        UserManager.getUserInfo();
        // sessionToken and deviceId are static fields on UserManager, separate from the user
        // record.
        UserManager.sessionToken = "";
        UserManager.getUserInfo();
        UserManager.deviceId = "";

        UserManager.getUserInfo().history = new ArrayList<>();
        UserManager.getUserInfo().remark = "";


        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");

        // Wrapped so a failure in the OAID config is printed and the remaining cleanup still runs.
        try {
            OaidManager.getInstance().getConfig().setAppKey("");
            OaidManager.getInstance().getConfig().setChannel("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.getUserInfo().clear();

        // Posts a PlayerData tagged userinfo on the refresh channel so subscribers can reload the
        // now-empty user state.
        RxBus.get().post("refresh", new PlayerData("userinfo"));

        CryptographicUtils utils = new CryptographicUtils();
        utils.setUserId("", this);

        // The screen closes only after all local state has been cleared and the refresh event
        // sent.
        finish();
    }
}
