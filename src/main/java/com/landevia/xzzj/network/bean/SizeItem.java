package com.landevia.xzzj.network.bean;

/**
 * 证件照裁剪尺寸：名称和请求里的 photosize 值
 */
public class SizeItem {
    public String name;
    public String reqSize;

    public SizeItem(String name, String reqSize) {
        this.name = name;
        this.reqSize = reqSize;
    }
}
