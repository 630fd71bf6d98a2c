/*
 * Order list page that takes all its behaviour from the pending-send page and differs only in the
 * status value it sets.
 */
package com.dortelin.huadu.fragment.me;

/**
 * 我的订单 - 全部：与待发货页只差请求的状态
 */
public class Fragment_MyOrder_All extends Fragment_MyOrder_Pending_Send {
    public Fragment_MyOrder_All() {
        status = "";
    }
}
