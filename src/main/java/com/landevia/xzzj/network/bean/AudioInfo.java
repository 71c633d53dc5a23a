/*
 * Public fields only; duration and type are ints that start at 0.
 */
package com.landevia.xzzj.network.bean;

public class AudioInfo {
    public String anchorname;
    public String bgmname;
    public String bgmurl;
    public int duration;
    public String title;
    public int type;
}
