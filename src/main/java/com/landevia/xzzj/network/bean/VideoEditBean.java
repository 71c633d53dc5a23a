/*
 * Carries the settings for a video edit (voice and work paths, painting style, font, the enableSrt
 * flag, task id, ratio, storyboard list, and an appended background id and URL) as a Parcelable,
 * so the whole object can travel through an Android Parcel. Parcel values carry no names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The nested
 * beans and the storyboard list are rebuilt through their own Parcelable code.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoEditBean implements Parcelable {

    private String voicePath;
    private String workPath;
    private PaintingStyleBean style;
    private FontBean fontParam;
    private boolean enableSrt;
    private String taskId;
    private int ratio;
    private ArrayList<StoryboardBean> list;
    private String appendBgId;
    private String appendBgUrl;

    public String getAppendBgId() {
        return appendBgId;
    }

    public String getAppendBgUrl() {
        return appendBgUrl;
    }

    public FontBean getFontParam() {
        return fontParam;
    }

    public ArrayList<StoryboardBean> getList() {
        return list;
    }

    public int getRatio() {
        return ratio;
    }

    public PaintingStyleBean getStyle() {
        return style;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWorkPath() {
        return workPath;
    }

    public boolean isEnableSrt() {
        return enableSrt;
    }

    public void setAppendBgId(String appendBgId) {
        this.appendBgId = appendBgId;
    }

    public void setAppendBgUrl(String appendBgUrl) {
        this.appendBgUrl = appendBgUrl;
    }

    public void setEnableSrt(boolean enableSrt) {
        this.enableSrt = enableSrt;
    }

    public void setFontParam(FontBean fontParam) {
        this.fontParam = fontParam;
    }

    public void setList(ArrayList<StoryboardBean> list) {
        this.list = list;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setStyle(PaintingStyleBean style) {
        this.style = style;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: fontParam, the two paths,
     * style, the flag byte, taskId, ratio, the list, then the two background fields. Adding or
     * moving a field means changing both methods together.
     */
    protected VideoEditBean(Parcel in) {
        fontParam = in.readParcelable(FontBean.class.getClassLoader());
        voicePath = in.readString();
        workPath = in.readString();
        style = in.readParcelable(PaintingStyleBean.class.getClassLoader());
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        enableSrt = in.readByte() != 0;
        taskId = in.readString();
        ratio = in.readInt();
        // A null list is written as a -1 length and comes back null here, not as an empty list.
        list = in.createTypedArrayList(StoryboardBean.CREATOR);
        appendBgId = in.readString();
        appendBgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name, so the matching readParcelable
        // with that class loader can rebuild it, and it also accepts null.
        dest.writeParcelable(fontParam, flags);
        dest.writeString(voicePath);
        dest.writeString(workPath);
        dest.writeParcelable(style, flags);
        dest.writeByte((byte) (enableSrt ? 1 : 0));
        dest.writeString(taskId);
        dest.writeInt(ratio);
        dest.writeTypedList(list);
        dest.writeString(appendBgId);
        dest.writeString(appendBgUrl);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel code looks up this public static CREATOR field to rebuild instances, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<VideoEditBean> CREATOR = new Creator<VideoEditBean>() {
        @Override
        public VideoEditBean createFromParcel(Parcel in) {
            return new VideoEditBean(in);
        }

        @Override
        public VideoEditBean[] newArray(int size) {
            return new VideoEditBean[size];
        }
    };
}
