/*
 * Describes one grid cell with an int picture id, a label, a target Class and an int page tag.
 * Unlike the server beans, every field has a setter, so cells are filled in code.
 */
package com.dortelin.huadu.bean;

/**
 * 养老模块功能格子
 */
public class PensionItemData {
    private int picId;
    private String itemName;
    /**
     * Class<?> accepts any class, and nothing here checks what kind it is.
     */
    private Class<?> targetName;
    private int pageTag;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Class<?> getTargetName() {
        return targetName;
    }

    public void setTargetName(Class<?> targetName) {
        this.targetName = targetName;
    }

    public int getPageTag() {
        return pageTag;
    }

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }
}
