/*
 * Describes one recorded game between a white and a black player: paired fields for each side's
 * account id, name, rank and picture URL, plus start and end times, move count, result strings,
 * type, board size and game id. Values pass through getters and setters unchanged.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private static final long serialVersionUID = -5924382392620551925L;

    /**
     * Several fields share one declaration per line, but each is still an independent private
     * field with its own getter and setter.
     */
    private String accidWhite, accidBlack;
    private String nameWhite, nameBlack;
    /**
     * Each side's rank is an int, and nothing here compares them or picks the stronger player.
     */
    private int rankWhite, rankBlack;
    /**
     * Times are longs with no unit fixed by this class; a duration is endTime minus startTime, so
     * 1000 and 4000 give 3000 in the same unit, and a field never set stays 0.
     */
    private long startTime, endTime;
    private int stepNum;// 步
    private String figureUrlBlack, figureUrlWhite;
    /**
     * winner and winNum are Strings stored as received, and nothing links winner to either accid.
     */
    private String winner;
    private String winNum;
    /**
     * type is an int with no set of values defined in this class.
     */
    private int type;
    private int specs;  // 棋盘路数
    private String gameId; // 对弈id

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getSpecs() {
        return specs;
    }

    public void setSpecs(int specs) {
        this.specs = specs;
    }

    public String getAccidWhite() {
        return accidWhite;
    }

    public void setAccidWhite(String accidWhite) {
        this.accidWhite = accidWhite;
    }

    public String getNameWhite() {
        return nameWhite;
    }

    public void setNameWhite(String nameWhite) {
        this.nameWhite = nameWhite;
    }

    public int getRankWhite() {
        return rankWhite;
    }

    public void setRankWhite(int rankWhite) {
        this.rankWhite = rankWhite;
    }

    public String getAccidBlack() {
        return accidBlack;
    }

    public void setAccidBlack(String accidBlack) {
        this.accidBlack = accidBlack;
    }

    public String getNameBlack() {
        return nameBlack;
    }

    public void setNameBlack(String nameBlack) {
        this.nameBlack = nameBlack;
    }

    public int getRankBlack() {
        return rankBlack;
    }

    public void setRankBlack(int rankBlack) {
        this.rankBlack = rankBlack;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public String getFigureUrlBlack() {
        return figureUrlBlack;
    }

    public void setFigureUrlBlack(String figureUrlBlack) {
        this.figureUrlBlack = figureUrlBlack;
    }

    public String getFigureUrlWhite() {
        return figureUrlWhite;
    }

    public void setFigureUrlWhite(String figureUrlWhite) {
        this.figureUrlWhite = figureUrlWhite;
    }
}
