/*
 * Routes four kinds of streaming text request to the shared ChatClient2 client and turns its
 * TaskCallback events into calls on a caller's StreamChatCallback. Each request method passes its
 * params on unchanged, together with a fresh adapter from wrap. cancelAll hands stopping to the
 * same client. The service itself keeps no state beyond its singleton instance.
 */
package com.landevia.xzzj.api;

import com.landevia.xzzj.account.ChatClient2;
import com.landevia.xzzj.callback.StreamChatCallback;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.callback.TaskRunner;
import com.landevia.xzzj.network.bean.ParamsInfos;

import java.util.List;

/**
 * 图文成片的文案生成：按功能发起流式请求（与 ResultShowActivity 相同的请求），结果交给 StreamChatCallback
 */
public class ContentGeneratorService {

    private static ContentGeneratorService instance;

    /**
     * Creates the single instance on first use; the synchronized lock stops two threads that call
     * it at the same moment from each building one.
     */
    public static synchronized ContentGeneratorService getInstance() {
        if (instance == null) {
            instance = new ContentGeneratorService();
        }
        return instance;
    }

    // 1012 生成
    public void generateStream(ParamsInfos params, StreamChatCallback callback) {
        ChatClient2.getInstance().sendBdStream(params, wrap(callback));
    }

    // 1019 改写
    public void refineStream(ParamsInfos params, StreamChatCallback callback) {
        ChatClient2.getInstance().sendPseudoMaxBd(params, wrap(callback));
    }

    // 1020 续写
    public void continueStream(ParamsInfos params, StreamChatCallback callback) {
        ChatClient2.getInstance().sendPseudoBd(params, wrap(callback));
    }

    // 1038 创作
    public void rewriteStream(ParamsInfos params, StreamChatCallback callback) {
        ChatClient2.getInstance().sendMagicChat(params, wrap(callback));
    }

    public void cancelAll() {
        ChatClient2.getInstance().cancelStream();
    }

    /**
     * Builds a new adapter for every request, capturing callback. runTask chunks go to
     * onStreamData, complete goes to onStreamStop and cancel goes to onFinish. reportProgress goes
     * to onError with its list, and reportFailure goes to onError with a null list, so
     * errorDescription is not passed on.
     */
    private TaskCallback wrap(final StreamChatCallback callback) {
        return new TaskCallback() {
            @Override
            public void runTask(TaskRunner.TaskItem.TaskListener listener, String taskName, String taskDescription, String taskParams) {
                callback.onStreamData(listener, taskName, taskDescription, taskParams);
            }

            @Override
            public void cancel() {
                callback.onFinish();
            }

            @Override
            public void reportProgress(String progressName, List<String> progressList, String progressInfo) {
                callback.onError(progressName, progressList, progressInfo);
            }

            @Override
            public void reportFailure(String errorName, String errorDescription, String errorInfo) {
                callback.onError(errorName, null, errorInfo);
            }

            @Override
            public void complete() {
                callback.onStreamStop();
            }
        };
    }
}
