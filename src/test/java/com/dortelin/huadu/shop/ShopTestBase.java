package com.dortelin.huadu.shop;

import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.RequestService;

/** What the shop tests share: the shop's requester, a user's address and orders. */
abstract class ShopTestBase extends ServerTestBase {
    static final String PHONE = "13900000013";

    static RequestService shop() {
        return RequestServerCreator.getInstance().getShopRequester();
    }

    /** An address of PHONE in 石家庄 (河北: freight 6.00 from 华都生鲜), as the add screen saves it; returns its id. */
    static String address(String name) throws Exception {
        return shop().saveAddress("2", name, "和平路1号", "13911112222", "河北省 石家庄市 长安区", PHONE,
                "130000", "130100", "130102").execute().body().getData();
    }

    /** An order of PHONE placed as the goods screen places it; returns its id. */
    static String order(String goodsId, int number, String addressId) throws Exception {
        return shop().postAppInsertOrder(goodsId, app().getCurrentUser().getUserId(), "0", addressId, String.valueOf(number))
                .execute().body().getData().getOrderId();
    }
}
