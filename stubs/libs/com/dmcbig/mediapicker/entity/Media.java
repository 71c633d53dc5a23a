// Stand-in for dmcbig MediaPicker (com.dmcbig.mediapicker), which no registry serves: one picked media file,
// handed back by PickerActivity in its "select_result" list. The garbled field holds the same path as path.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public String path;
    public String name;
    public String 跹轜罒僻鏷褩繗;

    public Media(String path, String name) {
        this.path = path;
        this.name = name;
        this.跹轜罒僻鏷褩繗 = path;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
