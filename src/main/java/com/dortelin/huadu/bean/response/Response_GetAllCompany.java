/*
 * Reply whose data is a list of AllCompanyInfo, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.AllCompanyInfo;
import java.util.List;

public class Response_GetAllCompany extends Response_Base_NoData {
    private List<AllCompanyInfo> data;

    public List<AllCompanyInfo> getData() {
        return data;
    }
}
