package com.landevia.xzzj.manager.bean;

public class Song {
    /**
     * Public fields filled directly by LocalMusic.getMusic; ID is not set there.
     */
    public int ID;
    public String name;//歌曲名称
    public String singer;//歌手
    /**
     * Duration in milliseconds, as read from MediaStore.
     */
    public int duration;//歌曲时长
    public long size;//文件大小
    public String pathUrl;//显示用路径
    public String path;
}
