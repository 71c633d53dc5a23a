/*
 * All three fields are public and are set together by the only constructor; value stays as text
 * while rgb holds the int used for display.
 */
package com.landevia.xzzj.network.bean;

/**
 * 证件照底色：名称、"r,g,b" 文本和显示用的颜色值
 */
public class ColorItem {
    public String name;
    public String value;
    public int rgb;

    public ColorItem(String name, String value, int rgb) {
        this.name = name;
        this.value = value;
        this.rgb = rgb;
    }
}
