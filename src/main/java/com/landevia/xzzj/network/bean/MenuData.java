/*
 * Holds a menu name string and an int image id through getters and setters; the id is 0 and the
 * name null until set.
 */
package com.landevia.xzzj.network.bean;

public class MenuData {
    private String menuName;
    private int menuImgId;

    public int getMenuImgId() {
        return menuImgId;
    }

    public String getMenuName(){
        return menuName;
    }

    public void setMenuImgId(int menuImgId) {
        this.menuImgId = menuImgId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
