/*
 * Public-field pair of a float score, which starts at 0, and a word string.
 */
package com.landevia.xzzj.network.bean;

public class CompareInfos {
    public float score;
    public String word;
}
