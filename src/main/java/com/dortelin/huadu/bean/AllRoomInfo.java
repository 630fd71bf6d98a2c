/*
 * Room under a building, offered when adding a house: room id, unit and house number as strings.
 */
package com.dortelin.huadu.bean;

/**
 * 楼栋下的房间（添加房屋时）
 */
public class AllRoomInfo {
    private String roomId;
    private String unit;
    private String housenum;

    public String getRoomId() {
        return roomId;
    }

    public String getUnit() {
        return unit;
    }

    public String getHousenum() {
        return housenum;
    }
}
