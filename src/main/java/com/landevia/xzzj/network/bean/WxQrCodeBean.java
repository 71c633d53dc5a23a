/*
 * Holds a QR code string with its lifetime: expire_in is a relative count of seconds, and
 * expire_time is an absolute moment in milliseconds. data nests another instance of the same
 * shape.
 */
package com.landevia.xzzj.network.bean;

public class WxQrCodeBean {

    private int expire_in;
    private String qr_code;
    private long expire_time;
    public WxQrCodeBean data;

    public WxQrCodeBean getData() {
        return data;
    }

    public int getExpire_in() {
        return expire_in;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getQr_code() {
        return qr_code;
    }

    /**
     * Call this after expire_in is set. For example, expire_in 300 gives the current millis plus
     * 300000. The 1000L literal makes the product a long, so large values do not overflow int.
     */
    public void initExpireTime() {
        // 到期时间（毫秒）
        expire_time = System.currentTimeMillis() + expire_in * 1000L;
    }

    public void setData(WxQrCodeBean data) {
        this.data = data;
    }

    public void setExpire_in(int expire_in) {
        this.expire_in = expire_in;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
