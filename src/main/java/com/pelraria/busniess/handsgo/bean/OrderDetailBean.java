package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * The data object of one order's detail; payWay is ALIPAY, WXPAY or IOSPAY, createTime in milliseconds.
 */
public class OrderDetailBean implements Serializable {

    private String goodsName;
    /**
     * cost and createTime are boxed and stay null when the response leaves them out, so check for
     * null before unboxing.
     */
    private Double cost;
    private String orderId;
    private String payWay;
    private Long createTime;

    public String getGoodsName() {
        return goodsName;
    }

    public Double getCost() {
        return cost;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayWay() {
        return payWay;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
