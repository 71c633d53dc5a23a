/*
 * Runs a WeChat Pay purchase: pay fetches a prepaid order through OrderFetcher behind a progress
 * dialog, fills a PayReq from it and hands it to the WeChat client. dispatchPayResult reads the
 * payType stored by the last pay call, so it announces the most recently started purchase on the
 * RxBus "refresh" tag. Failures reach the user as long toasts sent through handler.
 */
package com.landevia.xzzj.anchor.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.account.OrderFetcher;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonSetting;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatPay {
    private PayReq payReq;
    private IWXAPI wxApi;
    private Context context;
    private double fee;
    private double amount;
    private static WechatPay instance = null;
    private int payType = 0;
    String subject;
    String extra;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton; each
     * message carries its toast text in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message type) {
            Toast.makeText(context, (String) type.obj, Toast.LENGTH_LONG).show();
        }
    };

    private WechatPay(Context context) {
        this.context = context;
        // Created once with the app's WeChat id and reused for every payment.
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig2.getWechatAppId());
    }

    public static synchronized WechatPay getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPay(context);
        }
        return instance;
    }


    /**
     * Example: type 0 resets the consume count and calls AccountManager.consume at once; 3, 4 and
     * 5 each post their own event, and 5 also calls consume; any other type, such as 1, does its
     * work after 2000 ms.
     */
    public void dispatchPayResult(){
        if (payType == 0) {
            CommonSetting.instance().setConsumeNums(0);
            RxBus.get().post("refresh", new PlayerData("pay_vip_success"));
            //统计：
            AccountManager.getInstance(context).consume("payCoin",null);
        } else if (payType == 3) {
            RxBus.get().post("refresh", new PlayerData("pay_real_success"));
        } else if (payType == 4) {
            RxBus.get().post("refresh", new PlayerData("pay_export_success"));
        } else if (payType == 5) {
            RxBus.get().post("refresh",new PlayerData("pay_char_success"));
            AccountManager.getInstance(context).consume("",null);
        } else {
            // new Handler() uses the calling thread's looper, so this branch needs a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run(){
                    RxBus.get().post("refresh",new PlayerData("pay_vip_success"));
                    CommonSetting.instance().setConsumeNums(0);
                    //统计：
                    AccountManager.getInstance(context).consume("payVip",null);
                }
            },2000);
        }
    }

    public void pay(String attach, String subject, double fee, double amount, int type, Context context) {
        // Replacing the stored context makes later toasts and the AccountManager calls use the
        // caller's context.
        this.context = context;
        payType = type;
        this.fee = fee;
        this.subject = subject;
        this.amount = amount;
        // Dismissed in both callbacks, before any toast.
        final ProgressDialog progressDialog = ProgressDialog.show(context, null, "获取订单中...");
        final OrderFetcher orderFetcher = new OrderFetcher(this.context);
        orderFetcher.fetch(new OrderFetcher.OrderCallback() {
            @Override
            public void onFailed(String s) {
                progressDialog.dismiss();
                // Posting through handler shows the toast on the handler's thread whichever thread
                // runs this callback.
                Message message = new Message();
                message.obj = s;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String partnerId, String prepayId, String nonceStr, String timeStamp, String packWx, String attach, String sign) {
                payReq = new PayReq();
                // Order fields come from the server's reply; only appId and extData are set here.
                payReq.appId = AppConfig2.getWechatAppId();
                payReq.partnerId = partnerId;
                payReq.prepayId = prepayId;
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                payReq.packageValue = packWx;
                payReq.sign = sign;
                payReq.extData = "app data";
                Log.d("PAY_GET", "PayReq end");
                // The app is registered with the WeChat client before the request is sent.
                wxApi.registerApp(AppConfig2.getWechatAppId());
                boolean sent = wxApi.sendReq(payReq);
                progressDialog.dismiss();
                // Without a WeChat client the request goes nowhere and the order stays unpaid.
                if (!sent) {
                    Message message = new Message();
                    message.obj = "支付未完成";
                    handler.sendMessage(message);
                }
            }
        }, fee, amount, subject, attach);
    }
}
