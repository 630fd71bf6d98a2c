/*
 * Adds no fields, so only the inherited status code, success and message can be read.
 */
package com.dortelin.huadu.bean.response;

public class Response_CartInfoList extends Response_Base_NoData {
}
