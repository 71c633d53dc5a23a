package com.landevia.baseutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生成不重复的文件名(不含扩展名)
 */
public class FileNameUtils {

    /**
     * Current time to the millisecond, such as "20240101123000123", so saves made one after
     * another do not overwrite each other.
     */
    public static String generateName() {
        // Two calls within the same millisecond still return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
