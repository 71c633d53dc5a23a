/*
 * Forwards the membership check and saved purchase records to the ChargeManager singleton and
 * keeps no state of its own, so both calls reflect whatever ChargeManager currently stores.
 */
package com.landevia.xzzj.manager;

import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.manager.bean.ChargeInfo;

import java.util.List;

/**
 * 会员状态：以 ChargeManager 记录的会员状态为准
 */
public class VipManager {

    private static VipManager instance;

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    public boolean isVip() {
        return ChargeManager.getInstance().isVip();
    }

    public void saveCharges(List<ChargeInfo> charges) {
        ChargeManager.getInstance().saveCharges(charges);
    }
}
