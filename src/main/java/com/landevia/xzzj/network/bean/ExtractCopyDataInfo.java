/*
 * Holds desc, type, cover, music, playAddr and a pics list behind plain getters and setters. Each
 * setter stores the given reference with no checks and each getter returns it as stored, so the
 * pics list is shared with whoever set or read it.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class ExtractCopyDataInfo {
    /**
     * 描述
     */
    private String desc;

    /**
     * An int, so it reads 0 until setType is called, while the other fields read null.
     */
    private int type;

    /**
     * 封面
     */
    private String cover;

    /**
     * 背景音乐地址
     */
    private String music;

    /**
     * 播放地址
     */
    private String playAddr;

    /**
     * 图集地址
     */
    private List<String> pics;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getMusic() {
        return music;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPlayAddr() {
        return playAddr;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setPlayAddr(String playAddr) {
        this.playAddr = playAddr;
    }

    public void setType(int type) {
        this.type = type;
    }
}
