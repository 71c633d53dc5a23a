package com.landevia.xzzj.callback;

/**
 * 网络请求回调，与 CouponCallback 相同
 */
public interface NetCallBack extends CouponCallback {
}
