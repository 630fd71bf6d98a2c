package com.dortelin.huadu.bean.response;

public class Response_SpecVerificationInfo extends Response_Base_NoData {
}
