/*
 * Callback delivering either a string-to-string map or a single string value.
 */
package com.fenvero.common.listener;

import java.util.HashMap;

public interface DataCallback {
    void onMap(HashMap<String, String> dataMap);
    void onValue(String openId);
}
