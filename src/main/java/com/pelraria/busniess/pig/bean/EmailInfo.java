package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邮件列表
 */
public class EmailInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One mail; view_type is set by the list screen (0 mail, 1 filler, 2 empty placeholder).
         */
        public static class ListBean implements Serializable {
            /**
             * view_type is public and writable, default 0, so a parsed item counts as a mail until
             * the screen changes it.
             */
            public int view_type;
            /**
             * is_read is text, not a boolean; compare it as a string.
             */
            public String is_read;
            private String mail_id;
            /**
             * gowhere is kept as raw text; it is not parsed here.
             */
            private String gowhere;
            private String content;
            private String mail_type;
            private String title;

            public String getMail_id() {
                return mail_id;
            }

            public String getGowhere() {
                return gowhere;
            }

            public String getContent() {
                return content;
            }

            public String getMail_type() {
                return mail_type;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
