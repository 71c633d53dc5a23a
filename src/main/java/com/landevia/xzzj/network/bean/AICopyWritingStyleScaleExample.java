/*
 * Holds three lists: resolution choices, painting styles and text samples, where each text sample
 * refers to a style and a resolution through styleId and resolutionId strings. The outer class is
 * a plain holder and is not Parcelable, while the two nested beans shown here implement Parcelable
 * so single items can be put into a Bundle or Intent. Each nested bean writes its fields in a
 * fixed order in writeToParcel and its Parcel constructor reads them back in that same order.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class AICopyWritingStyleScaleExample {
    private List<ResolutionsBean> resolutions;
    private List<PaintingStyleBean> styles;
    private List<TextSamplesBean> textSamples;

    /**
     * The getters return the stored list reference itself, so a caller's changes show through;
     * each list is null until its setter runs.
     */
    public List<ResolutionsBean> getResolutions() {
        return resolutions;
    }

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public List<TextSamplesBean> getTextSamples() {
        return textSamples;
    }

    public void setResolutions(List<ResolutionsBean> resolutions) {
        this.resolutions = resolutions;
    }

    public void setStyles(List<PaintingStyleBean> styles) {
        this.styles = styles;
    }

    public void setTextSamples(List<TextSamplesBean> textSamples) {
        this.textSamples = textSamples;
    }

    /**
     * Text sample record with four strings; its parcel layout is name, desc, styleId,
     * resolutionId, which differs from the field declaration order.
     */
    public static class TextSamplesBean implements Parcelable{
        private String desc;
        private String name;
        private String resolutionId;
        private String styleId;

        /**
         * Leaves every field null, for code that fills the bean through setters.
         */
        public TextSamplesBean(){

        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public String getResolutionId() {
            return resolutionId;
        }

        public String getStyleId() {
            return styleId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResolutionId(String resolutionId) {
            this.resolutionId = resolutionId;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        /**
         * 0 means the parcel holds no special contents such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor exactly; strings carry no field tags,
            // so swapping two writes would silently put desc into name and so on.
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.styleId);
            dest.writeString(this.resolutionId);
        }

        /**
         * Reads in the same name, desc, styleId, resolutionId order as writeToParcel; null strings
         * written there come back as null.
         */
        public TextSamplesBean(Parcel parcel) {
            this.name = parcel.readString();
            this.desc = parcel.readString();
            this.styleId = parcel.readString();
            this.resolutionId = parcel.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild instances; newArray
         * only allocates a null-filled array of the requested size.
         */
        public static final Creator<TextSamplesBean> CREATOR = new Creator<TextSamplesBean>() {
            public TextSamplesBean createFromParcel(Parcel in) {
                return new TextSamplesBean(in);
            }

            public TextSamplesBean[] newArray(int size) {
                return new TextSamplesBean[size];
            }
        };
    }

    /**
     * Resolution option with display strings, pixel width and height as strings, and a selected
     * flag that is parcelled along with them.
     */
    public static class ResolutionsBean implements Parcelable{
        private String icon;
        private String id;
        private String resolution;
        private String name;
        private String pixelH;
        private String pixelW;
        private String url;

        private boolean selected;

        public ResolutionsBean() {
        }

        public String getIcon() {
            // Prefers icon, falls back to url, and when StringUtil.isNotEmpty rejects both,
            // returns icon as stored, which may be null or empty.
            if (StringUtil.isNotEmpty(icon)) {
                return icon;
            }
            if(StringUtil.isNotEmpty(url)){
                return url;
            }
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Joins width and height with a colon, e.g. pixelW "16" and pixelH "9" give "16:9"; an
         * unset side appears as the text "null".
         */
        public String getPixel() {
            return getPixelW() + ":" + getPixelH();
        }

        public String getPixelH() {
            return pixelH;
        }

        public String getPixelW() {
            return pixelW;
        }

        public String getResolution() {
            return resolution;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPixelH(String pixelH) {
            this.pixelH = pixelH;
        }

        public void setPixelW(String pixelW) {
            this.pixelW = pixelW;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.resolution);
            dest.writeString(this.icon);
            dest.writeString(this.url);
            dest.writeString(this.pixelW);
            dest.writeString(this.pixelH);
            // selected goes last as byte 1 or 0; the constructor maps any nonzero byte back to
            // true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        /**
         * Protected, so code outside this package and its subclasses rebuilds instances through
         * CREATOR; reads the seven strings and then the flag in writeToParcel order.
         */
        protected ResolutionsBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.resolution = in.readString();
            this.icon = in.readString();
            this.url = in.readString();
            this.pixelW = in.readString();
            this.pixelH = in.readString();
            this.selected = in.readByte() != 0;
        }

        public static final Creator<ResolutionsBean> CREATOR = new Creator<ResolutionsBean>() {
            @Override
            public ResolutionsBean createFromParcel(Parcel source) {
                return new ResolutionsBean(source);
            }

            @Override
            public ResolutionsBean[] newArray(int size) {
                return new ResolutionsBean[size];
            }
        };
    }
}
