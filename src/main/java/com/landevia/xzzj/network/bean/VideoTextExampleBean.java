/*
 * Holds one example text entry (id, type, title, example text, sort number and style id, all kept
 * as strings) and makes it Parcelable so it can travel through an Android Parcel. The Parcel
 * constructor and writeToParcel handle the six strings in the same order, and that order is the
 * only thing tying the two methods together.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTextExampleBean implements Parcelable {

    private String id;
    private String type;
    private String title;
    private String example_text;
    /**
     * Kept as a String, so comparing two values orders them character by character: "10" sorts
     * before "9".
     */
    private String sort_no;
    private String style_id;


    public String getExample_text() {
        return example_text;
    }

    public String getId() {
        return id;
    }

    public String getSort_no() {
        return sort_no;
    }

    public String getStyle_id() {
        return style_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setExample_text(String example_text) {
        this.example_text = example_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them. Swapping two lines in either
     * method silently swaps those fields instead of failing.
     */
    protected VideoTextExampleBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        example_text = in.readString();
        sort_no = in.readString();
        style_id = in.readString();
    }

    /**
     * Parcel code finds this public static CREATOR to rebuild entries, and newArray only allocates
     * an empty array.
     */
    public static final Creator<VideoTextExampleBean> CREATOR = new Creator<VideoTextExampleBean>() {
        @Override
        public VideoTextExampleBean createFromParcel(Parcel in) {
            return new VideoTextExampleBean(in);
        }

        @Override
        public VideoTextExampleBean[] newArray(int size) {
            return new VideoTextExampleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(example_text);
        dest.writeString(sort_no);
        dest.writeString(style_id);
    }
}
