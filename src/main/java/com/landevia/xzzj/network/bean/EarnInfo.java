/*
 * Public-field holder of an int head, which starts at 0, and three strings: name, notice and time.
 */
package com.landevia.xzzj.network.bean;

public class EarnInfo {
    public int head;
    public String name;
    public String notice;
    public String time;
}
