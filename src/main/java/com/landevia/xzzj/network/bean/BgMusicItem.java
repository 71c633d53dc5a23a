/*
 * Serializable with a fixed version id; every field is public text, including size and score,
 * which callers must parse if they need numbers.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/**
 * 一首背景音乐：名称、大小和下载地址
 */
public class BgMusicItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String size;
    public String url;
    public String score;
}
