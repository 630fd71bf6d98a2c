/*
 * Holds a bound room's id, name and certification flag, all read-only.
 */
package com.dortelin.huadu.bean;

/**
 * 已绑定的房屋
 */
public class RoomInfo {
    private String roomId;
    private String roomName;
    /**
     * isCertified is a string, so checks compare text.
     */
    private String isCertified;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getIsCertified() {
        return isCertified;
    }
}
