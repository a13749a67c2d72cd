package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * A prop given with a settlement (SettleInfo.DataBean.prop); no field of it is read.
 */
public class PropBean implements Serializable {
}
