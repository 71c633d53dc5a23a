/*
 * Holds the category list as parsed; with no setters and no constructor that assigns fields, items
 * and each entry's type and name stay null unless they are filled reflectively.
 */
package com.landevia.xzzj.manager.bean;

import java.util.List;

/**
 * 主播分类列表
 */
public class AnchorTypes {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
