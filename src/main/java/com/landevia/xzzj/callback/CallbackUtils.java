/*
 * Offers a static handleLoaded with an empty body, so calling it does nothing.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 默认方法的空实现
public final class CallbackUtils {

    public static void handleLoaded(LoadListener callback, String data, List list) {
    }
}
