/*
 * Offers two static dispatch methods with empty bodies, so calling either with any arguments has
 * no effect.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 默认方法的空实现
public final class ListenerSupport {

    public static void dispatchLoaded(LoadListener callback, String data, List list) {
    }

    public static void dispatchComplete(LoadListener callback, String data, String extra) {
    }
}
