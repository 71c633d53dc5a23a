// Stand-in for com.qiyukf.unicorn.api.Unicorn (Qiyu customer service SDK, which no registry serves).
// init only logs: the app opens no customer service session through it, and nothing is sent.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {

    private static final String TAG = "Unicorn";

    private Unicorn() {
    }

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.i(TAG, "init appKey=" + appKey);
    }
}
