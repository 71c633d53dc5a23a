/*
 * Same shape as the anchor category list: items with a type and a name, getters only, so every
 * field stays null unless filled reflectively.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * 文本示例的分类列表
 */
public class TextSamplesType {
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
