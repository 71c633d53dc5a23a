package com.landevia.baseutils.BaseUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号校验与台本停顿标记匹配
 */
public class PhoneUtils {
    /**
     * Exactly 11 digits, a 1 and then 3 to 9. A +86 prefix, spaces or dashes fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs ASCII square brackets and a dot decimal. "【3秒】" and "[2,5秒]" are not matched.
     */
    private static final Pattern SECONDS = Pattern.compile("\\[(\\d+(\\.\\d+)?)秒\\]");

    /**
     * 中国大陆 11 位手机号,如 13800138000
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * There is no number that may skip the SMS code, so this is empty and never equals an entered
     * number (an empty number is refused before it is compared).
     */
    public static String getDefaultPhone() {
        return "";
    }

    /**
     * Matches "[N秒]" pause markers; group 1 is N, such as "3" or "2.5".
     */
    public static Matcher findSecondsPattern(String text) {
        // Returns a new Matcher; call find() in a loop to visit each marker. A null text throws
        // NullPointerException.
        return SECONDS.matcher(text);
    }
}
