/*
 * One chat row for a multi-type list: getItemType returns itemType, which the library's multi-item
 * adapter uses to pick the row layout, and the string fields carry sender details and message
 * text.
 */
package com.pelraria.busniess.handsgo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LiveChatBean implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 3767001029585853021L;

    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    /**
     * Defaults to 0, which equals TYPE_LEFT; set it to TYPE_RIGHT separately, because assigning
     * own does not change it.
     */
    public int itemType = 0;


    public String accid, rankChName, nickName, identity, message, userId, figureUrl;

    //true 我  false 对方
    public boolean own;


    @Override
    public int getItemType() {
        return itemType;
    }
}
