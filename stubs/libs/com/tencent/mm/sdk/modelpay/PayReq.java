// Stand-in for com.tencent.mm.sdk.modelpay.PayReq (the old WeChat SDK, libammsdk.jar, which no registry
// serves): one WeChat Pay order as the app fills it in.
package com.tencent.mm.sdk.modelpay;

/**
 * Unlike the WeChat class, this does not extend BaseReq and has no checkArgs.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
