// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (the old WeChat SDK, libammsdk.jar, which no registry
// serves).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Only the two calls the app makes are here. The WeChat interface has more, and its sendReq takes
 * any BaseReq, not just a PayReq.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
