/*
 * Parcelable record with eight string fields (ids, picture and thumbnail URLs, resolution, prompt,
 * state, style id) and an int imagepath. Fields are filled through setters after the no-arg
 * constructor, and writeToParcel and the protected Parcel constructor move them as eight strings
 * followed by one int, in the same order both ways.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AI画面
 */
public class AiDrawInfo2 implements Parcelable {

    private String id;
    private String type_id;
    private String pic_url;
    private String resolution;
    private String prompt;
    private String state;
    private String thumb_url;
    private String style_id;

    /**
     * Unlike the other fields this is a primitive, so it reads 0 until set and is never null.
     */
    private int imagepath;


    public String getId() {
        return id;
    }

    public int getImagepath() {
        return imagepath;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getResolution() {
        return resolution;
    }

    public String getState() {
        return state;
    }

    public String getStyle_id() {
        return style_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getType_id() {
        return type_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagepath(int imagepath) {
        this.imagepath = imagepath;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type_id);
        dest.writeString(this.pic_url);
        dest.writeString(this.resolution);
        dest.writeString(this.prompt);
        dest.writeString(this.state);
        dest.writeString(this.thumb_url);
        dest.writeString(this.style_id);
        // The int goes last; the constructor must call readInt after all eight readString calls or
        // every value shifts.
        dest.writeInt(this.imagepath);
    }

    /**
     * Leaves all strings null and imagepath at 0.
     */
    public AiDrawInfo2() {
    }

    protected AiDrawInfo2(Parcel in) {
        this.id = in.readString();
        this.type_id = in.readString();
        this.pic_url = in.readString();
        this.resolution = in.readString();
        this.prompt = in.readString();
        this.state = in.readString();
        this.thumb_url = in.readString();
        this.style_id = in.readString();
        this.imagepath = in.readInt();
    }

    /**
     * Found by reflection under the name CREATOR when a parcel is unmarshalled; renaming it or
     * making it non-static breaks that lookup.
     */
    public static final Parcelable.Creator<AiDrawInfo2> CREATOR = new Parcelable.Creator<AiDrawInfo2>() {
        @Override
        public AiDrawInfo2 createFromParcel(Parcel source) {
            return new AiDrawInfo2(source);
        }

        @Override
        public AiDrawInfo2[] newArray(int size) {
            return new AiDrawInfo2[size];
        }
    };
}
