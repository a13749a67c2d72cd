package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金豆商城
 */
public class MallBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One goods item; type is the cell kind set by the mall screen (1 goods).
             */
            public static class ListBean implements Serializable {
                /**
                 * Starts at 1, so an item counts as goods unless type is set otherwise.
                 */
                public int type = 1;
                private String id;
                private String name;
                private String img;
                /**
                 * price is text; parse it before any arithmetic.
                 */
                private String price;
                /**
                 * goods_type comes with the item and is distinct from the public type cell kind.
                 */
                private String goods_type;
                private String materialid;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * name is the only field with a setter; the rest change only through
                 * deserialization.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getImg() {
                    return img;
                }

                public String getPrice() {
                    return price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getMaterialid() {
                    return materialid;
                }
            }
        }
    }
}
