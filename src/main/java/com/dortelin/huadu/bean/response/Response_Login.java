/*
 * Reply carrying one UserInfo as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.UserInfo;

public class Response_Login extends Response_Base_NoData {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
