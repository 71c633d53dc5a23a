/*
 * Holds one chat message as a role and content pair, plus a sensitive-words flag. The role
 * constants are the values roles are compared against.
 */
package com.landevia.xzzj.network.bean;

import java.util.Objects;

public class StreamInfo {
    public final static String ASSISTANT = "assistant";
    public final static String USER = "user";
    public final static String load = "load";
    private String content;
    private String role;

    private boolean isSensitiveWords = false;

    /**
     * Sets only the role; content stays null until setContent is called.
     */
    public StreamInfo(String role) {
        this.role = role;
    }


    /**
     * Equality and the hash use only content and role; the sensitive-words flag is ignored. Both
     * fields are mutable, so changing either while the object sits in a hash-based collection
     * makes it impossible to find there.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamInfo that = (StreamInfo) o;
        if (!Objects.equals(content, that.content)) {
            return false;
        }

        if (!Objects.equals(role, that.role)) {
            return false;
        }
        return true;
    }

    public String getContent() {
        return content;
    }

    public String getRole() {
        return role;
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, role);
    }

    /**
     * Compares with the constant first, so a null role gives false instead of throwing.
     */
    public boolean isAssistant() {
        return ASSISTANT.equals(role);
    }

    public boolean isSensitiveWords() {
        return isSensitiveWords;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        isSensitiveWords = sensitiveWords;
    }
}
