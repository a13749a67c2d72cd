/*
 * Process-wide static state for games: the current game page parameters, invitation and in-game
 * flags, an ExtraInfo, and the option tables used to fill game settings. Value arrays hold the
 * strings stored into settings beans, and label arrays hold the display text, matched by index
 * where their counts agree. Many extra names point at the same arrays, so all of it is one shared
 * mutable set with no locking beyond the volatile extraInfo.
 */
package com.pelraria.busniess.handsgo.config;

import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;

public class DuelHallState {

    /**
     * The game page's parameters: every screen that opens a game writes them here and the H5 page
     * reads them back (JsBridgeApi.getGameParameter).
     */
    public static GameH5ParamsBean gameH5Params;

    /**
     * True while the user refuses invitations (the duel hall's toggle).
     */
    public static boolean rejectInvite;

    /**
     * Like rejectInvite, a plain static boolean rather than volatile, so a write on one thread is
     * not guaranteed visible to another without other synchronization.
     */
    public static boolean inGame;

    //对局设置的选项值
    public static String[] roundOptions = {"3", "5", "7"};
    /**
     * Same count as boardSizeLabels, so index 1 gives value 13 and label 13x13.
     */
    public static String[] boardSizeValues = {"9", "13", "19"};
    /**
     * Six entries, matching battleTimeLabels index for index.
     */
    public static String[] battleTimeValues = {"1", "5", "10", "20", "30", "60"};
    public static String[] countdownValues = {"15", "20", "30", "50", "60"};
    public static String[] handicapValues = {"0", "1", "2"};
    public static String[] countdownTimesValues = {"1", "3", "5", "7", "10"};
    public static String[] captureSizeValues = {"0", "5", "10", "20", "30", "-1"};
    /**
     * Seventeen entries with repeats such as 3, 4 and 5 in both halves, so looking an option up by
     * value finds the first match, not necessarily the chosen index; keep selections by index.
     */
    public static String[] komiValues = {"7.5", "6.5", "5.5", "5", "4.5", "4", "3.5", "3", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static String[] guessValues = {"26", "28", "9", "6", "0"};
    public static String[] boardHandicapCodes = {"b6-18", "b15-18", "b40-13", "b40-10", "b40-00"};
    public static String[] rankCodes = {"r18K", "r10K", "r1K", "r3D", "r9D"};

    //选项值对应的显示文字
    public static String[] boardSizeLabels = {"9x9", "13x13", "19x19"};
    public static String[] battleTimeLabels = {"1\u5206\u949f", "5\u5206\u949f", "10\u5206\u949f", "20\u5206\u949f", "30\u5206\u949f",
            "60\u5206\u949f"};
    public static String[] countdownLabels = {"15\u79d2", "20\u79d2", "30\u79d2", "50\u79d2", "60\u79d2"};
    public static String[] guessLabels = {"\u731c\u5148", "\u6267\u9ed1", "\u6267\u767d"};
    public static String[] countdownTimesLabels = {"1\u6b21", "3\u6b21", "5\u6b21", "7\u6b21", "10\u6b21"};
    /**
     * Has 17 entries, as komiValues does; komiItems and komiLabels below refer to this same array.
     */
    public static String[] handicapLabels = {"\u4e03\u76ee\u534a", "\u516d\u76ee\u534a", "\u4e94\u76ee\u534a", "\u4e94\u76ee",
            "\u56db\u76ee\u534a", "\u56db\u76ee", "\u4e09\u76ee\u534a", "\u4e09\u76ee", "\u8ba9\u5148",
            "\u8ba9\u4e8c\u5b50", "\u8ba9\u4e09\u5b50", "\u8ba9\u56db\u5b50", "\u8ba9\u4e94\u5b50",
            "\u8ba9\u516d\u5b50", "\u8ba9\u4e03\u5b50", "\u8ba9\u516b\u5b50", "\u8ba9\u4e5d\u5b50"};
    public static String[] rankLabels = {"\u542f\u8499", "\u521d\u7ea7", "\u4e2d\u7ea7", "\u9ad8\u7ea7", "\u5927\u5e08"};

    /**
     * cancelInvitation copies this reference when the class initializes, so reassigning
     * cancelInviteType later leaves cancelInvitation holding the old string.
     */
    public static String cancelInviteType = "cancelInvite";
    public static String cancelInvitation = cancelInviteType;

    // Other names of the option arrays above: each is the same array.
    public static String[] boardSizes = boardSizeValues, BOARD_SIZES = boardSizeValues;
    /**
     * Each alias must stay below its source array, because static fields initialize in textual
     * order and one placed above would copy null. Writing an element through any name changes it
     * for all, e.g. BATTLE_TIMES[0] = "2" makes battleTimeValues[0] "2", while assigning a new
     * array changes only that one name.
     */
    public static String[] battleTimes = battleTimeValues, BATTLE_TIMES = battleTimeValues;
    public static String[] countdowns = countdownValues, COUNTDOWNS = countdownValues;
    public static String[] countdownTimes = countdownTimesValues, countdownTimesOptions = countdownTimesValues,
            countdownTimeOptions = countdownTimesValues, COUNTDOWN_TIMES = countdownTimesValues;
    public static String[] komis = komiValues;
    public static String[] markers = captureSizeValues, MARKERS = captureSizeValues;
    /**
     * Shares roundOptions, so its entries are 3, 5 and 7; MARKERS above is the name that shares
     * captureSizeValues.
     */
    public static String[] CAPTURE_SIZES = roundOptions;
    /**
     * Both share handicapValues, the three entries 0, 1 and 2.
     */
    public static String[] colorValues = handicapValues, colorCodes = handicapValues;
    public static String[] aiRanks = rankCodes, AI_RANKS = rankCodes;
    public static String[] aiRankNames = rankLabels, AI_RANK_NAMES = rankLabels;
    public static String[] difficulties = boardHandicapCodes, DIFFICULTIES = boardHandicapCodes;
    public static String[] boardSizeItems = boardSizeLabels;
    public static String[] battleTimeItems = battleTimeLabels;
    public static String[] countdownItems = countdownLabels;
    public static String[] countdownTimesItems = countdownTimesLabels;
    public static String[] komiItems = handicapLabels, komiLabels = handicapLabels;
    /**
     * Both share guessLabels, a three-entry array.
     */
    public static String[] colorItems = guessLabels, colorLabels = guessLabels;


    /**
     * Volatile, so a new ExtraInfo assigned on one thread is seen by readers on others; the
     * object's own fields are not covered, so set them before assigning the object, not after.
     */
    public static volatile ExtraInfo extraInfo;
}
