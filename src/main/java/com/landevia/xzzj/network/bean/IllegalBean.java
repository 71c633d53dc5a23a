/*
 * Holds vendor, result, a pass flag and an illegalTexts list behind plain getters and setters.
 * pass is a primitive boolean, so isPass returns false until setPass(true) is called, and
 * getIllegalTexts returns the stored reference, which is null until set.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class IllegalBean {
    private String vendor;
    private String result;
    private boolean pass;
    private List<String> illegalTexts;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isPass() {
        return pass;
    }

    public void setIllegalTexts(List<String> illegalTexts) {
        this.illegalTexts = illegalTexts;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
