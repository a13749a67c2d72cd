/*
 * Maps an order-list response through Gson: code, msg and reqId surround a data object whose
 * records list holds the items. @SerializedName binds each field to its JSON key, so a Java field
 * can be renamed without affecting parsing.
 */
package com.pelraria.busniess.handsgo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    private static final long serialVersionUID = -7609959859236662473L;
    /**
     * code is a String, so callers compare it as text, not as a number.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private OrderData data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("reqId")
    private String reqId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Has getters only; Gson fills the fields reflectively, and records stays null when the key is
     * absent.
     */
    public static class OrderData {
        @SerializedName("records")
        private List<OrderItem> records;

        public List<OrderItem> getRecords() {
            return records;
        }

        public static class OrderItem {
            /**
             * Boxed fields are null for absent keys, so unboxing cost or id into a primitive
             * throws NullPointerException.
             */
            @SerializedName("cost")
            private Double cost;
            @SerializedName("goodsName")
            private String goodsName;
            @SerializedName("id")
            private Integer id;
            @SerializedName("orderId")
            private String orderId;

            public Double getCost() {
                return cost;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public Integer getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }
        }
    }
}
