/*
 * Models one streamed chat message as Gson reads it. The answer field takes either an answer or a
 * data key from the JSON. It holds a Data object with a sentence id, result text, an end flag,
 * banRound and a clear-history flag. getChatInfo unwraps that result text. selected is a private
 * flag that starts false and has its own accessors.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamChatInfo {
    public String id;
    public int code;
    public String message;
    public List<String> results;
    public String question;

    @SerializedName(value = "answer", alternate = {"data"})
    public Data answer = null;

    public StreamChatInfo chatInfo;

    private boolean selected = false;

    /**
     * Returns answer.result, or "" when no answer was parsed; it does not read the chatInfo field.
     * Example: {"data":{"result":"Hi"}} yields "Hi".
     */
    public String getChatInfo() {
        if (answer != null) {
            return answer.getResult();
        }
        return "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class Data {

        private String sentenceId;
        private String result;
        private boolean isEnd;
        private String banRound;
        private boolean needClearHistory;

        public String getBanRound() {
            return banRound;
        }

        public String getResult() {
            return result;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        /**
         * Gson reads the JSON key isEnd by field name; this getter's name does not affect parsing.
         */
        public boolean isIsEnd() {
            return isEnd;
        }

        public boolean isNeedClearHistory() {
            return needClearHistory;
        }

        public void setBanRound(String banRound) {
            this.banRound = banRound;
        }

        public void setIsEnd(boolean end) {
            isEnd = end;
        }

        public void setNeedClearHistory(boolean needClearHistory) {
            this.needClearHistory = needClearHistory;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }
    }
}
