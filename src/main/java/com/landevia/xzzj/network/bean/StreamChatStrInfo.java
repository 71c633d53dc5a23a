/*
 * Has the same message shape as StreamChatInfo, except that answer is a plain String. Gson fills
 * it from an answer or data key whose value is a string, and getChatInfo returns it directly. The
 * nested Data class mirrors StreamChatInfo.Data field for field.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamChatStrInfo {
    public String id;
    public int code;
    public String message;
    public List<String> results;
    public String question;

    /**
     * An object under answer or data does not fit this String field; StreamChatInfo's Data type
     * models that form.
     */
    @SerializedName(value = "answer", alternate = {"data"})
    public String answer = null;

    public StreamChatStrInfo chatInfo;

    private boolean selected = false;

    /**
     * Returns answer itself, or "" when neither key was present. Example: {"answer":"Hi"} yields
     * "Hi"; {} yields "".
     */
    public String getChatInfo() {
        if (answer != null) {
            return answer;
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
