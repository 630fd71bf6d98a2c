/*
 * Reply whose data is a list of CompanyInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.CompanyInfo;
import java.util.List;

public class Response_GetBondCompany extends Response_Base_NoData {
    private List<CompanyInfo> data;

    public List<CompanyInfo> getData() {
        return data;
    }
}
