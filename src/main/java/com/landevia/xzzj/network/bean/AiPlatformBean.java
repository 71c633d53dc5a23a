/*
 * Serializable bean describing a platform entry by name, code, hot and order numbers stored as
 * strings, icon URL and tag list, with a selection flag. It can also carry a list of further
 * AiPlatformBean objects in data, so one instance may wrap others, and Java serialization then
 * writes the whole nested list along with it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiPlatformBean implements Serializable{
    private String plateName;
    private String plateCode;
    private String hotNum;
    private String orderNum;
    private String iconUrl;
    private List<String> tags;

    /**
     * Serialized with the rest of the object, so a restored copy keeps its selection state.
     */
    private boolean isSelected;
    /**
     * Same type as the enclosing class; set only through setData, since the seven-argument
     * constructor leaves it null.
     */
    private ArrayList<AiPlatformBean> data;
    public AiPlatformBean() {
    }

    public ArrayList<AiPlatformBean> getData() {
        return data;
    }

    public String getHotNum() {
        return hotNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setData(ArrayList<AiPlatformBean> data) {
        this.data = data;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Serialization succeeds only if the List implementation passed here is itself serializable.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Lists every field except data, so printing a wrapper instance does not expand its nested
     * entries.
     */
    @Override
    public String toString() {
        return "AiPlatformBean{" +
                "plateName='" + plateName + '\'' +
                ", plateCode='" + plateCode + '\'' +
                ", hotNum='" + hotNum + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", tags=" + tags +
                ", isSelected=" + isSelected +
                '}';
    }

    public AiPlatformBean(String plateName, String plateCode, String hotNum, String orderNum, String iconUrl, List<String> tags, boolean isSelected) {
        this.plateName = plateName;
        this.plateCode = plateCode;
        this.hotNum = hotNum;
        this.orderNum = orderNum;
        this.iconUrl = iconUrl;
        this.tags = tags;
        this.isSelected = isSelected;
    }
}
