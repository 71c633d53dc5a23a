/*
 * Wraps an AnchorDetail and an optional integer icon, and reads facts from the nested AnchorBean:
 * whether gender is "1", whether the language code is EN, and whether the type is "6". The static
 * getLanguage maps a language code to its Chinese display name. clone copies the Anchor and,
 * through AnchorDetail.clone, its AnchorBean, so the copy's anchor fields can be replaced without
 * touching the source.
 */
package com.landevia.xzzj.manager.bean;

public class Anchor implements Cloneable {

    private static final String TAG = Anchor.class.getSimpleName();

    private static final String MAN = "1";//性别:0女,1男
    public static final String BDTAG = "bd_";
    public static final String TXTAG = "tx_";
    public static final String XZSTAG = "xzs_";
    public static final String YZSTAG = "yzs_";
    public static final String SOFTTAG = "soft_";
    public static final String ALITAG = "al_";
    public static final String SBCTAG = "sbc_";
    public static final String ALLONGITAG = "als_";
    //中文解析
    public static final String ZH_CHAR = "普通话";
    public static final String ZH_EN_CHAR = "中英双语";
    public static final String EN_CHAR = "英语";
    public static final String ZH_XG_CHAR = "粤语";
    public static final String JP_CHAR = "日语";
    //语种
    public static final String ZH = "ZH";
    public static final String ZH_EN = "ZH_EN";
    public static final String ZH_XG = "ZH_XG";
    public static final String EN = "EN";
    public static final String JP = "JP";

    private AnchorDetail mDetail;
    //头像
    private int mIcon;

    /**
     * Upper-cases the input first, so "zh_en" maps the same as "ZH_EN". Any unmatched code returns
     * the empty string, and a null argument throws NullPointerException at toUpperCase.
     */
    public static String getLanguage(String language) {
        language = language.toUpperCase();
        if (ZH.equals(language)) {
            return ZH_CHAR;
        } else if (ZH_EN.equals(language)) {
            return ZH_EN_CHAR;
        } else if (EN.equals(language)) {
            return EN_CHAR;
        } else if (ZH_XG.equals(language)) {
            return ZH_XG_CHAR;
        } else if (JP.equals(language)) {
            return JP_CHAR;
        }
        return "";
    }

    public Anchor(AnchorDetail detail) {
        mDetail = detail;
    }

    public Anchor(AnchorDetail detail, int icon) {
        mDetail = detail;
        mIcon = icon;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Anchor o = null;
        try {
            o = (Anchor) super.clone();
            // mDetail must be set before cloning, since its clone is called with no null check.
            AnchorDetail anchor = (AnchorDetail) this.mDetail.clone();
            o.setDetail(anchor);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public AnchorDetail getDetail() {
        return mDetail;
    }


    public void setDetail(AnchorDetail detail) {
        mDetail = detail;
    }


    public boolean isMan() {
        // Reads through mDetail to its AnchorBean, so both must be set. Only gender "1" gives
        // true; any other value, null included, gives false.
        String gender = mDetail.getAnchor().getGender();
        return MAN.equals(gender);//性别:0女,1男
    }

    public boolean isForeigner() {
        // Only an upper-cased lg equal to EN counts, so "en" gives true but "ZH_EN" gives false. A
        // null lg throws here.
        String language = mDetail.getAnchor().getLg().toUpperCase();
        return language.equals(EN);
    }

    /**
     * 萝莉
     */
    public boolean isChild() {
        String url = mDetail.getAnchor().getType();
        // Type is compared as text, so only the exact string "6" matches, and a null type gives
        // false.
        return "6".equals(url);
    }
}
