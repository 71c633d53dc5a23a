/*
 * Lazily created singleton that forwards a type and a listener to AccountManager.consume.
 */
package com.landevia.xzzj.manager;

import android.content.Context;

import com.landevia.xzzj.anchor.AccountManager;

/**
 * 重新获取账户的会员状态和金币，由 AccountManager 请求
 */
public class ChargeLoader {

    private static ChargeLoader instance;

    private final Context context;

    private ChargeLoader(Context context) {
        // Keeps the application context so the singleton does not hold an Activity; later
        // getInstance calls ignore their context argument.
        this.context = context.getApplicationContext();
    }

    public static synchronized ChargeLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeLoader(context);
        }
        return instance;
    }

    public void load(String type, AccountManager.ElementSpec listener) {
        AccountManager.getInstance(context).consume(type, listener);
    }
}
