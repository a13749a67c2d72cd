/*
 * Rounds a double to a given number of decimal places, half up, by way of BigDecimal.
 */
package com.pelraria.business.utils;

import java.math.BigDecimal;

/**
 * 数字处理类
 */
public class NumberUtil {

    /**
     * 将double类型数字保留小数位
     *
     * @param originNum     原始数字
     * @param scale         小数点后面保留几位
     */
    public static double roundDouble(double originNum, int scale) {

        double holdTwoNum;

        // new BigDecimal(double) uses the exact binary value, so 1.005 at scale 2 becomes 1.0, not
        // 1.01. NaN or infinity makes the constructor throw, and the catch then returns 0.
        try {

            //new为原始double值，setScale为保留小数位数，括号内，第一个参数为保留几位小数，第二个参数为计算方式（简单四舍五入）
            BigDecimal bigDecimal = new BigDecimal(originNum).setScale(scale, BigDecimal.ROUND_HALF_UP);

            holdTwoNum = bigDecimal.doubleValue();

        } catch (Exception e) {
            e.printStackTrace();
            holdTwoNum = 0D;
        }

        return holdTwoNum;
    }

}
