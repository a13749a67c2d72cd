/*
 * Holds one record of account values in public fields with no behaviour; callers read and write
 * the fields directly.
 */
package com.pelraria.common.view.widget.bean;

public class AccountInfo {
    public String baseScore;
    public int changeCoin;
    public int deductible;
    public int isLord;
    public int isWin;
    public int multi;
    public String name;
    public int specControl;
    public int state;
    public int vip;
}
