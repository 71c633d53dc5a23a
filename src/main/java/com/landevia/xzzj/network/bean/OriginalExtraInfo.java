/*
 * Holds a selection flag, changeType and extraText behind getters and setters. A new object is not
 * selected, has changeType 2 and has an empty string rather than null, so getExtraText returns
 * null only after setExtraText(null) is called.
 */
package com.landevia.xzzj.network.bean;

public class OriginalExtraInfo {
    private boolean isSelect = false;
    private int changeType = 2;
    private String extraText = "";

    public int getChangeType() {
        return changeType;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
