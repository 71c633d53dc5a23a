/*
 * Gives one shared object whose getters read anchor settings afresh on every call: two come from
 * ConfigManager and one is built from a system property.
 */
package com.landevia.xzzj.config;

import com.landevia.xzzj.anchor.ConfigManager;

/**
 * 主播数据的配置:版本号与默认价格取自远程配置,下载地址取自服务器地址设置(系统属性 xzzj.server)
 */
public class TextLimitConfig {
    private static final TextLimitConfig INSTANCE = new TextLimitConfig();

    public static TextLimitConfig instance() {
        return INSTANCE;
    }

    public int getVersion() {
        return ConfigManager.getInstance().getAnchorDetailVersion();
    }

    public String getAnchorUrl() {
        // When xzzj.server is not set, the built-in local default address is used, with
        // /conf/anchors.data appended.
        return System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/conf/anchors.data";
    }

    public int getDefaultAmount() {
        return ConfigManager.getInstance().getRecordPrice();
    }
}
