/*
 * Integer codes for bill kinds, declared in an interface so each one is public, static and final
 * and can be used as a switch case label.
 */
package com.landevia.xzzj.network.bean;

/**
 * The values run from 0 to 15 and then 17 and 18, with no constant equal to 16, so code must not
 * treat them as a gap-free range of indexes.
 */
public interface BillType {
    /**
     * 配音消费
     */
    int CONSUME = 0;
    /**
     * 兑换获得金币
     */
    int EXCHANGE = 1;
    /**
     * 各种PayPal支付
     */
    int PAYPAL = 2;
    /**
     * 支付宝支付
     */
    int ALIPAY = 3;
    /**
     * 微信支付
     */
    int WXPAY = 4;
    /**
     * 谷歌支付
     */
    int GOOGLEPAY = 5;
    /**
     * 视屏得金币
     */
    int REWARDVIDEO = 6;
    /**
     * IOS支付
     */
    int APPLEPay = 7;
    /**
     *内购支付文本示例
     */
    int TEXTSAMPLEAPPLE = 8;
    /**
     * 内购录音示例支付
     */
    int RECORDSAMPLEAPPLE = 9;
    /**
     * 录音示例支付
     */
    int RECORDSAMPLE = 10;
    /**
     * 幸运大转盘
     */
    int LUCKWHEEL = 11;
    /**
     * 支付宝vip
     */
    int PAYALIVIP = 12;
    /**
     * 微信vip
     */
    int PAYWXVIP = 13;
    /**
     * IOSVip
     */
    int APPLEPAYVIP = 14;
    /**
     *VIP消费
     */
    int VIPCONSUME =15;
    /**
     *推荐文
     */
    int RECOMMENT =17;
    /**
     *实名认证
     */
    int REALBILL =18;
}
