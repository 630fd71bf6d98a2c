/*
 * Reply whose data is a list of NotificationInfo, alongside the inherited status code, success and
 * message.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.NotificationInfo;
import java.util.List;

public class Response_GetNotification extends Response_Base_NoData {
    private List<NotificationInfo> data;

    public List<NotificationInfo> getData() {
        return data;
    }
}
