package com.landevia.xzzj.callback;

import java.util.List;

/**
 * 流式生成回调
 */
public interface StreamChatCallback {
    /**
     * One chunk of the stream; call is the running request, json the chunk as the server sent it.
     */
    void onStreamData(TaskRunner.TaskItem.TaskListener call, String dataKey, String dataValue, String json);

    /**
     * The server refused the text; messages holds what it reported.
     */
    void onError(String requestId, List<String> messages, String errorMsg);

    /**
     * The stream has delivered everything.
     */
    void onStreamStop();

    /**
     * The stream was stopped before its end.
     */
    void onFinish();
}
