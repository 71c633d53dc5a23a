/*
 * Writes SDK log lines to the Android error log under a fixed tag and holds a debuggable flag.
 */
package app.StringDeserializer.sdk.account.core;

import android.util.Log;

public final class PageCacheState {
    private static boolean debuggable = false;

    public static void setDebuggable(boolean debuggable){
        PageCacheState.debuggable = debuggable;
    }

    public static void log(String str){
        // String.valueOf turns a null message into "null", so concat never receives null.
        Log.e("uniaccount", "6.1.1 ".concat(String.valueOf(str)));
    }
}
