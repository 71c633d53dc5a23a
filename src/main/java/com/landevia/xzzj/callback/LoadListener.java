package com.landevia.xzzj.callback;

import java.util.List;

/**
 * 加载完成监听
 */
public interface LoadListener {
    /**
     * Nothing in this interface sets the order in which these four callbacks fire.
     */
    void onSuccess(String path);

    /**
     * The callbacks below have empty default bodies (the static forwarders in DialogUtils,
     * LoadListenerDefaults, LoadListenerHelper, ListenerSupport and CallbackUtils are those
     * bodies), so a listener only overrides the ones it uses.
     */
    default void onFailed(String msg) {
    }

    default void onComplete(String url, String path) {
    }

    default void onLoaded(String url, List<String> paths) {
    }

    default void onListResult(String data, List list) {
    }

    default void onResult(String data, String extra) {
    }

    default void onListLoaded(String data, List list) {
    }

    default void onDataResult(String data, String extra) {
    }

    default void onDataLoaded(String data, String extra) {
    }

    default void onMessageResult(String data, String message) {
    }
}
