/*
 * Game page parameters: room id, ExtraInfo, an AIPracticeBean as the game settings, mode, a
 * disconnection flag and a teacher id; DuelHallState keeps a static field of this type.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GameH5ParamsBean implements Serializable {
    private static final long serialVersionUID = -8529556806492034930L;
    public String roomId;
    public ExtraInfo extraInfo;
    public AIPracticeBean gameParams;
    public String mode;
    public boolean disconnection;
    public String teacherAccid;
}
