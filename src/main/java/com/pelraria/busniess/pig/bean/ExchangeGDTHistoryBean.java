package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeGDTHistoryBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * ordering and ordered are two lists of the same bean; either may be null.
         */
        private List<OrderBean> ordering;
        private List<OrderBean> ordered;

        public List<OrderBean> getOrdering() {
            return ordering;
        }

        public List<OrderBean> getOrdered() {
            return ordered;
        }

        /**
         * One order; viewType is set by the list (1 for the empty placeholder).
         */
        public static class OrderBean implements Serializable {
            /**
             * viewType is public and defaults to 0, so only items set to 1 show as the
             * placeholder.
             */
            public int viewType;
            private String id;
            private String real_name;
            private String mobile;
            private String region;
            private String address;
            private String goods_img;
            private String goods_name;
            private String type;
            private String status;
            /**
             * addtime and delivery_time are kept as text, not parsed as times.
             */
            private String addtime;
            private String delivery_time;
            /**
             * bonus is a string, so no arithmetic without parsing.
             */
            private String bonus;
            /**
             * is_edit is the only int among the order's fields; a missing value reads as 0.
             */
            private int is_edit;

            public String getId() {
                return id;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getBonus() {
                return bonus;
            }

            public int getIs_edit() {
                return is_edit;
            }
        }
    }
}
