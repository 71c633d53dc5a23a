/*
 * Groups the examples of one category: a category id and name plus a list of
 * InspirationExampleBean. It parcels the whole group in one pass by handing each list item to
 * InspirationExampleBean.CREATOR.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InspirationExampleResult implements Parcelable {
    private String cat_id;
    private String cat_name;
    private List<InspirationExampleBean> list;

    /**
     * Reads the two strings before the list, matching writeToParcel. createTypedArrayList rebuilds
     * each item through InspirationExampleBean.CREATOR and returns null when a null list was
     * written.
     */
    protected InspirationExampleResult(Parcel in) {
        cat_id = in.readString();
        cat_name = in.readString();
        list = in.createTypedArrayList(InspirationExampleBean.CREATOR);
    }

    public static final Creator<InspirationExampleResult> CREATOR = new Creator<InspirationExampleResult>() {
        @Override
        public InspirationExampleResult createFromParcel(Parcel in) {
            return new InspirationExampleResult(in);
        }

        @Override
        public InspirationExampleResult[] newArray(int size) {
            return new InspirationExampleResult[size];
        }
    };

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<InspirationExampleBean> getList() {
        return list;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setList(List<InspirationExampleBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the list size and then each item through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(cat_name);
        dest.writeTypedList(list);
    }
}
