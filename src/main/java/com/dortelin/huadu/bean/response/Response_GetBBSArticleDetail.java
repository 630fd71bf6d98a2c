/*
 * Reply carrying a single BBSArticleDetail as data, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BBSArticleDetail;

public class Response_GetBBSArticleDetail extends Response_Base_NoData {
    private BBSArticleDetail data;

    public BBSArticleDetail getData() {
        return data;
    }
}
