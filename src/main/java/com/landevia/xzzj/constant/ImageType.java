package com.landevia.xzzj.constant;

/**
 * AI 图片结果页的类型(页面参数 "type"):TEMPLATE 为写真模板生成(多张),PICTURE 为证件照(单张)
 */
public class ImageType {
    /**
     * Sent as the page's type parameter; changing a value breaks pages that compare against it.
     */
    public static final int TEMPLATE = 1;
    public static final int PICTURE = 2;
}
