/*
 * Extends TextBean with a display name, a sub-name, a hot flag, an ordering number and a count of
 * unspecified type. Parcelling uses TextBean's methods and CREATOR, which cover only TextBean's
 * fields and build a plain TextBean. toString prints both the added fields and every inherited
 * field.
 */
package com.landevia.xzzj.network.bean;

public class ToolsBean extends TextBean{

    private String name;
    private String subName;
    private boolean hotType;
    private int orderNum;
    /**
     * Typed as Object, so it can hold whatever value is assigned; callers must cast it to use it.
     */
    private Object listCount;

    public Object getListCount() {
        return listCount;
    }


    public String getName() {
        return name;
    }


    public int getOrderNum() {
        return orderNum;
    }


    public String getSubName() {
        return subName;
    }


    public boolean isHotType() {
        return hotType;
    }

    public void setHotType(boolean hotType) {
        this.hotType = hotType;
    }

    public void setListCount(Object listCount) {
        this.listCount = listCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * Prints the inherited fields directly because they are public. mTextBean is printed through
     * its own toString, so a nested bean contributes its default Object text.
     */
    @Override
    public String toString() {
        return "ToolsBean{" +
                "name='" + name + '\'' +
                ", subName='" + subName + '\'' +
                ", hotType=" + hotType +
                ", orderNum=" + orderNum +
                ", listCount=" + listCount +
                ", text='" + text + '\'' +
                ", firstContent='" + firstContent + '\'' +
                ", firstAsk='" + firstAsk + '\'' +
                ", contentKey='" + contentKey + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", id=" + id +
                ", imgId=" + imgId +
                ", imgId2=" + imgId2 +
                ", imgIdKey='" + imgIdKey + '\'' +
                ", selected=" + selected +
                ", mTextBean=" + mTextBean +
                '}';
    }

}
