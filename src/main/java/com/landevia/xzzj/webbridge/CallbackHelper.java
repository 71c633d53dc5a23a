/*
 * Both static methods have empty bodies and ignore their arguments, so calling either has no
 * effect.
 */
package com.landevia.xzzj.webbridge;

public final class CallbackHelper {
    // 空实现
    public static void notifyStart(BlobDownloadBridge.ProgressListener listener) {
    }

    // 空实现
    public static void notifyProgress(BlobDownloadBridge.ProgressListener listener, int percent) {
    }
}
