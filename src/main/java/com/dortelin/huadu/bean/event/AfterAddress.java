/*
 * Carries the chosen AddressInfo, which is set once in the constructor and read through a getter,
 * with no setter.
 */
package com.dortelin.huadu.bean.event;

import com.dortelin.huadu.bean.AddressInfo;

/**
 * 在地址列表中选中了一个收货地址
 */
public class AfterAddress {
    private AddressInfo addressInfo;

    public AfterAddress(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }
}
