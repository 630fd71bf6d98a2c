package com.dortelin.huadu.bean.response;

public class Response_CommitPropertyCosts extends Response_Base_NoData {
}
