package com.landevia.xzzj.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.LongDeserializer.DebugLog.LogUtils2;

/**
 * 应用日志文件:每条记录带时间追加到 filePath,"日志"页可分享该文件
 */
public class LogUtils {
    /**
     * The path is read on every write, so reassigning filePath redirects later lines.
     */
    public static String filePath = CommonConfig.getRootPath() + "log.txt";

    /**
     * Appends one timestamped line; a write failure (no storage permission) is only logged.
     */
    public static synchronized void saveLogFile(String msg) {
        File file = new File(filePath);
        // The parent is never null because the path contains separators; mkdirs runs on every
        // call.
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            LogUtils2.warn("saveLogFile " + e.getMessage());
        }
    }

    /**
     * Same as saveLogFile, and also printed to the debug log.
     */
    public static void saveLogFile2(String msg) {
        LogUtils2.log(msg);
        saveLogFile(msg);
    }
}
