package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心: the two activity tiles and the wallet buttons.
 */
public class ActiveInfo implements Serializable {
    /**
     * data and every level below it may be null; no getter fills a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every nested bean is Serializable too, which serializing the whole tree requires.
     */
    public static class DataBean implements Serializable {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            /**
             * act holds the activity tiles, wallet the wallet buttons; either may be null.
             */
            private ActBean act;
            private WalletBean wallet;

            public ActBean getAct() {
                return act;
            }

            public WalletBean getWallet() {
                return wallet;
            }

            public static class ActBean implements Serializable {
                private DetailBeanX detail;

                public DetailBeanX getDetail() {
                    return detail;
                }

                /**
                 * The X marks the act branch; DetailBean and ListBean belong to wallet.
                 */
                public static class DetailBeanX implements Serializable {
                    private String title;
                    /**
                     * title is the section title; each ListBeanX is one tile with its own title
                     * and vice_title.
                     */
                    private List<ListBeanX> list;

                    public String getTitle() {
                        return title;
                    }

                    public List<ListBeanX> getList() {
                        return list;
                    }

                    public static class ListBeanX implements Serializable {
                        private String title;
                        private String vice_title;
                        private String img;
                        private String url;
                        /**
                         * mail_id is text and may be null for tiles that carry none.
                         */
                        private String mail_id;

                        public String getTitle() {
                            return title;
                        }

                        public String getVice_title() {
                            return vice_title;
                        }

                        public String getImg() {
                            return img;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getMail_id() {
                            return mail_id;
                        }
                    }
                }
            }

            public static class WalletBean implements Serializable {
                private DetailBean detail;

                public DetailBean getDetail() {
                    return detail;
                }

                public static class DetailBean implements Serializable {
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public static class ListBean implements Serializable {
                        private String img;
                        private String url;
                        /**
                         * page_style is kept as text; nothing here checks its value.
                         */
                        private String page_style;

                        public String getImg() {
                            return img;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getPage_style() {
                            return page_style;
                        }
                    }
                }
            }
        }
    }
}
