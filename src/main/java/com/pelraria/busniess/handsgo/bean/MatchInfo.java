/*
 * Holds eleven match values, all kept as strings, behind plain getters and setters, and renders
 * them for logging through toString. Nothing here parses, converts or validates them, so any
 * numeric use of a field is left to the caller.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class MatchInfo implements Serializable {
    private static final long serialVersionUID = -7682181171020565357L;

    /**
     * Every field is a String, so times, ranks and scores arrive and leave as text; reading one as
     * a number needs a parse by the caller, and Integer.parseInt throws NumberFormatException on
     * null or non-numeric text.
     */
    private String localts;
    private String sessionsid;
    private String tsall;
    private String surplusts;
    private String ranknow;
    private String singlescore;
    private String gamescore;
    private String usetool;
    private String toolid;
    private String startts;
    private String endts;

    public String getLocalts() {
        return localts;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or checks.
     */
    public void setLocalts(String localts) {
        this.localts = localts;
    }

    public String getSessionsid() {
        return sessionsid;
    }

    public void setSessionsid(String sessionsid) {
        this.sessionsid = sessionsid;
    }

    public String getTsall() {
        return tsall;
    }

    public void setTsall(String tsall) {
        this.tsall = tsall;
    }

    public String getSurplusts() {
        return surplusts;
    }

    public void setSurplusts(String surplusts) {
        this.surplusts = surplusts;
    }

    public String getRanknow() {
        return ranknow;
    }

    public void setRanknow(String ranknow) {
        this.ranknow = ranknow;
    }

    public String getSinglescore() {
        return singlescore;
    }

    public void setSinglescore(String singlescore) {
        this.singlescore = singlescore;
    }

    public String getGamescore() {
        return gamescore;
    }

    public void setGamescore(String gamescore) {
        this.gamescore = gamescore;
    }

    public String getUsetool() {
        return usetool;
    }

    public void setUsetool(String usetool) {
        this.usetool = usetool;
    }

    public String getToolid() {
        return toolid;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }

    public String getStartts() {
        return startts;
    }

    public void setStartts(String startts) {
        this.startts = startts;
    }

    public String getEndts() {
        return endts;
    }

    public void setEndts(String endts) {
        this.endts = endts;
    }

    /**
     * Builds a single line in declaration order and quotes each value; a field never set prints as
     * 'null' because string concatenation turns a null reference into the text null, so a fresh
     * object gives MatchInfo{localts='null', sessionsid='null', ...}.
     */
    @Override
    public String toString() {
        return "MatchInfo{" +
                "localts='" + localts + '\'' +
                ", sessionsid='" + sessionsid + '\'' +
                ", tsall='" + tsall + '\'' +
                ", surplusts='" + surplusts + '\'' +
                ", ranknow='" + ranknow + '\'' +
                ", singlescore='" + singlescore + '\'' +
                ", gamescore='" + gamescore + '\'' +
                ", usetool='" + usetool + '\'' +
                ", toolid='" + toolid + '\'' +
                ", startts='" + startts + '\'' +
                ", endts='" + endts + '\'' +
                '}';
    }
}
