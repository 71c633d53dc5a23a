package com.fenvero.common.util;

/**
 * 设备标识的判空与有效性校验
 */
public class DeviceIdValidator {

    public static boolean isEmpty(String value) {
        // A whitespace-only value counts as empty.
        return value == null || value.trim().length() == 0;
    }

    /**
     * 非空且不全由 0 和 - 组成(如 00000000-0000-0000-0000-000000000000 视为无效)
     */
    public static boolean isValid(String value) {
        if (isEmpty(value)) {
            return false;
        }
        // For example, "000-0" leaves nothing and is invalid, while "0a-0" leaves "a" and is
        // valid.
        return !value.replace("0", "").replace("-", "").isEmpty();
    }
}
