/*
 * Wraps the room data returned when a live room is initialised, holding one nested RoomBean with
 * its settings, owner and member list.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间初始化房间
 */
public class LiveSocketResultBean implements Serializable {

    private static final long serialVersionUID = 1705208367453475981L;
    public RoomBean room;


    /**
     * A nested class distinct from the package's top-level RoomBean, so outside code names it
     * LiveSocketResultBean.RoomBean; userIdList stays null unless the data supplies it.
     */
    public static class RoomBean implements Serializable {

        private static final long serialVersionUID = -7739841147363685134L;

        public String apptypeid;//收费类型
        public String address;
        public String roomName;//房间名称
        public int status;//状态
        public String version;
        public String isPublic;
        public String initBattle;
        public String roomId;
        public String roomPass;//房间密码，6位
        public String gameParams;
        public int type;//房间类型

        public List<String> userIdList;//成员列表
        public int playerNumber;//房间最大人数
        public String difficultyLevel;
        public String ownerId;//房主id
    }
}
