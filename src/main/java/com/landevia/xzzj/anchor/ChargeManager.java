/*
 * Keeps the list of ChargeInfo plans, drawn from the network, a saved encrypted file, or a bundled
 * charge.data asset. onChargeUpdated runs refreshCharges, which compares the remote charge version
 * with the stored one and checks a two-hour timestamp to choose between fetching again and reading
 * the file. The saved file and the asset both hold Gson JSON passed through Base64DES with
 * CHARGE_KEY. A network success, saveCharges and a complete file read store newVersion as the
 * local charge version. Callers read the list through getCharges and set VIP flags through isVip
 * and applyVipFlag.
 */
package com.landevia.xzzj.anchor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.network.bean.Data;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * getInstance builds a shared instance, but the constructor is public, so separate instances with
 * their own lists can also exist.
 */
public class ChargeManager extends TextSampleBase {

    private static final String CHARGE_KEY = "charge";
    private static ChargeManager instance;
    private List<ChargeInfo> charges;
    private List<ChargeInfo> pendingCharges;
    private List<ChargeInfo> cachedCharges;
    private Context context;
    private String chargeFilePath;
    /**
     * Server-side version taken in refreshCharges; it stays 0 until a refresh runs, so a
     * saveCharges before any refresh records version 0.
     */
    private int newVersion = 0;
    private int localVersion = 0;

    public ChargeManager(Context ctx) {
        charges = new ArrayList<>();
        pendingCharges = new ArrayList<>();
        cachedCharges = new ArrayList<>();
        this.context = ctx;
        // saveCharges can come before refreshCharges (a charge screen loads its plans itself)
        chargeFilePath = CommonConfig.getChargeFilePath();
    }

    @Override
    public void onChargeUpdated(String jsonString) {
        // The payload is not read; refreshCharges decides only from stored versions and
        // timestamps.
        refreshCharges();
    }

    private void refreshCharges() {
        chargeFilePath = CommonConfig.getChargeFilePath();
        localVersion = CommonSetting.instance().getChargeVersion();
        newVersion = ConfigManager.getInstance().getChargeVersion();
        File chargeFile = new File(chargeFilePath);
        // For example, remote version 3 against local 2 deletes the saved file and fetches again,
        // whatever the cache age.
        if (newVersion > localVersion) {
            chargeFile.delete();
            fetchCharges();
        } else {
            // charge_time holds the seconds value that fetchCharges writes when a request starts.
            long lastLoad = (long) SPUtils.get("charge_time", 0L);
            long now = System.currentTimeMillis() / 1000L;
            // 缓存超过两小时则重新获取
            if (now - lastLoad > 7200L) {
                if (chargeFile.exists()) {
                    chargeFile.delete();
                }
                fetchCharges();
            } else if (charges == null || charges.size() == 0) {
                if (chargeFile.exists()) {
                    loadFromFile(chargeFile);
                } else {
                    fetchCharges();
                }
            }
        }
    }

    private void fetchCharges() {
        // Without a network the method takes the same fallback as a failed request: the saved file
        // first, then the bundled asset.
        if (Utils.isHasNet(context)) {
            long now = System.currentTimeMillis() / 1000L;
            // The timestamp is written before the request, so a failed request also restarts the
            // two-hour window.
            SPUtils.put("charge_time", now);
            ApiHelper.requestWithDefaultRetry(context, "1041", "",
                    new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            File chargeFile = new File(chargeFilePath);
                            if (chargeFile.exists()) {
                                loadFromFile(chargeFile);
                            } else {
                                // There is no saved file, so the bundled asset becomes the list.
                                String text = FileUtil.readJson(context, "charge.data");
                                String json = Base64DES.decrypt(text, CHARGE_KEY);
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<ChargeInfo>>() {
                                }.getType();
                                charges = gson.fromJson(json, type);
                            }
                        }

                        @Override
                        public void onSuccess(String jsonResult) {
                            Gson gson = new Gson();
                            Data data = gson.fromJson(jsonResult, Data.class);
                            // The response's product list replaces the current one. It is then
                            // re-encrypted to chargeFilePath, so the next refresh within the
                            // window can read it from disk.
                            charges = data.product;
                            CommonSetting.instance().setChargeVersion(newVersion);
                            String json = gson.toJson(charges);
                            FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(json, CHARGE_KEY)
                                    , false);
                        }
                    });
        } else {
            File chargeFile = new File(chargeFilePath);
            if (chargeFile.exists()) {
                loadFromFile(chargeFile);
            } else {
                String text = FileUtil.readJson(context, "charge.data");
                String json = Base64DES.decrypt(text, CHARGE_KEY);
                Gson gson = new Gson();
                Type type = new TypeToken<List<ChargeInfo>>() {
                }.getType();
                charges = gson.fromJson(json, type);
            }
        }
    }

    /**
     * The first call creates the instance with the application context; the second null check
     * inside the lock stops two racing threads from both creating one.
     */
    public static ChargeManager getInstance() {
        if (instance == null) {
            synchronized (ChargeManager.class) {
                if (instance == null) {
                    instance = new ChargeManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否为vip用户
     *
     * @return true vip
     */
    public boolean isVip() {
        // Only the exact stored value "1" counts as VIP; a null or empty status gives false.
        String vipStatus = CommonSetting.instance().getVipStatus();
        return !StringUtil.isEmpty(vipStatus) && "1".equals(vipStatus);
    }

    /**
     * 保存到本地文件
     *
     * @param tempList 待保存的收费频道列表
     */
    public void saveCharges(List<ChargeInfo> tempList) {
        charges = tempList;
        CommonSetting.instance().setChargeVersion(newVersion);
        Gson gson = new Gson();
        String json = gson.toJson(tempList);
        FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(json, CHARGE_KEY), false);
    }

    /**
     * 从文件加载数据
     *
     * @param file 收费频道数据文件
     */
    private void loadFromFile(File file) {
        // Each line is decrypted and parsed as a whole list, so a later line replaces an earlier
        // one. A null parse, or a first element that serialises to "{}" (no fields mapped),
        // discards the file and fetches from the network instead.
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                Gson gson = new Gson();
                String json = Base64DES.decrypt(line, CHARGE_KEY);
                Type tp = new TypeToken<List<ChargeInfo>>() {
                }.getType();
                charges = gson.fromJson(json, tp);
                if (charges == null) {
                    file.delete();
                    fetchCharges();
                    return;
                } else if (gson.toJson(charges.get(0)).equals("{}")) {
                    file.deleteOnExit();
                    fetchCharges();
                    return;
                }
            }
            // This is reached only when every line parsed without triggering the fallback.
            CommonSetting.instance().setChargeVersion(newVersion);
            instream.close();
        } catch (Exception e) {
        }
    }

    /**
     * 获取可用的收费频道列表
     *
     * @return charges
     */
    public List<ChargeInfo> getCharges() {
        // Returns the empty list created in the constructor until some source has loaded data.
        return charges;
    }

    /**
     * 加载内置的收费频道数据
     *
     * @return pendingCharges
     */
    public List<ChargeInfo> loadCharges() {
        if (pendingCharges == null || pendingCharges.size() == 0) {
            String text = FileUtil.readJson(context, "charge.data");
            String json = Base64DES.decrypt(text, CHARGE_KEY);
            Gson gson = new Gson();
            Type type = new TypeToken<List<ChargeInfo>>() {
            }.getType();
            charges = gson.fromJson(json, type);
        }
        return pendingCharges;
    }

    /**
     * A null data object is ignored; otherwise isVip is overwritten from the current VIP status
     * each time.
     */
    public void applyVipFlag(TTSData data) {
        if (data == null) {
            return;
        }
        if (isVip()) {
            data.isVip = true;
        } else {
            data.isVip = false;
        }
    }
}
