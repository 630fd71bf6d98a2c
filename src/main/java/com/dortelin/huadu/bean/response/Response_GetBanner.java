/*
 * Reply whose data is a list of BannerInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BannerInfo;
import java.util.List;

public class Response_GetBanner extends Response_Base_NoData {
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }
}
