/*
 * Process-wide singleton that runs one streaming writing request at a time and replays the parsed
 * events to a TaskCallback. send cancels the previous task, records a new StreamTask as
 * currentTask, and then either fails at once when offline or posts through RequestHolder. The
 * whole reply arrives in success, parseEvents splits it, and dispatch delivers the events on the
 * main looper. Each delivery path checks the task's cancelled flag first, so a superseded or
 * cancelled request goes silent. The four public send methods differ only in their service code.
 */
package com.landevia.xzzj.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.callback.TaskCallback;
import com.landevia.xzzj.callback.TaskRunner;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 流式创作
 * Sends a writing request (service code as the body, the params as JSON as the token) through
 * RequestHolder like every other request. The reply is an event stream: events separated by a blank
 * line, each with "id:", "event:" and "data:" lines, the data being one chunk in the
 * StreamChatStrInfo shape ({"code":200,"answer":"..."}). A reply without "data:" lines counts as a
 * single chunk. Chunks go to TaskCallback.runTask in order on the main thread, then complete().
 * A chunk carrying "illegalTexts" ends the stream through reportProgress.
 */
public class ChatClient2 {

    private static ChatClient2 instance;
    private Context context = BaseApplication.getInstance();
    /**
     * Bound to the main looper; every TaskCallback method is invoked through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent task; send writes it and cancelStream reads it.
     */
    private StreamTask currentTask;

    /**
     * One running request; cancel() stops any further callbacks for it.
     */
    private static class StreamTask implements TaskRunner.TaskItem.TaskListener {
        /**
         * Volatile so a cancel made on another thread is seen by the main-thread checks in
         * dispatch and fail.
         */
        volatile boolean cancelled = false;

        /**
         * The task is also handed to callback.runTask, so the callback can stop the rest of the
         * stream itself.
         */
        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private ChatClient2() {
    }

    public static synchronized ChatClient2 getInstance() {
        if (instance == null) {
            instance = new ChatClient2();
        }
        return instance;
    }

    //智能写作
    public void sendMagicChat(ParamsInfos params, TaskCallback callback) {
        send("1038", params, callback);
    }

    public void sendBdStream(ParamsInfos params, TaskCallback callback) {
        send("1012", params, callback);
    }

    //深度改写
    public void sendPseudoMaxBd(ParamsInfos params, TaskCallback callback) {
        send("1019", params, callback);
    }

    //改写
    public void sendPseudoBd(ParamsInfos params, TaskCallback callback) {
        send("1020", params, callback);
    }

    /**
     * Stops the running stream; its callback hears nothing more.
     */
    public void cancelStream() {
        if (currentTask != null) {
            currentTask.cancel();
        }
    }

    private void send(String code, ParamsInfos params, final TaskCallback callback) {
        // A new request replaces the one still streaming.
        cancelStream();
        final StreamTask task = new StreamTask();
        currentTask = task;
        // The offline failure still goes through fail, so a later send that cancels this task
        // suppresses it.
        if (!Utils.isHasNet(context)) {
            fail(task, callback, "500", "没有网络,请联网");
            return;
        }
        RequestHolder.RequestBuilder builder = new RequestHolder.RequestBuilder();
        builder.setManager(RequestHolder.INSTANCE.getRequest(context))
                .setUrl("")
                .setBody(code)
                .setToken(GsonUtils.beanToJson(params))
                .sendPostJson(5, 0, new RequestHolder.RequestListener() {
                    @Override
                    public void success(String json) {
                        // Parsing happens on whatever thread RequestHolder calls success on; only
                        // dispatch is moved to the main thread.
                        final List<String[]> events = parseEvents(json);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(task, callback, events);
                            }
                        });
                    }

                    @Override
                    public void progress(float progress) {
                    }

                    @Override
                    public void fail(int errorCode) {
                        // The qualifier is required because inside this listener a bare fail
                        // resolves to the listener's own fail(int).
                        ChatClient2.this.fail(task, callback, errorCode + "", "数据获取失败");
                    }
                });
    }

    private void fail(final StreamTask task, final TaskCallback callback, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A task cancelled or replaced before this runs reports nothing.
                if (task.cancelled) {
                    return;
                }
                callback.reportFailure(code, message, "");
                callback.cancel();
            }
        });
    }

    /**
     * Each event is {id, event type, data}.
     */
    private List<String[]> parseEvents(String body) {
        // Example: "id: 1\nevent: msg\ndata: x\n\nid: 2\ndata: a\ndata: b" yields {"1","msg","x"}
        // and {"2","","a\nb"}, the last one flushed after the loop.
        List<String[]> events = new ArrayList<>();
        String id = "";
        String type = "";
        StringBuilder data = null;
        for (String line : body.split("\n")) {
            // Strips CR from CRLF line endings so separator lines test as empty.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            if (line.isEmpty()) {
                // A blank line with no data lines emits nothing but still resets id and type, so
                // an id without data is dropped.
                if (data != null) {
                    events.add(new String[]{id, type, data.toString()});
                }
                id = "";
                type = "";
                data = null;
            } else if (line.startsWith("data:")) {
                if (data == null) {
                    data = new StringBuilder();
                } else {
                    data.append("\n");
                }
                // Drops the "data:" prefix; trim removes the leading space and any trailing
                // whitespace.
                data.append(line.substring(5).trim());
            } else if (line.startsWith("id:")) {
                id = line.substring(3).trim();
            } else if (line.startsWith("event:")) {
                type = line.substring(6).trim();
            }
        }
        if (data != null) {
            events.add(new String[]{id, type, data.toString()});
        }
        // A body with no data lines becomes one event with empty id and type and the whole body as
        // data.
        if (events.isEmpty()) {
            events.add(new String[]{"", "", body});
        }
        return events;
    }

    private void dispatch(StreamTask task, TaskCallback callback, List<String[]> events) {
        for (String[] event : events) {
            // Checked before each event because a runTask callback may cancel the task mid-loop.
            if (task.cancelled) {
                return;
            }
            List<String> illegalTexts = illegalTexts(event[2]);
            if (!illegalTexts.isEmpty()) {
                // Cancelling first keeps complete from firing, and reportProgress gets the event
                // id, the flagged texts and the chunk's message; later events are dropped.
                task.cancel();
                callback.reportProgress(event[0], illegalTexts, message(event[2]));
                return;
            }
            callback.runTask(task, event[0], event[1], event[2]);
        }
        // A cancel made during the last runTask also suppresses complete.
        if (!task.cancelled) {
            callback.complete();
        }
    }

    private List<String> illegalTexts(String data) {
        List<String> list = new ArrayList<>();
        try {
            // optJSONArray gives null when the key is absent or not an array; data that is not
            // JSON throws and leaves the list empty.
            JSONArray array = new JSONObject(data).optJSONArray("illegalTexts");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            // Not a JSON chunk: nothing flagged.
        }
        return list;
    }

    private String message(String data) {
        try {
            // Empty when the key is missing or the data is not JSON.
            return new JSONObject(data).optString("message", "");
        } catch (Exception e) {
            return "";
        }
    }
}
