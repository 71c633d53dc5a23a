/*
 * Registers an account and, when the server accepts it, copies the returned profile into the
 * shared user from UserManager and saves it. register packs its arguments into a map, turns it
 * into JSON with Gson and sends it through ApiHelper with request code "1090", and a LoadListener
 * parses the reply. A "status" of "0" fills and saves the user, resets the ban flag, drops any
 * stored BanInfo for that user id and passes the reply's "descinfo" to the Callback. Other
 * statuses and JSON errors go to onFailed.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvero.common.OaidManager;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegister {
    /**
     * Kept so the worker thread and the reply handler can reach the device id, CryptographicUtils
     * and the network call.
     */
    Context context;

    /**
     * onSuccess receives the server's descinfo text; onFailed receives that text, a fixed message
     * for status 100027, or "Exception".
     */
    public interface Callback {
        void onFailed(String descInfo);
        void onSuccess(String descInfo);
    }

    public AccountRegister(Context context) {
        this.context = context;
    }

    public void register(final Callback callback, final String authType, final String authName, final String authPassword, final String name, final String sex, final String qq,
                         final String telephone, final String weixin, final String email, final String photo, final String authUnionId) {

        // register returns right after starting this thread, and the request is made from it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> data = new HashMap<String, String>();

                    data.put("authtype", authType);
                    data.put("authname", authName);
                    data.put("authpassword", authPassword);
                    data.put("name", name);
                    data.put("sex", sex);
                    data.put("qq", qq);
                    data.put("telephone", telephone);
                    data.put("weixin", weixin);
                    data.put("email", email);
                    data.put("photo", photo);
                    // The comparison is case-sensitive, so "SMS" adds authunionid and "sms" does
                    // not. A null authType throws here and ends in the outer catch as
                    // onFailed("Exception").
                    if (authType.equals("weixin") || authType.equals("qq") || authType.equals("SMS")) {
                        data.put("authunionid", authUnionId);
                    }

                    LoadListener loadListener = new LoadListener() {
                        @Override
                        public void onFailed(String descInfo) {
                            callback.onFailed(descInfo);
                        }

                        @Override
                        public void onSuccess(String json) {

                            try {
                                JSONObject o = new JSONObject(json);
                                String status = o.getString("status");
                                // "0" is the only success status, and only this path writes the
                                // user fields. Status "100027" gets a fixed message, and any other
                                // status passes the reply's descinfo on to onFailed.
                                if (status.equals("0")) {
                                    UserManager.getUser().userId = o.getString("userid");
                                    UserManager.getUser().sid = o.getString("sid");
                                    UserManager.getUser().name = o.getString("name");

                                    // An existing deviceId is kept; Utils supplies one only when
                                    // the stored value is empty.
                                    if (StringUtil.isEmpty(UserManager.getUser().deviceId)) {
                                        UserManager.getUser().deviceId = Utils.getDeviceId(context);
                                    }
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                    return;
                                } else {
                                    callback.onFailed(o.getString("descinfo"));
                                    return;
                                }

                                // A failure while pushing the ids into the OaidManager config is
                                // printed and ignored, so registration still completes.
                                try {
                                    OaidManager.getInstance().getConfig().setAndroidId(UserManager.getUser().userId);
                                    OaidManager.getInstance().getConfig().setAndroidIdMd5(UserManager.getUser().sid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                CryptographicUtils cryptographicUtils = new CryptographicUtils();
                                cryptographicUtils.setUserId(UserManager.getUser().userId,context);

                                // Lowercasing comes before the checks, so "M" and "MAN" both give
                                // 0. Other examples: "2" gives 2, and "f" or "female" give 1.
                                String sex = o.getString("sex").toLowerCase();
                                // An empty sex value counts as "0"
                                if (StringUtil.isEmpty(sex)) {
                                    sex = "0";
                                }
                                if (StringUtil.isNumeric(sex)) {
                                    UserManager.getUser().sex = Integer.parseInt(sex);
                                } else {
                                    if (sex.equals("m") || sex.equals("man"))
                                        UserManager.getUser().sex = 0;
                                    else
                                        UserManager.getUser().sex = 1;
                                }

                                // Each getString throws JSONException when its key is missing. The
                                // fields already set then stay on the shared user unsaved, and the
                                // catch reports onFailed("Exception").
                                UserManager.getUser().qq = o.getString("qq");
                                UserManager.getUser().weixin = o.getString("weixin");
                                UserManager.getUser().telephone = o.getString("telephone");
                                UserManager.getUser().email = o.getString("email");
                                UserManager.getUser().photo = o.getString("photo");

                                // These four values come from register's arguments, not from the
                                // reply.
                                UserManager.getUser().authType = authType;
                                UserManager.getUser().authName = authName;
                                UserManager.getUser().authPassword = authPassword;
                                UserManager.getUser().authUnionId = authUnionId;
                                UserManager.getUser().firstLogin = o.getBoolean("isFirstLogin");

                                // Saving happens only after every field is set, so a parse failure
                                // above leaves nothing saved by this method.
                                UserManager.getUser().save();

                                // A successful registration clears the ban state: the global flag
                                // is reset and any stored BanInfo for this user id is removed.
                                BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getUser().userId);
                                AppConfig2.userBanned = false;
                                if (info != null) {
                                    BanManager.getInstance().removeBanInfo(UserManager.getUser().userId);
                                }

                                callback.onSuccess(o.getString("descinfo"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed("Exception");
                            }
                        }
                    };

                    Gson g = new Gson();

                    // The request body is the argument map as a JSON object string.
                    ApiHelper.requestWithDefaultRetry(context, "1090", g.toJson(data), loadListener);

                } catch (Exception e) {
                    callback.onFailed("Exception");
                }
            }
        })
                .start();
    }
}
