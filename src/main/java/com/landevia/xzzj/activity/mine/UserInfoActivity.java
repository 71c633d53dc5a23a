/*
 * Shows and edits the signed-in user's profile held in UserManager.getUser(). initView copies the
 * name, phone and weixin value into the views. Save checks the edited name and phone, writes them
 * back to the user record, saves it and passes it to UserInfoUploader, whose outcome is posted to
 * the Handler as message 1000. Tapping the phone field when no phone is stored opens
 * BindMobileActivity and closes this screen. The right title button calls fetchUserInfo and then
 * logout, which clears the session and finishes the activity.
 */
package com.landevia.xzzj.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.account.UserInfoUploader;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_username_et)
    EditText mUserNameEt;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_wx_tv)
    TextView mWxTv;
    /**
     * Hold the name and phone read from the edit fields when save is tapped; saveUserInfo reads
     * these fields, so they must be set before it runs.
     */
    String pendingUserName;
    String pendingPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("用户资料");
        mRightTv.setText("退出");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        // A null name becomes an empty string, so the field never shows the text null.
        String strUserName = UserManager.getUser().name;
        if (strUserName == null) {
            strUserName = "";
        } else {
            strUserName = UserManager.getUser().name;
        }
        mUserNameEt.setText(strUserName);
        // With no stored phone the field shows a prompt text, which the save branch later treats
        // as empty. With a phone it is made non-focusable, so the number cannot be typed over but
        // clicks still reach onViewClicked.
        if (StringUtil.isEmpty(UserManager.getUser().telephone)) {
            mPhoneEt.setText("绑定手机号");
            mPhoneEt.setFocusable(true);
        } else {
            mPhoneEt.setFocusable(false);
            mPhoneEt.setText(UserManager.getUser().telephone);
        }
        // A null weixin value is shown as empty text.
        mWxTv.setText(UserManager.getUser().weixin != null ? UserManager.getUser().weixin : "");
    }

    @OnClick({R.id.m_back_iv, R.id.m_save_tv, R.id.m_phone_et, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_save_tv:
                // Example: if the phone field still holds the prompt set in initView, pendingPhone
                // becomes "" and the save stops with the phone toast before the name is checked.
                // The phone is therefore validated first.
                pendingPhone = mPhoneEt.getText().toString();
                pendingUserName = mUserNameEt.getText().toString();
                if (pendingPhone.equals("绑定手机号")) {
                    pendingPhone = "";
                }
                if (StringUtil.isEmpty(pendingPhone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(pendingUserName)) {
                    ToastUtils.show(this, "请输入用户名");
                    return;
                }
                saveUserInfo();
                break;
            case R.id.m_phone_et:
                // Acts only when the user has no stored phone. The auth type falls back to
                // "weixin" when nothing is stored under "authtype". This screen finishes, so the
                // bind screen takes its place.
                if (StringUtil.isEmpty(UserManager.getUser().telephone)) {
                    String authType = (String) SPUtils.get("authtype", "weixin");
                    Intent intent = new Intent();
                    intent.setClass(this, BindMobileActivity.class);
                    intent.putExtra("type", authType);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.m_right_tv:
                fetchUserInfo();
                logout();
                break;
        }
    }

    /**
     * Revokes the WEIXIN authorization held by the sharing SDK and blanks each profile field, the
     * static accessToken, refreshToken and userId, and the history list. It then persists the
     * emptied record, sets the VIP end time to "" and the VIP status to "-1", and posts a
     * PlayerData("userinfo") on the "refresh" tag. Finally it clears the user id held by
     * CryptographicUtils and finishes.
     */
    private void logout() {
        SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(this).deleteOauth(this, type, null);
        UserManager.getUser().name = "";
        UserManager.getUser().token = "";
        UserManager.getUser().status = 2;
        UserManager.getUser().photo = "";
        UserManager.getUser().telephone = "";
        UserManager.getUser().weixin = "";
        UserManager.getUser().email = "";
        UserManager.getUser().sex = 0;
        UserManager.getUser().name = "";
        UserManager.getUser().signature = "";
        UserManager.getUser().city = "";
        UserManager.getUser().province = "";
        UserManager.getUser().openId = "";
        UserManager.getUser().uid = "";
        UserManager.getUser().signature = "";

        UserManager.getUser();
        UserManager.accessToken = "";
        UserManager.getUser();
        UserManager.refreshToken = "";
        UserManager.getUser().birthday = "";
        UserManager.getUser().historyList = new ArrayList<>();
        UserManager.getUser().uid = "";
        UserManager.userId = "";
        // Runs after every field is cleared, so the stored record holds the logged-out state.
        UserManager.getUser().save();
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        // Posted after the save, so any subscriber that reads UserManager sees the cleared user.
        RxBus.get().post("refresh", new PlayerData("userinfo"));
        CryptographicUtils cryptographicUtils = new CryptographicUtils();
        cryptographicUtils.setUserId("", this);
        finish();
    }

    /**
     * Writes the edited values into the in-memory user and saves them locally before uploading, so
     * the local record changes even if the upload fails. The weixin value is copied from its text
     * view as shown. Both upload outcomes are sent as message 1000, with the response or error
     * text in obj.
     */
    private void saveUserInfo() {
        UserManager.getUser().name = pendingUserName;
        UserManager.getUser().telephone = pendingPhone;
        UserManager.getUser().weixin = mWxTv.getText().toString();
        UserManager.getUser().save();
        new UserInfoUploader(this).upload(new UserInfoUploader.Callback() {
            @Override
            public void onSuccess(String resp) {
                Message message = new Message();
                message.what = 1000;
                message.obj = resp;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String error) {
                Message message = new Message();
                message.what = 1000;
                message.obj = error;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. Messages that
     * arrive once the activity is finishing are dropped. Code 1000 falls into an empty case, and
     * every message returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {

                case 1000:
                    break;
            }


            return false;
        }
    });

    /**
     * Sends request "1166" with an empty parameter through ApiHelper using its default retry.
     * Loaded, complete and failure callbacks go to DialogUtils, and onSuccess does nothing.
     */
    public void fetchUserInfo() {
        ApiHelper.requestWithDefaultRetry(this,"1166", "", new LoadListener() {
            @Override
            public void onLoaded(String reqId, List list) {
                DialogUtils.showLoaded(this,reqId,list);
            }

            @Override
            public void onComplete(String reqId, String resp) {
                DialogUtils.showComplete(this,reqId,resp);
            }

            @Override
            public void onFailed(String error) {
                DialogUtils.showFailure(this,error);
            }

            @Override
            public void onSuccess(String resp) {

            }
        });
    }
}
