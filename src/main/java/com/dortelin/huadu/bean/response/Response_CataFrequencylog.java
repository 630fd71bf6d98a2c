/*
 * Adds nothing; callers read only the inherited status code, success and message.
 */
package com.dortelin.huadu.bean.response;

public class Response_CataFrequencylog extends Response_Base_NoData {
}
