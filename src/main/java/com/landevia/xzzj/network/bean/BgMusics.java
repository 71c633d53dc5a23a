/*
 * Models three levels: BgMusics holds status, descinfo and a list of ItemsBean groups; each group
 * holds a typeid, a typename and a list of ItemBean entries; and each ItemBean holds name, size,
 * url, md5, score and id. Every level uses plain getters and setters that store and return
 * references as given, so lists are shared with callers.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class BgMusics {

    private String status;
    private String descinfo;
    /**
     * Null until setItems is called, and a group's inner list can also be null or empty, so
     * callers must check at both levels.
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

    public static class ItemsBean {
        private String typeid;
        private String typename;
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }

        /**
         * The parameter is named items, but it sets the single field item that getItem returns.
         */
        public void setItem(List<ItemBean> items) {
            this.item = items;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        /**
         * Every field here is a String except md5, which is Object, so getMd5 needs a runtime type
         * check before it is cast.
         */
        public static class ItemBean {
            private String name;
            private String size;
            private String url;
            private Object md5;
            private String score;
            private String id;

            public String getId() {
                return id;
            }

            public Object getMd5() {
                return md5;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMd5(Object md5) {
                this.md5 = md5;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
