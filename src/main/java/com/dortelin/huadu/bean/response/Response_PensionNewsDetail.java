/*
 * Reply carrying a single PensionNewsInfo as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.PensionNewsInfo;

public class Response_PensionNewsDetail extends Response_Base_NoData {
    private PensionNewsInfo data;

    public PensionNewsInfo getData() {
        return data;
    }
}
