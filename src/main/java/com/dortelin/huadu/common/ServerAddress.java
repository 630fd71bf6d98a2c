/*
 * Provides one static lookup that can move a fixed URL onto another host, chosen by a system
 * property.
 */
package com.dortelin.huadu.common;

/**
 * 服务器地址：设置了系统属性 huadu.server（如 http://127.0.0.1:8080）时，
 * 把代码里的固定地址换成该主机上的同一路径，否则原样返回。
 */
public class ServerAddress {
    public static final String PROPERTY = "huadu.server";

    public static String of(String fixedUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return fixedUrl;
        }
        int path = fixedUrl.indexOf('/', fixedUrl.indexOf("//") + 2);
        return server + (path < 0 ? "/" : fixedUrl.substring(path));
    }
}
