/*
 * Reply whose data is a list of BannerPensionInfo, alongside the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.BannerPensionInfo;
import java.util.List;

public class Response_GetPensionBanner extends Response_Base_NoData {
    private List<BannerPensionInfo> data;

    public List<BannerPensionInfo> getData() {
        return data;
    }
}
