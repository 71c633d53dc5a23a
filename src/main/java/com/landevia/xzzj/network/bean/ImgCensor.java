/*
 * Serializable holder of a single public string, conclusion, which is null until assigned.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

public class ImgCensor implements Serializable {
    public String conclusion;
}
