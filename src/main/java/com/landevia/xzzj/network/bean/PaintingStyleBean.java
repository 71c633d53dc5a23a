/*
 * Describes one painting style. It resolves the display icon and display name from several
 * alternative fields, so callers get a value whichever of them the source filled in. It is
 * Parcelable: writeToParcel and the Parcel constructor move thirteen fields in one fixed order, id
 * as an int and the rest as strings. CREATOR rebuilds instances from that stream.
 */
package com.landevia.xzzj.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landevia.xzzj.utils.StringUtil;

public class PaintingStyleBean implements Parcelable {
    private String template;
    private String styles;
    private int id;
    private String styleName;
    private String platform;
    private String promptWords;
    private String styleWord;
    private String icon;
    private String title;
    private String prompt;
    private String url;
    private String styleId;
    private String resolution;

    /**
     * Falls back field by field: icon first, then url, then template. It returns an empty string
     * when StringUtil.isNotEmpty accepts none of them, so the result is never null. For example,
     * icon "" and url "a.png" return "a.png".
     */
    public String getIcon() {
        if (StringUtil.isNotEmpty(icon)) {
            return icon;
        }
        if (StringUtil.isNotEmpty(url)) {
            return url;
        }
        if (StringUtil.isNotEmpty(template)) {
            return template;
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getPromptWords() {
        return promptWords;
    }

    public String getResolution() {
        return resolution;
    }

    public String getStyleId() {
        return styleId;
    }

    /**
     * Prefers styleName, then title, and returns an empty string when neither passes
     * StringUtil.isNotEmpty, so the result is never null. The raw styleName field is not returned
     * by any other getter.
     */
    public String getStyleName() {
        if (StringUtil.isNotEmpty(styleName)) {
            return styleName;
        }
        if (StringUtil.isNotEmpty(title)) {
            return title;
        }
        return "";
    }

    public String getStyleWord() {
        return styleWord;
    }

    public String getStyles() {
        return styles;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setPromptWords(String promptWords) {
        this.promptWords = promptWords;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setStyleWord(String styleWord) {
        this.styleWord = styleWord;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int id sits between styles and styleName, and the Parcel constructor reads it with
     * readInt at that same position. Any change in order here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(template);
        dest.writeString(styles);
        dest.writeInt(id);
        dest.writeString(styleName);
        dest.writeString(platform);
        dest.writeString(promptWords);
        dest.writeString(styleWord);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(prompt);
        dest.writeString(url);
        dest.writeString(styleId);
        dest.writeString(resolution);
    }

    /**
     * Leaves every string field null and id at 0.
     */
    public PaintingStyleBean() {
    }

    /**
     * Sets only id and styleName and leaves the other eleven fields null.
     */
    public PaintingStyleBean(int id, String styleName) {
        this.id = id;
        this.styleName = styleName;
    }

    protected PaintingStyleBean(Parcel in) {
        template = in.readString();
        styles = in.readString();
        id = in.readInt();
        styleName = in.readString();
        platform = in.readString();
        promptWords = in.readString();
        styleWord = in.readString();
        icon = in.readString();
        title = in.readString();
        prompt = in.readString();
        url = in.readString();
        styleId = in.readString();
        resolution = in.readString();
    }

    /**
     * The framework uses this to rebuild beans from a parcel. newArray allocates an array of
     * nulls.
     */
    public static final Creator<PaintingStyleBean> CREATOR = new Creator<PaintingStyleBean>() {
        @Override
        public PaintingStyleBean createFromParcel(Parcel in) {
            return new PaintingStyleBean(in);
        }

        @Override
        public PaintingStyleBean[] newArray(int size) {
            return new PaintingStyleBean[size];
        }
    };
}
