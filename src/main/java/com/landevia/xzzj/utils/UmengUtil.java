/*
 * Reports custom analytics events through MobclickAgent, each under one of the event ID constants,
 * with either a text label or a key-value map. The helpers build a label, mostly write it to
 * LogUtils2 as well, and pass it to an event overload with BaseApplication.getInstance() as the
 * context. The helpers catch any exception and log only its message. The three event overloads
 * call MobclickAgent directly and catch nothing.
 */
package com.landevia.xzzj.utils;

import android.content.Context;

import app.LongDeserializer.DebugLog.LogUtils2;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.anchor.ChargeManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟自定义事件工具类
 */

public class UmengUtil {
    public static final String LOG = "LOG";
    /**
     * Event IDs passed to MobclickAgent as eventId; each helper below reports under one of them.
     */
    public static final String USER_ENTER = "user_enter";
    public static final String EXTRACT_TIME = "extract_time";
    public static final String USER_INTENT = "user_intent";
    public static final String USER_SAVE = "user_save";
    public static final String USER_USE = "user_use";

    /**
     * 点击事件：页面与功能名
     */
    public static void exportEvent(String title, String code) {
        try {
            // The local log line has "false" appended after the function name, but the reported
            // label does not, so the two texts differ.
            LogUtils2.log("点击事件 页面:" + title + " ;功能名:" + code + "false");
            event(BaseApplication.getInstance(), UmengUtil.USER_INTENT, "点击事件 页面：" + title + " ;功能名:" + code);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }
    /**
     * Same body as exportEvent(title, code): same log line and the same USER_INTENT label.
     */
    public static void exportEventLog(String title, String code) {
        try {
            LogUtils2.log("点击事件 页面:" + title + " ;功能名:" + code + "false");
            event(BaseApplication.getInstance(), UmengUtil.USER_INTENT, "点击事件 页面：" + title + " ;功能名:" + code);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }
    /**
     * 成功创作事件
     */
    public static void exportEvent(String name) {
        try {
            // Reported under USER_INTENT as well, so creation events are told apart from click
            // events only by the "成功创作" label prefix; nothing is written to the local log.
            event(BaseApplication.getInstance(), UmengUtil.USER_INTENT, "成功创作 功能名:" + name);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 描述: 使用给定的ID来统计该事件的发生次数
     */
    public static void event(Context context, String eventId) {
        // No try here, so a caller using these overloads directly receives any exception thrown
        // inside.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 描述:使用给定的ID以及给定的Label来统计该事件的发生次数
     */
    public static void event(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * 描述:使用给定的ID以及给定的key-Value Map来记录一个计算型事件。
     */
    public static void event(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 进入事件
     *
     * @param fromWhere 原来的页面
     * @param toWhere   去到的页面
     */
    public static void enterEvent(String fromWhere, String toWhere) {
        try {
            LogUtils2.log("从" + fromWhere + "进入" + toWhere);
            // Label reads "从A进入B"; for example, enterEvent("首页", "设置") reports USER_ENTER with
            // label "从首页进入设置".
            event(BaseApplication.getInstance(), UmengUtil.USER_ENTER, "从" + fromWhere + "进入" + toWhere);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 提取时间事件
     */
    public static void extractEvent(String log) {
        try {
            LogUtils2.log(log);
            // The same string is both the local log entry and the EXTRACT_TIME label.
            event(BaseApplication.getInstance(), UmengUtil.EXTRACT_TIME, log);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 保存事件
     */
    public static void saveEvent(String log) {
        try {
            LogUtils2.log(log);
            // The same string is both the local log entry and the USER_SAVE label.
            event(BaseApplication.getInstance(), UmengUtil.USER_SAVE, log);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 使用事件，只统计 identification_code
     */
    public static void useEvent(String log, String identification_code) {
        try {
            LogUtils2.log(identification_code);
            // The label is identification_code alone; for example, useEvent(x, "A1") reports
            // USER_USE with label "A1".
            event(BaseApplication.getInstance(), UmengUtil.USER_USE, identification_code);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 使用事件，以 error_code、userId、message 的键值统计
     */
    public static void useEventMap(String code_licence_Manager, String identification_code, String log) {
        // Arguments map in order to error_code, userId and message; for example, ("E1", "u7",
        // "msg") sends {error_code=E1, userId=u7, message=msg}.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("error_code", code_licence_Manager);
            map.put("userId", identification_code);
            map.put("message", log);
            event(BaseApplication.getInstance(), UmengUtil.USER_USE, map);
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
    }

    /**
     * 使用事件 - 仅非会员时统计
     */
    public static void useEventNonmember(String log, String identification_code) {
        // Members skip both the log and the report; ChargeManager.getInstance() is called outside try, so
        // an exception there reaches the caller.
        if (!ChargeManager.getInstance().isVip()) {
            try {
                LogUtils2.log(identification_code);
                event(BaseApplication.getInstance(), UmengUtil.USER_USE, identification_code);
            } catch (Exception e) {
                LogUtils2.logError(e.getMessage());
            }
        }
    }

}
