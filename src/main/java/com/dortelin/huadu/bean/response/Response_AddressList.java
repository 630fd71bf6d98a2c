/*
 * Server reply whose data is a list of AddressInfo, alongside the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.AddressInfo;
import java.util.List;

public class Response_AddressList extends Response_Base_NoData {
    private List<AddressInfo> data;

    public List<AddressInfo> getData() {
        return data;
    }
}
