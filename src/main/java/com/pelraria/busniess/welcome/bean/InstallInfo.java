/*
 * A Serializable holder for install and wake-up attribution data. InstallWakeUpHelper fills it
 * from a JSON string with Gson, which matches JSON keys to field names, so keys such as
 * invite_code, qqid, from, installbatchid, only_mark, inviteParams and url must be spelled exactly
 * like the fields. Keys that are absent leave their field null.
 */
package com.pelraria.busniess.welcome.bean;

import java.io.Serializable;

public class InstallInfo implements Serializable {
    /**
     * 系统自带序列化
     */
    private static final long serialVersionUID = 739716997553486716L;
    /**
     * 邀请码
     */
    private String invite_code;
    /**
     * qid
     */
    private String qqid;

    private String from;

    private String installbatchid;
    /**
     * 唯一编号
     */
    private String only_mark;

    private String inviteParams;
    /**
     * When this field is non-empty, InstallWakeUpHelper passes it to PushUrlHolder.
     */
    private String url; // 推送url

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns the qqid field, which Gson fills from the JSON key "qqid", not "qid".
     */
    public String getQid() {
        return qqid;
    }

    public void setQid(String qqid) {
        this.qqid = qqid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }

    public void setInstallbatchid(String installbatchid) {
        this.installbatchid = installbatchid;
    }

    public String getOnly_mark() {
        return only_mark;
    }

    public void setOnly_mark(String only_mark) {
        this.only_mark = only_mark;
    }

    public String getInviteParams() {
        return inviteParams;
    }

    public void setInviteParams(String inviteParams) {
        this.inviteParams = inviteParams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
