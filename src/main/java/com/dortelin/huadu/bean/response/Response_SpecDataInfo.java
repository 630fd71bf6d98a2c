/*
 * Holds the spec response's data: a DataBean whose color and size string lists are read back
 * through getters over the parsed fields.
 */
package com.dortelin.huadu.bean.response;

import java.util.List;

/**
 * 商品的规格值：颜色和尺寸（没有规格的商品两者都为空）
 */
public class Response_SpecDataInfo extends Response_Base_NoData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> colors;
        private List<String> sizes;

        public List<String> getColors() {
            return colors;
        }

        public List<String> getSizes() {
            return sizes;
        }
    }
}
