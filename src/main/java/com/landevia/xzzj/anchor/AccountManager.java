/*
 * Process-wide singleton that syncs coins and VIP state from the server after a purchase or a use.
 * consume handles the cases in order: it clears VIP state if the user is logged out, gives up with
 * no network, and stops once a retry counter passes 20. Otherwise it loads consume info, stores
 * the coins and updates VIP state. For "payVip" it instead queries again while the VIP end time
 * has not changed yet. updateVip saves the state, posts refresh events and calls the listener. The
 * CoinRewardView methods all delegate to CoinRewardViewDefaults.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.contract.CoinRewardViewDefaults;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ConsumeInfo;
import com.landevia.xzzj.account.CoinConsumer;
import com.landevia.xzzj.account.ConsumePresenter;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class AccountManager implements CoinRewardView {

    private static AccountManager instance;
    /**
     * Static and set only when the instance is built, so only the context passed to the first
     * getInstance call is kept; later arguments are ignored.
     */
    private static Context appContext;

    private AccountManager(Context context) {
        appContext = context;
    }

    /**
     * synchronized, so concurrent first calls can't build two instances.
     */
    public synchronized static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public void consumeDefault(Alternative listener) {
        // Type is empty, so this never takes the payVip retry path; the listener is adapted and
        // passed on.
        consume("", listener == null ? null : new ElementSpec() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(int code, String error) {
                listener.onFailed(error);
            }
        });
    }

    public interface Alternative {
        void onSuccess();

        void onFailed(String error);
    }

    public void consume(String type, ElementSpec listener) {
        // A logged-out user gets empty VIP state and refresh events, but the listener is not
        // called.
        if (!UserManager.getInstance().isLoggedIn()) {
            CommonSetting.instance().setVipEndTime("");
            CommonSetting.instance().setVipStatus("-1");
            RxBus.get().post("refresh", new PlayerData("vip"));
            RxBus.get().post("refresh", new PlayerData("userinfo"));
            return;
        }

        if (!Utils.isHasNet(appContext)) {
            return;
        }

        // Caps the payVip retries. Starting from 0, each unchanged result adds 1 and calls consume
        // again, so the call that sees 21 resets the counter and stops. That allows at most 21
        // queries.
        if(CommonSetting.instance().getConsumeNums()>20){
            CommonSetting.instance().setConsumeNums(0);
            return;
        }

        ConsumePresenter presenter = new ConsumePresenter(appContext);
        presenter.loadConsumeInfo(new ConsumePresenter.ConsumeCallback() {
            @Override
            public void onInfo(ConsumeInfo info) {
                UserInfoManager.getInstance().setCoinsFromString(info.coins);
                // type must not be null; consumeDefault passes "".
                if(type.equals("payVip")) {
                    // VIP end time unchanged yet: count the retry and query again
                    if (CommonSetting.instance().getVipEndTime().equals(info.vipendtime)) {
                        CommonSetting.instance().setConsumeNums(CommonSetting.instance().getConsumeNums() + 1);
                        consume("payVip", listener);

                    } else {
                        updateVip(listener, info.vipendtime, info.vipStatus);
                    }
                }else{
                    updateVip(listener, info.vipendtime, info.vipStatus);
                }
                // Runs after every successful query, including the ones that trigger a retry.
                TokenManager.getInstance().refreshToken(true);

            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });


    }

    private void updateVip(ElementSpec listener, String vipEndTime, String vipStatus) {
        UserManager.getInstance().clearCache();
        // A missing status is stored as "-1", the same value a logout writes.
        if(StringUtil.isEmpty(vipStatus)){
            vipStatus = "-1";
        }
        CommonSetting.instance().setVipEndTime(vipEndTime);
        CommonSetting.instance().setVipStatus(vipStatus);
        RxBus.get().post("refresh", new PlayerData("userinfo"));
        RxBus.get().post("refresh", new PlayerData("vip"));
        RxBus.get().post("refresh", new PlayerData("export"));
        // An active VIP status ("1") resets the saved "charge_num" counter to 0.
        if (vipStatus.equals("1")) {
            SPUtils.put("charge_num", 0);
        }
        if (listener != null) {
            listener.onSuccess();
        }

    }

    public interface ElementSpec {
        void onSuccess();

        void onFailed(int code, String error);
    }

    /**
     * 检测用户余额直接扣费
     */
    @Deprecated
    public void consumeWithCallback(OrNode listener, String type, String id, String title) {
        // A logged-out user gets no callback at all.
        if (!UserManager.getInstance().isLoggedIn()) return;

        CoinConsumer consumer = new CoinConsumer(appContext);
        consumer.consumeCoins(new CoinConsumer.Callback() {
            @Override
            public void onSuccess(String remainScore) {
                // The listener runs before remainScore is parsed. remainScore must be a decimal
                // integer string, because parseInt throws on anything else.
                if (null != listener) listener.onSuccess();

                UserManager.getInstance().remainingTrials = Integer.parseInt(remainScore);
                RxBus.get().post("refresh", new PlayerData("userinfo"));
                // The remaining-trials toast appears only when the count is above 0.
                if (UserManager.getInstance().remainingTrials > 0) {
                    showToast("剩余试用次数" + UserManager.getInstance().remainingTrials);
                }
            }

            @Override
            public void onFailed(String msg) {
                RxBus.get().post("refresh", new PlayerData("userinfo"));

                if (null != listener) listener.onFailed();
            }
        }, type, id, title);
    }

    public interface OrNode {
        void onSuccess();

        void onFailed();
    }

    @Override
    public void postDelayed(Object action, long delayMillis) {
        CoinRewardViewDefaults.postDelayed(this, action, delayMillis);
    }

    @Override
    public void removeMessages(int what) {
        CoinRewardViewDefaults.removeMessages(this, what);
    }

    @Override
    public void showToast(CharSequence text) {
        CoinRewardViewDefaults.showToast(this, text);
    }

    @Override
    public void showLongToast(CharSequence text) {
        CoinRewardViewDefaults.showLongToast(this, text);
    }

    @Override
    public void post(Object action) {
        CoinRewardViewDefaults.post(this, action);
    }
}
