/*
 * Static helpers for blank and empty checks, lenient integer parsing, minute-to-millisecond and
 * dp-to-pixel conversion, resource lookup by name, and recursive collection of a view tree's
 * descendants.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 公用工具类
 *
 */
public class CommonUtils {
    /**
     * 判断字符串是否为空
     *
     * @param src 字符串
     * @return true:空; false:非空
     */
    public static boolean isBlank(String src) {
        // The check trims first and ignores case for the literal "null", so null, "", "   " and "
        // NULL " all count as blank.
        return TextUtils.isEmpty(src) ||
                TextUtils.isEmpty(src.trim()) ||
                src.trim().toLowerCase().equals("null");
    }


    public static boolean isEmptyCollection (Collection collection){
        return null == collection || collection.isEmpty();
    }


    public static boolean isEmptyMap (Map map){
        return null == map || map.isEmpty();
    }


    public static boolean isEmptyArray(int[] array){
        return null == array || array.length <= 0;
    }



    public static boolean equalsSafe(String A, String B){
        // Two null strings are not considered equal, and the result is false.
        return A != null && B != null && A.equals(B);
    }

    public static int parseIntOrZero(String str){
        return parseInt(str,0);
    }
    /**
     * A null or unparsable string returns defaultVal. For example, "12a" gives defaultVal, while
     * "-7" gives -7.
     */
    public static int parseInt(String str, int defaultVal){
        if(str == null){
            return defaultVal;
        }
        int result =0;
        try {
            result= Integer.parseInt(str);
        }catch (NumberFormatException e){
            return defaultVal;
        }
        return result;
    }

    public static long minutesToMillis(String minutes) {
        // A null or empty string gives 0. Non-numeric text also gives 0, through parseIntOrZero.
        if (TextUtils.isEmpty(minutes)) {
            return 0L;
        }
        int minInt = parseIntOrZero(minutes);
        // 1分钟=60秒，1秒=1000毫秒
        return minInt * 60 * (long) 1000;
    }

    public static boolean isNull(Object obj){
        return null == obj;
    }


    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5);
    }

    /**
     * 根据字符串名获取IdResId
     *
     * @param idName id名
     */
    public static int getIdResId(Context context, String idName) {
        if (CommonUtils.isNull(context) || CommonUtils.isBlank(idName)) {
            return 0;
        }
        int idResId = 0;
        try {
            // getIdentifier returns 0 when no id of that name exists. A thrown exception also
            // leaves the result at 0.
            idResId = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idResId;
    }

    /**
     * 根据字符串名获取DrawableResId
     *
     * @param drawableName 图片名
     */
    public static int getDrawableResId(Context context, String drawableName) {

        if (CommonUtils.isNull(context) || CommonUtils.isBlank(drawableName)) {
            return 0;
        }
        int drawableId = 0;
        try {
            drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawableId;
    }

    /**
     * 根据字符串名获取Drawable设置
     *
     * @param drawableName 图片名
     */
    public static void setBackgroundByName(Context context, View view, String drawableName) {
        if (CommonUtils.isNull(context) || CommonUtils.isNull(view) || CommonUtils.isBlank(drawableName)) {
            return;
        }
        try {
            int drawableId = getDrawableResId(context, drawableName);
            // A drawable name that cannot be resolved leaves the view's background unchanged.
            if (drawableId != 0) {
                view.setBackgroundResource(drawableId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有子view
     *
     * @param view View
     */
    public static List<View> getAllChildViews(View view) {
        // The walk is depth-first pre-order: each child is added before its own descendants. The
        // root itself is excluded, and a non-ViewGroup returns an empty list.
        List allChildViews = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allChildViews.add(viewchild);
                List<View> allChild = getAllChildViews(viewchild);
                if (!CommonUtils.isEmptyCollection(allChild)){
                    allChildViews.addAll(allChild);
                }
            }
        }
        return allChildViews;
    }





}
