/*
 * Keeps per-user ban records in one HashMap saved under a single Hawk key. Every method that
 * touches Hawk first calls initHawk, so storage is built with the application context before any
 * read or write. handleBan adds one violation to the user's record and marks it banned once the
 * count reaches the configured threshold. It then saves the record, shows a notice dialog on the
 * UI thread and posts a refresh event. The userId field is separate from the stored records and is
 * only set and read.
 */
package com.landevia.xzzj.anchor;

import android.app.Activity;
import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.orhanobut.hawk.Hawk;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.dialog.NoticeDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashMap;

public class BanManager {
    private static Context appContext;
    private static BanManager instance;

    /**
     * Each construction reassigns the static appContext to the application instance.
     */
    public BanManager(){
        appContext = BaseApplication.getInstance();
    }

    public static BanManager getInstance(){
        if(instance==null){
            synchronized (BanManager.class){
                if(instance==null){
                    instance=new BanManager();
                }
            }
        }
        return instance;
    }
    public static String BAN_KEY = "banAccount";
    private String userId = null;

    public HashMap<String, BanInfo> getBanMap(){
        initHawk();
        // Returns null when nothing has been saved yet; handleBan treats that null as "no records"
        // and starts a fresh one.
        return Hawk.get(BAN_KEY);
    }

    public boolean hasUserId() {
        return !StringUtil.isEmpty(getUserId());
    }

    public void clearBanMap() {
        initHawk();
        Hawk.remove(BAN_KEY);
    }



    public String getUserId() {
        return userId;
    }

    /**
     * Returns null both when no map is stored and when this user has no entry.
     */
    public BanInfo getBanInfo(String userid){
        initHawk();
        if (Hawk.contains(BAN_KEY)) {
            // exist
            HashMap<String, BanInfo> map = Hawk.get(BAN_KEY);
            if (map.containsKey(userid)) {
                return map.get(userid);
            }
        }
        return null;
    }

    public void removeBanInfo(String userId){
        initHawk();
        if (Hawk.contains(BAN_KEY)) {
            // exist
            HashMap<String, BanInfo> map = Hawk.get(BAN_KEY);
            if (map.containsKey(userId)) {
                map.remove(userId);
                // The changed map is put back under the same key, so the removal is kept in
                // storage.
                Hawk.put(BAN_KEY,map);
            }
        }
    }

    public void saveBanInfo(String userId, BanInfo banInfo){
        initHawk();
        // The first save creates the map; later saves load it, add or replace this user's entry,
        // and store the whole map again.
        if (Hawk.contains(BAN_KEY)) {
            // exist
            HashMap<String, BanInfo> map = Hawk.get(BAN_KEY);
            map.put(userId,banInfo);
            Hawk.put(BAN_KEY,map);
        }else{
            HashMap<String, BanInfo> map = new HashMap<>();
            map.put(userId,banInfo);
            Hawk.put(BAN_KEY,map);
        }
    }

    public boolean hasBanRecords() {
        initHawk();
        if (Hawk.contains(BAN_KEY)) {
            // exist
            return true;
        }
        return false;
    }

    /**
     * Builds Hawk only once per process, with MEDIUM encryption and SharedPreferences storage; the
     * other methods call it before each access.
     */
    public void initHawk(){
        if(!Hawk.isBuilt()){
            Hawk.init(appContext)
                    .setEncryptionMethod(com.orhanobut.hawk.HawkBuilder.EncryptionMethod.MEDIUM)
                    .setStorage(com.orhanobut.hawk.HawkBuilder.newSharedPrefStorage(appContext))
                    .setLogLevel(com.orhanobut.hawk.LogLevel.NONE)
                    .build();
        }
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }


    public void handleBan(Activity activity, String userId) {
        HashMap<String, BanInfo> map = getBanMap();
        BanInfo banInfo;
        if (map == null) {
            banInfo = new BanInfo();
            banInfo.userid = userId;
            banInfo.number = "1";
        } else {
            banInfo = map.get(userId);
            if (banInfo == null) {
                banInfo = new BanInfo();
                banInfo.userid = userId;
                banInfo.number = "1";
            } else {
                // The count is kept as a string, so it is parsed, incremented and turned back into
                // text; a non-numeric value throws NumberFormatException here.
                banInfo.number = (Integer.parseInt(banInfo.number) + 1) + "";
            }
        }
        // With a threshold of 3, the first and second violations get state "0" and the third gets
        // "1"; a threshold of 1 marks even the first violation.
        if (Integer.parseInt(banInfo.number) < ConfigManager.getInstance().getBanNum()) {
            banInfo.state = "0";
        } else {
            banInfo.state = "1";
        }
        this.saveBanInfo(userId, banInfo);
        // The request replies arrive on a worker thread; the notice is a dialog of the screen.
        final int count = Integer.parseInt(banInfo.number);
        activity.runOnUiThread(() -> {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.setType(2);
            noticeDialog.setViolationCount(count);
            noticeDialog.show();
        });

        // 通知刷新用户信息
        RxBus.get().post("refresh", new PlayerData("userinfo"));

    }

}
