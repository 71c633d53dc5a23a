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
    void onFailed(String msg);
    void onComplete(String url, String path);
    void onLoaded(String url, List<String> paths);
}
