/*
 * Holds the user's coin balance and free-use count for the whole process, and serves as a
 * ContextProvider and CoinRewardView bound to the application. Coins live in UserManager. A spend
 * is skipped for VIP users, lowered locally first, and reported to the server only when isOnline
 * is true. Free uses are a counter in SPUtils that only setUsed changes, and the remaining count
 * is FREE_TRIAL_TOTAL minus it.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.account.ConsumePresenter;
import com.landevia.xzzj.contract.ContextProvider;
import com.landevia.xzzj.contract.CoinRewardView;
import com.landevia.xzzj.contract.ContextUtils;
import com.landevia.xzzj.contract.ToastHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SPUtils;

public class UserInfoManager implements ContextProvider ,CoinRewardView{

    /**
     * volatile is what the double-checked locking in getInstance relies on; without it another
     * thread could see a partly built instance.
     */
    private static volatile UserInfoManager instance;

    //免费试用次数
    private static final int FREE_TRIAL_TOTAL = 3;
    private static final String FREE_TRIAL_USED_KEY = "free_trial_used";

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    private UserInfoManager() {}

    @Override
    public Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * method is passed on as isOnline.
     */
    public void consumeOnce(boolean method) {
        consumeCoins(1, method);
    }

    public int getCoins() {
        // A negative stored balance reads as 0.
        return  Math.max(UserManager.getInstance().getCoins(), 0);
    }

    public void consumeCoins(int coinCount, boolean isOnline) {
        if (ChargeManager.getInstance().isVip()) {
            return;
        }

        // Example: balance 5, spend 2 → 3 is stored; balance 1, spend 2 → −1, so nothing is stored
        // or sent.
        int coins = getCoins() - coinCount;
        if (coins >= 0) {
            setCoins(coins);
            if(isOnline){
                Log.d("consume", "onSuccess: 2");
                // Only an online spend reaches the server, after the local balance is already
                // lowered.
                new ConsumePresenter( BaseApplication.getInstance()).consumeCoins(1, isOnline);
            }
        }
    }

    public void setCoins(int coins) {
        UserManager.getInstance().setCoins(coins);
    }

    /**
     * Text that is not a whole number, null included, sets the balance to 0.
     */
    public void setCoinsFromString(String coins) {
        try {
            setCoins(Integer.parseInt(coins));
        } catch (Exception e) {
            setCoins(0);
        }
    }

    /**
     * Lowers the local balance by one with no server request.
     */
    public void consumeCoinsSilently() {
        consumeCoins(1, false);
    }

    /**
     * Asks the server for the balance and VIP state again ("1117"), after it has charged a use.
     */
    public void refresh() {
        AccountManager.getInstance(getContext()).consume("", null);
    }

    /**
     * Free uses left for a non-VIP user, out of FREE_TRIAL_TOTAL; never below 0.
     */
    public int getFreeTrialCount() {
        int used = (int) SPUtils.get(FREE_TRIAL_USED_KEY, 0);
        // Example: 1 use spent → 3 − 1 = 2; 5 spent → max(−2, 0) = 0.
        return Math.max(FREE_TRIAL_TOTAL - used, 0);
    }

    /**
     * Same value as getFreeTrialCount, as is getRemainTimes.
     */
    public int getRemainCount() {
        return getFreeTrialCount();
    }

    public int getRemainTimes() {
        return getFreeTrialCount();
    }

    /**
     * Counts one free use after a successful extraction; false leaves the count as it is.
     */
    public void setUsed(boolean used) {
        if (used) {
            SPUtils.put(FREE_TRIAL_USED_KEY, (int) SPUtils.get(FREE_TRIAL_USED_KEY, 0) + 1);
        }
    }

    /**
     * Same as setUsed.
     */
    public void setCopyExtractUsed(boolean used) {
        setUsed(used);
    }

    /**
     * This method and the ones after it pass this instance as the ContextProvider to ContextUtils
     * or ToastHelper.
     */
    @Override
    public int getColor(int resId) {
        return ContextUtils.getColor(this, resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextUtils.getDrawable(this, resId);
    }

    @Override
    public Resources getResources() {
        return ContextUtils.getResources(this);
    }

    @Override
    public String getString(int resId) {
        return ContextUtils.getString(this, resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return ContextUtils.getString(this, resId, formatArgs);
    }

    @Override
    public Object getSystemService(Class serviceClass) {
        return ContextUtils.getSystemService(this, serviceClass);
    }

    @Override
    public void postDelayed(Object token, long delayMillis) {
        ToastHelper.postDelayed(this, token, delayMillis);
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showToast(this, resId);
    }

    @Override
    public void showLong(CharSequence text) {
        ToastHelper.showLong(this, text);
    }

    @Override
    public void showShort(CharSequence text) {
        ToastHelper.showShort(this, text);
    }

    @Override
    public void cancel(Object token) {
        ToastHelper.cancel(this, token);
    }
}
