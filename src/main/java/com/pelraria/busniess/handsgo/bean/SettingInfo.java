/*
 * Describes the rows of a settings list. A public data list holds SettingBean entries. Each entry
 * carries a tag, a title, left and right resource ids, a tips string, optional title colors, an
 * icon size, a dot flag and a SettingLayoutStyle. Beans are built through one of three
 * constructors and adjusted by setters afterwards. The enum gives each style an int code, and its
 * get method turns such a code back into a style.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class SettingInfo implements Serializable {

    /**
     * Public and set directly; it is null until assigned, so a caller that loops over it must
     * assign a list first.
     */
    public List<SettingBean> data;

    /**
     * Plain mutable holder with no checks: a null tag, title or tips, or any int resource id, is
     * stored as given.
     */
    public static class SettingBean implements Serializable{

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

        //文字标题颜色
        private int titleColor = 0;
        //文字标题提示颜色
        private int titleTipsColor = 0;
        private String tag;
        private String title;
        private int leftRes;
        private int rightRes;
        /**
         * Every constructor assigns tips from its argument, so this empty default is always
         * overwritten, and a null argument leaves tips null.
         */
        private String tips = "";

        public int getLeftDrawableSize() {
            return leftDrawableSize;
        }

        /**
         * No constructor takes a size, so this setter is the only way to move it off its default
         * of 0.
         */
        public void setLeftDrawableSize(int leftDrawableSize) {
            this.leftDrawableSize = leftDrawableSize;
        }

        //左边图标大小
        private int leftDrawableSize = 0;

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }

        public void setSettingLayoutStyle(SettingLayoutStyle settingLayoutStyle) {
            this.settingLayoutStyle = settingLayoutStyle;
        }

        /**
         * Set by all three constructors and never checked, so it can be null.
         */
        private SettingLayoutStyle settingLayoutStyle;

        /**
         * The only constructor that sets both colors; the other two leave titleColor and
         * titleTipsColor at 0.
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
         * Leaves both colors at 0 and isShowDots false.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        /**
         * False unless the third constructor or setShowDots sets it.
         */
        private boolean isShowDots;

        /**
         * Same as the six-argument form plus the dot flag; colors stay at 0.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle settingLayoutStyle, boolean isShowDots) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.settingLayoutStyle = settingLayoutStyle;
            this.isShowDots = isShowDots;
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

        public boolean isShowDots() {
            return isShowDots;
        }

        /**
         * The getter keeps the is prefix while this setter drops it, so isShowDots() pairs with
         * setShowDots(boolean).
         */
        public void setShowDots(boolean showDots) {
            isShowDots = showDots;
        }
    }

    /**
     * Each constant carries a distinct int code, 1 to 7 in declaration order, which get uses to
     * turn a stored int back into a style.
     */
    public enum SettingLayoutStyle {

        Divider(1),
        Blank(2),
        Normal(3),
        Hander(4),
        RightArrow(5),
        RightToggle(6),
        ShortDivider(7);

        private int value;

        SettingLayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in order and returns the first constant whose code equals value. For
         * example, get(5) gives RightArrow, while get(0) or get(8) matches nothing and returns
         * null, so callers must null-check before switching on the result.
         */
        public static SettingLayoutStyle get(int value) {
            for (SettingLayoutStyle settingLayoutStyle : SettingLayoutStyle.values()) {
                if (settingLayoutStyle.getValue() == value)
                    return settingLayoutStyle;
            }
            return null;
        }
    }
}
