/*
 * Holds a status, a descinfo string and a list of ItemsBean entries through plain getters and
 * setters, and the nested ItemsBean holds the values of one item, such as id, title, text, mp3url
 * and lrcurl. Nothing is checked or copied: each setter stores the reference it is given and each
 * getter returns that same reference, so a list taken from getItems and changed by a caller is
 * changed here too.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;

public class TextSamples {
    private String status;
    private String descinfo;
    /**
     * Stays null until setItems is called, so code that loops over getItems must handle null as
     * well as an empty list.
     */
    private List<ItemsBean> items;

    public String getDescinfo() {
        return descinfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a debug string by concatenation, so a null field shows as the text null, and items is
     * printed by the List's own toString, which calls ItemsBean.toString for each element.
     */
    @Override
    public String toString() {
        return "TextSamples{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", items=" + items +
                '}';
    }

    /**
     * Static nested, so an instance can be created without an enclosing TextSamples; each of its
     * fields is null until its setter runs.
     */
    public static class ItemsBean {
        private String id;
        private String title;
        private String type;
        private String text;
        private String mp3url;
        /**
         * Typed as Object rather than String, so any kind of value can be stored here; code that
         * reads getUsedtimes must check the runtime type before casting.
         */
        private Object usedtimes;
        private String fee;
        private String anchorname;
        private String anchorid;
        private String bgname;
        /**
         * Also Object, so getDuration needs the same runtime type check before the value is used
         * as a number or text.
         */
        private Object duration;
        private String lrcurl;

        public String getAnchorid() {
            return anchorid;
        }

        public String getAnchorname() {
            return anchorname;
        }

        public String getBgname() {
            return bgname;
        }

        public Object getDuration() {
            return duration;
        }

        public String getFee() {
            return fee;
        }

        public String getId() {
            return id;
        }

        public String getLrcurl() {
            return lrcurl;
        }

        public String getMp3url() {
            return mp3url;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Object getUsedtimes() {
            return usedtimes;
        }

        public void setAnchorid(String anchorid) {
            this.anchorid = anchorid;
        }

        public void setAnchorname(String anchorname) {
            this.anchorname = anchorname;
        }

        public void setBgname(String bgname) {
            this.bgname = bgname;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLrcurl(String lrcurl) {
            this.lrcurl = lrcurl;
        }

        public void setMp3url(String mp3url) {
            this.mp3url = mp3url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsedtimes(Object usedtimes) {
            this.usedtimes = usedtimes;
        }

        /**
         * Prints the fields in an order that differs from the declarations, with lrcurl before
         * anchorname, so the output order is set here and not by the field order.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", mp3url='" + mp3url + '\'' +
                    ", usedtimes=" + usedtimes +
                    ", fee='" + fee + '\'' +
                    ", lrcurl='" + lrcurl + '\'' +
                    ", anchorname='" + anchorname + '\'' +
                    ", anchorid='" + anchorid + '\'' +
                    ", bgname='" + bgname + '\'' +
                    ", duration=" + duration +
                    '}';
        }
    }
}
