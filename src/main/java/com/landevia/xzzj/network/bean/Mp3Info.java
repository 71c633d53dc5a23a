/*
 * Mutable holder with one getter and setter per field and no logic; whichever scanner or importer
 * fills it decides which fields are set, and unset ones keep Java defaults, 0 for numbers and null
 * for text.
 */
package com.landevia.xzzj.network.bean;

/**
 * 本地音频/文本文件信息：媒体库扫描、文件扫描和导入的音频共用
 */
public class Mp3Info {
    private long id;
    private String title;
    private String artist;
    private String album;
    /**
     * An int, while id is a long; nothing here links the two.
     */
    private int albumId;
    private long duration;
    /**
     * Size as a number, alongside fileSize below as text; the two are set separately and nothing
     * here keeps them in step.
     */
    private long size;
    private String url;
    private String fileName;
    private String fileSize;
    /**
     * Kept as text, so no date parsing or format is imposed here.
     */
    private String createTime;
    /**
     * A position value whose meaning this class does not enforce; like the other numbers it starts
     * at 0.
     */
    private int index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
