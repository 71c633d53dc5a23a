package com.landevia.xzzj.account;

/**
 * Default body of WeChatLinkClient.BitmapCallback.onFailed for callbacks that keep it.
 */
public final class ImageUtils {

    /**
     * Does nothing: a failed code image leaves the screen as it was.
     */
    public static void saveText(WeChatLinkClient.BitmapCallback callback, String error) {
    }
}
