/*
 * Holds a list response: a status string, a descinfo string and a list of AnchorsBean entries,
 * each pairing an AnchorBean with its SampleBean list. The nested AnchorBean and SampleBean have
 * the same fields as those in AnchorDetail but are separate types, so moving values between the
 * two means copying each field through the setters. Nothing here is Cloneable. The nested types
 * implement Serializable, while the outer AnchorDetails does not.
 */
package com.landevia.xzzj.manager.bean;

import java.io.Serializable;
import java.util.List;

public class AnchorDetails {

    /**
     * Kept as a raw string; nothing in this class interprets or validates it.
     */
    private String status;
    private String descinfo;
    /**
     * Null until set. getAnchors hands back this same list, so changes made through the returned
     * list reach this object.
     */
    private List<AnchorsBean> anchors;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<AnchorsBean> anchors) {
        this.anchors = anchors;
    }

    @Override
    public String toString() {
        // Prints anchors through List.toString, which calls each entry's toString. AnchorsBean
        // does not override toString, so each entry shows only its class name and hash code, not
        // its anchor or samples.
        return "AnchorDetails{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", anchors=" + anchors +
                '}';
    }

    /**
     * Serializable so it can be passed whole between components, including its SampleBean list.
     */
    public static class AnchorsBean implements Serializable{

        /**
         * AnchorBean implements Serializable, so this field is written out along with the entry.
         */
        private AnchorBean anchor;
        /**
         * Serialization of this field succeeds only when the concrete List is serializable, as
         * ArrayList is, and when every element is, which SampleBean is.
         */
        private List<SampleBean> sample;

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

        /**
         * Same fifteen fields as AnchorDetail.AnchorBean but a distinct type with no clone method,
         * so one cannot be passed where the other is expected.
         */
        public static class AnchorBean implements Serializable {

            private String id;
            private String name;
            private String vaild;
            private String url;
            private String desc;
            /**
             * Declared as Object, so serializing the enclosing bean throws
             * NotSerializableException if the stored value is not itself Serializable.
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

            @Override
            public String toString() {
                // Same layout as the other AnchorBean's toString: each field is quoted except
                // country, which is printed through its own toString.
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
         * Serializable, like the enclosing AnchorsBean.
         */
        public static class SampleBean implements Serializable {

            /**
             * All five fields are Strings, which are serializable, so a SampleBean is written out
             * whole with its list.
             */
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
                // Quotes each of the five fields; a null field prints as the text null inside the
                // quotes.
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
}
