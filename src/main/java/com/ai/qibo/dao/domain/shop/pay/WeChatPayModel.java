/*
 * Wraps a WeChat open SDK PayReq under weprepay so it travels as one field.
 */
package com.ai.qibo.dao.domain.shop.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WeChatPayModel {
    private PayReq weprepay;

    public PayReq getWeprepay() { return weprepay; }
    public void setWeprepay(PayReq weprepay) { this.weprepay = weprepay; }
}
