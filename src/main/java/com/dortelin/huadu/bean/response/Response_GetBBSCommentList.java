/*
 * Reply whose data is a list of BBSComment, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BBSComment;
import java.util.List;

public class Response_GetBBSCommentList extends Response_Base_NoData {
    private List<BBSComment> data;

    public List<BBSComment> getData() {
        return data;
    }
}
