/*
 * Holds one anchor's data: an AnchorBean of attributes plus a list of SampleBean entries, with
 * getters, setters and toString at each level. Cloning is two-level. clone copies this object
 * field by field, then swaps in a separate copy of the AnchorBean, so changes made through the
 * copy's anchor stay out of the source. The sample list stays one list object shared by both.
 * SampleBean is not Cloneable, and no code in this file copies it.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;

public class AnchorDetail implements Cloneable {

    /**
     * Must be non-null when clone runs, because anchor.clone() is called on it directly.
     */
    private AnchorBean anchor;
    /**
     * clone does not copy this, so a cloned AnchorDetail refers to the same list object, and
     * adding or removing samples on either affects both.
     */
    private List<SampleBean> sample;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Stays null if the catch block runs; that block only prints the stack trace, so callers
        // then receive null rather than an exception.
        AnchorDetail o = null;
        try {
            o = (AnchorDetail) super.clone();
            // The protected AnchorBean.clone is reachable here because both classes share a
            // package. This second step is what separates the anchor of the copy from the source.
            AnchorBean anchor = (AnchorBean) this.anchor.clone();
            o.setAnchor(anchor);

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public AnchorBean getAnchor() {
        return anchor;
    }

    public void setAnchor(AnchorBean anchor) {
        this.anchor = anchor;
    }

    public List<SampleBean> getSample() {
        return sample;
    }

    public void setSample(List<SampleBean> sample) {
        this.sample = sample;
    }

    @Override
    public String toString() {
        // Embeds the anchor and the list through their own toString, so the output nests
        // AnchorBean{...} and one SampleBean{...} per list entry inside brackets.
        return "AnchorDetail{" +
                "anchor=" + anchor +
                ", sample=" + sample +
                '}';
    }

    /**
     * Every field except country is a String, so numeric-looking values such as gender "1" or type
     * "6" are compared as text by Anchor, not parsed as numbers.
     */
    public static class AnchorBean implements Cloneable {

        private String id;
        private String name;
        private String vaild;
        private String url;
        private String desc;
        /**
         * Typed Object rather than String, so toString prints whatever the stored object's own
         * toString gives, and clone leaves the copy holding the same object.
         */
        private Object country;
        private String price;
        private String gender;
        private String type;
        private String lg;
        private String character;
        private String tag;
        private String icon;
        private String introduce;
        private String issvip;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            Object anchor = null;
            try {
                anchor = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return anchor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVaild() {
            return vaild;
        }

        public void setVaild(String vaild) {
            this.vaild = vaild;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Object getCountry() {
            return country;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLg() {
            return lg;
        }

        public void setLg(String lg) {
            this.lg = lg;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIssvip() {
            return issvip;
        }

        public void setIssvip(String issvip) {
            this.issvip = issvip;
        }

        /**
         * Quotes every field in single quotes except country, which is printed bare through its
         * own toString; a null field prints as null.
         */
        @Override
        public String toString() {
            return "AnchorBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", vaild='" + vaild + '\'' +
                    ", url='" + url + '\'' +
                    ", desc='" + desc + '\'' +
                    ", country=" + country +
                    ", price='" + price + '\'' +
                    ", gender='" + gender + '\'' +
                    ", type='" + type + '\'' +
                    ", lg='" + lg + '\'' +
                    ", character='" + character + '\'' +
                    ", tag='" + tag + '\'' +
                    ", icon='" + icon + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", issvip='" + issvip + '\'' +
                    '}';
        }
    }

    /**
     * One sample entry of five string fields. It has no clone method, so clones of the enclosing
     * AnchorDetail share these objects through the shared list.
     */
    public static class SampleBean {

        private String desc;
        private String name;
        private String url;
        private String style;
        private String degree;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        @Override
        public String toString() {
            return "SampleBean{" +
                    "desc='" + desc + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", style='" + style + '\'' +
                    ", degree='" + degree + '\'' +
                    '}';
        }
    }
}
