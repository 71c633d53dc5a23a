/*
 * Serializable public-field holder of flags, ints, hint text, a String array and a key, all
 * starting at false, 0 or null.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

public class CreaterInfo implements Serializable {
    public boolean isNumber;
    public int type;
    public int inputHeight;
    public boolean isLimitNumber;
    public int limit;
    public String hintStr;
    public String[] infos;
    public String key;
    public String title;
    public int index;
    public boolean isShowStar;
    public int promptIndex;
}
