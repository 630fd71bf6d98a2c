/*
 * Holds the full record of one service request: where it came from, who received and handled it,
 * what the customer wrote with attached pictures, the costs, and the customer's grade. Values are
 * read-only strings except the int processStatus and the attachment list. Only receiverPhone can
 * be changed after creation.
 */
package com.dortelin.huadu.bean;

import java.util.List;

/**
 * 服务记录详情；processStatus 为 3 时可评价
 */
public class ServiceRecordDetail {
    private String communityName;
    private String buildingNum;
    private String unitNum;
    private String roomNum;
    private String ownerName;
    private String commitTime;
    private String serviceType;
    private String receptor;
    private String receiver;
    private String receiverPhone;
    private String customerTitle;
    private String customerContent;
    /**
     * List of ServicePic that stays null when unset, so check it before iterating.
     */
    private List<ServicePic> attachment;
    private String worker;
    private String workContent;
    /**
     * The four work money fields are separate strings, and nothing here checks that workAllMoney
     * equals material plus labor plus others.
     */
    private String workMaterialMoney;
    private String workLaborMoney;
    private String workOthersMoney;
    private String workAllMoney;
    private String customerGrade;
    private String customerEvaluation;
    /**
     * An int, so an unset value reads as 0, which does not equal 3.
     */
    private int processStatus;

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getReceptor() {
        return receptor;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    /**
     * The only setter, so receiverPhone is the one field that can be replaced once the object
     * exists.
     */
    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public String getCustomerContent() {
        return customerContent;
    }

    public List<ServicePic> getAttachment() {
        return attachment;
    }

    public String getWorker() {
        return worker;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkMaterialMoney() {
        return workMaterialMoney;
    }

    public String getWorkLaborMoney() {
        return workLaborMoney;
    }

    public String getWorkOthersMoney() {
        return workOthersMoney;
    }

    public String getWorkAllMoney() {
        return workAllMoney;
    }

    public String getCustomerGrade() {
        return customerGrade;
    }

    public String getCustomerEvaluation() {
        return customerEvaluation;
    }

    public int getProcessStatus() {
        return processStatus;
    }
}
