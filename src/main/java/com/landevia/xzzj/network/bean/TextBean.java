/*
 * Holds one selectable list entry: a title, text, numeric ids, string keys, a selection flag and
 * an optional nested TextBean. Each constructor fills a different subset and leaves the other
 * fields at Java defaults. The class implements Parcelable so it can travel between Android
 * components. Parcelling depends on writeToParcel and the Parcel constructor handling the same
 * fields in the same order. mTextBean is not written, so it comes back null after a round trip.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TextBean implements Parcelable {
    /**
     * Parcelable requires this field; the framework calls createFromParcel, which hands off to the
     * protected constructor, and calls newArray to size typed arrays.
     */
    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
    public String text;
    public String title;
    public int type;
    public int id;
    public int imgId;
    public int imgId2;
    public String imgIdKey;
    public TextBean mTextBean;
    /**
     * Starts false. toggleSelected flips it, and it is parcelled as one byte, 1 for true and 0 for
     * false.
     */
    public boolean selected = false;
    public String firstContent;
    public String firstAsk;
    public String contentKey;

    public void toggleSelected() {
        selected = !selected;
    }

    public TextBean() {
    }

    /**
     * Reads must match writeToParcel exactly: four strings, title, four ints, imgIdKey, then the
     * selection byte. Swapping any two reads shifts every later value.
     */
    protected TextBean(Parcel in) {
        text = in.readString();
        firstContent = in.readString();
        firstAsk = in.readString();
        contentKey = in.readString();
        title = in.readString();
        type = in.readInt();
        id = in.readInt();
        imgId = in.readInt();
        imgId2 = in.readInt();
        imgIdKey = in.readString();
        //选择标志
        selected = in.readByte() != 0;
    }

    public TextBean(String title, String text, int id, int imgId) {
        this.text = text;
        this.title = title;
        this.id = id;
        this.imgId = imgId;
    }

    /**
     * This constructor and the next set the same two fields; only the parameter order (String,
     * int) versus (int, String) tells the overloads apart.
     */
    public TextBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public TextBean(int id, String title) {
        this.title = title;
        this.id = id;
    }

    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public TextBean(int id, String title, String text, int imgId) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
    }

    /**
     * The nested bean is stored by reference, so changes made through either reference are seen by
     * both.
     */
    public TextBean(int id, String title, int imgId, TextBean itemBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.mTextBean = itemBean;
    }

    public TextBean(int id, String title, int imgId, boolean selected, TextBean itemBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.selected = selected;
        this.mTextBean = itemBean;
    }

    public TextBean(int id, String title, int imgId) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, int imgId2) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.imgId2 = imgId2;
    }
    /**
     * Returns 0 because nothing special, such as a file descriptor, is written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; adding a field means adding it at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(firstContent);
        dest.writeString(firstAsk);
        dest.writeString(contentKey);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(imgId);
        dest.writeInt(imgId2);
        dest.writeString(imgIdKey);
        //选择标志
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
