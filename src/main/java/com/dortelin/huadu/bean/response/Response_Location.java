/*
 * Reads a reverse geocoding reply down to the city through result, then addressComponent, then
 * city. It does not extend Response_Base_NoData.
 */
package com.dortelin.huadu.bean.response;

/**
 * 坐标转地址接口的返回：status 为 "OK" 表示成功
 */
public class Response_Location {
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Nothing here guarantees that any nested level is present, so check each one before chaining
     * getters.
     */
    public static class ResultBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public static class AddressComponentBean {
            private String city;

            public String getCity() {
                return city;
            }
        }
    }
}
