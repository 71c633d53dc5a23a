package com.fenvero.common.retain;

import android.content.Context;
import android.util.Log;

import com.fenvero.common.OaidManager;

/**
 * Singleton front end that turns business events into RetainEventRequest reports; every public
 * report method returns at once and answers later through the callback, on a worker thread.
 */
public class RetainManager {
    private final static String TAG = "RetainManager2";

    public enum EventType {
        // 激活
        ACTIVE("0"),
        // 注册
        REGISTER("1"),
        // 支付
        PAY("2"),
        // 留存
        KEEP("3"),
        // 提交订单
        PAY_ORDER("4");
        /**
         * Wire code sent as the event "type" field, e.g. PAY_ORDER is sent as "4".
         */
        private String value;

        EventType(String type) {
            this.value = type;
        }

        public String getValue() {
            return value;
        }
    }

    private static volatile RetainManager instance; //volatile 关键字防止指令重排

    // 双重校验锁获取一个单例对象
    public static RetainManager getInstance(){
        if ( instance == null ) {
            // 加锁 只有第一次会执行同步代码块，其他时候,直接返回，提高效率
            synchronized (RetainManager.class) {
                if (instance == null) {
                    instance = new RetainManager();
                }
            }
        }
        return instance;
    }

    /**
     * userId is accepted but never forwarded to RetainEventRequest, so the id given to reportKeep
     * does not reach the request. A null callback is allowed; results are then dropped.
     */
    private void reportEvent(EventType eventType, String outTradeNo, String userId, final RetainEventRequest.Callback callback) {
        RetainEventRequest flow = new RetainEventRequest();
        flow.send(eventType, outTradeNo, new RetainEventRequest.Callback() {
            @Override
            public void onFailed(String errDesc) {
                if (callback != null) callback.onFailed(errDesc);
            }

            @Override
            public void onSuccess(String resp) {
                if (callback != null) callback.onSuccess(resp);
            }
        });
    }

    // 提交订单
    public void reportPayOrder(Context context, String outTradeNo, String productId, String subject, final RetainEventRequest.Callback callback) {
        // Values are stored in the shared config before sending because RetainEventRequest reads
        // out_trade_no and product_id back from the config, not from arguments.
        try {
            OaidManager.getInstance().getConfig().setProductId(productId);
            OaidManager.getInstance().getConfig().setSubject(subject);
            OaidManager.getInstance().getConfig().setOutTradeNo(outTradeNo);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // The report is sent even if storing the config values failed.
        reportEvent(EventType.PAY_ORDER, outTradeNo, "", callback);
    }

    // 激活
    public void reportActive(Context context, final RetainEventRequest.Callback callback) {
        reportEvent(EventType.ACTIVE, null, "", callback);
    }

    // 支付
    public void reportPay(Context context, final RetainEventRequest.Callback callback) {
        // If reading the pay value throws, no report is sent and the callback is never called.
        try {
            String outTradeNo = OaidManager.getInstance().getConfig().getPayValue();
            reportEvent(EventType.PAY, outTradeNo, "", callback);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // 注册
    public void reportRegister(Context context, final RetainEventRequest.Callback callback) {
        reportEvent(EventType.REGISTER, null, "", callback);
    }

    public void reportKeep(Context context, String userId, final RetainEventRequest.Callback callback) {
        reportEvent(EventType.KEEP, null, userId, callback);
    }
}
