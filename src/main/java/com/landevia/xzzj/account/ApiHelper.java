/*
 * Sends request bodies through RequestHolder's builders and turns each reply into calls on a
 * LoadListener. Each sending method first checks for a network, then sends with an empty url, the
 * data string as body and accessToken as token. On a transport failure it calls itself again with
 * retryCount plus one until MAX_RETRY_COUNT, after which it reports the failure code.
 * sendChatContent, checkTrialAndRequest and requestWithStatusHandling use the manager from
 * getRequest, while requestCodeCheck and requestWithRetry use getBackupRequest. They differ in how
 * a reply is read: sendChatContent also stores flagged tokens in BanManager, clears a stored ban
 * and refreshes the balance, while the others map server texts or status codes to tips,
 * ChargeActivity launches and callback results. request and requestWithDefaultRetry start a chain
 * at retry count zero.
 */
package com.landevia.xzzj.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.NetBean;
import com.landevia.xzzj.network.bean.UrlInfoBean;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network request helpers with retry and server status handling
 */
public class ApiHelper {
    /**
     * Retries are counted from the retryCount argument. A chain started at 0 sends at counts 0
     * through 5, which is one first attempt plus five retries, six sends in all, before the
     * failure code is passed to the callback.
     */
    private static final int MAX_RETRY_COUNT = 5;
    
    /**
     * Sends a request and handles flagged content, bans and login state
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param retryCount Current retry attempt
     * @param callback Response callback
     */
    public static void sendChatContent(Context context, String data, String accessToken, int retryCount,
                                   LoadListener callback) {
        // The network check comes first, so an offline call reports through onComplete at the end
        // without touching login or ban state.
        if (Utils.isHasNet(context)) {
            // Request 1018 doesn't require login
            if (data.equals("1018") || UserManager.getInstance().isLogin()) {
                // Refuse a repeat of the last flagged request
                if (BanManager.getInstance().hasUserId()
                        && accessToken.equals(BanManager.getInstance().getUserId())) {
                    // Reached when BanManager still holds this same accessToken. The success
                    // handler stores the token on a flagged reply and sets it to an empty string
                    // on a clean one, and here the request is not sent at all.
                    com.hjq.toast.Toaster.show("请调整文案后重试");
                    // onFailed gets an empty message here; the user has already seen the toast.
                    callback.onFailed("");
                } else {
                    // A fresh builder is made for each attempt, because each retry from fail goes
                    // back through sendChatContent and builds its own.
                    RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
                    // Uses the main manager from getRequest, unlike requestCodeCheck and
                    // requestWithRetry, which use getBackupRequest.
                    builder.setManager(RequestHolder.INSTANCE.getRequest(context))
                            .setUrl("")
                            .setBody(data)
                            .setToken(accessToken)
                            .sendPostJson(5, 0, new RequestHolder.RequestListener() {
                                // Each reply is read according to the data string that was sent:
                                // 1018 and 1109 are unwrapped and passed on, and everything else
                                // is read as a ChatInfo.
                                @Override
                                public void success(String response) {
                                    // Any exception in parsing or in the branches below, including
                                    // a null getData on a 1018 or 1109 reply, ends in onFailed
                                    // with an empty message.
                                    try {
                                        // Request 1018 skips the login check above, and its reply
                                        // gives onSuccess only the data field of NetBean, not the
                                        // whole response.
                                        if ("1018".equals(data)) {
                                            NetBean netBean = GsonUtils.jsonToBean(response, NetBean.class);
                                            callback.onSuccess(netBean.getData());
                                        } else if ("1109".equals(data)) {
                                            // URL info response
                                            UrlInfoBean urlInfoBean = GsonUtils.jsonToBean(response, UrlInfoBean.class);
                                            // For 1109 the callback receives
                                            // getData().getResults() rather than the raw JSON.
                                            callback.onSuccess(urlInfoBean.getData().getResults());
                                        } else {
                                            // Standard response handling
                                            ChatInfo chatInfo = GsonUtils.jsonToBean(response, ChatInfo.class);
                                            
                                            // Handle illegal text detection
                                            if (chatInfo.message != null && chatInfo.message.contains("illegalTexts")) {
                                                // Content flagged (message contains illegalTexts)
                                                BanManager.getInstance().setUserId(accessToken);
                                                // The message field is itself parsed as JSON into an
                                                // IllegalBean to get the flagged texts.
                                                IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
                                                List<String> illegalList = illegalBean.getIllegalTexts();
                                                // onLoaded gets "200" and the flagged text list.
                                                // Processing then continues, so the 406,
                                                // missing-user and success checks below still run
                                                // for this same reply.
                                                callback.onLoaded("200", illegalList);
                                            } else if (chatInfo.data != null && chatInfo.data.getIllegalTexts() != null
                                                    && !chatInfo.data.getIllegalTexts().isEmpty()) {
                                                // Content flagged (data contains illegalTexts)
                                                BanManager.getInstance().setUserId(accessToken);
                                                // Here the flagged texts come straight from the data
                                                // object; the token is stored the same way as for a
                                                // flagged message.
                                                List<String> illegalList = chatInfo.data.getIllegalTexts();
                                                // Unlike the message case, a reply flagged this way
                                                // still passes the balance refresh check below,
                                                // which tests only the message.
                                                callback.onLoaded("200", illegalList);
                                            } else {
                                                // No problematic content detected
                                                BanManager.getInstance().setUserId("");
                                            }
                                            
                                            // Handle ban status (code 406)
                                            if (chatInfo.code == 406) {
                                                // A 406 reply fails the call before the ban is
                                                // handled. context is cast to Activity here, as it
                                                // is for the login tip below.
                                                callback.onFailed("");
                                                // The ban is keyed by the current user's
                                                // id, not by accessToken.
                                                BanManager.getInstance().handleBan((Activity) context, UserManager.getInstance().userId);
                                            } else if ("用户id不存在".equals(chatInfo.message)) {
                                                // User not logged in
                                                Utils.showTip(context, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                                                    @Override
                                                    public void onItemsClick(int position) {
                                                        // Only position 1 opens the login page; any other
                                                        // position does nothing in this listener.
                                                        if (position == 1) {
                                                            Utils.goLogin((Activity) context);
                                                        }
                                                    }
                                                });
                                                // The caller gets the same not-logged-in text that
                                                // the tip shows.
                                                callback.onFailed("您尚未登录，请先登录!");
                                            } else {
                                                // When the flag is set, clear a stored ban and refresh the user info
                                                if (AppConfig2.userBanned) {
                                                    // The ban info is read before the flag is cleared,
                                                    // and it is keyed by the current user id.
                                                    BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                                    // The flag is reset on any reply that gets this far,
                                                    // whether or not a stored ban was found.
                                                    AppConfig2.userBanned = false;
                                                    
                                                    if (banInfo != null) {
                                                        // Removing the stored ban and posting the refresh
                                                        // event happen only when a ban was actually stored
                                                        // for this user.
                                                        BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                                        // Subscribers must listen on the "refresh" tag with
                                                        // PlayerData to receive this.
                                                        RxBus.get().post("refresh", new PlayerData("userinfo"));
                                                    }
                                                }
                                                
                                                // Refresh the balance for these request types
                                                if (chatInfo.code == 200) {
                                                    // Replies flagged through the message skip the
                                                    // refresh; replies flagged only through data do not.
                                                    if (chatInfo.message == null || !chatInfo.message.contains("illegalTexts")) {
                                                        // -1 means no refresh; only the four request codes
                                                        // below set a type.
                                                        int updateType = -1;
                                                        // Worked example: data "1008" gives updateType 1,
                                                        // which below calls refreshCoins(3). "1007" ends at
                                                        // refreshCoins(2), and "1005" and "1009" both end at
                                                        // refreshCoins(1).
                                                        switch (data) {
                                                            case "1007":
                                                                updateType = 0;
                                                                break;
                                                            case "1008":
                                                                updateType = 1;
                                                                break;
                                                            case "1005":
                                                                updateType = 2;
                                                                break;
                                                            case "1009":
                                                                updateType = 3;
                                                                break;
                                                        }
                                                        
                                                        // Any other data string leaves updateType at -1, and
                                                        // no ConsumePresenter is made.
                                                        if (updateType != -1) {
                                                            // A new presenter is made for each refresh, on the
                                                            // same context as the request.
                                                            ConsumePresenter presenter = new ConsumePresenter(context);
                                                            switch (updateType) {
                                                                case 0:
                                                                    presenter.refreshCoins(2);
                                                                    break;
                                                                case 1:
                                                                    presenter.refreshCoins(3);
                                                                    break;
                                                                case 2:
                                                                    presenter.refreshCoins(1);
                                                                    break;
                                                                case 3:
                                                                    presenter.refreshCoins(1);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                }
                                                
                                                // Return successful response
                                                callback.onSuccess(response);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // onFailed with an empty message. Callbacks already made
                                        // before the exception, such as onLoaded, stay made.
                                        callback.onFailed("");
                                        e.printStackTrace();
                                    }
                                }

                                // Transport failures retry by calling sendChatContent again with
                                // every argument the same except retryCount, so the network, login
                                // and ban checks all run again on each attempt.
                                @Override
                                public void fail(int code) {
                                    // Implement retry logic
                                    if (retryCount < MAX_RETRY_COUNT) {
                                        sendChatContent(context, data, accessToken, retryCount + 1, callback);
                                    } else {
                                        // After the last retry, the transport code goes out as the
                                        // status string, with a fixed failure message.
                                        callback.onComplete(code+"", "数据获取失败");
                                    }
                                }

                                @Override
                                public void progress(float progress) {
                                    // Not needed for this implementation
                                }
                            });
                }
            } else {
                // User not logged in
                callback.onFailed("");
                // Not logged in and not request 1018: the callback fails first, then the login
                // page opens. context must be an Activity for this cast.
                Utils.goLogin((Activity) context);
            }
        } else {
            // Status "500" is used for no network here and in checkTrialAndRequest and
            // requestWithRetry; requestCodeCheck and requestWithStatusHandling report it through
            // onFailed instead.
            callback.onComplete("500", "没有网络,请联网");
        }
    }

    /**
     * Performs a backup server request and checks the response code
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param retryCount Current retry attempt
     * @param callback Response callback
     */
    public static void requestCodeCheck(Context context, String data, String accessToken, int retryCount,
                                    LoadListener callback) {
        // requestCodeCheck has no login, ban or balance handling; it only checks the reply's code
        // field.
        if (Utils.isHasNet(context)) {
            RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
            // Sends through the backup manager with sendJson and 6 as its first argument, the same
            // as requestWithRetry.
            builder.setManager(RequestHolder.INSTANCE.getBackupRequest(context))
                    .setUrl("")
                    .setBody(data)
                    .setToken(accessToken)
                    .sendJson(6, new RequestHolder.RequestListener() {
                        @Override
                        public void success(String response) {
                            try {
                                // The reply must be a JSON object with a code field; otherwise
                                // JSONException leads to onFailed with an empty message.
                                JSONObject jsonObject = new JSONObject(response);
                                // Success here is code "200", while requestWithRetry and
                                // requestWithStatusHandling treat status "0" as success.
                                if (jsonObject.getString("code").equals("200")) {
                                    callback.onSuccess(response);
                                } else {
                                    // A non-200 reply hands the whole response to onFailed, not
                                    // just one message field.
                                    callback.onFailed(response);
                                }
                            } catch (JSONException e) {
                                callback.onFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int code) {
                            // Implement retry logic
                            if (retryCount < MAX_RETRY_COUNT) {
                                // Each retry rechecks the network before sending again.
                                requestCodeCheck(context, data, accessToken, retryCount + 1, callback);
                            } else {
                                // After the retries, the failure code itself is the onFailed
                                // message.
                                callback.onFailed(code+"");
                            }
                        }

                        @Override
                        public void progress(float progress) {
                            // Not needed for this implementation
                        }
                    });
        } else {
            // Offline is reported through onFailed with a text message, not through onComplete.
            callback.onFailed("没有网络,请联网");
        }
    }

    /**
     * Sends a request and handles trial and membership limit responses
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param retryCount Current retry attempt
     * @param callback Response callback
     */
    public static void checkTrialAndRequest(Context context, String data, String accessToken, int retryCount,
                                            LoadListener callback) {
        // No login check is made here; an access level is taken from the stored VIP status
        // instead.
        if (Utils.isHasNet(context)) {
            // Get VIP status to determine access level
            String vipStatus = CommonSetting.instance().getVipStatus();
            // Worked example: a stored status of "", "-1" or "0" gives -1, and any other value,
            // such as "2", gives 0. The result is the second argument of sendPostJson below.
            int accessLevel = (StringUtil.isEmpty(vipStatus) || "-1".equals(vipStatus) || vipStatus.equals("0")) ? -1 : 0;
            
            RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
            // Uses the main manager with sendPostJson and 4 as the first argument, unlike the 5
            // and 0 used by sendChatContent.
            builder.setManager(RequestHolder.INSTANCE.getRequest(context))
                    .setUrl("")
                    .setBody(data)
                    .setToken(accessToken)
                    .sendPostJson(4, accessLevel, new RequestHolder.RequestListener() {
                        @Override
                        public void success(String response) {
                            // These replies are matched as plain text, each by its exact wording.
                            // Each matched case ends the call with onComplete and one of the
                            // statuses 100046 to 100051 or 100055, the same numbers
                            // requestWithStatusHandling receives as JSON status values.
                            try {
                                // Handle various authentication and trial scenarios
                                if (response.equals("认证信息出错，请重试")) {
                                    ToastUtils.show(context, "认证信息出错，请升级版本");
                                    // The status is built from an int, so the caller sees the
                                    // string "100046" and an empty message.
                                    callback.onComplete(100046+"", "");
                                } else if (response.equals("身份信息失效，请重新登录")) {
                                    Utils.showTip(context, "身份信息失效，请重新登录", "取消", "登录", new ItemClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                        }
                                    });
                                    // The caller receives status "100047" with an empty message
                                    // once the tip is shown.
                                    callback.onComplete(100047+"", "");
                                } else if (response.equals("试听额度已用尽，请登录")) {
                                    Utils.showTip(context, "试听额度已用尽，请登录", "取消", "登录", new ItemClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                        }
                                    });
                                    // Same pattern as above, with status "100048".
                                    callback.onComplete(100048+"", "");
                                } else if (response.equals("试听额度已用尽，请开通会员")) {
                                    String buttonText;
                                    String message;
                                    int action;
                                    
                                    // The tip text and target depend on whether ChargeManager
                                    // reports the user as VIP: a VIP user gets action 3 and the
                                    // upgrade text, and any other user gets action 1.
                                    if (ChargeManager.getInstance().isVip()) {
                                        action = 3;
                                        message = "字符包已用尽,如要试听请升级到SVIP";
                                        buttonText = "去升级";
                                    } else {
                                        action = 1;
                                        message = "字符包已用尽,如要试听请开通VIP";
                                        buttonText = "去开通";
                                    }
                                    
                                    // Only action 3, a VIP user, shows a tip here; a non-VIP
                                    // user's caller just gets 100049 with no dialog.
                                    if (action != 1) {
                                        final int finalAction = action;
                                        Utils.showTip(context, message, "取消", buttonText, new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                if (position == 1) {
                                                    Intent intent = new Intent();
                                                    if (finalAction == 1) {
                                                        intent.setClass((Activity) context, ChargeActivity.class);
                                                        context.startActivity(intent);
                                                    } else if (finalAction == 3) {
                                                        intent.setClass((Activity) context, ChargeActivity.class);
                                                        // Index 1 is passed to ChargeActivity in the VIP
                                                        // case, the same extra the membership tips below
                                                        // use.
                                                        intent.putExtra("index", 1);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    // onComplete with "100049" is sent for both VIP and non-VIP
                                    // users, right after any tip is shown and before the user
                                    // answers it.
                                    callback.onComplete(100049+"", "");
                                } else if (response.contains("会员时间已到期") || response.equals("本月试听额度已用尽，请开通超级会员")) {
                                    // Any reply containing the expiry text, or exactly the monthly
                                    // quota text, is shown as the tip message itself.
                                    String message = response;
                                    Utils.showTip(context, message, "取消", "去开通", new ItemClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                            if (position == 1) {
                                                Intent intent = new Intent();
                                                intent.setClass(context, ChargeActivity.class);
                                                // When context is the Application rather than an
                                                // Activity, FLAG_ACTIVITY_NEW_TASK is set, which
                                                // Android requires for startActivity from a
                                                // non-activity context.
                                                if (context instanceof Application) {
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                intent.putExtra("index", 1);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                    // Both texts of this branch end with status "100050" and an
                                    // empty message.
                                    callback.onComplete(100050+"", "");
                                } else if (response.equals("字符包已用尽，请购买字符包") || response.equals("字符包余额不足，请购买字符包")) {
                                    // The two word package replies pass the reply text on as the
                                    // message, unlike the tip cases above, which send an empty
                                    // message.
                                    callback.onComplete(100051+"", response);
                                } else if (response.equals("本月金牌字符已用尽，您可以切换至普通主播或购买字符加量包")
                                        || response.equals("本月金牌字符余额不足，您可以切换至普通主播或购买字符加量包")) {
                                    // The same is done for the two gold word replies, under status
                                    // 100055.
                                    callback.onComplete(100055+"", response);
                                } else {
                                    // Proceed with normal success handling
                                    callback.onSuccess(response);
                                }
                            } catch (Exception e) {
                                // If anything above throws, the caller gets status "500" together
                                // with the raw reply.
                                callback.onComplete("500", response);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int code) {
                            if (retryCount < MAX_RETRY_COUNT) {
                                // A retry rebuilds the request and rereads the VIP status, so a
                                // status changed between attempts changes the access level sent.
                                checkTrialAndRequest(context, data, accessToken, retryCount + 1, callback);
                            } else {
                                // After the retries, the transport code becomes the onComplete
                                // status.
                                callback.onComplete(code+"", "数据获取失败");
                            }
                        }

                        @Override
                        public void progress(float progress) {
                            // Not needed for this implementation
                        }
                    });
        } else {
            // Offline: no request and no VIP lookup is made.
            callback.onComplete("500", "没有网络,请联网");
        }
    }

    /**
     * Starts {@link #checkTrialAndRequest} with no retries made yet. A reply with a "status" is read
     * as {@link #requestWithStatusHandling} reads it: "0" is a success, any other status reports the
     * server's descinfo through onFailed. A reply without one (the newer modules answer with a
     * "code") goes to onSuccess, for the caller to read.
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param callback Response callback
     */
    public static void request(Context context, String data, String accessToken, LoadListener callback) {
        // Starts at retry 0 and wraps the caller's listener, so replies handed to onSuccess are
        // checked again for a JSON status.
        checkTrialAndRequest(context, data, accessToken, 0, new LoadListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing status defaults to "0", so a reply such as {"code":200} passes on,
                    // while {"status":"100015","descinfo":"x"} gives onFailed("x").
                    if (!jsonObject.optString("status", "0").equals("0")) {
                        callback.onFailed(jsonObject.optString("descinfo"));
                        // The return keeps a failed status from also reaching onSuccess.
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is handed on unread.
                }
                // Reached for status "0", for no status at all, or for a reply that is not JSON.
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(String msg) {
                // Failures from checkTrialAndRequest pass through unchanged.
                callback.onFailed(msg);
            }

            @Override
            public void onComplete(String status, String msg) {
                // Completions, including the trial and limit statuses from checkTrialAndRequest,
                // pass through unchanged.
                callback.onComplete(status, msg);
            }
        });
    }

    /**
     * Backup server request with retry logic
     * @param context The application context
     * @param data The request data 
     * @param accessToken Token passed to the request
     * @param retryCount Current retry attempt
     * @param callback Response callback
     */
    public static void requestWithRetry(Context context, String data, String accessToken, int retryCount,
                                     LoadListener callback) {
        // Offline calls end in onComplete with "500"; there is no login check.
        if (Utils.isHasNet(context)) {
            RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
            // Backup manager and sendJson with 6, as in requestCodeCheck, but this method reads a
            // status field instead of a code field.
            builder.setManager(RequestHolder.INSTANCE.getBackupRequest(context))
                    .setUrl("")
                    .setBody(data)
                    .setToken(accessToken)
                    .sendJson(6, new RequestHolder.RequestListener() {
                        @Override
                        public void success(String response) {
                            try {
                                // Request 1106 returns the raw response
                                if (data.equals("1106")) {
                                    // Request 1106 is passed on unread, so its reply need not be
                                    // JSON or carry a status.
                                    callback.onSuccess(response);
                                } else {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing status, or a missing descinfo on a failed reply,
                                    // throws JSONException and ends in onFailed with the fixed
                                    // failure text.
                                    if (jsonObject.getString("status").equals("0")) {
                                        callback.onSuccess(response);
                                    } else if (jsonObject.getString("status").equals("100015")) {
                                        callback.onFailed(jsonObject.getString("descinfo"));
                                    } else {
                                        callback.onFailed(jsonObject.getString("descinfo"));
                                    }
                                }
                            } catch (JSONException e) {
                                callback.onFailed("数据获取失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int code) {
                            // Retry logic
                            if (retryCount < MAX_RETRY_COUNT) {
                                // Each retry is a fresh call with the count raised by one, so the
                                // network check runs again.
                                requestWithRetry(context, data, accessToken, retryCount + 1, callback);
                            } else {
                                // The transport code ends the chain as the onComplete status.
                                callback.onComplete(code+"", "数据获取失败");
                            }
                        }

                        @Override
                        public void progress(float progress) {
                            // Not needed for this implementation
                        }
                    });
        } else {
            callback.onComplete("500", "没有网络,请联网");
        }
    }

    /**
     * Starts {@link #requestWithRetry} with no retries made yet
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param callback Response callback
     */
    public static void requestWithDefaultRetry(Context context, String data, String accessToken, LoadListener callback) {
        // Callers of this get the full six sends before onComplete reports a transport failure.
        requestWithRetry(context, data, accessToken, 0, callback);
    }

    /**
     * Standard request with status code handling
     * @param context The application context
     * @param data The request data
     * @param accessToken Token passed to the request
     * @param retryCount Current retry attempt
     * @param callback Response callback
     */
    public static void requestWithStatusHandling(Context context, String data, String accessToken, int retryCount,
                                             LoadListener callback) {
        // Offline is reported through onFailed with a text message, as in requestCodeCheck.
        if (Utils.isHasNet(context)) {
            RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
            // Main manager with sendJson and 1 as its first argument.
            builder.setManager(RequestHolder.INSTANCE.getRequest(context))
                    .setUrl("")
                    .setBody(data)
                    .setToken(accessToken)
                    .sendJson(1, new RequestHolder.RequestListener() {
                        @Override
                        public void success(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The status must be present, otherwise JSONException leads to
                                // onFailed with the fixed failure text; a descinfo is needed only
                                // in the last branch.
                                String statusCode = jsonObject.getString("status");
                                
                                // Each known status below is matched as a string. For several of
                                // them, the nine data codes 1076, 1101, 1102, 1024 to 1027, 1083
                                // and 1084 suppress the dialogs.
                                if (statusCode.equals("0")) {
                                    // Success response (status 0)
                                    callback.onSuccess(response);
                                } else if (statusCode.equals("100027")) {
                                    // Permission or version check failed (100027)
                                    if (data.equals("1076") || data.equals("1101") || data.equals("1102") 
                                            || data.equals("1024") || data.equals("1025")
                                            || data.equals("1026") || data.equals("1027") || data.equals("1083") || data.equals("1084")) {
                                        // Those nine data codes get only a toast; any other data
                                        // code gets the upgrade tip from showUpTip.
                                        ToastUtils.show(context, "请检查权限或升级版本");
                                    } else {
                                        Utils.showUpTip(context);
                                    }
                                } else if (statusCode.equals("100046")) {
                                    // Authentication error (100046)
                                    ToastUtils.show(context, "认证信息出错，请升级版本");
                                    // The caller receives the status number as text, "100046", not
                                    // the server's descinfo.
                                    callback.onFailed(100046+"");
                                } else if (statusCode.equals("100047")) {
                                    // Login expired (100047)
                                    if (data.equals("1076") || data.equals("1101") || data.equals("1102") 
                                            || data.equals("1024") || data.equals("1025")
                                            || data.equals("1026") || data.equals("1027") || data.equals("1083") || data.equals("1084")) {
                                        // No UI handling for these specific operations
                                    } else {
                                        Utils.showTip(context, "长时间未登录，请重新登录", "取消", "登录", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                            }
                                        });
                                    }
                                } else if (statusCode.equals("100048")) {
                                    // Trial quota used up (100048)
                                    if (data.equals("1076") || data.equals("1101") || data.equals("1102") 
                                            || data.equals("1024") || data.equals("1025")
                                            || data.equals("1026") || data.equals("1027") || data.equals("1083") || data.equals("1084")) {
                                        // No UI handling for these specific operations
                                    } else {
                                        // For other data codes, onFailed("100048") is called
                                        // before the tip is shown.
                                        callback.onFailed(100048+"");
                                        // Show login prompt
                                        Utils.showTip(context, "试听额度已用尽，请登录", "取消", "登录", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                            }
                                        });
                                    }
                                } else if (statusCode.equals("100049")) {
                                    // Word package exhausted (100049)
                                    String buttonText;
                                    String message;
                                    int action;
                                    
                                    // Same VIP split as in checkTrialAndRequest: a VIP user gets
                                    // action 3 and the upgrade tip.
                                    if (ChargeManager.getInstance().isVip()) {
                                        action = 3;
                                        message = "字符包已用尽,如要试听请升级到SVIP";
                                        buttonText = "去升级";
                                    } else {
                                        action = 1;
                                        message = "字符包已用尽,如要试听请开通VIP";
                                        buttonText = "去开通";
                                    }
                                    
                                    // onFailed("100049") comes first, for every data code and for
                                    // both VIP states.
                                    callback.onFailed(100049+"");
                                    
                                    // Skip UI handling for certain operations
                                    if (!(data.equals("1076") || data.equals("1101") || data.equals("1102") 
                                            || data.equals("1024") || data.equals("1025")
                                            || data.equals("1026") || data.equals("1027") || data.equals("1083") || data.equals("1084")) 
                                            && action != 1) {
                                        // This tip is reached only for a VIP user whose data code
                                        // is not among the nine listed.
                                        final int finalAction = action;
                                        Utils.showTip(context, message, "取消", buttonText, new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                if (position == 1) {
                                                    Intent intent = new Intent();
                                                    if (finalAction == 1) {
                                                        intent.setClass((Activity) context, ChargeActivity.class);
                                                        context.startActivity(intent);
                                                    } else if (finalAction == 3) {
                                                        intent.setClass((Activity) context, ChargeActivity.class);
                                                        intent.putExtra("index", 1);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else if ("100050".equals(statusCode) || "100053".equals(statusCode)) {
                                    // Membership expired or quota limited (100050, 100053)
                                    String message = "100050".equals(statusCode) ? "会员时间已到期，请开通会员" : "本月试听额度已用尽，请开通超级会员";
                                    // Worked example: status "100053" shows the monthly super
                                    // member text and "100050" the expiry text; both open
                                    // ChargeActivity with index 1 when the second button is
                                    // chosen.
                                    Utils.showTip(context, message, "取消", "去开通", new ItemClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                            if (position == 1) {
                                                Intent intent = new Intent();
                                                intent.setClass(context, ChargeActivity.class);
                                                // FLAG_ACTIVITY_NEW_TASK is set only for an
                                                // Application context, which Android needs in order
                                                // to start an activity from outside one.
                                                if (context instanceof Application) {
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                intent.putExtra("index", 1);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                    // The raw status string is the failure message, which keeps
                                    // 100050 and 100053 apart for the caller.
                                    callback.onFailed(statusCode);
                                } else if ("100051".equals(statusCode) || "100052".equals(statusCode)) {
                                    // Word package codes (100051, 100052)
                                    callback.onFailed(statusCode);
                                } else if ("100054".equals(statusCode) || "100055".equals(statusCode)) {
                                    // Gold word package codes (100054, 100055)
                                    callback.onFailed(statusCode);
                                } else {
                                    // Other error response
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                // A parse failure here reports a failure and prints the stack
                                // trace.
                                callback.onFailed("数据获取失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int code) {
                            // Retry logic
                            if (retryCount < MAX_RETRY_COUNT) {
                                // A retry reruns the network check and the whole status mapping on
                                // the new reply.
                                requestWithStatusHandling(context, data, accessToken, retryCount + 1, callback);
                            } else {
                                // After the last retry, the transport code is sent as the onFailed
                                // message.
                                callback.onFailed(code+"");
                            }
                        }

                        @Override
                        public void progress(float progress) {
                            // Not needed for this implementation
                        }
                    });
        } else {
            callback.onFailed("没有网络,请联网");
        }
    }
}
