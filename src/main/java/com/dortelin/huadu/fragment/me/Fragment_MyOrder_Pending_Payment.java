/*
 * Order list page built on the pending-send page; its constructor only changes the inherited
 * status field.
 */
package com.dortelin.huadu.fragment.me;

/**
 * 我的订单 - 待付款：与待发货页只差请求的状态
 */
public class Fragment_MyOrder_Pending_Payment extends Fragment_MyOrder_Pending_Send {
    public Fragment_MyOrder_Pending_Payment() {
        status = "0";
    }
}
