/*
 * Holds one inspiration category entry as eleven string fields and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the fields in one
 * fixed order, and CREATOR is how the framework rebuilds an instance from that stream. The getters
 * and setters only read or replace single fields and do no checks.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InspirationCategoryBean implements Parcelable {
    private String id;
    private String type;
    private String video_url;
    private String cover_url;
    private String resource_name;
    private String sort_no;
    private String cat_id;
    private String example_text;
    private String name;
    private String belong_type;
    private String sampleid;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side but not the other shifts every later value into the wrong
     * field. This is the only constructor declared in the class.
     */
    protected InspirationCategoryBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        video_url = in.readString();
        cover_url = in.readString();
        resource_name = in.readString();
        sort_no = in.readString();
        cat_id = in.readString();
        example_text = in.readString();
        name = in.readString();
        belong_type = in.readString();
        sampleid = in.readString();
    }

    /**
     * Parcel readers call this to rebuild beans. newArray only allocates an array of the requested
     * size filled with nulls.
     */
    public static final Creator<InspirationCategoryBean> CREATOR = new Creator<InspirationCategoryBean>() {
        @Override
        public InspirationCategoryBean createFromParcel(Parcel in) {
            return new InspirationCategoryBean(in);
        }

        @Override
        public InspirationCategoryBean[] newArray(int size) {
            return new InspirationCategoryBean[size];
        }
    };

    public String getBelong_type() {
        return belong_type;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getSampleid() {
        return sampleid;
    }

    public String getSort_no() {
        return sort_no;
    }

    public String getType() {
        return type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setBelong_type(String belong_type) {
        this.belong_type = belong_type;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setExample_text(String example_text) {
        this.example_text = example_text;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setSampleid(String sampleid) {
        this.sampleid = sampleid;
    }

    public void setSort_no(String sort_no) {
        this.sort_no = sort_no;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field goes through writeString, which also carries null, so a null field is read back
     * as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(video_url);
        dest.writeString(cover_url);
        dest.writeString(resource_name);
        dest.writeString(sort_no);
        dest.writeString(cat_id);
        dest.writeString(example_text);
        dest.writeString(name);
        dest.writeString(belong_type);
        dest.writeString(sampleid);
    }
}
