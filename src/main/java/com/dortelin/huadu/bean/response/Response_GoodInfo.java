package com.dortelin.huadu.bean.response;

public class Response_GoodInfo extends Response_Base_NoData {
}
