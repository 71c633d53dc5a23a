/*
 * Callback receiving a finish result with task id and path, plus float progress updates.
 */
package com.landevia.xzzj;

public interface ChatCallback {
    void onUploadFinish(boolean success, String taskId, String path);

    void onProgress(float progress);
}
