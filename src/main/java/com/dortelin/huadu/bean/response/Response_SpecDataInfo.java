package com.dortelin.huadu.bean.response;

public class Response_SpecDataInfo extends Response_Base_NoData {
}
