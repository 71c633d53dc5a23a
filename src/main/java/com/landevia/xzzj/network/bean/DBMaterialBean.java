/*
 * Room entity stored in table MaterialBean that records one material item: type, title, video,
 * cover and sample URLs, duration, font size, a local path and a creation time. Equality and
 * hashing use only the id, type, title, stored video URL and sample URL. Two getters reshape their
 * values rather than returning the raw fields.
 */
package com.landevia.xzzj.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "MaterialBean")
public class DBMaterialBean implements Serializable {
    /**
     * Room generates recordID on insert; an id of 0 marks an unsaved row, so two unsaved beans
     * count as equal when their other compared fields match.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int id;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "videourl")
    public String videourl;

    @ColumnInfo(name = "corverurl")
    public String corverurl;

    @ColumnInfo(name = "duration")
    public String duration;

    @ColumnInfo(name = "sampleurl")
    public String sampleurl;

    @ColumnInfo(name = "fontsize")
    public String fontsize;

    /**
     * Set to the creation time in milliseconds; setTimeStamp or a row loaded by Room replaces it.
     */
    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();

    @ColumnInfo(name = "localPath")
    public String localPath;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DBMaterialBean that = (DBMaterialBean) o;
        // Compares the raw videourl field, not getVideourl, so two beans with different non-http
        // video URLs but the same sample URL are still unequal.
        return id == that.id && Objects.equals(type, that.type) && Objects.equals(title, that.title) && Objects.equals(videourl, that.videourl) && Objects.equals(sampleurl, that.sampleurl);
    }

    public String getCorverurl() {
        return corverurl;
    }

    public String getDuration() {
        // Removes every ".000" in the text, so "12.000" becomes "12"; duration must be set before
        // this is called, since replace is invoked on it directly.
        return duration.replace(".000", "");
    }

    public String getFontsize() {
        return fontsize;
    }

    public int getId() {
        return this.id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSampleurl() {
        return sampleurl;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    // Uses the sample url when videourl is not an http(s) link
    public String getVideourl() {
        if (videourl != null && (videourl.startsWith("http://") || videourl.startsWith("https://")))
            return videourl;
        else
            return sampleurl;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal beans always hash alike.
        return Objects.hash(id, type, title, videourl, sampleurl);
    }

    public void setCorverurl(String corverurl) {
        this.corverurl = corverurl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSampleurl(String sampleurl) {
        this.sampleurl = sampleurl;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    @Override
    public String toString() {
        return "DBMaterialBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", videourl='" + videourl + '\'' +
                ", corverurl='" + corverurl + '\'' +
                ", duration='" + duration + '\'' +
                ", sampleurl='" + sampleurl + '\'' +
                ", fontsize='" + fontsize + '\'' +
                ", timeStamp=" + timeStamp +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
