/*
 * Reply whose data is a list of ShopCategory items, plus the inherited status fields.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.ShopCategory;
import java.util.List;

public class Response_Catalog extends Response_Base_NoData {
    private List<ShopCategory> data;

    public List<ShopCategory> getData() {
        return data;
    }
}
