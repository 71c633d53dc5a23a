/*
 * Settings screen that shows the logout and unregister entries only while a user is logged in, and
 * routes taps from five views through one switch. Logout sends a server request, drops the WEIXIN
 * share authorization, clears stored user data, tokens and user id, posts a "refresh" event and
 * closes the screen. Reset runs the same logout, then empties the root, cache, database and shared
 * preference folders and exits the app. Clearing the cache empties the config and image folders
 * and copies a bundled sound file back.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.fenvero.common.OaidManager;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonTipsDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

public class SetActivity extends BaseActivity {
    @BindView(R.id.m_root_ll) LinearLayout mRootLl;
    @BindView(R.id.m_title_tv) TextView mTitleTv;
    @BindView(R.id.m_out_login_tv) GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll) LinearLayout mUnregisterLl;

    /**
     * Absolute paths under the package's private data directory; reset empties each of them with
     * FileUtil.delAllFile.
     */
    public static final String SHARED_PREFS_PATH = "/data/data/com.landevia.xzzj/shared_prefs";
    public static final String CACHE_PATH = "/data/data/com.landevia.xzzj/cache";
    public static final String DATABASES_PATH = "/data/data/com.landevia.xzzj/databases";

    /**
     * The request is not awaited: a success response is only logged and onFailed does nothing, so
     * logout() carries on at once.
     */
    private void requestLogout() {
        ApiHelper.requestWithDefaultRetry(this, "1166", "", new LoadListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils2.log("loginOut==" + response);
            }

            @Override
            public void onFailed(String response) {

            }

            @Override
            public void onListResult(String response, List list) {
                LoadListenerHelper.handleListResult(this, response, list);
            }

            @Override
            public void onMessageResult(String response, String message) {
                LoadListenerHelper.handleMessageResult(this, response, message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("设置");
        Utils.setStatusBar(this, mRootLl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_unregister_ll, R.id.m_reset_ll, R.id.m_clear_ll, R.id.m_out_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_reset_ll:
                Utils.showTip(this, "您是否要对应用进行重置？", "取消", "重置", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // Only which == 1 starts the reset; any other value leaves everything as
                        // it is.
                        if (which == 1) {
                            // logout() runs first, so the server request and the clearing of user
                            // data happen before the folders are emptied; logout() also calls
                            // finish(), but the rest of this callback still runs.
                            SetActivity.this.logout();
                            LogUtils2.log(CommonConfig.getRootPath());
                            LogUtils2.log(SetActivity.CACHE_PATH);
                            LogUtils2.log(SetActivity.DATABASES_PATH);
                            LogUtils2.log(SetActivity.SHARED_PREFS_PATH);
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(CACHE_PATH);
                            FileUtil.delAllFile(DATABASES_PATH);
                            FileUtil.delAllFile(SHARED_PREFS_PATH);
                            BaseApplication.getInstance().exitApp();
                        }
                    }
                });
                break;
            case R.id.m_clear_ll:
                DialogUtils.showTipsWithButtons(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new CommonTipsDialog.OnDialogButtonListener() {
                    @Override
                    public void onRightClick() {
                        // Only the config and image folders are emptied; after the toast,
                        // diamond.mp3 is copied from raw resources into the music folder.
                        FileUtil.delAllFile(CommonConfig.getConfPath());
                        FileUtil.delAllFile(CommonConfig.getImagePath());
                        ToastUtils.show(SetActivity.this, "清除缓存成功!");
                        FileUtil.copyFilesFromRaw(SetActivity.this, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            case R.id.m_out_login_tv:
                logout();
                break;
            default:
                break;
        }
    }


    /**
     * The server request is started before the user info is cleared; the later steps drop the
     * WEIXIN authorization and local login state, notify subscribers and close the screen. The
     * reset dialog also calls this.
     */
    public void logout() {
        requestLogout();
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        //清除用户信息
        UserManager.getInstance().clearUserInfo();
        // A failure in the config holder is caught and printed, so the rest of the logout still
        // runs.
        try {
            OaidManager.getInstance().getConfig().setLoginToken("");
            OaidManager.getInstance().getConfig().setLoginUser("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscribers to the "refresh" tag receive a PlayerData tagged "userinfo".
        RxBus.get()
                .post("refresh", new PlayerData("userinfo"));

        // Resets the stored user id in the same way the token and user were reset above.
        new CryptographicUtils().setUserId("", this);
        finish();
    }
}
