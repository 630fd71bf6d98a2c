/*
 * A response type that adds nothing to Response_Base_NoData.
 */
package com.dortelin.huadu.bean.response;

public class Response_SpecGoodsInfo extends Response_Base_NoData {
}
