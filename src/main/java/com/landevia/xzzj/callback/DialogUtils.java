/*
 * Static helpers named after LoadListener callbacks, each taking the listener as its first
 * argument. Every body is empty: none invokes the listener, reads its arguments or checks them for
 * null, so each call returns at once with no effect. Apart from showContent, showConfirm and
 * showMessage, the methods come in three parameter shapes: a string plus a list, a string plus an
 * extra string, or a single message.
 */
package com.landevia.xzzj.callback;

import java.util.List;

// LoadListener 的空实现
public final class DialogUtils {
    
    public static void showContent(LoadListener callback, String contentType) {
    }
    
    public static void showConfirm(LoadListener callback, String dialogMsg, List buttonList) {
    }

    public static void showMessage(LoadListener callback, String dialogType, String dialogMsg) {
    }

    /**
     * From here through showListDialog the signature is (listener, data, list), the shape of
     * LoadListener.onListResult and onListLoaded, yet the raw List is neither read nor passed on.
     */
    public static void notifyLoaded(LoadListener callback, String data, List list) {
    }

    public static void onListResult(LoadListener callback, String data, List list) {
    }

    public static void showLoaded(LoadListener callback, String data, List list) {
    }

    public static void showList(LoadListener callback, String data, List list) {
    }

    public static void handleLoaded(LoadListener callback, String data, List list) {
    }

    public static void dispatchLoaded(LoadListener callback, String data, List list) {
    }

    public static void onListLoaded(LoadListener callback, String data, List list) {
    }

    public static void showIllegalTexts(LoadListener callback, String data, List list) {
    }

    public static void showListDialog(LoadListener callback, String data, List list) {
    }

    /**
     * From here through onResult the shape is (listener, data, extra), like LoadListener.onResult,
     * onDataResult and onDataLoaded; null strings cause no error because nothing reads them.
     */
    public static void notifyComplete(LoadListener callback, String data, String extra) {
    }

    public static void onDataResult(LoadListener callback, String data, String extra) {
    }

    public static void showComplete(LoadListener callback, String data, String extra) {
    }

    public static void handleComplete(LoadListener callback, String data, String extra) {
    }

    public static void dispatchComplete(LoadListener callback, String data, String extra) {
    }

    public static void onDataLoaded(LoadListener callback, String data, String extra) {
    }

    public static void showCodeError(LoadListener callback, String data, String extra) {
    }

    public static void showResult(LoadListener callback, String data, String extra) {
    }

    public static void showDialog(LoadListener callback, String data, String extra) {
    }

    public static void showMessageDialog(LoadListener callback, String data, String extra) {
    }

    public static void onResult(LoadListener callback, String data, String extra) {
    }

    /**
     * The last three take only a message, like LoadListener.onFailed, and also do nothing with it.
     */
    public static void notifyFailed(LoadListener callback, String msg) {
    }

    public static void showError(LoadListener callback, String msg) {
    }

    public static void showFailure(LoadListener callback, String msg) {
    }
}
