/*
 * Holds code, id, message, question, answer and two string lists. Its data field has the same
 * type, so values can nest. Only illegalTexts is private and reached through accessors.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class ChatInfo {
    public int code;
    public String id;
    public String message;
    public String question;
    public String answer;
    private List<String> illegalTexts;
    public List<String> results;
    public ChatInfo data;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public void setIllegalTexts(List<String> illegalTexts) {
        this.illegalTexts = illegalTexts;
    }
}
