// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (the old WeChat SDK, libammsdk.jar, which no
// registry serves). There is no WeChat client on this host: the API it gives registers nothing and
// sends nothing (both return false), so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.w(TAG, "no WeChat client, pay request not sent: prepayId=" + req.prepayId);
                return false;
            }
        };
    }
}
