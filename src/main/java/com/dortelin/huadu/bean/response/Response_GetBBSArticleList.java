/*
 * Reply whose data is a list of BBSArticle, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BBSArticle;
import java.util.List;

public class Response_GetBBSArticleList extends Response_Base_NoData {
    private List<BBSArticle> data;

    public List<BBSArticle> getData() {
        return data;
    }
}
