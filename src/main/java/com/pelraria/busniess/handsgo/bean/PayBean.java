package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * What the pay screen is handed as JSON: the goods and its prices.
 */
public class PayBean implements Serializable {

    /**
     * Only setters: callers fill this in and it is then written out as JSON for the pay screen.
     */
    private String goodsId;
    private String goodsName;
    private int orderType;
    /**
     * Prices stay strings, passed through for display; nothing here parses, checks or sums them.
     */
    private String originalPrice;
    private String totalPrice;
    private String preferentialPrice;
    private String realPrice;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
