package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * Non-stream reply of the chat services: code and message, with the answer texts under
 * data.results.
 */
public class StreamChatErrInfo {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * results is a raw List, so callers must cast each element, and its element type depends
         * on the reply.
         */
        private List results;

        public List getResults() {
            return results;
        }
    }
}
