/*
 * Carries one font style option (font identity, download and preview URLs, position, size, line
 * height, fill and outline colors) as an Android Parcelable, so it can be written into and
 * restored from a Parcel. Getters and setters expose each field; writeToParcel and the protected
 * Parcel constructor flatten and restore the fields, and CREATOR is the hook Android uses to
 * rebuild instances.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FontBean implements Parcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel and to allocate
     * typed arrays; it delegates to the Parcel constructor.
     */
    public static final Creator<FontBean> CREATOR = new Creator<FontBean>() {
        @Override
        public FontBean createFromParcel(Parcel in) {
            return new FontBean(in);
        }

        @Override
        public FontBean[] newArray(int size) {
            return new FontBean[size];
        }
    };
    /**
     * Declaration order here differs from Parcel order; only the order shared by writeToParcel and
     * the constructor matters for round-tripping.
     */
    private String fontName;
    private String code;
    private String fontUrl;
    private String type;
    private String previewUrl;
    private String name;
    private String fontPosition;
    private int fontSize;
    private int lineHeight;
    private String fontColor;
    private String outlineColor;
    private float outlineRatio;
    private String fontCode;

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the int and float
     * slots; adding, removing or moving a field on only one side shifts every later read and
     * restores wrong values.
     */
    protected FontBean(Parcel in) {
        fontName = in.readString();
        code = in.readString();
        previewUrl = in.readString();
        name = in.readString();
        fontUrl = in.readString();
        type = in.readString();
        fontPosition = in.readString();
        fontSize = in.readInt();
        lineHeight = in.readInt();
        fontColor = in.readString();
        fontCode = in.readString();
        outlineRatio = in.readFloat();
        outlineColor = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getFontCode() {
        return fontCode;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontPosition() {
        return fontPosition;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public String getName() {
        return name;
    }

    public String getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineRatio() {
        return outlineRatio;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFontCode(String fontCode) {
        this.fontCode = fontCode;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPosition(String fontPosition) {
        this.fontPosition = fontPosition;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutlineColor(String outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setOutlineRatio(float outlineRatio) {
        this.outlineRatio = outlineRatio;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the constructor's read order, so a new field needs a
        // matching write and read at the same position in both methods.
        dest.writeString(fontName);
        dest.writeString(code);
        dest.writeString(previewUrl);
        dest.writeString(name);
        dest.writeString(fontUrl);
        dest.writeString(type);
        dest.writeString(fontPosition);
        dest.writeInt(fontSize);
        dest.writeInt(lineHeight);
        dest.writeString(fontColor);
        dest.writeString(fontCode);
        dest.writeFloat(outlineRatio);
        dest.writeString(outlineColor);
    }
}
