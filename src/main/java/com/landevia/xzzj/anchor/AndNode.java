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

public class AndNode implements ContextProvider ,CoinRewardView{

    private static volatile AndNode instance;

    /**
     * Double-checked lazy init; the volatile field keeps other threads from seeing a half-built
     * instance between the two null checks.
     */
    public static AndNode getInstance() {
        if (instance == null) {
            synchronized (AndNode.class) {
                if (instance == null) {
                    instance = new AndNode();
                }
            }
        }
        return instance;
    }

    private AndNode() {}

    @Override
    public Context getContext() {
        // Context calls resolve against the application object, so this singleton holds no
        // activity reference.
        return BaseApplication.getInstance();
    }

    public void consumeOnce(boolean method) {
        consumeCoins(1, method);
    }

    public int getCoins() {
        // Negative stored balances read as 0, so a spend is never computed from a debt.
        return  Math.max(UserManager.getInstance().getCoins(), 0);
    }

    /**
     * VIP users are never charged. When the balance would go below zero nothing changes and no
     * request is sent, so a failed spend is silent.
     */
    public void consumeCoins(int coinCount, boolean isOnline) {
        if (OrNode.getInstance().isVip()) {
            return;
        }

        int coins = getCoins() - coinCount;
        if (coins >= 0) {
            setCoins(coins);
            if(isOnline){
                Log.d("consume", "onSuccess: 2");
                // The server is always told 1 coin, whatever coinCount was deducted locally, and
                // only after the local balance is already written.
                new ConsumePresenter( BaseApplication.getInstance()).consumeCoins(1, isOnline);
            }
        }
    }

    public void setCoins(int coins) {
        UserManager.getInstance().setCoins(coins);
    }

    /**
     * Any unparseable input, null included, resets the balance to 0 rather than keeping the old
     * value. For example "abc" gives 0.
     */
    public void setCoinsFromString(String coins) {
        try {
            setCoins(Integer.parseInt(coins));
        } catch (Exception e) {
            setCoins(0);
        }
    }

    public void consumeCoinsSilently() {
        consumeCoins(1, false);
    }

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
