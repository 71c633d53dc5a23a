/*
 * Represents one entry that can nest child entries of its own type in list, so entries form a
 * tree. It implements Serializable, so serializing an entry also serializes its children, and the
 * list object itself must be serializable for that to succeed. The accessors read and replace
 * fields with no checks.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

public class PortraitAndIDCardsBean implements Serializable {
    /**
     * 原始数据中的字段
     */
    private String cove_url;
    private String id;
    private String is_cat;
    /**
     * Holds child entries of this same type, so the tree can be any depth.
     */
    private List<PortraitAndIDCardsBean> list;
    private String name;
    private String order_num;
    private String pid;
    private String template_id;

    public String getCove_url() {
        return cove_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_cat() {
        return is_cat;
    }

    public List<PortraitAndIDCardsBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPid() {
        return pid;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setCove_url(String cove_url) {
        this.cove_url = cove_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cat(String is_cat) {
        this.is_cat = is_cat;
    }

    public void setList(List<PortraitAndIDCardsBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }



}
