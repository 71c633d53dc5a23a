package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 的空实现
public final class DialogUtils {
    
    /**
     * Like the other methods here, this one has an empty body and ignores all of its arguments.
     */
    public static void showContent(LoadListener callback, String contentType) {
    }
    
    /**
     * The button list is a raw List, so its element type is not checked at compile time.
     */
    public static void showConfirm(LoadListener callback, String dialogMsg, List buttonList) {
    }

    public static void showMessage(LoadListener callback, String dialogType, String dialogMsg) {
    }

}
