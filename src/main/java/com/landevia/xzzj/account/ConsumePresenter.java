/*
 * Keeps the user's coin balance and writing quotas in step with the server. loadConsumeInfo
 * fetches consumption info (command "1117") and copies the coin count, plus the AI-write, senior
 * and original limits and counts, into UserInfoManager and CommonSetting. It then reports to a
 * ConsumeCallback. consumeCoins either sends a deduction request (command "1043") or only
 * refreshes local user info and posts a "refresh" event on RxBus. The HandlerHost methods all
 * delegate to HandlerHelper and pass this presenter as the host.
 */
package com.landevia.xzzj.account;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.AccountManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.fenvero.common.handler.HandlerHelper;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.network.bean.ConsumeInfo;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumePresenter implements HandlerHost {

    Context context;

    public ConsumePresenter(Context context){
        this.context = context;
    }

    /**
     * Only a refresh: passing false means no deduction is sent, whatever usercoin holds.
     */
    public void refreshCoins(int usercoin){
        consumeCoins(usercoin, false);
    }

    public interface ConsumeCallback{
        void onInfo(ConsumeInfo info);
        void onFailed(String descinfo);
    }

    /**
     * In the reply path a null consumeCallback is skipped. Status "0" goes to onInfo, "100027"
     * gives a fixed message asking the user to check permissions or upgrade, and other statuses
     * pass the server's descinfo to onFailed.
     */
    public void loadConsumeInfo(final ConsumeCallback consumeCallback){
        try {
            ApiHelper.requestWithDefaultRetry(context, "1117", "", new LoadListener() {
                @Override
                public void onFailed(String err) {
                    consumeCallback.onFailed(err);
                }

                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    ConsumeInfo result = gson.fromJson(response, ConsumeInfo.class);

                    // These values are written before status is checked, so a reply whose status
                    // is not "0" still overwrites the stored coins and quotas with whatever it
                    // carries.
                    UserInfoManager.getInstance().setCoinsFromString(result.coins);
                    CommonSetting.instance().setAIWriteLimit(result.aiWriteLimit);
                    CommonSetting.instance().setAIWriteNum(result.aiWriteNum);
                    CommonSetting.instance().setSeniorLimit(result.seniorLimit);
                    CommonSetting.instance().setSeniorNum(result.seniorNum);
                    CommonSetting.instance().setOriginalLimit(result.originalLimit);
                    CommonSetting.instance().setOriginalNum(result.originalNum);

                    if ("0".equals(result.status)) {
                        if (consumeCallback!=null) {
                            consumeCallback.onInfo(result);
                        }
                    } else {
                        if (consumeCallback!=null) {
                            if ("100027".equals(result.status))
                                consumeCallback.onFailed("请检查权限或升级版本");
                            else
                                consumeCallback.onFailed(result.descinfo);
                        }
                    }
                }

                @Override
                public void onLoaded(String tag, List value) {
                    // Tagged list events and completion events are handed to DialogUtils together
                    // with this listener.
                    DialogUtils.notifyLoaded(this, tag, value);
                }

                @Override
                public void onComplete(String tag, String resp) {
                    DialogUtils.notifyComplete(this, tag, resp);
                }
            });
        } catch (Exception e) {
            consumeCallback.onFailed(context.getString(R.string.network_error));
        }
    }

    /**
     * When consume is true, the body carries coins under "type", a fixed consumecoins of 1, a
     * fixed consumetype of 1 and a fixed deduction description. That branch returns early, so the
     * local refresh below runs only when consume is false.
     */
    public void consumeCoins(int coins, boolean consume){
        if (consume){
            HashMap params = new HashMap();
            params.put("type", coins);
            params.put("consumecoins", 1);
            params.put("descinfo", "扣除金币");
            params.put("consumetype", 1);
            ApiHelper.requestWithDefaultRetry(context, "1043", GsonUtils.beanToJson(params), new LoadListener(){
                @Override
                public void onFailed(String err) {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        final JSONObject json = new JSONObject(response);
                        if(json.getString("status").equals("0")){
                            // Only a status "0" reply records the consumption through
                            // AccountManager. Other statuses and unparseable replies leave local
                            // state unchanged.
                            AccountManager.getInstance(context).consume("", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoaded(String tag, List value) {
                    DialogUtils.notifyLoaded(this, tag, value);
                }

                @Override
                public void onComplete(String tag, String resp) {
                    DialogUtils.notifyComplete(this, tag, resp);
                }
            });

            return;
        }

        // Reloads user info, then tells RxBus subscribers of the "refresh" tag that user info
        // changed, through a PlayerData that carries "userinfo".
        UserInfoManager.getInstance().refresh();
        RxBus.get().post("refresh", new PlayerData("userinfo"));
        return;
    }

    /**
     * Handler access goes through HandlerHelper with this presenter passed as the host, as do the
     * posting and removal methods below.
     */
    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable r) {
        return HandlerHelper.post(this, r);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        HandlerHelper.removeCallbacks(this, r);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HandlerHelper.postDelayed(this, r, delayMillis);
    }

    @Override
    public void removeAllCallbacks() {
        HandlerHelper.removeAllCallbacks(this);
    }

    @Override
    public boolean postAtTime(Runnable r, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, r, uptimeMillis);
    }
}
