package com.dortelin.huadu.bean.response;

public class Response_OrderInfo extends Response_Base_NoData {
}
