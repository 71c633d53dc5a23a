package com.landevia.xzzj.anchor;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.account.AccountRegister;
import com.landevia.xzzj.activity.personal.UserInfoCache;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;

/**
 * @brief 登录
 * Every sign-in goes to the server as request "1090" through AccountRegister, which stores the
 * returned user. The WeChat/QQ data handed to login() comes from the sign-in SDKs.
 */
public class LoginHelper {

    private static LoginHelper instance;
    private Context context;

    public interface LoginCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    private LoginHelper(Context context) {
        // Only the application context is kept because the static instance outlives any screen;
        // the first caller's context is the one used.
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHelper(context);
        }
        return instance;
    }

    /**
     * 第三方登录（微信/QQ）
     */
    public void login(ParamsInfos info, final LoginCallback callback) {
        new AccountRegister(context).register(registerCallback(callback, UserInfoCache.thirdUserInfoKey), info.authtype, info.authname,
                info.authpassword, info.name, info.sex, info.qq, info.telephone, info.weixin,
                info.email, info.photo, info.authunionid);
    }

    /**
     * 手机号登录；验证码已在登录页核对
     */
    public void loginBySms(String telephone, final LoginCallback callback) {
        // SMS sign-in reuses the third-party form: the phone number fills the auth name, telephone
        // and unionid slots, and every other field is empty.
        new AccountRegister(context).register(registerCallback(callback, UserInfoCache.phoneUserInfoKey), "SMS", telephone,
                "", "", "", "", telephone, "", "", "", telephone);
    }

    /**
     * @param collectKey 个人信息收集记录中计数的项
     */
    private AccountRegister.Callback registerCallback(final LoginCallback callback, final String collectKey) {
        return new AccountRegister.Callback() {
            @Override
            public void onFailed(String descInfo) {
                callback.onFailed(descInfo);
            }

            @Override
            public void onSuccess(String descInfo) {
                // Counts successful sign-ins under the key for their kind, so a stored 2 becomes
                // 3; failures are never counted.
                SPUtils.put(collectKey, (int) SPUtils.get(collectKey, 0) + 1);
                // The new user's VIP state and coins are loaded, and the open screens are told.
                AccountManager.getInstance(context).consume("", null);
                // "login" and then "login_complete" are posted on the "refresh" tag, both before
                // the caller's onSuccess runs.
                RxBus.get().post("refresh", new PlayerData("login"));
                RxBus.get().post("refresh", new PlayerData("login_complete"));
                callback.onSuccess();
            }
        };
    }
}
