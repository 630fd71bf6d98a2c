package com.dortelin.huadu.bean.response;

public class Response_AffrimOrders extends Response_Base_NoData {
}
