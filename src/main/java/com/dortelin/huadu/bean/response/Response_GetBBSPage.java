/*
 * Reply whose data is a list of BBSPageInfoTrue, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BBSPageInfoTrue;

import java.util.List;

public class Response_GetBBSPage extends Response_Base_NoData {
    private List<BBSPageInfoTrue> data;

    public List<BBSPageInfoTrue> getData() {
        return data;
    }
}
