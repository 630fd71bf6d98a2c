package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK's PayResp: WeChat's reply to a PayReq. See
 * {@link com.tencent.mm.opensdk.openapi.WXAPIFactory} for what this stand-in does.
 */
public class PayResp extends BaseResp {
}
