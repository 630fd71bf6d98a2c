/*
 * Holds a version string and a file url, both read-only.
 */
package com.dortelin.huadu.bean;

/**
 * 服务器上的最新版本
 */
public class VersionInfo {
    /**
     * The version is a string, so comparing versions needs parsing.
     */
    private String numVersion;
    private String fileUrl;

    public String getNumVersion() {
        return numVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
