/*
 * Bundles text colour, stroke colour, stroke width and an int icon, all set by the only
 * constructor and left public and writable.
 */
package com.landevia.xzzj.network.bean;

public class TextColorStyle {
    public String textColor;
    public String strokeColor;
    public float strokeWidth;
    public int icon;

    public TextColorStyle(String textColor, String strokeColor, float strokeWidth, int icon) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.icon = icon;
    }
}
