/*
 * Public-field pair of text and type strings, both null until assigned.
 */
package com.landevia.xzzj.network.bean;

public class CheckTxt {
    public String text;
    public String type;
}
