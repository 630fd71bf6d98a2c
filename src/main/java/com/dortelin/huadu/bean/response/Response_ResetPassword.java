/*
 * Adds no fields, so only the inherited status, success and message are readable.
 */
package com.dortelin.huadu.bean.response;

public class Response_ResetPassword extends Response_Base_NoData {
}
