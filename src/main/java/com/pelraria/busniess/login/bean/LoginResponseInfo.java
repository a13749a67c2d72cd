package com.pelraria.busniess.login.bean;

import java.util.List;

/**
 * The server's answer to a login: code, message, and the account with its login token.
 */
public class LoginResponseInfo {
    /**
     * Fields have no setters, so deserialization is their only source; until then they read as
     * null, 0 or false.
     */
    private String code;
    private String message;
    /**
     * data and every nested bean below it may be null; no getter supplies a default.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * status is a public field with no getter; it defaults to 0.
     */
    public static class PintuInfo {
        public int status;
    }

    public static class DataBean {
        private String token;
        private String tsid;
        private String inviteid;
        /**
         * have_invited and first_login are strings, not booleans, so compare them as text.
         */
        private String have_invited;
        private String first_login;
        /**
         * register_bonus is an int: a missing value reads as 0, not null.
         */
        private int register_bonus;
        private PintuInfo pin_tu_info;
        private UserinfoBean userinfo;

        public String getToken() {
            return token;
        }

        public String getTsid() {
            return tsid;
        }

        public String getInviteid() {
            return inviteid;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public String getFirst_login() {
            return first_login;
        }

        public int getRegister_bonus() {
            return register_bonus;
        }

        public PintuInfo getPin_tu_info() {
            return pin_tu_info;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * This inviteid is a separate field from DataBean's inviteid; neither getter falls back to
         * the other.
         */
        public static class UserinfoBean {
            private int sex;
            private String nickName;
            private String figureUrl;
            private String accountName;
            private String accid;
            private String mid;
            private String mobile;
            private String avatar;
            private int nicknameToast;
            private int userType;
            private String inviteid;
            /**
             * rank is text, rankVal its int form and rankChName a display name; the three are read
             * separately and never checked against each other.
             */
            private String rank;
            private int rankVal;
            private String rankChName;
            private int verifiedType;
            private boolean verifiedSwitch;
            private int role;
            private List<InfoBean> info;

            public int getSex() {
                return sex;
            }

            public String getNickName() {
                return nickName;
            }

            public String getFigureUrl() {
                return figureUrl;
            }

            public String getAccountName() {
                return accountName;
            }

            public String getAccid() {
                return accid;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getNicknameToast() {
                return nicknameToast;
            }

            public int getUserType() {
                return userType;
            }

            public String getInviteid() {
                return inviteid;
            }

            public String getRank() {
                return rank;
            }

            public int getRankVal() {
                return rankVal;
            }

            public String getRankChName() {
                return rankChName;
            }

            public int getVerifiedType() {
                return verifiedType;
            }

            public boolean isVerifiedSwitch() {
                return verifiedSwitch;
            }

            public int getRole() {
                return role;
            }

            /**
             * May be null rather than empty; each InfoBean holds only a usertype string.
             */
            public List<InfoBean> getInfo() {
                return info;
            }

            public static class InfoBean {
                private String usertype;

                public String getUsertype() {
                    return usertype;
                }
            }
        }
    }
}
