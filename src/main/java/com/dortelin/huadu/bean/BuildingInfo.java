/*
 * Building record: id and display name strings.
 */
package com.dortelin.huadu.bean;

/**
 * 楼栋
 */
public class BuildingInfo {
    private String buildingId;
    private String buildingname;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingname() {
        return buildingname;
    }
}
