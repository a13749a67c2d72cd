/*
 * Looks up entries of the areaCodes table, each read as a code and a name separated by a space, by
 * code or by position.
 */
package com.pelraria.busniess.handsgo.utils;

public class AreaCodes {

    public static String[] areaCodes = {
            "", "", "", ""
            , "", "", "", "", ""
            , "", "", "", "", ""
            , "", "", "", "", ""
            , "", "", "", "", ""
            , "", "", "",
    };

    public static String[] shortCodes = {
            "", "", "", "", ""
    };

    /**
     * The first entry equal to or containing the argument wins, so table order decides partial
     * matches; a null argument throws from contains. With no match the whole first entry is
     * returned, not split.
     */
    public static String getAreaName(String code) {
        for (String i : areaCodes) {
            if (i.equals(code) || i.contains(code)) {
                return i.split(" ")[1];
            }
        }
        return areaCodes[0];
    }

    public static String getAreaCode(String code) {
        for (String i : areaCodes) {
            if (i.equals(code) || i.contains(code)) {
                return i.split(" ")[0];
            }
        }
        return areaCodes[0].split(" ")[0];
    }

    /**
     * 根据序号获取国家编号和名字
     */
    public static String getAreaByIndex(int index) {
        // Out-of-range indexes are clamped: a negative one gives the first entry, a too-large one
        // the last.
        int indexCheck = Math.max(index, 0);
        indexCheck = Math.min(indexCheck, areaCodes.length-1);
        return areaCodes[indexCheck];
    }
}
