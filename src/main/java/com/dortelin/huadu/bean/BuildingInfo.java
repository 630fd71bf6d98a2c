package com.dortelin.huadu.bean;

/**
 * 楼栋
 */
public class BuildingInfo {
    private String buildingname;

    public String getBuildingname() {
        return buildingname;
    }
}
