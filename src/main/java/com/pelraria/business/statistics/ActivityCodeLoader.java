/*
 * Maps screen names to statistics codes read from an XML file in the app's assets. The first
 * getActivityCode call parses the file into a static map, and later calls only look names up in
 * that map.
 */
package com.pelraria.business.statistics;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 根据页面名称获取code的工具，映射从assets中的xml加载
 */

public class ActivityCodeLoader {

    /**
     * Stays null until the first lookup, and once set it is never reloaded.
     */
    private static HashMap<String, String> activityCodes;

    private static HashMap<String, String> loadActivityCodes(Context ctx) {
        HashMap<String, String> codes = new HashMap<>();
        try {
            InputStream in = ctx.getAssets().open("statistics/statistics_activity.xml");
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "utf-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {//如果没有到达末尾
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        // Only start tags named activity count. Each one maps its name attribute
                        // to its code attribute, so <activity name="A" code="B"/> maps A to B. A
                        // missing code stores null, a missing name is skipped, and a repeated name
                        // keeps the last code.
                        if ("activity".equals(tagName)) {//如果扫描到activity节点
                            String name = pullParser.getAttributeValue(null, "name");
                            String code = pullParser.getAttributeValue(null, "code");
                            if (name != null) {
                                codes.put(name, code);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codes;
    }

    public static String getActivityCode(Context context, String activityName) {
        if (activityCodes == null) {
            activityCodes = loadActivityCodes(context);
        }
        // Null both for unknown names and for names whose entry had no code.
        String code = null;
        if (activityCodes != null && activityCodes.containsKey(activityName)) {
            code = activityCodes.get(activityName);
        }
        return code;
    }

}
