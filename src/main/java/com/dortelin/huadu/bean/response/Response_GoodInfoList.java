package com.dortelin.huadu.bean.response;

public class Response_GoodInfoList extends Response_Base_NoData {
}
