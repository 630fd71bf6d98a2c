/*
 * Holds a repair or complaint summary: id, title, content, save time, number and an int status.
 */
package com.dortelin.huadu.bean;

/**
 * 服务记录（报修/投诉）；serviceNum 以 ts 开头为投诉，bx 为报修
 */
public class ServiceRecord {
    private String serviceId;
    private String title;
    private String content;
    private String saveTime;
    /**
     * Telling complaints from repairs needs a prefix test on this string, and a null value must be
     * guarded first.
     */
    private String serviceNum;
    private int status;

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public int getStatus() {
        return status;
    }
}
