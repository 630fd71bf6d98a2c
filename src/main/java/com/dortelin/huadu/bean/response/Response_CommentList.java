/*
 * Reply whose data is a list of CommentInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.CommentInfo;
import java.util.List;

public class Response_CommentList extends Response_Base_NoData {
    private List<CommentInfo> data;

    public List<CommentInfo> getData() {
        return data;
    }
}
