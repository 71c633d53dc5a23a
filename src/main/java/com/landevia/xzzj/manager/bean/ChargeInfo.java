/*
 * Carries one product's fields as public strings, with getters for only some of them; tcQuantity
 * and aiimgNum have no getter and are read as fields, and any holder can change any field.
 */
package com.landevia.xzzj.manager.bean;

/**
 * 充值商品：价格和数量都是服务器给出的数字文本
 */
public class ChargeInfo {
    public String productId;
    public String productType;
    public String title;
    public String price;
    public String promotionPrice;
    public String quantity;
    public String tcQuantity;
    public String aiimgNum;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }
}
