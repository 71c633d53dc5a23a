/*
 * Holds one shared instance that forwards activation, payment, order and registration events to
 * the RetainManager singleton, passing null where payAndRetain passes a callback. payAndRetain
 * alone waits for the report's outcome and then records the event type in CommonSetting.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.fenvero.common.retain.RetainEventRequest;
import com.fenvero.common.retain.RetainManager;
import com.landevia.xzzj.utils.CommonSetting;

public class PaymentHelper {
    private static PaymentHelper instance;


    /**
     * Creates the instance on first use; the second null check inside the lock keeps two threads
     * that both saw null from each building one.
     */
    public static PaymentHelper getInstance() {
        if (instance == null) {
            synchronized (PaymentHelper.class) {
                if (instance == null) {
                    instance = new PaymentHelper();
                }
            }
        }
        return instance;
    }




    public String registerType = "REGISTER";
    public String activationType = "ACTIVATION";
    public String payType = "PAY";

    /**
     * Reports a payment order built from the order number, product id and price.
     */
    public void register(Context mContext,String orderNo,String pId ,String price){
        RetainManager.getInstance().reportPayOrder(mContext, orderNo, pId ,price, null);
    }

    public void activate(Context mContext){
        RetainManager.getInstance().reportActive(mContext, null);
    }

    public void pay(Context mContext,String string){
        RetainManager.getInstance().reportPay(mContext, null);
    }

    /**
     * Sends a register report, not a refresh.
     */
    public void refresh(Context mContext){
        RetainManager.getInstance().reportRegister(mContext, null);
    }




    // The retain flag is stored whether the report succeeds or fails
    public void payAndRetain(Context mContext, String payEventType){

        RetainManager.getInstance().reportKeep(mContext, payEventType, new RetainEventRequest.Callback() {
            @Override
            public void onFailed(String response) {
                // Both callbacks record the same event type.
                CommonSetting.instance().setIsRetainFirst(payEventType);
            }

            @Override
            public void onSuccess(String response) {
                CommonSetting.instance().setIsRetainFirst(payEventType);
            }
        });
    }



}
