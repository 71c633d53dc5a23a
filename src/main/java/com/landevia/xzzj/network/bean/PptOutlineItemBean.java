/*
 * Represents one node of a PPT outline tree: a level, an id, a title and text. Its children hold
 * nodes of the same type, so an outline can nest to any depth.
 */
package com.landevia.xzzj.network.bean;

import java.util.HashMap;
import java.util.List;

public class PptOutlineItemBean {
    /**
     * Null until set. The setter keeps the list it is given rather than a copy, so later changes
     * to that list show through here.
     */
    private List<PptOutlineItemBean> children;
    private int level;//大纲等级
    private String outLineId;
    private String text;
    private String title;
    /**
     * Two-level map: an outer string key leads to an inner string-to-string map.
     */
    private HashMap<String, HashMap<String, String>> titleBulletsListMap;

    public List<PptOutlineItemBean> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public String getOutLineId() {
        return outLineId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public HashMap<String, HashMap<String, String>> getTitleBulletsListMap() {
        return titleBulletsListMap;
    }

    public void setChildren(List<PptOutlineItemBean> children) {
        this.children = children;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOutLineId(String outLineId) {
        this.outLineId = outLineId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBulletsListMap(HashMap<String, HashMap<String, String>> titleBulletsListMap) {
        this.titleBulletsListMap = titleBulletsListMap;
    }
}
