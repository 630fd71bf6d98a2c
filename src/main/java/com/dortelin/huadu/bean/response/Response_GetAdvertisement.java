/*
 * Reply whose data is a list of Advertisement, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.Advertisement;
import java.util.List;

public class Response_GetAdvertisement extends Response_Base_NoData {
    private List<Advertisement> data;

    public List<Advertisement> getData() {
        return data;
    }
}
