/*
 * Holds one storyboard shot: a prompt, character description text and list, shot text, image URL
 * and size. It also has a selected flag for UI state. The bean moves between components as a
 * Parcelable and can be duplicated with copy, but neither path carries selected, so parcelled
 * beans and copies start unselected.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分镜头脚本
 */
public class StoryboardBean implements Parcelable {
    public boolean selected = false;
    private String screenPrompt;//分镜提示
    private String roleDesc;//人物描述
    /**
     * Starts as an empty string, and setScreenWords maps null to empty, which keeps getScreenWords
     * non-null on those paths. The Parcel constructor assigns readString directly and skips that
     * mapping.
     */
    private String screenWords = "";//分镜文案
    private List<String> roleDesclist;//人物描述
    private String picUrl;
    private String size;

    public StoryboardBean() {

    }

    /**
     * Copies each field through its setter, but roleDesclist is passed by reference. The copy and
     * the original therefore share one list, and edits to its contents show in both.
     */
    public StoryboardBean copy() {
        StoryboardBean data = new StoryboardBean();
        data.setScreenPrompt(screenPrompt);
        data.setRoleDesc(roleDesc);
        data.setScreenWords(screenWords);
        data.setRoleDesclist(roleDesclist);
        data.setPicUrl(picUrl);
        data.setSize(size);
        return data;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public List<String> getRoleDesclist() {
        return roleDesclist;
    }

    public String getScreenPrompt() {
        return screenPrompt;
    }

    public String getScreenWords() {
        return screenWords;
    }

    public String getSize() {
        return size;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public void setRoleDesclist(List<String> roleDesclist) {
        this.roleDesclist = roleDesclist;
    }

    public void setScreenPrompt(String screenPrompt) {
        this.screenPrompt = screenPrompt;
    }

    public void setScreenWords(String screenWords) {
        this.screenWords = screenWords == null ? "" : screenWords;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenPrompt);
        dest.writeString(roleDesc);
        dest.writeString(screenWords);
        dest.writeStringList(roleDesclist);
        dest.writeString(picUrl);
        dest.writeString(size);
    }

    /**
     * Reads in writeToParcel's order. createStringArrayList pairs with writeStringList and returns
     * null for a null list.
     */
    protected StoryboardBean(Parcel in) {
        screenPrompt = in.readString();
        roleDesc = in.readString();
        screenWords = in.readString();
        roleDesclist = in.createStringArrayList();
        picUrl = in.readString();
        size = in.readString();
    }

    public static final Creator<StoryboardBean> CREATOR = new Creator<StoryboardBean>() {
        @Override
        public StoryboardBean createFromParcel(Parcel in) {
            return new StoryboardBean(in);
        }

        @Override
        public StoryboardBean[] newArray(int size) {
            return new StoryboardBean[size];
        }
    };
}
