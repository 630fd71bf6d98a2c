/*
 * Wraps a single attachment file name string, with a getter only.
 */
package com.dortelin.huadu.bean;

/**
 * 服务记录的附件图片
 */
public class ServicePic {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
