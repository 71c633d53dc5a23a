/*
 * Serializable group of background music entries: a type id and type name together with the
 * entries belonging to that type.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BgMusicItems implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list, so getItem returns non-null until setItem replaces it, possibly
     * with null.
     */
    public ArrayList<BgMusicItem> item = new ArrayList<>();
    public String typeid;
    public String typename;

    public ArrayList<BgMusicItem> getItem() {
        return item;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setItem(ArrayList<BgMusicItem> item) {
        this.item = item;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
