/*
 * Describes the rows of a settings screen: a list of SettingBean rows, each carrying a tag, a
 * title, icon resources, tips, colours and a SettingLayoutStyle. The enum maps each style to an
 * int code, and get turns a code back into a style. SettingBean offers three constructors that
 * differ only in which optional fields they set; the fields they skip keep their declared
 * defaults.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设置界面layout参数
 */
public class SettingInfo implements Serializable {
    private static final long serialVersionUID = 5632623892704437905L;
    /**
     * Public and not initialised, so data is null until a list is assigned.
     */
    public List<SettingBean> data;

    /**
     * The int codes do not follow declaration order: Top comes last but has code 4, between Normal
     * (3) and Edit (5). Compare codes through getValue, not ordinal().
     */
    public enum SettingLayoutStyle {

        Divider(1),
        /**
         * 空白布局
         */
        Blank(2),
        Normal(3),

        /**
         * 有编辑框
         */
        Edit(5),

        /**
         * 有按钮
         */
        Button(6),

        Top(4);

        private int value;

        SettingLayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first style whose code matches. Each
         * code is used once, so at most one style matches; for example get(4) returns Top and
         * get(7) returns null, so callers must handle null.
         */
        public static SettingLayoutStyle get(int value) {
            for (SettingLayoutStyle ele : values()) {
                if (ele.getValue() == value) {
                    return ele;
                }
            }
            return null;
        }
    }

    public static class SettingBean implements Serializable {
        private static final long serialVersionUID = 7191411989070136511L;
        /**
         * Sets every field except leftDrawableSize and isHideLeftIcon, which stay 0 and false.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, int titleColor, int titleTipsColor, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.titleColor = titleColor;
            this.titleTipsColor = titleTipsColor;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        /**
         * The only constructor that sets isHideLeftIcon; it leaves leftDrawableSize at 0.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, int titleColor, int titleTipsColor, SettingLayoutStyle settingLayoutStyle, boolean isHideLeftIcon) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.titleColor = titleColor;
            this.titleTipsColor = titleTipsColor;
            this.settingLayoutStyle = settingLayoutStyle;
            this.isHideLeftIcon = isHideLeftIcon;
        }

        /**
         * Leaves titleColor and titleTipsColor at their default 0 and isHideLeftIcon false; those
         * values are set only through the setters.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            // tips is assigned as passed in all three constructors, so a null argument replaces
            // the "" default.
            this.tips = tips;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public void setLeftRes(int leftRes) {
            this.leftRes = leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        public void setRightRes(int rightRes) {
            this.rightRes = rightRes;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }

        public void setSettingLayoutStyle(SettingLayoutStyle settingLayoutStyle) {
            this.settingLayoutStyle = settingLayoutStyle;
        }

        private String tag;
        private String title;
        private int leftRes;
        private int rightRes;
        private int titleColor = 0;
        private int titleTipsColor = 0;
        /**
         * Starts as "" so a row built with no constructor tips value still has a non-null string,
         * but any constructor call overwrites it.
         */
        private String tips = "";
        /**
         * No constructor sets this field; it changes only through setLeftDrawableSize.
         */
        private int leftDrawableSize = 0;
        private SettingLayoutStyle settingLayoutStyle;
        private boolean isHideLeftIcon;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getTitleTipsColor() {
            return titleTipsColor;
        }

        public void setTitleTipsColor(int titleTipsColor) {
            this.titleTipsColor = titleTipsColor;
        }

        public int getLeftDrawableSize() {
            return leftDrawableSize;
        }

        public void setLeftDrawableSize(int leftDrawableSize) {
            this.leftDrawableSize = leftDrawableSize;
        }

        public boolean isHideLeftIcon() {
            return isHideLeftIcon;
        }

        public void setHideLeftIcon(boolean hideLeftIcon) {
            isHideLeftIcon = hideLeftIcon;
        }
    }
}
