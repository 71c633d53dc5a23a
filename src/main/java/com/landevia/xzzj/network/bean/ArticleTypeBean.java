/*
 * Carries name, id, content, two icon strings and a string list, and lets them be passed between
 * Android components as a Parcelable. writeToParcel, the Parcel constructor and readFromParcel all
 * handle the six fields in one order: name, id, content, unSelectIcon, selectIcon, list. A field
 * that is added or moved must change in all three places, or reads will pick up the wrong values.
 * CREATOR is what the platform calls to rebuild instances from a Parcel.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleTypeBean implements android.os.Parcelable {
    private String name;
    private int id;
    private String content;
    private String unSelectIcon;
    private String selectIcon;
    private List<String> list;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public List<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setUnSelectIcon(String unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
    }

    /**
     * Leaves every field at its default, null for the strings and list and 0 for id, so the
     * setters fill it in.
     */
    public ArticleTypeBean() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.unSelectIcon);
        dest.writeString(this.selectIcon);
        dest.writeStringList(this.list);
    }

    /**
     * Refills this existing instance from a Parcel, reading in the same order that writeToParcel
     * wrote.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.id = source.readInt();
        this.content = source.readString();
        this.unSelectIcon = source.readString();
        this.selectIcon = source.readString();
        // createStringArrayList builds a new list from the data that writeStringList wrote, so the
        // restored list is a separate object from the original one.
        this.list = source.createStringArrayList();
    }

    protected ArticleTypeBean(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.content = in.readString();
        this.unSelectIcon = in.readString();
        this.selectIcon = in.readString();
        this.list = in.createStringArrayList();
    }

    public static final Creator<ArticleTypeBean> CREATOR = new Creator<ArticleTypeBean>() {
        @Override
        public ArticleTypeBean createFromParcel(Parcel source) {
            return new ArticleTypeBean(source);
        }

        @Override
        public ArticleTypeBean[] newArray(int size) {
            // Only allocates an array of the given size, with every slot null.
            return new ArticleTypeBean[size];
        }
    };
}
